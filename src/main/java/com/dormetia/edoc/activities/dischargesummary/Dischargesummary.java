/*
 * Shows one visit record, taken from the launching intent, as a screen of provider details,
 * findings, investigations and prescriptions, and builds an A4 PDF of the same visit in the
 * background. onCreate calls inti, which reads the model, binds and fills the views, shows a
 * non-cancelable progress dialog and starts the PDF chain. In that chain, saveImage writes the app
 * icon to logo.jpg in the private imageDir, then getBitmapFromURL starts a thread. The thread
 * saves the signature to signature.jpg, writes casehistory.pdf into the cache directory through
 * addMetaData and addPDFPage, and dismisses the dialog. addPDFPage reads both image files back, so
 * they must be written before it runs. The Print button opens the cached PDF through FileProvider,
 * and first copies the bundled asset of the same name when no cached file exists yet.
 */
package com.dormetia.edoc.activities.dischargesummary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.visithistory.EditCaseFileActivity;
import com.dormetia.edoc.activities.visithistory.InverstigationDetailView;
import com.dormetia.edoc.activities.visithistory.PrescriptionDetailView;
import com.dormetia.edoc.adapters.InvestigationsAdapter;
import com.dormetia.edoc.adapters.PrescriptionAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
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

/**
 * The current visit is held in model, which getIntentValue sets once before any view is filled;
 * nearly every method here reads it, so none of them may run before inti has called
 * getIntentValue.
 */
public class Dischargesummary extends AppCompatActivity implements APIConstants, JsonTagConstants {
    private Activity mActivity;
    private TextView mTitleTextView1;
    /**
     * Set by saveImage to the decoded launcher icon just before it is written out as logo.jpg;
     * being static, it is shared by every instance of this activity.
     */
    public static Bitmap bitmap1;
    private RecyclerView lvInvestigations;
    private ListView lvEprescription;
    private TextView txtCallcentre, txtPName, txtDName, txtPID,
            txtLicenceNo, txtDphone, txtDLicenceNo, txtDAddress;
    private TextView edtPurposevisit, edtFinding, edtDiagnosis, Address, edtSignatureDesicription;
    private ImageView imgPic, imgSignature, imgDevice, icon;
    private RelativeLayout relInvestigations, relPrescription, relayDoctorDetails, relayproviderheader;
    private ProgressBar progressBar, progressBar1;
    private Button butPrint;
    /**
     * Shown in inti while the PDF is being built; the worker thread in getBitmapFromURL dismisses
     * it on its success path and in both catch blocks, so the screen is not left blocked when the
     * build fails.
     */
    Dialog pDialog;
    public static Bitmap myBitmap;
    private VisitHistoryModel model;
    private InvestigationsAdapter investigationsAdapter;
    private PrescriptionAdapter prescriptionAdapter;
    /**
     * Chunk size, in bytes, for copying the bundled PDF asset in createCacheFile.
     */
    public static final int BUFFER_SIZE = 1024;
    /**
     * One name serves both for the PDF that the worker thread writes into the cache directory and
     * for the asset that Print copies when that file is absent.
     */
    private static final String FILENAME = "casehistory.pdf";
    /**
     * Filled in lazily by cacheFileDoesNotExist; createCacheFile writes to it and so depends on
     * that check having run first.
     */
    private File cacheFile = null;
    private final int REQUEST_PERMISSION_SEND_SMS = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visithistorydetailview);
        mActivity = this;
        // inti also starts the background PDF build, so the progress dialog is already on screen
        // by the time the header buttons are wired.
        inti();
        setActionBar();
    }

    public void inti() {

        // Must come first: setValues at the end of the lookups reads model, which is null until
        // this call.
        getIntentValue();
        mTitleTextView1 = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView1.setText(getResources().getString(R.string.visit_details));
        lvInvestigations = (RecyclerView) findViewById(R.id.list_inverstigatios);
        lvEprescription = (ListView) findViewById(R.id.list_ePrecsription);
        txtPName = (TextView) findViewById(R.id.txtPatientNamevalue);
        txtPID = (TextView) findViewById(R.id.txtRecordIDValue);
        txtDName = (TextView) findViewById(R.id.txtProviderNameVlaue);
        txtDLicenceNo = (TextView) findViewById(R.id.txtLicenceNumberVlaue);
        txtDphone = (TextView) findViewById(R.id.txtproviderPhone);
        txtDAddress = (TextView) findViewById(R.id.txtProviderAddressValue);
        imgPic = (ImageView) findViewById(R.id.imgPatientPic);
        progressBar = (ProgressBar) findViewById(R.id.progressBarImage);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        relInvestigations = (RelativeLayout) findViewById(R.id.relayinverstigatio);
        relPrescription = (RelativeLayout) findViewById(R.id.relayePrecsription);
        relayDoctorDetails = (RelativeLayout) findViewById(R.id.relayDoctorDetails);
        relayproviderheader = (RelativeLayout) findViewById(R.id.relayproviderheader);
        imgSignature = (ImageView) findViewById(R.id.imgSignature);
        edtPurposevisit = (TextView) findViewById(R.id.edtPurpose);
        edtFinding = (TextView) findViewById(R.id.edtFinding);
        edtDiagnosis = (TextView) findViewById(R.id.edtdiagnosis);
        edtSignatureDesicription = (TextView) findViewById(R.id.edtSignature);
        txtLicenceNo = (TextView) findViewById(R.id.txtLicenceNumber);
        Address = (TextView) findViewById(R.id.txtProviderAddress);
        imgDevice = (ImageView) findViewById(R.id.deviceicon);
        txtCallcentre = (TextView) findViewById(R.id.txtConsult);
        icon = (ImageView) findViewById(R.id.icon);
        butPrint = (Button) findViewById(R.id.btnPrint);
        // Only the visibility is set here; the click handler that opens the PDF is attached in
        // setValues.
        butPrint.setVisibility(View.VISIBLE);
        // Runs after every findViewById above because it both toggles and fills those fields; a
        // view looked up later would still be null here.
        setValues();
        pDialog = new Dialog(mActivity);
        // No title, a transparent background and setCancelable(false) make the dialog a bare
        // spinner that the back key cannot dismiss while the worker thread writes the PDF.
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.dailog_progress);
        ProgressBar mProgressBar = (ProgressBar) pDialog.findViewById(R.id.imageView_progressbar_circle);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.setCancelable(false);
        pDialog.show();
        // The dialog is shown before this call, so it covers the whole chain from saving the logo
        // to dismissal in the worker thread.
        getPDFVIEW();
    }

    public void setValues() {
        // Created type "2" hides the provider block, header, licence, address, phone and device
        // icon and shows the consult label and icon; any other value hides only the consult label
        // and icon. The type must be non-null, since equals is called on it.
        if (model.getCreatedTypeId().equals("2")) {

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
        } else {
            txtCallcentre.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }
        // A provider name equal to the text "null", in any letter case, leaves the four provider
        // text views untouched; any other name fills all four from the model.
        if (model.getName().equalsIgnoreCase("null")) {
        } else {
            txtDName.setText(model.getName());
            txtDLicenceNo.setText(model.getLicenceNumber());
            txtDphone.setText(model.getPhoneNumber());
            txtDAddress.setText(model.getAddress());
        }

        edtPurposevisit.setText(model.getVisitPurpose());
        edtFinding.setText(model.getPatientFindings());
        edtDiagnosis.setText(model.getDiagnosis());
        // An empty or literal "null" description hides the signature caption; addPDFPage applies
        // the same test and then copies this view's text, so the PDF caption matches what is
        // shown.
        if (model.getDescription().equals("")) {
            edtSignatureDesicription.setVisibility(View.GONE);
        } else if (model.getDescription().equals("null")) {
            edtSignatureDesicription.setVisibility(View.GONE);
        } else {
            edtSignatureDesicription.setVisibility(View.VISIBLE);
            edtSignatureDesicription.setText(model.getDescription());
        }
        // Only the exact text "null" hides the signature image and its spinner; any other value is
        // appended to the signature image path and handed to Utils.setImageFromUrl together with
        // the image view and progressBar1.
        if (model.getSignatureImage().equals("null")) {
            imgSignature.setVisibility(View.GONE);
            progressBar1.setVisibility(View.GONE);
        } else {
            imgSignature.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.VISIBLE);
            Utils.setImageFromUrl(mActivity, "https://edocapi.example/Image//Signature/" + model.getSignatureImage(), imgSignature, progressBar1);
        }
        getInvestigations();
        getPrescription();
        butPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The worker thread may not have written the PDF yet when the button is tapped; in
                // that case the bundled asset of the same name is copied into the cache path and
                // opened instead.
                if(cacheFileDoesNotExist()){
                    createCacheFile();
                }
                // The package name is used as the FileProvider authority, so a provider with that
                // authority must be declared for this call to succeed; the read-permission flag
                // lets the viewing app open the returned content URI.
                Uri uri = FileProvider.getUriForFile(mActivity,getPackageName(),cacheFile);
                Intent openFile = new Intent(Intent.ACTION_VIEW);
                openFile.setData(uri);
                openFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(openFile);

            }
        });
    }

    /**
     * Unlike the prescription section, this one is shown even when the investigation list is
     * empty. Any exception during setup is swallowed, leaving the section visible but possibly
     * without an adapter or listeners.
     */
    public void getInvestigations() {
        try {
            relInvestigations.setVisibility(View.VISIBLE);
            lvInvestigations.setLayoutManager(new LinearLayoutManager(mActivity));
            investigationsAdapter = new InvestigationsAdapter(mActivity, model.getInvestigationsModelArrayList());
            lvInvestigations.setAdapter(investigationsAdapter);
            // The list is a RecyclerView, so each row gets the tap listener as it is attached.
            lvInvestigations.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The adapter position of the tapped row indexes the same list the
                            // adapter was built from, so row n opens investigation n.
                            int position = lvInvestigations.getChildAdapterPosition(view);
                            Bundle bundle = new Bundle();
                            // The investigation is passed as a Serializable extra under the key
                            // "model", the same key this screen itself reads in getIntentValue.
                            bundle.putSerializable("model", model.getInvestigationsModelArrayList().get(position));
                            Intent mIntent = new Intent(mActivity, InverstigationDetailView.class);
                            mIntent.putExtras(bundle);
                            startActivity(mIntent);
                        }
                    });
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            });
            lvInvestigations.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Asks the enclosing views not to take over the touch stream, so the list can
                    // scroll itself; returning false leaves the event to the list's normal
                    // handling.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

        } catch (Exception e) {


        }
    }

    public void getPrescription() {
        try {
            // An empty prescription list hides the whole section, and no adapter or listeners are
            // attached.
            if (model.getPrescriptionModelArrayList().isEmpty()) {
                relPrescription.setVisibility(View.GONE);
            } else {
                relPrescription.setVisibility(View.VISIBLE);
                prescriptionAdapter = new PrescriptionAdapter(mActivity, model.getPrescriptionModelArrayList());
                lvEprescription.setAdapter(prescriptionAdapter);
                lvEprescription.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The prescription's type is compared as the text "true": such entries
                        // open EditCaseFileActivity with the extra type "1", all others open the
                        // read-only PrescriptionDetailView; both receive the entry under "model".
                        if (model.getPrescriptionModelArrayList().get(position).getType().equals("true")) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("model", model.getPrescriptionModelArrayList().get(position));
                            Intent mIntent = new Intent(mActivity, EditCaseFileActivity.class);
                            mIntent.putExtra("type", "1");
                            mIntent.putExtras(bundle);
                            startActivity(mIntent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("model", model.getPrescriptionModelArrayList().get(position));
                            Intent mIntent = new Intent(mActivity, PrescriptionDetailView.class);
                            mIntent.putExtras(bundle);
                            startActivity(mIntent);
                        }
                    }
                });
                lvEprescription.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Same touch handling as the investigation list, so this nested list can
                        // scroll on its own.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight1 = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView txtTitle = (TextView) findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight1.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        txtTitle.setText(getResources().getString(R.string.tab_Encounters));
        imgLeft.setVisibility(View.VISIBLE);
        // Both right-hand icons are given images and then hidden, and their click handlers do
        // nothing.
        imgRight1.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);
        imgRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
                // The back icon does the same as the system back key: it tries to delete a fixed
                // folder on external storage, hides the keyboard and finishes the activity.
                File directory = new File("/sdcard/MediEN");
                directory.delete();
                Utils.hideKeyBoard(mActivity);
                finish();
            }
        });
        imgLeft.setImageResource(R.drawable.back);
        // When the saved language is "ar", a scale of -1 on both axes turns the back arrow around
        // so it points the other way; any other language restores the normal scale of 1.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    public void getIntentValue() {
        // The launching intent must carry extras with a VisitHistoryModel under "model"; without
        // extras the bundle is null and this line throws.
        Bundle bundle = getIntent().getExtras();
        model = (VisitHistoryModel) bundle.getSerializable("model");
    }

    /**
     * Writes one page into an already opened document, in this order: logo and provider block,
     * title, reference ID, separator, patient block, separator, prescription table when there are
     * prescriptions, signature image and caption, date and closing text; it then starts a new
     * page. Every font uses FontFamily.UNDEFINED and differs only in size, style and colour.
     */
    public void addPDFPage(Document document) throws DocumentException {
        Font smallBold = new Font(Font.FontFamily.UNDEFINED, 16, Font.NORMAL, BaseColor.BLACK);
        Font mediumBold = new Font(Font.FontFamily.UNDEFINED, 16, Font.BOLD,
                BaseColor.BLACK);
        Font smallBold1 = new Font(Font.FontFamily.UNDEFINED, 14, Font.BOLD, BaseColor.BLACK);
        Font appfont = new Font(Font.FontFamily.UNDEFINED, 13, Font.BOLD);
        Font normal = new Font(Font.FontFamily.UNDEFINED, 16, Font.BOLD, BaseColor.BLACK);
        Font listmore = new Font(Font.FontFamily.UNDEFINED, 12, Font.NORMAL, BaseColor.BLACK);
        Font listmore1 = new Font(Font.FontFamily.UNDEFINED, 12, Font.BOLD, BaseColor.BLACK);

        Paragraph p = new Paragraph();
        p.setFont(smallBold);
        try {
            // Reads back the logo that saveImage wrote; a missing file only prints a stack trace
            // and the header is written without a logo, and errors from iText while adding the
            // image are swallowed.
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File mypath = new File(directory, "logo.jpg");
            FileInputStream logoIn = new FileInputStream(mypath);
            Bitmap bitmapO = BitmapFactory.decodeStream(logoIn);
            close(logoIn);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The decoded bitmap is re-encoded as PNG bytes at quality 100, because
            // Image.getInstance is given a byte array here, not a Bitmap.
            bitmapO.compress(Bitmap.CompressFormat.PNG, 100, stream);

           try {
               Image imageContact = Image.getInstance(stream.toByteArray());
                p.add(imageContact);

                imageContact.scaleToFit(100, 100);
                p.setAlignment(Element.ALIGN_LEFT);

            } catch (Exception e) {
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }




        // Name, licence number and phone are each skipped when empty or the text "null"; the
        // address is added unconditionally, so it can appear as "null" in the PDF.
        if (model.getName().equals("") || model.getName().equals("null")) {
        } else {
            p.add("Dr." + model.getName() + "\n");
        }
        if (model.getLicenceNumber().equals("") ||
                model.getLicenceNumber().equals("null")) {
        } else {
            p.add("Licence no : " + model.getLicenceNumber() + "\n");
        }
        p.add(model.getAddress() + "\n");
        if (model.getPhoneNumber().equals("") ||
                model.getPhoneNumber().equals("null")) {
        } else {
            p.add(model.getPhoneNumber() + "\n");

        }


        Paragraph paragraph = new Paragraph();
        paragraph.setFont(mediumBold);
        paragraph.add("e-Prescription\n");
        paragraph.setAlignment(Element.ALIGN_CENTER);
        Paragraph paragraph2 = new Paragraph();
        paragraph2.setFont(mediumBold);
        paragraph2.add("Reference ID : " + model.getPatientVisitHistoryId() + "\n\n\n");
        paragraph2.setAlignment(Element.ALIGN_LEFT);
        PdfPTable floatLeft = new PdfPTable(1);
        floatLeft.setWidthPercentage(100);

        PdfPCell cellA = new PdfPCell(new Paragraph(""));
        floatLeft.addCell(cellA);


        // This right alignment replaces the left alignment set while adding the logo, so the whole
        // header block is right-aligned.
        p.setAlignment(Element.ALIGN_RIGHT);
        document.add(p);

        document.add(paragraph);
        document.add(paragraph2);
        document.add(new LineSeparator(2, 100, BaseColor.DARK_GRAY, Element.ALIGN_CENTER, -1));
        Paragraph changewithlaguage1 = new Paragraph();
        changewithlaguage1.setFont(appfont);
        // Patient name and member ID come from the stored profile preferences, not from the visit
        // model.
        changewithlaguage1.add("Patient Name : " + PrefernceManager.getprofile_pref_fname(mActivity)
                + " " + PrefernceManager.getprofile_pref_lname(mActivity) + "\n");
        changewithlaguage1.add("Member ID :" + PrefernceManager.getprofile_pref_patient_recno(mActivity)
                + "\n\n");
        document.add(changewithlaguage1);
        document.add(new LineSeparator(2, 100, BaseColor.DARK_GRAY, Element.ALIGN_CENTER, -1));
        Paragraph rxpharagraph = new Paragraph();
        rxpharagraph.add("\n");
        rxpharagraph.setAlignment(Element.ALIGN_LEFT);
        document.add(rxpharagraph);

        if (!model.getPrescriptionModelArrayList().isEmpty()) {
            PdfPTable floatLeftprescription = new PdfPTable(5);
            // The widths are relative: they sum to 25, so for example the Form of Medicine column
            // gets 8/25, or 32 percent, of the table width. setHeaderRows(1) repeats the first row
            // on every page the table spans.
            floatLeftprescription.setWidths(new float[]{2, 4, 8, 6, 5});
            floatLeftprescription.setHeaderRows(1);
            floatLeftprescription.addCell("\n\n ");
            floatLeftprescription.addCell("\n Medicine\n ");
            floatLeftprescription.addCell("\n Form of Medicine\n ");
            floatLeftprescription.addCell("\n Dosage\n ");
            floatLeftprescription.addCell("\n Duration\n ");
            // After the five header cells, row 0 is the header row; each of its cells is shaded
            // gray.
            PdfPCell[] cells = floatLeftprescription.getRow(0).getCells();
            for (int j = 0; j < cells.length; j++) {
                cells[j].setBackgroundColor(BaseColor.GRAY);
            }
            for (int i = 0; i < model.getPrescriptionModelArrayList().size(); i++) {
                Paragraph no = new Paragraph();
                // Serial numbers start at 1, so the list index i = 0 is shown as "1".
                no.add("\n" + String.valueOf(i + 1) + "\n");
                no.setAlignment(Element.ALIGN_LEFT);
                floatLeftprescription.addCell(no);

                Paragraph indication_for = new Paragraph();
                indication_for.setFont(listmore);
                // A Paragraph applies its current font to text added afterwards, so switching
                // fonts between adds gives a regular medicine name, a bold "For" and a regular
                // illness.
                indication_for.add("\n " + model.getPrescriptionModelArrayList().get(i).getMedicineName() + "\n");
                indication_for.setFont(listmore1);
                indication_for.add(" For\n");
                indication_for.setFont(listmore);
                indication_for.add(" " + model.getPrescriptionModelArrayList().get(i).getIllness() + "\n");
                indication_for.setAlignment(Element.ALIGN_LEFT);
                floatLeftprescription.addCell(indication_for);

                Paragraph Medicine_name = new Paragraph();
                Medicine_name.setFont(listmore);
                Medicine_name.add("\n " + model.getPrescriptionModelArrayList().get(i).getMedicineForm() + "\n");
                Medicine_name.add(" " + model.getPrescriptionModelArrayList().get(i).getMedicineStrength() + " " + model.getPrescriptionModelArrayList().get(i).getMedicineStrengthForm() + "\n");
                Medicine_name.setAlignment(Element.ALIGN_LEFT);
                floatLeftprescription.addCell(Medicine_name);

                Paragraph medicine_durtion = new Paragraph();
                medicine_durtion.setFont(listmore);
                // This cell, under the Dosage header, lists quantity form, time of taking and
                // taking instruction on separate lines.
                medicine_durtion.add("\n " + model.getPrescriptionModelArrayList().get(i).getQuantityForm() + " \n");
                medicine_durtion.add(" " + model.getPrescriptionModelArrayList().get(i).getMedicineWhen() + "\n");
                medicine_durtion.add(" " + model.getPrescriptionModelArrayList().get(i).getMedicineTaking() + "\n");
                medicine_durtion.setAlignment(Element.ALIGN_LEFT);
                medicine_durtion.setFont(smallBold1);
                floatLeftprescription.addCell(medicine_durtion);

                Paragraph when = new Paragraph();
                when.setFont(listmore);
                // Start and end dates are converted from the yyyy-MM-dd'T'HH:mm:ss pattern to
                // dd/MM/yyyy by Utils.dateFormatConversion, with a bold "To" between them.
                when.add("\n " + Utils.dateFormatConversion(model.getPrescriptionModelArrayList().get(i).getStartDate(), "yyyy-MM-dd'T'HH:mm:ss",
                        "dd/MM/yyyy") + "\n");
                when.setFont(listmore1);
                when.add(" To\n");
                when.setFont(listmore);
                when.add(" " + Utils.dateFormatConversion(model.getPrescriptionModelArrayList().get(i).getEndDate(), "yyyy-MM-dd'T'HH:mm:ss",
                        "dd/MM/yyyy") + "\n\n");
                when.setAlignment(Element.ALIGN_LEFT);
                floatLeftprescription.addCell(when);
            }

            document.add(floatLeftprescription);
        }

            try {

                    // Reads back signature.jpg that the worker thread saved earlier on the same
                    // thread. If the download threw an IOException, the thread never reaches the
                    // PDF step, so this file is only read after a download completed.
                    if (model.getSignatureImage().equals("null")) {

                    } else {
                        File directory = null;
                        try {

                            ContextWrapper cw = new ContextWrapper(getApplicationContext());
                            directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                            File mypath = new File(directory, "signature.jpg");
                            FileInputStream signatureIn = new FileInputStream(mypath);
                            Bitmap bitmapO = BitmapFactory.decodeStream(signatureIn);
                            close(signatureIn);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmapO.compress(Bitmap.CompressFormat.PNG, 100, stream);

                            try {
                                Image image = Image.getInstance(stream.toByteArray());
                                image.setAlignment(Element.ALIGN_RIGHT);
                                image.scaleToFit(170,170);
                                document.add(image);

                            } catch (Exception e) {
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }


                  // The caption copies the text that setValues put into the on-screen view, under
                  // the same empty and "null" test.
                  if (!model.getDescription().equals("") &&
                          !model.getDescription().equals("null")) {
                        Paragraph sig = new Paragraph();
                        sig.setFont(smallBold);
                        sig.add(edtSignatureDesicription.getText().toString());
                        sig.setAlignment(Element.ALIGN_RIGHT);
                        document.add(sig);
                    }

            } catch (Exception e) {

            }

        Paragraph timeparagraph = new Paragraph();
        timeparagraph.setFont(appfont);
        // The created date is written exactly as stored, not reformatted like the prescription
        // dates.
        timeparagraph.add("Date : " + model.getCreatedDate());
        timeparagraph.setAlignment(Element.ALIGN_LEFT);
        document.add(timeparagraph);
        Paragraph lastparagraph = new Paragraph();
        lastparagraph.setFont(smallBold);

        lastparagraph.add("\n\n" + getResources().getString(R.string.pdf_txt));
        lastparagraph.setAlignment(Element.ALIGN_CENTER);
        document.add(lastparagraph);
        // Only ends the page; the caller closes the document.
        document.newPage();
    }

    /**
     * Runs on the UI thread from getPDFVIEW; the launcher icon is written as PNG data even though
     * the file is named logo.jpg, and addPDFPage later decodes it from that name.
     */
    public void saveImage() {
        bitmap1 = BitmapFactory.decodeResource(getResources(),
                R.mipmap.appicon_new);
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, "logo.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Chains straight into the background download, so the logo file is already written before
        // the worker thread starts.
        saveSignatureImage();
    }

    public void saveSignatureImage() {
        // The returned Bitmap is ignored; this call only starts the worker thread that saves the
        // signature and builds the PDF.
        getBitmapFromURL("https://edocapi.example/Image//Signature/" + model.getSignatureImage());

    }

    public void getPDFVIEW() {
        // Entry point of the PDF chain called from inti once the dialog is shown.
        saveImage();
    }

    /**
     * The result is null if the decoded bytes are not an image BitmapFactory can read.
     */
    public static Bitmap decodeToBase64(String base64Str) {
        // Base64.DEFAULT accepts line breaks in the input; text that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException.
        byte[] decodedBytes = Base64.decode(base64Str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(
                decodedBytes, 0, decodedBytes.length);
    }

    public void addMetaData(Document document) {
        // Fixed document-information strings that do not depend on the visit being exported.
        document.addTitle("RESUME");
        document.addTitle("RESUME");
        document.addSubject("Person Info");
        document.addKeywords("Personal,\tEducation, Skills");
        document.addAuthor("TAG");
        document.addCreator("TAG");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the lines after it still run,
        // repeating the back icon's folder deletion and keyboard hiding.
        super.onBackPressed();

        File directory = new File("/sdcard/MediEN");
        directory.delete();
        Utils.hideKeyBoard(mActivity);
        finish();
    }
    /**
     * Android creates activities through a public no-argument constructor, so this one must stay.
     */
    public Dischargesummary() {
    }

    /**
     * Downloads the signature image on a background thread, then writes the PDF
     * into the cache directory and dismisses the progress dialog. Always returns null.
     */
    public Bitmap getBitmapFromURL(final String src) {

        Bitmap bitmap = null;
        Thread downloadImg = new Thread(){
            public void run(){

           try {
               // Waits one second before any download or file work; an interrupt during the wait
               // is caught by the general catch, which only dismisses the dialog.
               sleep(1000);
               ContextWrapper cw = new ContextWrapper(getApplicationContext());


                    // When the signature is the text "null", no download happens and the thread
                    // goes straight to building the PDF.
                    if (model.getSignatureImage().equals("null")) {

                    } else {
                        URL url = new URL(src);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream input = connection.getInputStream();
                        // This local bitmap is separate from the static myBitmap field of the same
                        // name; it is only used to write signature.jpg.
                        Bitmap myBitmap = BitmapFactory.decodeStream(input);
                        close(input);
                        connection.disconnect();
                        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                        // Saved under the same directory and file name that addPDFPage reads back.
                        File mypath = new File(directory, "signature.jpg");
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(mypath);
                            // Use the compress method on the BitMap object to write image to the OutputStream
                            myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    Document doc1 = new Document(PageSize.A4);

                    try {

                        // The Print button looks for this same file in the cache directory.
                        File filePath = new File(getCacheDir(), FILENAME);
                        // The writer must be attached before open, and open before addMetaData and
                        // addPDFPage add anything.
                        PdfWriter.getInstance(doc1, new FileOutputStream(filePath));
                        doc1.open();
                        addMetaData(doc1);
                        addPDFPage(doc1);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                    // FileNotFoundException and DocumentException are caught above, so close is
                    // reached even when no page was added.
                    doc1.close();
                pDialog.dismiss();

            } catch (IOException e) {

                pDialog.dismiss();

            }catch (Exception e){
                pDialog.dismiss();
            }
            }
        };

        // The thread runs independently of the caller, which returns at once while the download
        // and PDF writing continue.
        downloadImg.start();

        return bitmap;
    }

    private boolean cacheFileDoesNotExist() {
        // The cache path is created once and reused; the method returns true exactly when no file
        // exists at that path.
        if (cacheFile == null){
            cacheFile = new File(getCacheDir(),FILENAME);
        }
        return !cacheFile.exists();
    }

    // Copies the bundled asset of the same name into the cache file.
    private void createCacheFile() {
        InputStream reader = null;
        OutputStream writer = null;
        try{
            reader = getAssets().open(FILENAME);
            writer = new FileOutputStream(cacheFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            // Copies until read returns -1 at the end of the asset; a missing asset or write error
            // only prints a stack trace and may leave the cache file absent or partly written.
            while ((bytesRead = reader.read(buffer)) > 0){
                writer.write(buffer,0,bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally, and close skips the one that is still null when
            // opening failed.
            close(reader);
            close(writer);
        }
    }

    private void close(Closeable closeable) {
        // A null argument is ignored, and an IOException from close is only printed, so callers
        // can use it in finally blocks without extra checks.
        if (closeable == null){
            return;
        }
        try {
            closeable.close();
        } catch (IOException  e) {
            e.printStackTrace();
        }
    }

}
