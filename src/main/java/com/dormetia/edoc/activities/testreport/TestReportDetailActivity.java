/*
 * Shows one test report passed in as the Serializable extra "model" and fills read-only fields
 * with its test name, result, date, notes and patient name. The report's attachment becomes a
 * one-entry list; tapping it opens the source URL in an external viewer or an in-app web view.
 * Only the report's creator sees a delete button, which posts a delete request and closes the
 * screen when the server answers "Success". A static download helper and an AsyncTask can save a
 * file under external storage and then open a PDF viewer. The delete button is held in a static
 * field that every instance writes in initialiseUI and that onDestroy clears.
 */
package com.dormetia.edoc.activities.testreport;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.common.CommenWebView;
import com.dormetia.edoc.activities.webviews.SocialWebviews;
import com.dormetia.edoc.adapters.PDFlistAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.MedicalReportModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class TestReportDetailActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {
    /**
     * Colour parsed from the stored app colour string in onCreate and used to tint the delete
     * button.
     */
    int AppMainColor;
    private Activity mActivity;
    private MedicalReportModel model;
    private EditText edtName, edtDate, edtResults, edtReason, PatientValue;
    ListView lvPdflist;
    private MedicalReportModel medicalReportModel;
    private ArrayList<String> pdfModelArrayList;
    PDFlistAdapter pdFlistAdapter;
    /**
     * Static, so it is shared by every instance of this screen; each initialiseUI overwrites it
     * with its own button.
     */
    public static Button btnDelete;
    private TextView mTitleTextView;

    @Override
    protected void onDestroy() {
        // Clears the field only when the button belongs to this activity. If a second detail
        // screen has since written its own button here, destroying the first leaves that reference
        // in place.
        if (btnDelete != null && btnDelete.getContext() == this) {
            btnDelete = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Must run before initialiseUI, which tints the button with this colour; Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));

        setContentView(R.layout.activity_testreportdetail);
        initialiseUI();
        setActionBar();

    }

    private void initialiseUI() {

        // The launching intent must carry extras holding "model", otherwise getExtras() or the
        // model accessors below throw a NullPointerException.
        model = (MedicalReportModel) getIntent().getExtras().getSerializable("model");

        edtName = (EditText) findViewById(R.id.edtName);
        edtDate = (EditText) findViewById(R.id.DateValue);
        edtResults = (EditText) findViewById(R.id.edtResults);
        edtReason = (EditText) findViewById(R.id.edtReason);
        PatientValue = (EditText) findViewById(R.id.PatientValue);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        lvPdflist = (ListView) findViewById(R.id.testList);
        lvPdflist.setVisibility(View.VISIBLE);
        // SRC_IN keeps the drawable's shape and alpha but replaces its colour with the app colour.
        Drawable background = btnDelete.getBackground();
        background.setColorFilter(AppMainColor, PorterDuff.Mode.SRC_IN);
        btnDelete.setBackground(background);

        PatientValue.setText(model.getPatientFullName());

        // Ownership check: the creator id from the report must equal the signed-in user id. A null
        // creator id throws here. Non-owners get the button hidden with GONE, so it takes no
        // space.
        if (model.getmCreatedBy().equals(PrefernceManager.getSignUpUserId(mActivity))) {
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The connection is checked on each tap rather than once, so going offline
                    // after the screen opens is still caught.
                    if (Utils.checkInternetConnection(mActivity)) {
                        deleteReportsAPI();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                    }

                }
            });
        } else {
            btnDelete.setVisibility(View.GONE);
        }

        edtName.setText(model.getmTestName());
        edtResults.setText(model.getmResult());
        String input_date = model.getmDate();
        // Reformats the server timestamp to month/day/year and drops the time part.
        edtDate.setText(Utils.dateFormatConversion(input_date, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
        edtReason.setText(model.getmNotes());
        pdfModelArrayList = new ArrayList<>();

        // A null or empty file name gives a placeholder "No File" entry and registers no click
        // listener, so tapping the placeholder does nothing.
        if (TextUtils.isEmpty(model.getReportFile())) {
            pdfModelArrayList.add("No File");
        } else {
            // Commas are removed from the file name, for example "scan,1.pdf" is listed as
            // "scan1.pdf".
            pdfModelArrayList.add(model.getReportFile().replace(",", ""));


            lvPdflist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    System.out.println(model.getSource() + " 21082016");

                    // The file name picks how to open the source URL: a name containing ".pdf"
                    // goes to any external viewer through ACTION_VIEW. Otherwise a URL containing
                    // "DCM" (case-sensitive) opens SocialWebviews titled with the file name, and
                    // any other URL opens CommenWebView titled with the medical-records label.
                    if ((pdfModelArrayList.get(position)).contains(".pdf")) {
                        Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getSource()));
                        startActivity(openUrl);
                    } else {

                        if (model.getSource().contains("DCM")) {
                            Intent i = new Intent(mActivity, SocialWebviews.class);
                            i.putExtra("mTitle", pdfModelArrayList.get(position));
                            i.putExtra("url", model.getSource());
                            mActivity.startActivity(i);
                        } else {
                            Intent i = new Intent(mActivity, CommenWebView.class);
                            i.putExtra("mTitle", getResources().getString(R.string.tab_MedicalRecords));
                            i.putExtra("url", model.getSource());
                            mActivity.startActivity(i);
                        }


                    }

                }
            });

        }

        // The adapter always receives exactly one entry, either the file name or the placeholder.
        pdFlistAdapter = new PDFlistAdapter(mActivity, pdfModelArrayList);
        lvPdflist.setAdapter(pdFlistAdapter);
        Utils.setListViewHeightBasedOnChildren(lvPdflist);

    }

    /**
     * Sets up the shared header with only the back arrow visible; both add icons are hidden.
     */
    public void setActionBar() {
        // set Action bar property
        ImageView left = (ImageView) findViewById(R.id.imgleft);
        ImageView right = (ImageView) findViewById(R.id.imgright);
        ImageView rightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView header = (TextView) findViewById(R.id.header_title);
        left.setImageResource(R.drawable.back);
        right.setImageResource(R.drawable.add);
        rightnext.setImageResource(R.drawable.add);


        header.setText(getResources().getString(R.string.ViewMyDocument));
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.GONE);
        rightnext.setVisibility(View.GONE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        rightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // With Arabic selected, flipping both axes turns the back arrow 180 degrees so it points
        // the other way for right-to-left reading.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {

            left.setScaleX(-1);
            left.setScaleY(-1);

        } else {
            left.setScaleX(1);
            left.setScaleY(1);
        }


    }

    /**
     * Sends a POST to the delete endpoint with the report id in the query string. The single empty
     * key and value are all the form body carries.
     */
    private void deleteReportsAPI() {

        String CompleteURL = "https://api.example/api/Test/DeleteTestResult?testResultId=" + model.getmTestId();
        InternetManager internetManager = new InternetManager(CompleteURL);
        String[] key = {""};
        String[] value = {""};

        internetManager.getResponsePOST(mActivity, key, value, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String response) {
                System.out.println("23072015:delete API Response::" + response);

                try {
                    JSONObject obj = new JSONObject(response);
                    // The screen closes only when "Message" equals "Success", ignoring case. Any
                    // other message, or a body that is not a JSON object, leaves the screen open
                    // with no feedback.
                    if (obj.optString("Message").equalsIgnoreCase("Success")) {
                        finish();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String ResponseObject) {
                // Transport or server failures show a generic error toast and keep the screen
                // open.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Streams the body at fileURL into the given file, which despite its parameter name is the
     * target file itself. It opens a network connection, so it has to run off the main thread.
     * Every I/O error is printed and swallowed, so callers cannot tell a failed download from a
     * successful one.
     */
    public static void downloadFile(String fileURL, File directory) {
        try {

            URL url = new URL(fileURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            fileOutputStream = new FileOutputStream(directory);
            int totalSize = urlConnection.getContentLength();

            // Copies in chunks of up to 1 MiB.
            byte[] buffer = new byte[1024 * 1024];
            int bufferLength = 0;

            // read blocks until data arrives and returns -1 at end of stream, which ends the loop.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();
            } finally {
                // Nested finally blocks release each resource even if an earlier close throws: the
                // output stream first, then the input stream, then the connection.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } finally {
                        urlConnection.disconnect();
                    }
                }
            }

        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects two parameters in this order: the file URL, then the file name to save as. The file
     * goes in the MyHealthDocs folder at the root of external storage.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "MyHealthDocs");
            // mkdir returns false when the folder already exists; the result is ignored in either
            // case.
            folder.mkdir();
            File pdfFile = new File(folder, fileName);

            try {
                // A failure here is only printed; the FileOutputStream in downloadFile creates or
                // truncates the file anyway.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The viewer targets the fixed file healthrecord.pdf in MyHealthDocs, with the PDF
            // MIME type set below.
            Uri targetUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/MyHealthDocs/healthrecord.pdf"));

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(targetUri, "application/pdf");
            // CLEAR_TOP removes activities above the viewer if it already runs in this task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Show a message when no application can open the PDF
            try
            {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e)
            {
                // ACTIVITY_NOT_FOUND is caught so a device without a PDF app shows a short toast
                // instead of crashing.
                Toast.makeText(TestReportDetailActivity.this, getResources().getString(R.string.no_application), Toast.LENGTH_SHORT).show();
            }
        }

    }

}
