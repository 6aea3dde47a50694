/*
 * Shows one encounter record that arrives through the launching intent, manages provider comments
 * on it, and builds a printable PDF of its prescriptions. onCreate reads the encounter number and
 * a serialized VisitHistoryModel, and inti fills every section through setValues. inti then shows
 * a blocking progress dialog while saveImage, saveSignatureImage and getBitmapFromURL run. These
 * write a logo and a downloaded signature into the private imageDir, then render casehistory.pdf
 * into the cache directory on a background thread. The print button opens that cache file through
 * a FileProvider. Comment loading, editing and deleting run as static methods that share static
 * view fields, and each change ends in a full reload through getComments.
 */
package com.dormetia.edoc.activities.visithistory;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.visithistory.models.CommentModel;
import com.dormetia.edoc.adapters.InvestigationsAdapter;
import com.dormetia.edoc.adapters.PrescriptionAdapter;
import com.dormetia.edoc.adapters.TreatmentAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.VisitHistoryModel;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance works on the single VisitHistoryModel held in model, and most methods dereference
 * it without checks, so getIntentValue has to run before any of them.
 */
public class VisitHistory extends AppCompatActivity implements APIConstants, JsonTagConstants{

    private RelativeLayout relPrescription,relInvestigations,relayproviderheader,relayDoctorDetails;
    private ListView lvEprescription;
    private TextView txtPName,txtPID,txtDName,txtDLicenceNo,txtDphone,txtDAddress;
    private ImageView imgPic,imgSignature,imgDevice;
    private TextView mTitleTextView1;
    private TextView edtPurposevisit,edtFinding,edtDiagnosis,edtSignatureDesicription;
    private TextView txtLicenceNo,Address,txtCallcentre;
    RecyclerView lvInvestigations;
    RecyclerView lvTretments;

    private ImageView icon;

    private InvestigationsAdapter investigationsAdapter;

    private PrescriptionAdapter prescriptionAdapter;

    private TreatmentAdapter treatmentAdapter;
    TextView RecommendationsText,GoalsText,FormulationText,DescriptionText;
    private VisitHistoryModel model;

    private Button butPrint;
    private ProgressBar progressBar,progressBar1;

    /**
     * The comment fields below are static so that the static methods getComments, UpdateData and
     * Delete_comment_Data can reach them. They refer to the views of the most recently created
     * instance until it is destroyed.
     */
    static String PatientVisitHistoryId;
    /**
     * Blocking progress dialog shown at the end of inti. Only the PDF thread in getBitmapFromURL
     * dismisses it, on success and in its exception handlers.
     */
    Dialog pDialog;

    private TextView followupdate,nextfollowup,followuonote,followupnotehead;
    private View followunder;

    // comment view is here
    static RecyclerView CommentRecycler;
    EditText comment_text;
    /**
     * Serves as the heading of the comment list: getComments shows it when at least one comment
     * came back and hides it otherwise.
     */
    static TextView recent_text;
    ImageView comment_submit;
    RelativeLayout comment_lay;
    RelativeLayout command_carrier;
    static LinearLayoutManager recycler_layoutManager;
    /**
     * Replaced by a new adapter on every successful load instead of being updated in place.
     */
    static CommenListAdapter commenListAdapter;
    /**
     * Assigned a new list, never cleared, so an adapter built on an earlier list keeps its own
     * items.
     */
    private static ArrayList<CommentModel> commentModelArrayList;
    /**
     * Context used by the static comment methods for requests, dialogs and preferences. It is set
     * in onCreate before inti and released in onDestroy.
     */
    private static Activity mActivity;

    RelativeLayout signtag;

    private final int REQUEST_PERMISSION_SEND_SMS = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visithistorydetailview);
        // The Encounter_no extra is stored statically. It is appended to the comment list request
        // and sent as PatientVisitHistoryId when a new comment is saved.
        PatientVisitHistoryId=getIntent().getStringExtra("Encounter_no");
        Log.v("encounterno",PatientVisitHistoryId);

        // Must be assigned before inti, which creates the comment layout manager and reads role
        // preferences with this context.
        mActivity=this;
        inti();

        // setActionBar compares model's creator with the signed-in doctor, so it can only run
        // after inti has loaded model.
        setActionBar();

    }
    /**
     * Fetches the comment list for the stored encounter and rebinds the comment RecyclerView with
     * a fresh adapter. It depends on mActivity, CommentRecycler, recent_text and
     * recycler_layoutManager having been set by a live instance. A failure reported through
     * responseFailure changes nothing on screen.
     */
    public static void getComments(){
        // The list is replaced before the request and as each response is read, and wrapped in
        // a new adapter on success, so repeated or overlapping calls never append to earlier
        // results.
        commentModelArrayList = new ArrayList<>();
        InternetManager internetManager = new InternetManager("https://api.telehealth-portal.example/api/Patient/GetCommentList?PatientVisitId="+PatientVisitHistoryId);
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("26011616 ADD insurancew Response:" + response);
                Log.e("response", response);
                try {
                    // The body must be a JSON array. Any other payload throws here and is only
                    // logged, so the recycler keeps its previous adapter while the static list
                    // stays empty.
                    JSONArray mResponseArray = new JSONArray(response);
                    commentModelArrayList = new ArrayList<>();
                    // For example, a reply of [] hides the heading and binds an empty adapter; a
                    // reply with two objects shows the heading and two rows.
                    if(mResponseArray.length()>0){
                        recent_text.setVisibility(View.VISIBLE);
                        for (int k = 0; k < mResponseArray.length(); k++) {
                            Log.e("here","comment");
                            JSONObject mJsonObjectModel = mResponseArray.getJSONObject(k);
                            commentModelArrayList.add(getModelValues(mJsonObjectModel));
                        }
                    }else{
                        recent_text.setVisibility(View.GONE);
                    }

                    commenListAdapter = new CommenListAdapter(mActivity,commentModelArrayList);
                    // The same static layout manager is attached on every load, so repeated loads
                    // do not create new ones.
                    CommentRecycler.setLayoutManager(recycler_layoutManager);
                    CommentRecycler.setAdapter(commenListAdapter);
                    commenListAdapter.notifyDataSetChanged();

                } catch (Exception msg) {
                    msg.printStackTrace();

                    Log.e("error response",""+msg.toString());
                }
            }

            @Override
            public void responseFailure(String failureString) {
            }
        });
    }

    /**
     * Copies eight fields of one comment object into a CommentModel. optString returns an empty
     * string for a missing key instead of throwing, so a partial object still yields a model.
     */
    public static CommentModel getModelValues(JSONObject modelFromJSOn){
        CommentModel model1=new CommentModel();
        model1.setMappingId(modelFromJSOn.optString("MappingId"));
        model1.setComment(modelFromJSOn.optString("Comment"));
        model1.setIsActive(modelFromJSOn.optString("IsActive"));
        model1.setCreatedDate(modelFromJSOn.optString("CreatedDate"));
        model1.setPatientVisitHistoryId(modelFromJSOn.optString("PatientVisitHistoryId"));
        model1.setUserName(modelFromJSOn.optString("UserName"));
        model1.setUserID(modelFromJSOn.optString("UserID"));
        model1.setCurrentLoginUser(modelFromJSOn.optString("CurrentLoginUser"));
        return model1;

    }
    /**
     * Loads the model, binds the comment views, decides whether the comment area appears, binds
     * every other view, fills them through setValues, and finally starts PDF generation behind a
     * non-cancelable dialog. getIntentValue has to come first, because the role check, setValues
     * and the PDF chain all read model.
     */
    public void inti() {
        getIntentValue();
        RecommendationsText=findViewById(R.id.RecommendationsText);
        FormulationText=findViewById(R.id.FormulationText);
        GoalsText=findViewById(R.id.GoalsText);
        DescriptionText=findViewById(R.id.DescriptionText);

        comment_text=findViewById(R.id.comment_text);
        recent_text=findViewById(R.id.recent_text);
        comment_submit=findViewById(R.id.comment_submit);
        command_carrier=findViewById(R.id.command_carrier);
        comment_lay=findViewById(R.id.comment_lay);
        CommentRecycler=findViewById(R.id.comment_recycler);


        // Held statically so that the static getComments can attach it to the recycler on each
        // reload.
        recycler_layoutManager = new LinearLayoutManager(mActivity);

        // There are three cases. Patients never see the comment area. Other roles see it only when
        // the encounter has findings text, and only then is the list fetched. TextUtils.isEmpty
        // treats both null and an empty string as absent, so such a record leaves comments hidden
        // and unloaded.
        if(PrefernceManager.get_user_roll(mActivity).equals("patient")){
            comment_lay.setVisibility(View.GONE);
            comment_text.setVisibility(View.GONE);
            recent_text.setVisibility(View.GONE);
        }else if (TextUtils.isEmpty(model.getPatientFindings())){
            comment_lay.setVisibility(View.GONE);
        }else{
            getComments();
            comment_lay.setVisibility(View.VISIBLE);
        }
        // getLayoutTransition returns null unless the layout gives command_carrier a
        // LayoutTransition. Enabling CHANGING animates the carrier when it resizes as the send
        // icon appears or disappears.
        command_carrier.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        comment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw field text is sent. The watcher below keeps this button hidden and
                // disabled while the field is empty, so an empty comment cannot be sent through
                // it.
                submit_comment(comment_text.getText().toString());
            }
        });
        comment_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit. For example, typing one letter shows and enables the send
                // icon, and deleting that letter hides and disables it again. Clearing the field
                // with setText after a successful post also passes through here.
                if(!comment_text.getText().toString().equals("")){
                    comment_submit.setVisibility(View.VISIBLE);
                    comment_submit.setEnabled(true);
                }else{
                    comment_submit.setVisibility(View.GONE);
                    comment_submit.setEnabled(false);
                }
            }
        });

        // comment view created


        lvInvestigations=findViewById(R.id.list_inverstigatios);
        lvEprescription=findViewById(R.id.list_ePrecsription);
        lvTretments=findViewById(R.id.list_treatments);
        txtPName=findViewById(R.id.txtPatientNamevalue);
        txtPID=findViewById(R.id.txtRecordIDValue);
        txtDName=findViewById(R.id.txtProviderNameVlaue);
        txtDLicenceNo=findViewById(R.id.txtLicenceNumberVlaue);
        txtDphone=findViewById(R.id.txtproviderPhone);
        txtDAddress=findViewById(R.id.txtProviderAddressValue);
        imgPic=findViewById(R.id.imgPatientPic);
        progressBar=findViewById(R.id.progressBarImage);
        progressBar1=findViewById(R.id.progressBar1);
        relInvestigations=findViewById(R.id.relayinverstigatio);
        relPrescription=findViewById(R.id.relayePrecsription);
        relayDoctorDetails=findViewById(R.id.relayDoctorDetails);
        relayproviderheader=findViewById(R.id.relayproviderheader);
        imgSignature=findViewById(R.id.imgSignature);
        edtPurposevisit=findViewById(R.id.edtPurpose);
        edtFinding=findViewById(R.id.edtFinding);
        edtDiagnosis=findViewById(R.id.edtdiagnosis);
        edtSignatureDesicription=findViewById(R.id.edtSignature);
        txtLicenceNo=findViewById(R.id.txtLicenceNumber);
        imgDevice= findViewById(R.id.deviceicon);
        Address=findViewById(R.id.txtProviderAddress);
        txtCallcentre=findViewById(R.id.txtConsult);
        icon=findViewById(R.id.icon);
        butPrint=findViewById(R.id.btnPrint);
        followupdate=findViewById(R.id.followupdate);
        nextfollowup=findViewById(R.id.nextfollowup);
        followunder=findViewById(R.id.followunder);
        followuonote=findViewById(R.id.textFollowunote);
        followupnotehead=findViewById(R.id.followupnotehead);

        signtag=findViewById(R.id.signtag);
        // setValues touches nearly every view bound above, so it must stay after all the
        // findViewById calls.
        setValues();



        // The dialog is created after setValues and shown just before getPDFVIEW, so the screen is
        // blocked while the logo, the signature and the PDF are written. With
        // setCancelable(false), back presses do not close it; only the dismiss calls on the PDF
        // thread do.
        pDialog = new Dialog(mActivity);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.dailog_progress);
        ProgressBar imageViewProgress=(ProgressBar)pDialog.findViewById(R.id.imageView_progressbar_circle);
        pDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.setCancelable(false);
        pDialog.show();
        // Returns quickly. Only the logo file is written on this thread, while the signature
        // download and PDF rendering run on a new thread.
        getPDFVIEW();


    }

    /**
     * Posts the comment with the encounter id and the signed-in doctor id as form fields. On
     * success it clears the input and reloads the whole list through getComments instead of
     * inserting the item locally, so the display follows the server. On failure nothing happens
     * and the typed text stays in the field.
     */
    private void submit_comment(String comment) {
       try{
           String[] keys = { "PatientVisitHistoryId", "UserId","Comment" };
           String[] values = { PatientVisitHistoryId, PrefernceManager.getSignUpDoctorId(mActivity),comment};
           InternetManager internetManager = new InternetManager("https://api.telehealth-portal.example/api/Patient/SaveEncounterComments");
           internetManager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
               @Override
               public void responseSuccess(String response) {
                   System.out.println("26011616 ADD insurancew Response:" + response);
                   Log.e("response", response);
                   try {
                       // setText("") also fires the text watcher, which hides the send icon; the
                       // explicit calls below reach the same state without relying on that.
                       comment_text.setText("");
                       comment_submit.setVisibility(View.GONE);
                       comment_submit.setEnabled(false);
                       getComments();

                   } catch (Exception msg) {
                       msg.printStackTrace();

                       Log.e("error response",""+msg.toString());
                   }
               }

               @Override
               public void responseFailure(String failureString) {

               }
           });
       }catch (Exception e){
          Log.e("error response",""+e.toString());
       }
    }

    /**
     * Fills every section from model, then builds the three lists and wires the print button. Many
     * checks compare against the literal text "null" as well as, in places, the empty string, and
     * treat either one as an absent value.
     */
    public void setValues() {

        // Created type "2" hides the provider header and details, licence, address, phone and
        // device icon, and shows the alternative icon. Any other value only hides that icon. Both
        // branches make txtCallcentre visible; the role block below may then hide it or change its
        // text.
        if(model.getCreatedTypeId().equals("2")) {
            txtCallcentre.setVisibility(View.VISIBLE);
            relayDoctorDetails.setVisibility(View.GONE);
            relayproviderheader.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            txtLicenceNo.setVisibility(View.GONE);
            Address.setVisibility(View.GONE);
            imgDevice.setVisibility(View.GONE);
            txtDLicenceNo.setVisibility(View.GONE);
            txtDphone.setVisibility(View.GONE);
            txtDAddress.setVisibility(View.GONE);

        }else {
            txtCallcentre.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
        }

        // When the value is the text "null", the view keeps whatever text the layout gave it.
        if (!(model.getRecommendations().equals("null"))){

            RecommendationsText.setText(model.getRecommendations());
        }
        if(!(model.getDescription().equals("null"))){

            DescriptionText.setText(model.getDescription());
        }


        // The doctor name gates all four provider fields: licence, phone and address are written
        // only together with a real name.
        if (!model.getDoctorName().equalsIgnoreCase("null")) {
            txtDName.setText(model.getDoctorName());
            txtDLicenceNo.setText(model.getLicenceNumber());
            txtDphone.setText(model.getPhoneNumber());
            txtDAddress.setText(model.getAddress());
        }
        // Any RuntimeException in this block, such as a null connected-patient name reaching
        // equals, hides the line instead of ending the activity.
        try {
            if(PrefernceManager.get_user_roll(mActivity).equals("patient")) {

                // For a patient with a non-empty connected name, the line shows "for" joined
                // directly to model.getName(). For other roles, the line shows "Family member of"
                // followed by the connected name.
                if(model.getConnectedPatientName().equals("")||model.getConnectedPatientName().equalsIgnoreCase("null")) {

                    txtCallcentre.setVisibility(View.GONE);
                }else {
                    txtCallcentre.setText("for"+model.getName());
                }
            } else {
                if(model.getConnectedPatientName().equals("")||model.getConnectedPatientName().equalsIgnoreCase("null")){
                    txtCallcentre.setVisibility(View.GONE);
                }else {
                    txtCallcentre.setText("Family member of "+model.getConnectedPatientName());
                }
            }
        }catch (RuntimeException e){
            txtCallcentre.setVisibility(View.GONE);
        }
        // Set before the follow-up check, so the note carries the recommendations text. The branch
        // below hides it together with the other follow-up views when there is no follow-up date.
        followuonote.setText(model.getRecommendations());

        // This exact string counts as "no follow-up", and all five follow-up views are hidden. Any
        // other string is classified by findDateexpiry.
        if (model.getFollowupDate().equals("1901-01-01T00:00:00")){
            followupdate.setVisibility(View.GONE);
            nextfollowup.setVisibility(View.GONE);
            followunder.setVisibility(View.GONE);
            followuonote.setVisibility(View.GONE);
            followupnotehead.setVisibility(View.GONE);

        }

        else {
            // A result of 2 means the date is after now, and it is shown in the default color. A
            // result of 1 means it is before now, and it is shown in the btnCancel1 color. A
            // result of 0 means it was unparsable, and the view shows Not Available. For example,
            // "2030-06-01T00:00:00" yields 2 and displays 01/06/2030.
            int value=findDateexpiry(model.getFollowupDate());
            if(value==2){
                // convertdate parses the same string with the same yyyy-MM-dd pattern that
                // findDateexpiry just parsed successfully, so its parse succeeds here.
                String date =convertdate(model.getFollowupDate());
                Log.w("fdate",date);
                if(!(date.equals(""))) {
                    followupdate.setText(date);
                    Log.e("fdate",date);
                }
                else
                {
                    followupdate.setVisibility(View.GONE);
                    nextfollowup.setVisibility(View.GONE);
                }
            }
            else if(value==1){
                String date =convertdate(model.getFollowupDate());
                if(!(date.equals(""))) {
                    followupdate.setTextColor(ContextCompat.getColor(this,R.color.btnCancel1));
                    followupdate.setText(date);
                    Log.e("fdate",date);
                }
                else
                {
                    followupdate.setVisibility(View.GONE);
                    nextfollowup.setVisibility(View.GONE);
                }
            }
            else {
                followupdate.setTextColor(ContextCompat.getColor(this,R.color.btnCancel1));
                followupdate.setText("Not Available");

            }
        }





        edtPurposevisit.setText(model.getPatientFindings());
        edtFinding.setText(model.getPatientFindings());
        edtDiagnosis.setText(model.getDiagnosis());
        // Empty and "null" descriptions both hide the signature caption. addPDFPage later reads
        // this view's text, so the same rule decides whether a caption reaches the PDF.
        if (model.getDescription().equals("")){
            edtSignatureDesicription.setVisibility(View.GONE);
        }
        else if (model.getDescription().equals("null")){
            edtSignatureDesicription.setVisibility(View.GONE);
        }
        else {
            edtSignatureDesicription.setVisibility(View.VISIBLE);
            edtSignatureDesicription.setText(model.getDescription());
        }
        // Without a signature file name, the signtag placeholder is shown. Otherwise
        // Utils.setImageFromUrl loads the image, with progressBar1 as its indicator. The PDF
        // thread downloads the same file separately for the document.
        if (model.getSignatureImage().equals("null")){

            imgSignature.setVisibility(View.GONE);
            progressBar1.setVisibility(View.GONE);
            signtag.setVisibility(View.VISIBLE);
        }
        else {
            signtag.setVisibility(View.GONE);
            imgSignature.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.VISIBLE);
            Utils.setImageFromUrl(mActivity, "https://api.telehealth-portal.example/Image//Signature/" + model.getSignatureImage(), imgSignature,progressBar1);

        }

        // Each list section catches its own exceptions, so a failure in one still lets the other
        // two be filled.
        getInvestigations();
        getTreatments();
        getPrescription();


        butPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background thread writes the PDF to cacheDir/casehistory.pdf, the same path
                // this check uses. Only when that file is absent, for example because generation
                // failed or has not finished, is the bundled asset of the same name copied there
                // instead.
                if (cacheFileDoesNotExist()) {
                    createCacheFile();
                }

                // The package name is passed as the authority, so the manifest's FileProvider must
                // declare that authority and expose the cache directory. Otherwise getUriForFile
                // throws IllegalArgumentException.
                Uri path = FileProvider.getUriForFile(mActivity,VisitHistory.this.getPackageName(), cacheFile);
                Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
                pdfOpenintent.setData(path);
                // Grants the chosen viewer temporary read access to the content URI. Without this
                // flag, the viewer cannot read the app-private file.
                pdfOpenintent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(pdfOpenintent);
            }
        });

    }

    /**
     * Binds the treatment RecyclerView to a new vertical LinearLayoutManager and adapter. The size
     * log runs first, so a null treatment list throws there, and the catch leaves the recycler
     * without an adapter.
     */
    private void getTreatments() {

        try {

            Log.e("size of array is",String.valueOf(model.getTreatmentModels().size()));
            relInvestigations.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
            lvTretments.setLayoutManager(layoutManager);
            treatmentAdapter = new TreatmentAdapter(mActivity, model.getTreatmentModels());
            lvTretments.setAdapter(treatmentAdapter);
            treatmentAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            Log.v("exception1",ex.toString());
        }
    }

    /**
     * Same binding as getTreatments, for investigations. The container is made visible even when
     * the list is empty, unlike the prescription section below.
     */
    public void getInvestigations() {
        try {

            Log.e("size of array is",String.valueOf(model.getInvestigationsModelArrayList().size()));
            relInvestigations.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
            lvInvestigations.setLayoutManager(layoutManager);
            investigationsAdapter = new InvestigationsAdapter(mActivity, model.getInvestigationsModelArrayList());
            lvInvestigations.setAdapter(investigationsAdapter);
            investigationsAdapter.notifyDataSetChanged();

        } catch (Exception ex) {
            Log.v("exception1",ex.toString());
        }
    }
    /**
     * An empty prescription list hides the whole section. A non-empty one gets an adapter plus
     * click and touch handlers on the ListView.
     */
    public void getPrescription() {
        try {
            if (model.getPrescriptionModelArrayList().isEmpty()) {
                relPrescription.setVisibility(View.GONE);

            } else {
                relPrescription.setVisibility(View.VISIBLE);
                prescriptionAdapter = new PrescriptionAdapter(mActivity,model.getPrescriptionModelArrayList());
                lvEprescription.setAdapter(prescriptionAdapter);
                lvEprescription.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Items whose type is the text "true" open EditCaseFileActivity with type
                        // "1"; all others open PrescriptionDetailView. Both receive the item
                        // itself as the serialized "model" extra.
                        if (model.getPrescriptionModelArrayList().get(i).getType().equals("true")) {
                            Bundle b = new Bundle();
                            b.putSerializable("model", model.getPrescriptionModelArrayList().get(i));
                            Intent ii = new Intent(mActivity, EditCaseFileActivity.class);
                            ii.putExtra("type", "1");
                            ii.putExtras(b);
                            startActivity(ii);
                        }
                        else {

                            Bundle b = new Bundle();
                            b.putSerializable("model", model.getPrescriptionModelArrayList().get(i));
                            Intent ii = new Intent(mActivity, PrescriptionDetailView.class);
                            ii.putExtras(b);
                            startActivity(ii);
                        }
                    }
                });
                lvEprescription.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Stops ancestors from intercepting this gesture, so a drag that starts on
                        // the list scrolls the list rather than an enclosing scroll container.
                        // Returning false leaves the ListView's own touch and item-click handling
                        // in effect.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
            }
        }
        catch (Exception ex){
            Log.v("exception2",ex.toString());
        }
    }
    /**
     * Sets up the shared header with a back arrow, a title and an edit icon. The add icon is
     * hidden and its listener is empty.
     */
    public void setActionBar() {
        ImageView imgLeft = findViewById(R.id.imgleft);
        ImageView imgRight = findViewById(R.id.imgright);
        ImageView imgRightNext = findViewById(R.id.imgrightnext);

        TextView headerTitle = findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);

        imgRight.setImageResource(R.drawable.edit_icon);

        imgRightNext.setImageResource(R.drawable.add);

        headerTitle.setText(getResources().getString(R.string.tab_Encounters));

        imgLeft.setVisibility(View.VISIBLE);
        if(PrefernceManager.get_user_roll(mActivity).equals("patient")){
            imgRight.setVisibility(View.GONE);

        }else {
            // The edit icon appears only for a non-patient whose stored doctor id equals the
            // encounter's creator id. Everyone else sees the record read-only.
            if(model.getCreatedBy().equals(PrefernceManager.getSignUpDoctorId(mActivity))) {

                imgRight.setVisibility(View.VISIBLE);

            }
            else {
                imgRight.setVisibility(View.GONE);
            }
        }

        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Bundle b = new Bundle();
                b.putSerializable("model", model);
                // Hands the current model and encounter number to EditVisitHistory with type "0".
                // The finish call that follows removes this screen, so going back from the editor
                // does not return here.
                Intent ii = new Intent(mActivity, EditVisitHistory.class);
                ii.putExtra("type", "0" );
                ii.putExtra("Encounter_no", model.getPatientVisitHistoryId());
                ii.putExtras(b);
                startActivity(ii);
                finish();

            }
        });

        imgRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                VisitHistory.this.onBackPressed();

            }
        });

        imgLeft.setImageResource(R.drawable.back);

        // For the language "ar", the back arrow is flipped on both axes. Every other language
        // resets both scales to 1, so the arrow is drawn unflipped.
        String lang = PrefernceManager.getLanguage(mActivity);

        if(lang.equals("ar")){

            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        }else {

            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);

        }
    }

    /**
     * Precondition: the launching intent carries extras with a VisitHistoryModel under "model".
     * Without extras, b is null and this line throws. A missing key leaves model null for the
     * later callers.
     */
    public void getIntentValue() {
        Bundle b = getIntent().getExtras();

        model = (VisitHistoryModel) b.getSerializable("model");

    }

    /**
     * Set lazily by cacheFileDoesNotExist to the cache PDF path, which both the print button and
     * createCacheFile use.
     */
    private File cacheFile = null;
    private static final String FILENAME = "casehistory.pdf";
    public static Bitmap myBitmap,bitmap1;
    /**
     * Copy chunk, in bytes, used by createCacheFile.
     */
    public static final int BUFFER_SIZE = 1024;



    /**
     * Writes one A4 page into an already opened document, top to bottom. The page holds a logo and
     * provider header, the title and reference id, the signed-in patient's name and member id, a
     * table with one row per prescription, the signature image and caption, the record date, and a
     * footer string. It expects logo.jpg, and signature.jpg when a signature exists, in imageDir.
     * A missing file only drops that image.
     */
    public void addPDFPage(Document document)
            throws DocumentException {

        // All fonts use the UNDEFINED family, so they differ only in size, style and color. The 13
        // pt bold font is the only one left at the default color.
        Font FONT_COMIC_NORMAL2 = new Font(Font.FontFamily.UNDEFINED, 16.0f, Font.NORMAL, BaseColor.BLACK);
        Font FONT_COMIC_BOLD = new Font(Font.FontFamily.UNDEFINED, 16.0f, Font.BOLD, BaseColor.BLACK);
        Font FONT_COMIC_BOLD2=new Font(Font.FontFamily.UNDEFINED, 14.0f, Font.BOLD, BaseColor.BLACK);
        Font FONT_COMIC_BOLD1=new Font(Font.FontFamily.UNDEFINED, 13.0f, Font.BOLD);
        Font FONT_COMIC_BOLD4 = new Font(Font.FontFamily.UNDEFINED, 16.0f, Font.BOLD, BaseColor.BLACK);
        Font FONT_COMIC_NORMAL = new Font(Font.FontFamily.UNDEFINED, 12.0f, Font.NORMAL, BaseColor.BLACK);
        Font FONT_COMIC_BOLD3=new Font(Font.FontFamily.UNDEFINED, 12.0f, Font.BOLD, BaseColor.BLACK);

        Paragraph e2 = new Paragraph();
        e2.setFont(FONT_COMIC_NORMAL2);

        // The logo file must already be on disk. saveImage writes it on the main thread before the
        // thread that calls this method is started. If the file is missing, the
        // FileNotFoundException is caught and the header is built without it.
        try {
            ContextWrapper c = new ContextWrapper(getApplicationContext());
            File directory = c.getDir("imageDir", Context.MODE_PRIVATE);
            File mypath = new File(directory, "logo.jpg");

            FileInputStream logoIn = new FileInputStream(mypath);
            Bitmap b = BitmapFactory.decodeStream(logoIn);
            close(logoIn);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Re-encoding the decoded bitmap as PNG bytes gives Image.getInstance data it can
            // read. The quality value 100 is ignored for the lossless PNG format.
            b.compress(Bitmap.CompressFormat.PNG, 100, stream);

            try {
                Image i = Image.getInstance(stream.toByteArray());
                e2.add(i);
                i.scaleToFit(100f, 100f);
                e2.setAlignment(Element.ALIGN_LEFT);
            } catch (Exception e1) {

                Log.v("exception3",e1.toString());
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.v("exception44",e.toString());
        }

        // Each provider line is added only when its value is neither empty nor the text "null".
        // The address line is added unconditionally.
        if(!(model.getDoctorName().equals("")||model.getDoctorName().equals("null"))){
            e2.add("Dr."+model.getDoctorName()+"\n");
        }
        if(!(model.getLicenceNumber().equals("")||model.getLicenceNumber().equals("null"))){
            e2.add( "Licence no : "+model.getLicenceNumber()+"\n");
        }

        e2.add(model.getAddress()+"\n");

        if(!(model.getPhoneNumber().equals("")||model.getPhoneNumber().equals("null"))){
            e2.add(model.getPhoneNumber()+"\n");
        }


        Paragraph e4 = new Paragraph();
        e4.setFont(FONT_COMIC_BOLD);

        e4.add("e-Prescription"+"\n");
        e4.setAlignment(Element.ALIGN_CENTER);


        Paragraph e5 = new Paragraph();
        e5.setFont(FONT_COMIC_BOLD);
        e5.add("Reference ID : "+model.getPatientVisitHistoryId()+"\n"+"\n"+"\n");
        e5.setAlignment(Element.ALIGN_LEFT);

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100f);

        PdfPCell cell = new PdfPCell(new Paragraph(""));

        table.addCell(cell);

        // Only the alignment in force when document.add runs counts, so the header ends up
        // right-aligned despite the ALIGN_LEFT set with the logo.
        e2.setAlignment(Element.ALIGN_RIGHT);
        document.add(e2);
        document.add(e4);
        document.add(e5);
        // Draws a rule 2 points thick, in dark gray, across 100 percent of the width and offset -1
        // from the baseline. It separates the header from the patient block.
        document.add(new LineSeparator(2, 100, BaseColor.DARK_GRAY, Element.ALIGN_CENTER, -1));

        Paragraph e6 = new Paragraph();
        e6.setFont(FONT_COMIC_BOLD1);

        // Patient name and member id come from the signed-in profile stored in preferences, not
        // from model.
        e6.add("Patient Name : "+PrefernceManager.getprofile_pref_fname(mActivity)+" "+PrefernceManager.getprofile_pref_lname(mActivity)+"\n");
        e6.add("Member ID :"+PrefernceManager.getprofile_pref_patient_recno(mActivity)+"\n"+"\n");
        document.add(e6);

        document.add(new LineSeparator(2, 100, BaseColor.DARK_GRAY, Element.ALIGN_CENTER, -1));

        Paragraph e12 = new Paragraph();
        e12.add("\n");
        e12.setAlignment(Element.ALIGN_LEFT);
        document.add(e12);

        // With no prescriptions, the table is left out and the page goes straight to the
        // signature.
        if (!model.getPrescriptionModelArrayList().isEmpty()) {
            // The relative column widths 2:4:8:6:5 sum to 25. So the number, medicine, form,
            // dosage and duration columns get 8, 16, 32, 24 and 20 percent of the table width.
            PdfPTable table1 = new PdfPTable(new float[]{2, 4, 8, 6, 5});
            // Marks the first row as a header, which iText repeats at the top of every page the
            // table spans.
            table1.setHeaderRows(1);

            table1.addCell("\n"+"\n"+" ");
            table1.addCell("\n " + "Medicine" + "\n" + " ");
            table1.addCell("\n " + "Form of Medicine" + "\n" + " ");
            table1.addCell("\n " + "Dosage" + "\n" + " ");
            table1.addCell("\n " + "Duration" + "\n" + " ");

            // Row 0 is complete once its five cells are added, so graying its cells here styles
            // only the header row.
            PdfPCell[] cells = table1.getRow(0).getCells();

            for (int j = 0; j < cells.length; j++) {
                cells[j].setBackgroundColor(BaseColor.GRAY);
            }

            // j numbers the rows from 1 for the first column; with three prescriptions the cells
            // read 1, 2 and 3.
            int j = 0;
            for (int i = 0; i < model.getPrescriptionModelArrayList().size(); i++) {

                Paragraph e13 = new Paragraph();
                e13.add("\n" + String.valueOf(++j) + "\n");
                e13.setAlignment(Element.ALIGN_LEFT);
                table1.addCell(e13);

                Paragraph f1 = new Paragraph();
                f1.setFont(FONT_COMIC_NORMAL);
                f1.add("\n " + model.getPrescriptionModelArrayList().get(i).getMedicineName() + "\n");
                // setFont applies only to text added afterwards. So the medicine name and illness
                // are in the normal 12 pt font, and the word For between them is bold.
                f1.setFont(FONT_COMIC_BOLD3);
                f1.add( " For\n");
                f1.setFont(FONT_COMIC_NORMAL);
                f1.add(" "+model.getPrescriptionModelArrayList().get(i).getIllness()+"\n");

                f1.setAlignment(Element.ALIGN_LEFT);
                table1.addCell(f1);

                Paragraph g1 = new Paragraph();
                g1.setFont(FONT_COMIC_NORMAL);
                g1.add("\n " + model.getPrescriptionModelArrayList().get(i).getMedicineForm() + "\n");
                g1.add(" " + model.getPrescriptionModelArrayList().get(i).getMedicineStrength() +" "+ model.getPrescriptionModelArrayList().get(i).getMedicineStrengthForm()+"\n");

                g1.setAlignment(Element.ALIGN_LEFT);
                table1.addCell(g1);

                Paragraph h1 = new Paragraph();
                h1.setFont(FONT_COMIC_NORMAL);
                h1.add("\n " + model.getPrescriptionModelArrayList().get(i).getQuantityForm() + " \n");
                h1.add(" " + model.getPrescriptionModelArrayList().get(i).getMedicineWhen() + "\n");
                h1.add(" " + model.getPrescriptionModelArrayList().get(i).getMedicineTaking() + "\n");
                h1.setAlignment(Element.ALIGN_LEFT);
                h1.setFont(FONT_COMIC_BOLD2);
                table1.addCell(h1);

                Paragraph i1 = new Paragraph();
                i1.setFont(FONT_COMIC_NORMAL);
                // Start and end dates go through Utils.dateFormatConversion with the source
                // pattern yyyy-MM-dd'T'HH:mm:ss and the target pattern dd/MM/yyyy.
                i1.add("\n " + Utils.dateFormatConversion(model.getPrescriptionModelArrayList().get(i).getStartDate(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy") + "\n");
                i1.setFont(FONT_COMIC_BOLD3);
                i1.add(" To\n");
                i1.setFont(FONT_COMIC_NORMAL);
                i1.add(" " + Utils.dateFormatConversion(model.getPrescriptionModelArrayList().get(i).getEndDate(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy") + "\n" + "\n");
                i1.setAlignment(Element.ALIGN_LEFT);
                table1.addCell(i1);


            }
            document.add(table1);
        }
        try
        {
            try
            {

                // Reads the signature file that the background thread wrote just before calling
                // this method. If it is missing, the error is logged and the page continues
                // without the image.
                if (!model.getSignatureImage().equals("null")){
                    ContextWrapper d = new ContextWrapper(getApplicationContext());
                    File directory1 = d.getDir("imageDir", Context.MODE_PRIVATE);
                    File mypath1 = new File(directory1, "signature.jpg");

                    FileInputStream signatureIn = new FileInputStream(mypath1);
                    Bitmap b1 = BitmapFactory.decodeStream(signatureIn);
                    close(signatureIn);

                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                    b1.compress(Bitmap.CompressFormat.PNG, 100, stream1);

                    try {
                        Image i1 = Image.getInstance(stream1.toByteArray());
                        i1.setAlignment(Element.ALIGN_RIGHT);
                        i1.scaleToFit(170f, 170f);
                        document.add(i1);
                    } catch (Exception e1) {
                        Log.v("exception5",e1.toString());
                    }
                }

            } catch (FileNotFoundException e1) {
                Log.v("exception6",e1.toString());

                e1.printStackTrace();
            }
            // The caption is read from the on-screen view, which setValues filled only for a real
            // description. Empty and "null" texts are skipped here as well.
            String signatureDescription = edtSignatureDesicription.getText().toString();
            if (!signatureDescription.equals("")&&!signatureDescription.equals("null")) {
                Paragraph e7 = new Paragraph();
                e7.setFont(FONT_COMIC_NORMAL2);
                e7.add(edtSignatureDesicription.getText().toString());
                e7.setAlignment(Element.ALIGN_RIGHT);
                document.add(e7);
            }



        } catch (Exception e1) {
            Log.v("exception7",e1.toString());

        }

        // The created date is printed exactly as stored in model, without reformatting.
        Paragraph t8 = new Paragraph();
        t8.setFont(FONT_COMIC_BOLD1);
        t8.add("Date : "+ model.getCreatedDate());
        t8.setAlignment(Element.ALIGN_LEFT);
        document.add(t8);

        Paragraph t9 = new Paragraph();
        t9.setFont(FONT_COMIC_NORMAL2);
        t9.add("\n"+"\n"+getResources().getString(R.string.pdf_txt));
        t9.setAlignment(Element.ALIGN_CENTER);
        document.add(t9);
        document.newPage();

    }

    /**
     * Writes the app icon, encoded as PNG, to imageDir/logo.jpg for the PDF header, then starts
     * the signature step. The write happens on the calling thread, so the file exists before the
     * PDF thread reads it.
     */
    public void saveImage() {


        bitmap1= BitmapFactory.decodeResource(getResources(),R.mipmap.appicon_new);

        ContextWrapper x = new ContextWrapper(getApplicationContext());
        File directory = x.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, "logo.jpg");

        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(mypath);

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            Log.v("exception8",e.toString());
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.v("exception9",e.toString());
            }
        }



        // Continues the chain. Everything from here on runs on the thread started by
        // getBitmapFromURL.
        saveSignatureImage();
    }
    /**
     * Builds the download address from the model's signature file name. getBitmapFromURL skips the
     * download when that name is "null" but still builds the PDF.
     */
    public void saveSignatureImage() {
        String url = "https://api.telehealth-portal.example/Image//Signature/"+model.getSignatureImage();
        getBitmapFromURL(url);
    }

    /**
     * Entry point of the PDF chain: saveImage, then saveSignatureImage, then the background work
     * in getBitmapFromURL.
     */
    public void getPDFVIEW() {
        saveImage();
    }

    /**
     * BitmapFactory returns null when the bytes are not a decodable image.
     */
    public static Bitmap decodeToBase64(String input) {
        // Base64.DEFAULT accepts line breaks inside the input. Input with bad padding makes decode
        // throw IllegalArgumentException before any bitmap decoding.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Sets the document information fields that PDF viewers display: title, subject, keywords,
     * author and creator.
     */
    public void addMetaData(Document document) {
        document.addTitle("RESUME");
        document.addTitle("RESUME");
        document.addSubject("Person Info");
        document.addKeywords("Personal,\tEducation, Skills");
        document.addAuthor("TAG");
        document.addCreator("TAG");
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes a file at a fixed external path after the default back handling. File.delete
        // returns false when nothing is there, without throwing.
        new File("/sdcard/MediEN").delete();

        Utils.hideKeyBoard(mActivity);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that still owns the static references clears them. So a screen
        // destroyed after a newer one was created leaves the newer screen's views in place.
        if (mActivity == this) {
            mActivity = null;
            CommentRecycler = null;
            recent_text = null;
            recycler_layoutManager = null;
            commenListAdapter = null;
        }
    }

    // Downloads the signature on a background thread, then writes the PDF to the cache directory; always returns null
    public Bitmap getBitmapFromURL(final String src) {

        // All network and file work in this method runs on this thread, after an initial
        // one-second pause.
        Thread t = new Thread() {
            public void run() {
                try {
                    sleep(1000l);

                    ContextWrapper cw = new ContextWrapper(getApplicationContext());

                    try {

                        // The download and the signature.jpg write happen only when a signature
                        // name exists; the PDF is built in both cases.
                        if (!model.getSignatureImage().equals("null")) {
                            URL url = new URL(src);
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream input = connection.getInputStream();
                            // decodeStream returns null for a body that is not an image. compress
                            // then throws, the inner catch logs the error, and the PDF is still
                            // generated without a signature.
                            Bitmap myBitmap = BitmapFactory.decodeStream(input);
                            close(input);
                            connection.disconnect();
                            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

                            File mypath = new File(directory, "signature.jpg");

                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(mypath);
                                // Use the compress method on the BitMap object to write image to the OutputStream
                                myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.v("exception10",e.toString());
                            } finally {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.v("exception11",e.toString());
                                }
                            }
                        }


                        Document document=new Document(PageSize.A4);

                        try {

                            // This is the same cache path that the print button opens and that
                            // cacheFileDoesNotExist checks.
                            File pdfFile = new File(getCacheDir(), FILENAME);
                            // iText requires the writer to be attached before open, and open
                            // before any content is added.
                            PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
                            document.open();
                            addMetaData(document);
                            addPDFPage(document);

                        } catch (FileNotFoundException e) {
                            Log.v("exception12",e.toString());
                            e.printStackTrace();
                        } catch (DocumentException e) {
                            Log.v("exception13",e.toString());
                            e.printStackTrace();
                        } finally {
                            // This runs after the try and its catches, so the document is closed
                            // even when opening or page building threw.
                            document.close();
                        }
                        // Dismissed here and in both handlers below, so success and caught
                        // failures alike release the blocking dialog.
                        pDialog.dismiss();

                    } catch (IOException e) {
                        Log.v("exception15",e.toString());
                        pDialog.dismiss();
                    }
                } catch (Exception e) {

                    pDialog.dismiss();
                    Log.v("exception16",e.toString());
                }
            }
        };

        t.start();


        return null;

    }

    /**
     * Builds the same page as addPDFPage, but with Arabic labels for the doctor prefix, the
     * licence and the four prescription column headings. The provider line uses model.getName
     * instead of getDoctorName. The title, reference id, patient block, the words For and To, and
     * the date label stay in English. Several failures here are swallowed without logging.
     */
    public void addPDFPageArabic(Document document)
            throws DocumentException {

        Font FONT_COMIC_NORMAL2 = new Font(Font.FontFamily.UNDEFINED, 16.0f, Font.NORMAL, BaseColor.BLACK);
        Font FONT_COMIC_BOLD = new Font(Font.FontFamily.UNDEFINED, 16.0f, Font.BOLD, BaseColor.BLACK);
        Font FONT_COMIC_BOLD2=new Font(Font.FontFamily.UNDEFINED, 14.0f, Font.BOLD, BaseColor.BLACK);
        Font FONT_COMIC_BOLD1=new Font(Font.FontFamily.UNDEFINED, 13.0f, Font.BOLD);
        Font FONT_COMIC_BOLD4 = new Font(Font.FontFamily.UNDEFINED, 16.0f, Font.BOLD, BaseColor.BLACK);
        Font FONT_COMIC_NORMAL = new Font(Font.FontFamily.UNDEFINED, 12.0f, Font.NORMAL, BaseColor.BLACK);
        Font FONT_COMIC_BOLD3=new Font(Font.FontFamily.UNDEFINED, 12.0f, Font.BOLD, BaseColor.BLACK);

        Paragraph e2 = new Paragraph();
        e2.setFont(FONT_COMIC_NORMAL2);

        try {
            ContextWrapper c = new ContextWrapper(getApplicationContext());
            File directory = c.getDir("imageDir", Context.MODE_PRIVATE);
            File mypath = new File(directory, "logo.jpg");

            FileInputStream logoIn = new FileInputStream(mypath);
            Bitmap b = BitmapFactory.decodeStream(logoIn);
            close(logoIn);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.PNG, 100, stream);

            try {
                Image i = Image.getInstance(stream.toByteArray());
                e2.add(i);
                i.scaleToFit(100f, 100f);
                e2.setAlignment(Element.ALIGN_LEFT);
            } catch (Exception e1) {
                Log.v("exception17",e1.toString());
            }

        } catch (FileNotFoundException e) {
            // A missing logo is caught without logging, and the header continues without it.
            e.printStackTrace();
        }

        if(!(model.getName().equals("")||model.getName().equals("null"))){
            e2.add("دكتور."+model.getName()+"\n");
        }
        if(!(model.getLicenceNumber().equals("")||model.getLicenceNumber().equals("null"))){
            e2.add( "رخصة"+model.getLicenceNumber()+"\n");
        }

        e2.add(model.getAddress()+"\n");

        if(!(model.getPhoneNumber().equals("")||model.getPhoneNumber().equals("null"))){
            e2.add(model.getPhoneNumber()+"\n");
        }


        Paragraph e4 = new Paragraph();
        e4.setFont(FONT_COMIC_BOLD);

        e4.add("e-Prescription"+"\n");
        e4.setAlignment(Element.ALIGN_CENTER);


        Paragraph e5 = new Paragraph();
        e5.setFont(FONT_COMIC_BOLD);
        e5.add("Reference ID : "+model.getPatientVisitHistoryId()+"\n"+"\n"+"\n");
        e5.setAlignment(Element.ALIGN_LEFT);

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100f);

        PdfPCell cell = new PdfPCell(new Paragraph(""));

        table.addCell(cell);

        e2.setAlignment(Element.ALIGN_RIGHT);
        document.add(e2);
        document.add(e4);
        document.add(e5);
        document.add(new LineSeparator(2, 100, BaseColor.DARK_GRAY, Element.ALIGN_CENTER, -1));

        Paragraph e6 = new Paragraph();
        e6.setFont(FONT_COMIC_BOLD1);

        e6.add("Patient Name : "+PrefernceManager.getprofile_pref_fname(mActivity)+" "+PrefernceManager.getprofile_pref_lname(mActivity)+"\n");
        e6.add("Member ID :"+PrefernceManager.getprofile_pref_patient_recno(mActivity)+"\n"+"\n");
        document.add(e6);

        document.add(new LineSeparator(2, 100, BaseColor.DARK_GRAY, Element.ALIGN_CENTER, -1));

        Paragraph e12 = new Paragraph();
        e12.add("\n");
        e12.setAlignment(Element.ALIGN_LEFT);
        document.add(e12);

        // As in addPDFPage, the table appears only when there is at least one prescription, and
        // its header row repeats on each page.
        if (!model.getPrescriptionModelArrayList().isEmpty()) {
            PdfPTable table1 = new PdfPTable(new float[]{2, 4, 8, 6, 5});
            table1.setHeaderRows(1);

            table1.addCell("\n"+"\n"+" ");
            table1.addCell("\n " + "دواء" + "\n" + " ");
            table1.addCell("\n " + "شكل من اشكال الطب" + "\n" + " ");
            table1.addCell("\n " + "جرعة" + "\n" + " ");
            table1.addCell("\n " + "المدة الزمنية" + "\n" + " ");

            PdfPCell[] cells = table1.getRow(0).getCells();

            for (int j = 0; j < cells.length; j++) {
                cells[j].setBackgroundColor(BaseColor.GRAY);
            }

            int j = 0;
            for (int i = 0; i < model.getPrescriptionModelArrayList().size(); i++) {

                Paragraph e13 = new Paragraph();
                e13.add("\n" + String.valueOf(++j) + "\n");
                e13.setAlignment(Element.ALIGN_LEFT);
                table1.addCell(e13);

                Paragraph f1 = new Paragraph();
                f1.setFont(FONT_COMIC_NORMAL);
                f1.add("\n " + model.getPrescriptionModelArrayList().get(i).getMedicineName() + "\n");
                f1.setFont(FONT_COMIC_BOLD3);
                f1.add(" For\n");
                f1.setFont(FONT_COMIC_NORMAL);
                f1.add(" "+model.getPrescriptionModelArrayList().get(i).getIllness()+"\n");

                f1.setAlignment(Element.ALIGN_LEFT);
                table1.addCell(f1);

                Paragraph g1 = new Paragraph();
                g1.setFont(FONT_COMIC_NORMAL);
                g1.add("\n " + model.getPrescriptionModelArrayList().get(i).getMedicineForm() + "\n");
                g1.add(" " + model.getPrescriptionModelArrayList().get(i).getMedicineStrength() +" "+ model.getPrescriptionModelArrayList().get(i).getMedicineStrengthForm()+"\n");

                g1.setAlignment(Element.ALIGN_LEFT);
                table1.addCell(g1);

                Paragraph h1 = new Paragraph();
                h1.setFont(FONT_COMIC_NORMAL);
                h1.add("\n " + model.getPrescriptionModelArrayList().get(i).getQuantityForm() + " \n");
                h1.add(" " + model.getPrescriptionModelArrayList().get(i).getMedicineWhen() + "\n");
                h1.add(" " + model.getPrescriptionModelArrayList().get(i).getMedicineTaking() + "\n");
                h1.setAlignment(Element.ALIGN_LEFT);
                h1.setFont(FONT_COMIC_BOLD2);
                table1.addCell(h1);

                Paragraph i1 = new Paragraph();
                i1.setFont(FONT_COMIC_NORMAL);
                i1.add("\n " + Utils.dateFormatConversion(model.getPrescriptionModelArrayList().get(i).getStartDate(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy") + "\n");
                i1.setFont(FONT_COMIC_BOLD3);
                i1.add(" To\n");
                i1.setFont(FONT_COMIC_NORMAL);
                i1.add(" " + Utils.dateFormatConversion(model.getPrescriptionModelArrayList().get(i).getEndDate(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy") + "\n" + "\n");
                i1.setAlignment(Element.ALIGN_LEFT);
                table1.addCell(i1);


            }
            document.add(table1);
        }
        try
        {
            try
            {

                if (!model.getSignatureImage().equals("null")){
                    ContextWrapper d = new ContextWrapper(getApplicationContext());
                    File directory1 = d.getDir("imageDir", Context.MODE_PRIVATE);
                    File mypath1 = new File(directory1, "signature.jpg");

                    FileInputStream signatureIn = new FileInputStream(mypath1);
                    Bitmap b1 = BitmapFactory.decodeStream(signatureIn);
                    close(signatureIn);

                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                    b1.compress(Bitmap.CompressFormat.PNG, 100, stream1);

                    try {
                        Image i1 = Image.getInstance(stream1.toByteArray());
                        i1.setAlignment(Element.ALIGN_RIGHT);
                        i1.scaleToFit(170f, 170f);
                        document.add(i1);
                    } catch (Exception e1) {
                        Log.v("exception19",e1.toString());
                    }
                }

            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            String signatureDescription = edtSignatureDesicription.getText().toString();
            if (!signatureDescription.equals("")&&!signatureDescription.equals("null")) {
                Paragraph e7 = new Paragraph();
                e7.setFont(FONT_COMIC_NORMAL2);
                e7.add(edtSignatureDesicription.getText().toString());
                e7.setAlignment(Element.ALIGN_RIGHT);
                document.add(e7);
            }



        } catch (Exception e1) {

        }

        // Any failure in the signature block above is swallowed silently, so the date and footer
        // are still written.
        Paragraph t8 = new Paragraph();
        t8.setFont(FONT_COMIC_BOLD1);
        t8.add("Date : "+ model.getCreatedDate());
        t8.setAlignment(Element.ALIGN_LEFT);
        document.add(t8);

        Paragraph t9 = new Paragraph();
        t9.setFont(FONT_COMIC_NORMAL2);
        t9.add("\n"+"\n"+getResources().getString(R.string.pdf_txt));
        t9.setAlignment(Element.ALIGN_CENTER);
        document.add(t9);
        document.newPage();

    }

    /**
     * Fixes cacheFile to cacheDir/casehistory.pdf on first use, then reports whether that file is
     * currently absent.
     */
    private boolean cacheFileDoesNotExist() {
        if (cacheFile == null)
            cacheFile = new File(getCacheDir(), FILENAME);
        return !cacheFile.exists();
    }

    /*
 * Create a local copy of the cache file from the assets folder, in order to
 * display it with the PDF rendering Intent.
 */
    private void createCacheFile() {
        InputStream in = null;
        OutputStream out = null;
        try {
            try {
                in = getAssets().open(FILENAME);
                // cacheFile must already be set, which cacheFileDoesNotExist does before the print
                // button calls this method. An existing file is overwritten.
                out = new FileOutputStream(cacheFile);
                int size;
                byte[] buffer = new byte[BUFFER_SIZE];
                // read returns -1 at the end of the stream, which ends the loop. Each pass writes
                // only the bytes just read; for example, a 2500-byte asset is copied as 1024, 1024
                // and 452.
                while ((size = in.read(buffer)) > 0) {
                    out.write(buffer, 0, size);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            // close ignores null, so a stream that never opened because the asset was missing is
            // simply skipped.
            close(in);
            close(out);
        }
    }
    /**
     * Closes the given stream when present; an IOException from close is only printed.
     */
    private void close(Closeable cl) {
        if (cl != null) {
            try {
                cl.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * SimpleDateFormat.parse(String) stops once the pattern is matched, so "2024-05-03T00:00:00"
     * parses as midnight local time on that day. It returns 0 when parsing fails, 1 when that
     * midnight is before the current moment, and 2 otherwise. A follow-up dated today therefore
     * already yields 1. The default lenient parsing rolls over out-of-range fields, so month 13
     * becomes January of the following year.
     */
    private int findDateexpiry(String publishdate) {

        String myDate = publishdate;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(myDate);
            Log.e("date", String.valueOf(date));
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("error in the shell",e.toString());

        }

        if(date==null){
            return 0;
        }
        else if(date.before(new Date()))
        {
            return 1;
        }
        else {

            return 2;
        }

    }

    /**
     * Rewrites a yyyy-MM-dd prefix as dd/MM/yyyy; for example, "2030-06-01T00:00:00" becomes
     * "01/06/2030". A parse failure leaves actualDate null for format, so the only caller passes
     * strings that findDateexpiry already parsed.
     */
    private String convertdate(String publishdate) {
        Date actualDate;
        DateFormat inputformat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            actualDate = inputformat.parse(publishdate);
        } catch (ParseException e) {
            e.printStackTrace();
            actualDate=null;
        }

        DateFormat outputformat = new SimpleDateFormat("dd/MM/yyyy");

        String str = outputformat.format(actualDate);
        return str;

    }

    /**
     * Returns 0 when the yyyy-MM-dd prefix cannot be parsed. Otherwise it moves the parsed month
     * index up by one, takes the difference between the current year and that year, and subtracts
     * one more when today's day of year is smaller. For example, 1990-03-15 becomes April 15 1990.
     * On March 20 of the current year, today's day of year is below April 15's, so the difference
     * drops by one.
     */
    private int getAge(String publishdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(publishdate);
            Log.e("date", String.valueOf(date));
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("error in the shell",e.toString());

        }

        if(date==null){
            return 0;
        }
        else {

            Calendar dob = Calendar.getInstance();
            Calendar today = Calendar.getInstance();

            dob.setTime(date);

            int year = dob.get(Calendar.YEAR);
            int month = dob.get(Calendar.MONTH);
            int day = dob.get(Calendar.DAY_OF_MONTH);
            Log.e("year", String.valueOf(year));
            Log.e("month", String.valueOf(month));
            Log.e("day", String.valueOf(day));
            dob.set(year, month + 1, day);

            int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

            if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            Log.e("age", String.valueOf(age));
            return age;
        }

    }

    /**
     * Opens an edit dialog prefilled with s for the comment in model. Submitting posts the new
     * text with that comment's MappingId and the signed-in doctor id. On success the list is
     * reloaded, the dialog is closed and the list scrolls to the top. A failure leaves the dialog
     * open.
     */
    public static void  UpdateData(String s,CommentModel model){
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.provider_comment_edit_dialogue);
        RelativeLayout command_carrier=dialog.findViewById(R.id.command_carrier);
        EditText comment_text=dialog.findViewById(R.id.comment_text);
        TextView comment_submit=dialog.findViewById(R.id.comment_submit);
        TextView comment_cancel=dialog.findViewById(R.id.comment_cancel);
        // Like the inline comment bar, this requires the dialog layout to give command_carrier a
        // LayoutTransition; otherwise getLayoutTransition returns null.
        command_carrier.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // The text is set before the watcher is attached, so prefilling does not toggle the submit
        // button.
        comment_text.setText(s);
        comment_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String currentedit=comment_text.getText().toString();
                // Submit is offered only for non-empty text that differs from the stored comment.
                // For example, editing a word and then typing the original back hides it again.
                if(!currentedit.equals("")&&!currentedit.equals(model.getComment())){
                    comment_submit.setVisibility(View.VISIBLE);
                    comment_submit.setEnabled(true);
                }else{
                    comment_submit.setVisibility(View.GONE);
                    comment_submit.setEnabled(false);
                }
            }
        });
        comment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        comment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    String[] keys = { "MappingId", "UserId","Comment" };
                    String[] values = { model.getMappingId(), PrefernceManager.getSignUpDoctorId(mActivity),comment_text.getText().toString()};
                    InternetManager internetManager = new InternetManager("https://api.telehealth-portal.example/api/Patient/UpdateEncounterComment");
                    internetManager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
                        @Override
                        public void responseSuccess(String response) {
                            System.out.println("26011616 ADD insurancew Response:" + response);
                            Log.e("response", response);
                            try {
                                getComments();
                                dialog.dismiss();

                                CommentRecycler.smoothScrollToPosition(0);

                            } catch (Exception msg) {
                                msg.printStackTrace();

                                Log.e("error response",""+msg.toString());
                            }
                        }

                        @Override
                        public void responseFailure(String failureString) {

                        }
                    });
                }catch (Exception e){
                    Log.e("error response",""+e.toString());
                }
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setGravity( Gravity.CENTER);
        dialog.setCancelable(true);
        // setLayout asks for full width, but these attributes replace it with a WRAP_CONTENT width
        // and a fixed height of 330 dp. applyDimension converts that height with the screen
        // density, so at density 2.0 it is 660 pixels.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 330, mActivity.getResources().getDisplayMetrics());
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }
    /**
     * Shows a confirmation dialog. On confirm, it posts a delete whose MappingId travels in the
     * query string, with a form body holding one empty key and one empty value. On success the
     * list is reloaded, the dialog is closed and the list scrolls to the top.
     */
    public static void  Delete_comment_Data(CommentModel model){
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.provider_comment_delete_dialogue);
        RelativeLayout command_carrier=dialog.findViewById(R.id.command_carrier);
        TextView comment_submit=dialog.findViewById(R.id.comment_submit);
        TextView comment_cancel=dialog.findViewById(R.id.comment_cancel);
        command_carrier.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        comment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        comment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    String[] keys = { "" };
                    String[] values = { ""};
                    InternetManager internetManager = new InternetManager("https://api.telehealth-portal.example/api/Patient/DeleteEncounterComment?MappingId="+model.getMappingId());
                    internetManager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
                        @Override
                        public void responseSuccess(String response) {
                            System.out.println("26011616 ADD insurancew Response:" + response);
                            Log.e("response", response);
                            try {
                                getComments();
                                dialog.dismiss();

                                CommentRecycler.smoothScrollToPosition(0);

                            } catch (Exception msg) {
                                msg.printStackTrace();

                                Log.e("error response",""+msg.toString());
                            }
                        }

                        @Override
                        public void responseFailure(String failureString) {

                        }
                    });
                }catch (Exception e){
                    Log.e("error response",""+e.toString());
                }
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setGravity( Gravity.CENTER);
        dialog.setCancelable(true);

        // Unlike the edit dialog, no attributes are overridden, so this one keeps the MATCH_PARENT
        // width and WRAP_CONTENT height from setLayout.
        dialog.show();
    }


}
