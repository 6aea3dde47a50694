/*
 * Shows one visit record and builds a printable PDF case history from it. The screen layout is
 * chosen by the stored language, and provider details, findings, diagnosis, signature,
 * investigations and prescriptions are filled in from the shared model field. For the PDF,
 * saveImage writes the app icon to the private imageDir as logo.jpg. The background thread started
 * by getBitmapFromURL downloads the signature to imageDir as signature.jpg and then writes an A4
 * PDF into the cache dir through addMetaData and addPDFPage, which read those two image files
 * back. The print button opens that cached PDF through FileProvider, copying an asset of the same
 * name first when no cached file exists.
 */
package com.dormetia.edoc.activities.otschedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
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

public class OTDetails extends AppCompatActivity implements
        APIConstants,
        JsonTagConstants{
    /**
     * Chunk size in bytes for copying the asset PDF into the cache file; for example, a 2500-byte
     * asset is copied as reads of 1024, 1024 and 452.
     */
    public static final int BUFFER_SIZE = 1024;
    private RecyclerView lvInvestigations;
    private ListView lvEprescription;

    private TextView txtPName,txtPID,txtDName,txtDLicenceNo,txtDphone,txtDAddress;
    private ProgressBar progressBar,progressBar1;
    private RelativeLayout relInvestigations,relPrescription,relayDoctorDetails,relayproviderheader;
    private InvestigationsAdapter investigationsAdapter;
    /**
     * addPDFPage and the download thread each declare a local named myBitmap, so neither of them
     * reads or writes this static field.
     */
    public static Bitmap myBitmap;
    private VisitHistoryModel model;
    private PrescriptionAdapter prescriptionAdapter;
    private TextView edtPurposevisit,edtFinding,edtDiagnosis,edtSignatureDesicription,txtLicenceNo,Address;
    private ImageView imgSignature;
    private ImageView imgPic;
    private TextView mTitleTextView1;
    private Activity mActivity;

    private ImageView icon;
    private  final int REQUEST_PERMISSION_SEND_SMS = 10000;
    private Button butPrint;
    private ImageView imgDevice;
    private TextView txtCallcentre;
    /**
     * Set by saveImage to the decoded launcher icon before it is written to logo.jpg.
     */
    public static Bitmap bitmap1;
    /**
     * The download thread dismisses this dialog after writing the PDF and in each of its catch
     * blocks, so it must be created before that thread runs.
     */
    Dialog pDialog;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned first because the Arabic branch reads the language through it, and the later
        // listeners use it as their Context.
        mActivity = this;
        // "en" inflates the default layout and "ar" inflates the Arabic one; super.onCreate runs
        // inside each branch, just before setContentView.
        if (PrefernceManager.getLanguage(this).equals("en")) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_otdetailview);
        }
        else if (PrefernceManager.getLanguage(mActivity).equals("ar"))
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_otdetailview_ar);
        }




        // Must run after setContentView, because findViewById can only find views once a layout is
        // inflated.
        inti();
        setActionBar();
    }

    public void setActionBar()
    {
    }
    /**
     * Looks up every view by id in whichever layout was inflated, so both layouts must define all
     * of these ids; a missing id gives null here and a NullPointerException at first use.
     */
    public void inti()
    {
        getIntentValue();
        mTitleTextView1 = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView1.setText(getResources().getString(R.string.visit_details));
        lvInvestigations = (RecyclerView)findViewById(R.id.list_inverstigatios);
        lvEprescription = (ListView)findViewById(R.id.list_ePrecsription);
        txtPName = (TextView)findViewById(R.id.txtPatientNamevalue);
        txtPID = (TextView)findViewById(R.id.txtRecordIDValue);
        txtDName = (TextView)findViewById(R.id.txtProviderNameVlaue);
        txtDLicenceNo = (TextView)findViewById(R.id.txtLicenceNumberVlaue);
        txtDphone = (TextView)findViewById(R.id.txtproviderPhone);
        txtDAddress = (TextView)findViewById(R.id.txtProviderAddressValue);
        imgPic = (ImageView)findViewById(R.id.imgPatientPic);
        progressBar = (ProgressBar)findViewById(R.id.progressBarImage);
        progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
        relInvestigations = (RelativeLayout)findViewById(R.id.relayinverstigatio);
        relPrescription = (RelativeLayout)findViewById(R.id.relayePrecsription);
        relayDoctorDetails = (RelativeLayout) findViewById(R.id.relayDoctorDetails);
        relayproviderheader = (RelativeLayout) findViewById(R.id.relayproviderheader);
        imgSignature = (ImageView) findViewById(R.id.imgSignature);
        edtPurposevisit = (TextView) findViewById(R.id.edtPurpose);
        edtFinding = (TextView) findViewById(R.id.edtFinding);
        edtDiagnosis = (TextView) findViewById(R.id.edtdiagnosis);
        edtSignatureDesicription = (TextView) findViewById(R.id.edtSignature);
        txtLicenceNo = (TextView) findViewById(R.id.txtLicenceNumber);
        Address = (TextView) findViewById(R.id.txtProviderAddress);
        imgDevice = (ImageView)findViewById(R.id.deviceicon);

        txtCallcentre = (TextView)findViewById(R.id.txtConsult);

        icon = (ImageView)findViewById(R.id.icon);
        butPrint = (Button)findViewById(R.id.btnPrint);


    }



    /**
     * Copies model values into the views; missing values arrive as the literal text "null", so the
     * checks compare against that string.
     */
    public void setValues()
    {
        // Created type "2" hides the provider block and its licence, phone and address, and shows
        // the call-centre label and icon; any other type shows provider details and hides the
        // call-centre label and icon.
        if(model.getCreatedTypeId().equals("2")){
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

        }
        else{
            txtCallcentre.setVisibility(View.GONE);

            icon.setVisibility(View.GONE);
        }
        // The check ignores case, so "NULL" is also skipped; when it is skipped, the four provider
        // views keep whatever text the layout gave them.
        if(!model.getName().equalsIgnoreCase("null")) {
            txtDName.setText(model.getName());
            txtDLicenceNo.setText(model.getLicenceNumber());
            txtDphone.setText(model.getPhoneNumber());
            txtDAddress.setText(model.getAddress());
        }

        edtPurposevisit.setText(model.getVisitPurpose());
        edtFinding.setText(model.getPatientFindings());
        edtDiagnosis.setText(model.getDiagnosis());
        // Both an empty description and the text "null" hide the description view; only a real
        // value is shown.
        if(model.getDescription().equals(""))
        {
            edtSignatureDesicription.setVisibility(View.GONE);
        }
        else if (model.getDescription().equals("null"))
        {
            edtSignatureDesicription.setVisibility(View.GONE);
        }

        else
        {
            edtSignatureDesicription.setVisibility(View.VISIBLE);
            edtSignatureDesicription.setText(model.getDescription());
        }

        // With a signature name, the progress bar stays visible while Utils.setImageFromUrl loads
        // the image from the signature base address plus that name.
        if(model.getSignatureImage().equals("null")) {
            imgSignature.setVisibility(View.GONE);
            progressBar1.setVisibility(View.GONE);
        }
        else
        { imgSignature.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.VISIBLE);
            Utils.setImageFromUrl(mActivity, "https://edocapi.example/Image//Signature/"+model.getSignatureImage(), imgSignature, progressBar1);
        }

        // Opens the cached casehistory.pdf; if the download thread has already written it, that
        // generated file is shown, otherwise the bundled asset is copied in first.
        butPrint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(cacheFileDoesNotExist()){
                    createCacheFile();
                }
               // The authority passed is the package name, so the manifest's FileProvider must
               // declare that same authority and a path covering the cache dir, or getUriForFile
               // throws IllegalArgumentException.
               Uri uri = FileProvider.getUriForFile(mActivity, getPackageName(), cacheFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // The read grant lets the external viewer open the content URI without any storage
                // permission of its own.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }

        });

    }

    /**
     * Shows the investigations section without checking whether the list is empty, unlike the
     * prescriptions; any exception is swallowed, leaving the section only partly set up.
     */
    public void getInvestigations()
    {
        try
        {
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
                            // Turns the tapped row view into its adapter index, which indexes the
                            // same model list the adapter was built from.
                            int position = lvInvestigations.getChildAdapterPosition(view);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("model", model.getInvestigationsModelArrayList().get(position));
                            Intent intent = new Intent(mActivity, InverstigationDetailView.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            });
            // requestDisallowInterceptTouchEvent(true) stops the parent scroll container from
            // taking the gesture, so this nested list scrolls by itself; returning false still
            // lets the list handle the touch.
            lvInvestigations.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }
        catch (Exception e)
        {

        }

    }

    public void getPrescription()
    {
        try
        {
            // An empty prescription list hides the whole section and attaches no adapter or
            // listeners.
            if(model.getPrescriptionModelArrayList().isEmpty())
            {
                relPrescription.setVisibility(View.GONE);
            }
            else
            {
                relPrescription.setVisibility(View.VISIBLE);
                prescriptionAdapter = new PrescriptionAdapter(mActivity,model.getPrescriptionModelArrayList());
                lvEprescription.setAdapter(prescriptionAdapter);

                lvEprescription.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The type is compared as the string "true": such items open
                        // EditCaseFileActivity with the extra type "1", and the rest open
                        // PrescriptionDetailView, each getting the item as a Serializable under
                        // "model".
                        if(model.getPrescriptionModelArrayList().get(position).getType().equals("true")){

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("model", model.getPrescriptionModelArrayList().get(position));
                            Intent intent = new Intent(mActivity, EditCaseFileActivity.class);
                            intent.putExtra("type", "1");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        else{
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("model", model.getPrescriptionModelArrayList().get(position));
                            Intent intent = new Intent(mActivity, PrescriptionDetailView.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });

                lvEprescription.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
            }
        }
        catch (Exception e)
        {

        }

    }
    public void getIntentValue()
    {
        Bundle bundle = getIntent().getExtras();
    }

    /**
     * One name serves both as the asset copied by createCacheFile and as the generated PDF in the
     * cache dir, so either file ends up at the same cache path.
     */
    private static final String FILENAME = "casehistory.pdf";
    /**
     * Writes the whole case history into an already opened document: header, title, reference,
     * patient lines, prescription table, signature, description, date and closing text, then
     * starts a new page. A missing logo.jpg or signature.jpg is caught as FileNotFoundException,
     * and that image is simply left out.
     */
    public void addPDFPage(Document document) throws DocumentException {
        Font fontSupName = new Font(Font.FontFamily.UNDEFINED, 16f, Font.NORMAL, BaseColor.BLACK);
        Font fontSupNameMedium = new Font(Font.FontFamily.UNDEFINED, 16f, Font.BOLD, BaseColor.BLACK);
        Font fontSubTXT_Medium = new Font(Font.FontFamily.UNDEFINED, 14f, Font.BOLD, BaseColor.BLACK);
        Font fontPName = new Font(Font.FontFamily.UNDEFINED, 13f, Font.BOLD);
        Font fontPNamePAID = new Font(Font.FontFamily.UNDEFINED, 16f, Font.BOLD, BaseColor.BLACK);
        Font fontPCount = new Font(Font.FontFamily.UNDEFINED, 12f, Font.NORMAL, BaseColor.BLACK);
        Font fontPCountMEDIUM = new Font(Font.FontFamily.UNDEFINED, 12f, Font.BOLD, BaseColor.BLACK);

        // Alignment is first set to left in the logo block, but it is set to right before the
        // paragraph is added, and that later value is the one that applies.
        Paragraph headerContent = new Paragraph();
        headerContent.setFont(fontSupName);

        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // path to /data/data/yourapp/app_data/imageDir
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File mypath=new File(directory,"logo.jpg");
            // Reads the logo saved by saveImage and re-encodes it as PNG bytes, because iText's
            // Image.getInstance is given a byte array here.
            FileInputStream logoIn = new FileInputStream(mypath);
            Bitmap myBitmap = BitmapFactory.decodeStream(logoIn);
            close(logoIn);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            try {
                Image myImg = Image.getInstance(stream.toByteArray());
                headerContent.add(myImg);
                myImg.scaleToFit(100, 100);
                headerContent.setAlignment(Paragraph.ALIGN_LEFT);
            } catch (Exception e) {

            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // An empty or "null" name is left out; otherwise "Dr." is joined to it with no space, so a
        // name of "X" prints as "Dr.X".
        if(model.getName().equals("") || model.getName().equals("null"))
        {

        }
        else {

            headerContent.add("Dr." + model.getName() + "\n");
        }
        if(model.getLicenceNumber().equals("") || model.getLicenceNumber().equals("null"))
        {

        }
        else {

            headerContent.add("Licence no : " + model.getLicenceNumber() + "\n");
        }
        // The address is added without the empty or "null" check that the name, licence and phone
        // lines use.
        headerContent.add(model.getAddress()+"\n");
        if(model.getPhoneNumber().equals("") || model.getPhoneNumber().equals("null"))
        {

        }
        else {
            headerContent.add(model.getPhoneNumber() + "\n");
        }

        Paragraph headerPreScription = new Paragraph();
        headerPreScription.setFont(fontSupNameMedium);
        headerPreScription.add("e-Prescription\n");
        headerPreScription.setAlignment(Paragraph.ALIGN_CENTER);

        Paragraph headerReference = new Paragraph();
        headerReference.setFont(fontSupNameMedium);
        headerReference.add("Reference ID : "+model.getPatientVisitHistoryId()+"\n\n\n");
        headerReference.setAlignment(Paragraph.ALIGN_LEFT);

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        table.addCell(new PdfPCell(new Paragraph("")));



        headerContent.setAlignment(Paragraph.ALIGN_RIGHT);

        document.add(headerContent);
        document.add(headerPreScription);
        document.add(headerReference);

        // The line is 2pt thick and spans 100% of the width, and the offset of -1 places it
        // slightly below the text baseline.
        LineSeparator line1 = new LineSeparator(2f, 100, BaseColor.DARK_GRAY, Element.ALIGN_CENTER, -1);
        document.add(line1);

        Paragraph headerPatientDetails = new Paragraph();
        headerPatientDetails.setFont(fontPName);
        // Patient name and member ID come from the stored profile preferences, not from the visit
        // model.
        headerPatientDetails.add("Patient Name : "+ PrefernceManager.getprofile_pref_fname(mActivity)+" "+PrefernceManager.getprofile_pref_lname(mActivity)+"\n");
        headerPatientDetails.add("Member ID :"+PrefernceManager.getprofile_pref_patient_recno(mActivity)+"\n\n");
        document.add(headerPatientDetails);
        LineSeparator line2 = new LineSeparator(2f, 100, BaseColor.DARK_GRAY, Element.ALIGN_CENTER, -1);
        document.add(line2);

        Paragraph divider = new Paragraph();
        divider.add(new String("\n"));
        divider.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(divider);

        if(model.getPrescriptionModelArrayList().isEmpty())
        {

        }
        else {
            // The widths are relative shares of the table width, 25 units in total; the Form of
            // Medicine column gets 8/25, which is 32% of the table.
            float[] columnWidths = {2f, 4f, 8f, 6f, 5f};
            PdfPTable prescriptionTable = new PdfPTable(columnWidths);
            // The first row, made of the five header cells added next, repeats at the top of each
            // page when the table breaks across pages.
            prescriptionTable.setHeaderRows(1);
            prescriptionTable.addCell("\n\n ");
            prescriptionTable.addCell("\n Medicine\n ");
            prescriptionTable.addCell("\n Form of Medicine\n ");
            prescriptionTable.addCell("\n Dosage\n ");
            prescriptionTable.addCell("\n Duration\n ");
            // Row 0 only exists once the five header cells above are added, so the grey fill has
            // to come after them.
            PdfPCell[] cells = prescriptionTable.getRow(0).getCells();
            for (int j = 0; j < cells.length; j++) {
                cells[j].setBackgroundColor(BaseColor.GRAY);
            }

            for (int i = 0; i < model.getPrescriptionModelArrayList().size(); i++) {

                Paragraph number = new Paragraph();
                // Row numbers are 1-based, so i = 0 prints "1".
                number.add("\n" + (i + 1 + "\n"));
                number.setAlignment(Paragraph.ALIGN_LEFT);
                prescriptionTable.addCell(number);

                Paragraph medicine = new Paragraph();
                medicine.setFont(fontPCount);
                // setFont only affects text added after it, so within this cell the medicine name
                // is normal, "For" is bold and the illness is normal again.
                medicine.add("\n " + model.getPrescriptionModelArrayList().get(i).getMedicineName() + "\n");
                medicine.setFont(fontPCountMEDIUM);
                medicine.add(" For\n");
                medicine.setFont(fontPCount);
                medicine.add(" " + model.getPrescriptionModelArrayList().get(i).getIllness() + "\n");
                medicine.setAlignment(Paragraph.ALIGN_LEFT);
                prescriptionTable.addCell(medicine);


                Paragraph formofmedicine = new Paragraph();
                formofmedicine.setFont(fontPCount);
                formofmedicine.add("\n " + model.getPrescriptionModelArrayList().get(i).getMedicineForm() + "\n");
                formofmedicine.add(" " + model.getPrescriptionModelArrayList().get(i).getMedicineStrength() + " " + model.getPrescriptionModelArrayList().get(i).getMedicineStrengthForm() + "\n");
                formofmedicine.setAlignment(Paragraph.ALIGN_LEFT);
                prescriptionTable.addCell(formofmedicine);

                Paragraph dosage = new Paragraph();
                dosage.setFont(fontPCount);
                dosage.add("\n " + model.getPrescriptionModelArrayList().get(i).getQuantityForm() + " \n");
                dosage.add(" " + model.getPrescriptionModelArrayList().get(i).getMedicineWhen() + "\n");
                dosage.add(" " + model.getPrescriptionModelArrayList().get(i).getMedicineTaking() + "\n");
                dosage.setAlignment(Paragraph.ALIGN_LEFT);
                dosage.setFont(fontSubTXT_Medium);
                prescriptionTable.addCell(dosage);

                Paragraph date = new Paragraph();
                date.setFont(fontPCount);
                // Start and end dates are converted from the ISO date-time form to day/month/year,
                // which drops the time part.
                date.add("\n " + Utils.dateFormatConversion(model.getPrescriptionModelArrayList().get(i).getStartDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy") + "\n");
                date.setFont(fontPCountMEDIUM);
                date.add(" To\n");
                date.setFont(fontPCount);
                date.add(" " + Utils.dateFormatConversion(model.getPrescriptionModelArrayList().get(i).getEndDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy") + "\n\n");
                date.setAlignment(Paragraph.ALIGN_LEFT);
                prescriptionTable.addCell(date);


            }
            document.add(prescriptionTable);
        }
        // The outer catch swallows any failure in the signature or description step, so the date
        // and closing text are still written.
        try {
            try {
                // signature.jpg is read only when the model names a signature; the download thread
                // writes that file before it calls this method.
                if (!model.getSignatureImage().equals("null")) {

                    ContextWrapper cw1 = new ContextWrapper(getApplicationContext());
                    // path to /data/data/yourapp/app_data/imageDir
                    File directory1 = cw1.getDir("imageDir", Context.MODE_PRIVATE);
                    File mypath1=new File(directory1,"signature.jpg");
                    FileInputStream signatureIn = new FileInputStream(mypath1);
                    Bitmap myBitmap1 = BitmapFactory.decodeStream(signatureIn);
                    close(signatureIn);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    myBitmap1.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    try {
                        Image myImg = Image.getInstance(stream.toByteArray());
                        myImg.setAlignment(Element.ALIGN_RIGHT);
                        // Scales the image to fit inside a 170 by 170 point box while keeping its
                        // aspect ratio.
                        myImg.scaleToFit(170, 170);
                        document.add(myImg);
                    } catch (Exception e) {

                    }
                }
                else
                {

                }

            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if(!model.getDescription().equals("") && !model.getDescription().equals("null")) {
                Paragraph headerName1 = new Paragraph();
                headerName1.setFont(fontSupName);
                // The text is taken from the description TextView rather than from the model, so
                // it appears only if setValues has filled that view.
                headerName1.add(edtSignatureDesicription.getText().toString());
                headerName1.setAlignment(Paragraph.ALIGN_RIGHT);
                document.add(headerName1);
            }
            } catch (Exception e) {

        }

        Paragraph date = new Paragraph();
        date.setFont(fontPName);
        // The created date is printed exactly as stored, without the date conversion used in the
        // table.
        date.add("Date : "+model.getCreatedDate());
        date.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(date);



        Paragraph txt_Thank = new Paragraph();
        txt_Thank.setFont(fontSupName);
        txt_Thank.add("\n\n" + getResources().getString(R.string.pdf_txt));
        txt_Thank.setAlignment(Paragraph.ALIGN_CENTER);
        document.add(txt_Thank);

        document.newPage();

    }
    /**
     * Decodes the launcher icon resource and writes it to imageDir/logo.jpg as PNG data;
     * BitmapFactory reads it back by its content, whatever the file extension.
     */
    public void saveImage()
    {
        bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.appicon_new);
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // path to /data/data/yourapp/app_data/imageDir
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath=new File(directory,"logo.jpg");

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
    }
    /**
     * getBitmapFromURL only starts the background work and returns null, so the local here is
     * always null; the real result is the files that thread writes.
     */
    public void saveSignatureImage()
    {
        Bitmap bitmap = getBitmapFromURL("https://edocapi.example/Image//Signature/"+model.getSignatureImage());

    }

    /**
     * Writes only the logo file; the PDF itself comes from the getBitmapFromURL thread.
     */
    public void getPDFVIEW()
    {
        saveImage();

    }


    /**
     * Decodes Base64 text into bytes and then into a Bitmap; BitmapFactory returns null when those
     * bytes are not an image.
     */
    public static Bitmap decodeToBase64(String imageData) {
        byte[] imageAsBytes = Base64.decode(imageData, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }


    // metadata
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
        // super.onBackPressed already finishes the activity; File.delete just returns false when
        // the fixed path does not exist.
        super.onBackPressed();
        final File file= new File("/sdcard/MediEN");
        file.delete();
        Utils.hideKeyBoard(mActivity);
        finish();
    }
    
    // Downloads the signature image in the background, then writes the case history PDF to the cache dir.
    public Bitmap getBitmapFromURL(final String src) {
        // Waits one second, saves the signature, then writes the PDF, all on this worker thread;
        // pDialog is dismissed from here too.
        Thread thread  = new Thread(){
            @Override
            public void run() {
                try {
                    sleep(1000);
                    ContextWrapper cw = new ContextWrapper(getApplicationContext());
                    FileOutputStream fos1 = null;
                    try {
                        // With no signature name the download is skipped, but the PDF is still
                        // generated without a signature image.
                        if(!model.getSignatureImage().equals("null")) {
                            URL url = new URL(src);
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream input = connection.getInputStream();
                            // The whole response is decoded before the stream is closed and the
                            // connection is released.
                            Bitmap myBitmap = BitmapFactory.decodeStream(input);
                            close(input);
                            connection.disconnect();
                            // path to /data/data/yourapp/app_data/imageDir
                            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

                            File mypath = new File(directory, "signature.jpg");

                            fos1 = null;
                            try {
                                fos1 = new FileOutputStream(mypath);

                                // Use the compress method on the BitMap object to write image to the OutputStream
                                myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    fos1.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // The writer is bound to the cache file before open, and the metadata and
                        // page content are added only after open succeeds.
                        Document document = new Document(PageSize.A4);
                        try {
                            File outputFile = new File(getCacheDir(), FILENAME);
                            PdfWriter.getInstance(document, new FileOutputStream(outputFile));
                            document.open();
                            addMetaData(document);
                            addPDFPage(document);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        }
                        // Closing the document writes the rest of the PDF, so the file is complete
                        // only after this call; it also runs after a caught FileNotFoundException
                        // or DocumentException.
                        document.close();
                        pDialog.dismiss();

                    } catch (IOException e) {


                        pDialog.dismiss();
                    }
                }catch (Exception e)
                {
                    pDialog.dismiss();

                }


            }
        }  ;
        thread.start();
        // Returns at once, before the thread finishes, so callers cannot get the downloaded bitmap
        // from this method.
        return null;
    }


    /**
     * Copies the bundled asset into cacheFile chunk by chunk; cacheFile must be set first by
     * cacheFileDoesNotExist, and both streams are closed in the finally block even after an
     * IOException.
     */
    private void createCacheFile() {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = getAssets().open(FILENAME);
            outputStream = new FileOutputStream(cacheFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            // read returns -1 at the end of the stream, and the > 0 test ends the loop there.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            close(inputStream);
            close(outputStream);
        }
    }

    /**
     * Sets cacheFile to the cache-dir path on first use, so later calls and createCacheFile share
     * the same File.
     */
    private boolean cacheFileDoesNotExist(){
        if(cacheFile == null){
            cacheFile = new File(getCacheDir(), FILENAME);
        }
        return !cacheFile.exists();
    }

    /**
     * A null argument is ignored and an IOException from close is only logged, so callers can pass
     * streams that were never opened.
     */
    private void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts as null and is filled in lazily by cacheFileDoesNotExist.
     */
    private File cacheFile = null;


}
