/*
 * Shows one test result for editing and sends the changes back to the server. onCreate runs
 * initialiseUI, which reads the "model" extra and binds the views, and then getReportListApi,
 * which fetches the record by that model's id and fills the form, the title and the list of
 * attached file names. The camera and gallery results store a bitmap in a shared field, and Save
 * posts that bitmap as Base64 PNG with the form values. getModelValues appends into
 * pdfModelArrayList, so the response handler has to create that list before calling it.
 */
package com.dormetia.edoc.activities.testreport;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.content.CursorLoader;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.CommenWebView;
import com.dormetia.edoc.adapters.PDFlistAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.ExifUtil;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.MedicalReportModel;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Edit screen for one test result: the intent's "model" gives the id used in every request, and
 * the bitmap field holds the image that a save sends.
 */
public class EditTestReportActivity extends AppCompatActivity implements APIConstants,JsonTagConstants {
    private Activity mActivity;
    private EditText edtDate, edtResults, edtNotes, edtName;
    private Calendar calendar;
    private TextView txtTestRportLabel,mTitleTextView1;
    private int year;
    private int month;
    private int day;
    private Button btnCancel, btnSave;
    private ImageView imgGallery,imgCamera,imgImage, imgDatePicker;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    private static final int RESULT_LOAD_IMAGE = 1001;
    private static final int CAMERA_REQUESTCODE = 1000;
    private String ba1;
    /**
     * model comes from the intent and supplies the id and the image name; medicalReportModel is
     * replaced on every getModelValues call.
     */
    private MedicalReportModel model,medicalReportModel;
    private ArrayList<MedicalReportModel> medicalReportModelArrayList;
    /**
     * File names shown in lvPdflist, rebuilt on each successful fetch from the ResultFiles array
     * plus the model's own image name.
     */
    private ArrayList<String> pdfModelArrayList;
    /**
     * Set by a camera capture or by decodeFile; if it is still null at save time,
     * editMedicalReportAPI fills it from imgImage's drawing cache.
     */
    Bitmap bitmap;

    ListView lvPdflist;
    PDFlistAdapter pdFlistAdapter;
    ScrollView scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testreport);
        this.mActivity = this;

        // initialiseUI has to run first, because getReportListApi reads model and writes into the
        // views that it binds.
        initialiseUI();
        getReportListApi();

        setActionBar();
    }

    /**
     * Fills the form from the intent's model and decodes its image string as Base64 for imgImage.
     * If the bytes are not an image, decodeByteArray gives null, the toString call then throws,
     * and the catch only logs it, so imgImage keeps what it showed.
     */
    private void getIntentData(){
        model = (MedicalReportModel)getIntent().getExtras().getSerializable("model");
        if(model!=null){
            edtName.setText(model.getmTestName());
            edtDate.setText(model.getmDate());
            edtResults.setText(model.getmResult());
            // Overwrites the raw date set above with the form's dd/MM/yyyy display form, converted
            // from the server's yyyy-MM-dd'T'HH:mm:ss pattern.
            edtDate.setText(Utils.dateFormatConversion(model.getmDate(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy"));
            edtNotes.setText(model.getmNotes());

            byte[] encodeByte;
            System.out.println("15102015 Image:" + model.getmImage());
            encodeByte = Base64.decode(model.getmImage().toString(), Base64.DEFAULT);
            System.out.println("15102015 encodeByte:" + encodeByte.toString());
            try {
                final Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                System.out.println("15102015 bitmap:" + bitmap.toString());
                imgImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                System.out.println("15102015 Exception e:"+e.toString());
            }
        }
    }

    public void setActionBar() {
    }

    //initialise UI Controls
    private void initialiseUI() {
        // Reads model here because getReportListApi, which runs next, builds its URL from model's
        // test id.
        model = (MedicalReportModel) getIntent().getExtras().getSerializable("model");

        scrollView = (ScrollView)findViewById(R.id.scrollView);
        edtName = (EditText) findViewById(R.id.edtName);
        lvPdflist = (ListView) findViewById(R.id.testList);
        lvPdflist.setVisibility(View.VISIBLE);
        edtDate = (EditText)findViewById(R.id.edtDate);
        edtNotes = (EditText)findViewById(R.id.edtReason);
        edtResults = (EditText)findViewById(R.id.edtResults);
        imgDatePicker = (ImageView) findViewById(R.id.imgDatePicker);
        imgGallery = (ImageView)findViewById(R.id.imgGallery);
        imgCamera = (ImageView)findViewById(R.id.imgCamera);
        imgImage = (ImageView)findViewById(R.id.imgImage);
        btnSave = (Button)findViewById(R.id.btnSave);
        txtTestRportLabel = (TextView)findViewById(R.id.txtTestRportLabel);
        txtTestRportLabel.setText(getResources().getString(R.string.EditHealthConditions));
        mTitleTextView1 = (TextView)findViewById(R.id.custom_header_title_text);

        // Today's year, month and day become the starting values of the date picker dialog.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkInternetConnection(mActivity)) {
                    // Both checks must pass before anything is sent: first connectivity, then
                    // every one of the four text fields must be non-blank after trimming.
                    if(!edtName.getText().toString().trim().equals("") &&
                            !edtDate.getText().toString().trim().equals("") &&
                            !edtResults.getText().toString().trim().equals("") && !edtNotes.getText().toString().trim().equals("") ){
                        editMedicalReportAPI();
                    }
                    else{
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });

        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });


        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUESTCODE);
            }
        });

        this.edtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Any touch on the scroll view hides the keyboard, and returning false leaves the event to
        // the scroll view so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only dialog id 999 builds a date picker, seeded with the stored year, zero-based month
        // and day; any other id returns null.
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, year, month, day);
        }
        return null;
    }

    // date picker dialog
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0,
                              int arg1, int arg2, int arg3) {
            // arg1 = year
            // arg2 = month
            // arg3 = day
            showDate(arg1, arg2, arg3);
        }
    };

    /**
     * Clearing the calendar to epoch first means only the chosen date fields are set. The month is
     * zero-based as DatePicker reports it, so month 0 and day 5 format as 05/01 followed by the
     * year.
     */
    private void showDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date mydate = cal.getTime();
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
        edtDate.setText(sdf2.format(mydate));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera returns only a small thumbnail in the "data" extra. It goes to imgImage
        // and into the bitmap field, so it is the image that gets sent.
        if (requestCode == CAMERA_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            bitmap = photo;
            imgImage.setImageBitmap(photo);
        }else if (requestCode == RESULT_LOAD_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri contentURI = data.getData();
                // The content URI is turned into a file path so decodeFile can downsample and
                // rotate the picked image.
                String realPath = getRealPathFromURI(contentURI);
                decodeFile(realPath);
            }
        }
    }

    /**
     * SEND TEST RESULT TO SERVER API
     */
    private void editMedicalReportAPI() {
        // Posts the edited record. tags and values are parallel arrays, so entry i of one pairs
        // with entry i of the other and their order has to stay in step.
        InternetManager mainURL = new InternetManager("https://api.healthportal.example/api/Test/EditTestResult");


        // When no new image was picked, the image currently shown in imgImage is captured, so the
        // save re-sends it.
        if (bitmap == null) {
            imgImage.buildDrawingCache();
            bitmap = imgImage.getDrawingCache();
        }

        String mTestDate="";
        // A blank date would be sent as an empty string; otherwise the form's dd/MM/yyyy text is
        // converted to the yyyy-MM-dd'T'HH:mm:ss'Z' pattern the request carries.
        if (!edtDate.getText().toString().trim().equals("")) {
            mTestDate = Utils.dateFormatConversion(edtDate.getText().toString(),
                    "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'");
        }

        System.out.println("17072015:Date:"+mTestDate);


        // FileNumber is always sent as an empty string, and Image carries the PNG of bitmap in
        // Base64.
        String[] tags = {"TestResultId","UserId","TestName","Date","FileNumber","Result","Image","Notes"};
        String[] values = {
                model.getmTestId(),
                PrefernceManager.getSignUpUserId(mActivity),
                edtName.getText().toString(),
                mTestDate,
                "",
                edtResults.getText().toString(),
                encodeToBase64(bitmap),
                edtNotes.getText().toString()
        };
        mainURL.getResponsePOST(mActivity, tags, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String data) {
                System.out.println("10072015:TestResult API Response received");
                String message = "";
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    message = jsonObject.optString("Message");
                    // Only a Message of "Success", in any letter case, closes the screen.
                    // Malformed JSON shows the common error and the user stays on the form.
                    if(message.equalsIgnoreCase("Success")){
                        finish();
                    }else{
                        Toast.makeText(mActivity,getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(mActivity,getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                // A failed request shows the common error and leaves the user on the form with
                // their edits.
                Toast.makeText(mActivity,getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * DELETE TEST RESULT ON SERVER API
     */
    private void deleteReportsAPI() {
        // Deletes the record named by model's test id in the query string, posting one empty tag
        // and value pair. Only a "Success" message closes the screen; any other message or
        // unreadable JSON is ignored without notice.
        InternetManager mainURL = new InternetManager("https://api.healthportal.example/api/Test/DeleteTestResult?testResultId="+model.getmTestId());
        String[] tags = {""};
        String[] values = {""};
        mainURL.getResponsePOST(mActivity, tags, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String data) {
                System.out.println("23072015:delete API Response::"+data);
                String message = "";
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    message = jsonObject.optString("Message");
                    if(message.equalsIgnoreCase("Success")){
                        finish();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity,getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Compresses the bitmap to PNG bytes and Base64-encodes them with the DEFAULT flag, which
     * wraps the output in lines of 76 characters.
     */
    public static String encodeToBase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect. Only the length of the
        // encoded image is written to the log.
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String imageEncoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        Log.d("Image Log:", "length " + imageEncoded.length());
        return imageEncoded;
    }
    /**
     * Queries the MediaStore DATA column for the picked URI and returns the first row's value.
     * loadInBackground is called directly, so the query runs on the calling thread, and the cursor
     * is closed before returning.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(mActivity, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }


    /**
     * Two-pass decode: the first pass reads only the dimensions, then the scale doubles while
     * either side is 1024 or more. For a 4000x3000 file the loop goes 2000x1500 at scale 2, then
     * 1000x750 at scale 4 and stops, so the image is decoded at about a quarter of each side and
     * then rotated by its EXIF data.
     */
    public void decodeFile(String filePath) {
        // Decode image size
        int scale = 1;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        while (true) {
            // The bound is strict, so a side of exactly 1024 still halves once more.
            if (width_tmp < 1024 && height_tmp < 1024) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        bitmap = BitmapFactory.decodeFile(filePath, o2);
        // Rotate/flip bitmap if needed
        bitmap = ExifUtil.rotateBitmap(filePath, bitmap);
        imgImage.setImageBitmap(bitmap);
    }

    /**
     * Fetches the single record by model's test id. On success it fills the fields and the header
     * title, then lists every attached file name.
     */
    private void getReportListApi() {
        InternetManager mainURL = new InternetManager("https://api.healthportal.example/api/Test/TestResultView?testResultId="+model.getmTestId());
        mainURL.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String data) {
                // Both lists are created before getModelValues runs, because that method appends
                // the ResultFiles names into pdfModelArrayList.
                medicalReportModelArrayList = new ArrayList<>();
                pdfModelArrayList = new ArrayList<>();
                System.out.println("Response:" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    medicalReportModelArrayList.add(getModelValues(jsonObject));
                    System.out.println("Response 111111:" + medicalReportModelArrayList.toString());
                    edtName.setText(medicalReportModelArrayList.get(0).getmTestName());
                    edtResults.setText(medicalReportModelArrayList.get(0).getmResult());
                    edtDate.setText(Utils.dateFormatConversion(medicalReportModelArrayList.get(0).getmDate(),
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "dd/MM/yyyy"));
                    edtNotes.setText(medicalReportModelArrayList.get(0).getmNotes());
                    mTitleTextView1.setText(medicalReportModelArrayList.get(0).getmTestName());

                    // The model's image name joins the list only when it is neither null nor the
                    // literal text "null".
                    if(model.getmImage() != null && !model.getmImage().equals("null")){
                        pdfModelArrayList.add(model.getmImage());
                    }
                    pdFlistAdapter = new PDFlistAdapter(mActivity, pdfModelArrayList);

                    lvPdflist.setAdapter(pdFlistAdapter);
                    Utils.setListViewHeightBasedOnChildren(lvPdflist);
                    lvPdflist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Names containing ".jpg" open in the in-app web view, and all others
                            // go to whatever app handles ACTION_VIEW. Spaces become %20 in both
                            // cases, so "lab scan.jpg" is requested as "lab%20scan.jpg".
                            if(pdfModelArrayList.get(position).contains(".jpg")){
                                String url = "https://api.healthportal.example/Image/"+pdfModelArrayList.get(position).replaceAll(" ","%20");
                                System.out.println(""+url+" 21082016");
                                Intent i = new Intent(mActivity, CommenWebView.class);
                                i.putExtra("mTitle", pdfModelArrayList.get(position));
                                i.putExtra("url", url);
                                mActivity.startActivity(i);
                            }else{
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://files.healthportal.example/Assets/TestResult/"+pdfModelArrayList.get(position).replaceAll(" ", "%20")));
                                startActivity(intent);
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any parse or view error shows the common error, and fields set before the
                    // failure keep their new values.
                    Toast.makeText(mActivity,getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            // A failed fetch shows nothing, and the form stays as initialiseUI left it.
            @Override
            public void responseFailure(String failureResponse) {

            }
        });
    }

    /**
     * Maps the response keys onto a new model; TestResultsType becomes the test name. optString
     * gives an empty string for a missing key. A missing or malformed ResultFiles array is only
     * printed, and the model is still returned. As a side effect, the method replaces
     * medicalReportModel and appends to pdfModelArrayList.
     */
    private MedicalReportModel getModelValues(JSONObject jsonObject) {
        medicalReportModel = new MedicalReportModel();
        medicalReportModel.setmTestId(jsonObject.optString("TestResultId"));
        medicalReportModel.setmTestName(jsonObject.optString("TestResultsType"));
        medicalReportModel.setmDate(jsonObject.optString("Date"));
        medicalReportModel.setmNotes(jsonObject.optString("Notes"));
        medicalReportModel.setmFileNumber(jsonObject.optString("FileNumber"));
        medicalReportModel.setmResult(jsonObject.optString("Result"));
        try {
            JSONArray jsonArray  = jsonObject.getJSONArray("ResultFiles");
            for(int i=0;i<jsonArray.length();i++){
                pdfModelArrayList.add(jsonArray.get(i).toString().trim());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return medicalReportModel;
    }
}
