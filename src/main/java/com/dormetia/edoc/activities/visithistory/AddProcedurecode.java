/*
 * Lets the user pick a treatment category by typing into a search box, add investigation and
 * remark text (typed or dictated), and save the result as a procedure-code row in the local
 * database. Each keystroke clears the current pick and sends the text to the treatment-category
 * endpoint. The JSON reply rebuilds two index-aligned lists of names and IDs that feed the
 * dropdown. Picking a dropdown entry looks its name up in those lists to set the category ID and
 * name, which Save requires before it inserts and closes. The database is opened in inti and
 * closed in onDestroy, and onActivityResult tells the two dictation buttons apart by request code.
 */
package com.dormetia.edoc.activities.visithistory;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.visithistory.models.CategoryModel;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.provider.local_db.MedienProviderDB;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddProcedurecode extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private Activity mActivity;
    private EditText edtInverst;
    private EditText edtRemark;
    private Button btnCancel;
    private Button btnSave;
    private MedienProviderDB db;
    /**
     * The literal string "null" marks that no category has been picked. Save checks for it, and
     * every text change resets both fields to it.
     */
    private String strCategoryID = "null";
    private String strCategoryName = "null";
    /**
     * Captured once in inti, so every row saved from this screen carries the date the screen was
     * opened, not the moment Save is pressed.
     */
    private String date;
    private ArrayList<CategoryModel> categoryModelArrayList;
    private AutoCompleteTextView txtSearch;
    /**
     * Index-aligned: position j in the name list belongs to position j in the ID list, because
     * getModelCategory appends to both in the same step.
     */
    private ArrayList<String> arrayCategoryName, arrayCategoryID;
    private ScrollView scrollView;
    private TextView txtPrice;
    private ImageView imgInvers, imgtxtRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_procedurecode);
        mActivity = this;
        inti();
        setActionBar();
    }

    @Override
    protected void onDestroy() {
        // Closes the connection opened in inti.
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    /**
     * Opens the database before anything can reach insertProcedurecode, looks up the views, and
     * wires the keyboard-hiding and dictation listeners. It then hands over to setValues for the
     * search and button listeners.
     */
    public void inti() {
        db = new MedienProviderDB(mActivity);
        db.open();
        edtInverst = (EditText) findViewById(R.id.edtInvers);
        edtRemark = (EditText) findViewById(R.id.edttxtRemark);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSave = (Button) findViewById(R.id.btnSave);
        txtSearch = findViewById(R.id.txtSearch);
        scrollView = findViewById(R.id.scrollView);
        txtPrice = findViewById(R.id.txtPrice);
        imgInvers = findViewById(R.id.imgInvers);
        imgtxtRemark = findViewById(R.id.imgtxtRemark);
        date = Utils.getCurrentDate();
        scrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils.hideKeyBoard(mActivity);
            }
        });

        // Returning false leaves the touch unconsumed, so the scroll view still scrolls while the
        // keyboard is hidden.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });
        imgInvers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptSpeechInput();
            }
        });
        imgtxtRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptSpeechInputRemarks();
            }
        });
        setValues();
    }

    public void setValues() {
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

                // The adapter position i counts within the filtered list, so the match goes by the
                // shown text instead. There is no break, so if two entries share a name, the later
                // ID wins.
                for (int j = 0; j < arrayCategoryName.size(); j++) {
                    if (txtSearch.getText().toString().equals(arrayCategoryName.get(j))) {
                        strCategoryID = arrayCategoryID.get(j);
                        strCategoryName = arrayCategoryName.get(j);
                        Log.e("strCategoryName", strCategoryName);
                        txtSearch.dismissDropDown();

                    }

                }
            }
        });
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text change clears the earlier pick; picking from the dropdown sets it again.
                strCategoryID = "null";
                strCategoryName = "null";
                // Each change sends one request, with no delay between keystrokes. When offline, a
                // toast is shown and no request is made.
                if (Utils.checkInternetConnection(mActivity)) {
                    getCategoryApi(txtSearch.getText().toString());
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Save needs both non-empty text and a category picked from the dropdown. Typing a
                // name that exactly matches an entry, without picking it, still leaves the ID at
                // "null" and shows the same toast.
                if (txtSearch.getText().toString().equals("")) {
                    Toast.makeText(mActivity, getResources().getString(R.string.ChooseLaboratory), Toast.LENGTH_LONG).show();
                } else {
                    if (strCategoryID.equals("null")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.ChooseLaboratory), Toast.LENGTH_LONG).show();
                    } else {

                        Log.e("strCategoryName", strCategoryName + " ------- " + strCategoryID);
                        // Stores the name, ID, investigation text, remark, the date captured in
                        // inti, an empty string and the current price label text. It then
                        // finishes, returning to the calling screen.
                        db.insertProcedurecode(strCategoryName, strCategoryID, edtInverst.getText().toString(), edtRemark.getText().toString(), date, "", txtPrice.getText().toString());
                        finish();
                    }
                }
                Utils.hideKeyBoard(mActivity);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                Utils.hideKeyBoard(mActivity);
            }
        });
    }

    /**
     * Shows only the back arrow, which goes through onBackPressed, under the add-procedure title.
     * Both add icons are set to GONE.
     */
    public void setActionBar() {


        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView mTitleTextView1 = (TextView) findViewById(R.id.header_title);


        /*Set Image and Text */

        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        mTitleTextView1.setText(getResources().getString(R.string.AddProcedureText));


        /*Set Visibility of Image */

        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.GONE);
        imgrightnext.setVisibility(View.GONE);
        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });


        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgleft.setImageResource(R.drawable.back);

        String strLanguage = PrefernceManager.getLanguage(this);

        // Mirror the back arrow for right-to-left Arabic layout
        if (strLanguage.equals("ar")) {
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        } else {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }
    }


    /**
     * Distinct request codes let onActivityResult route dictation from imgInvers to the
     * investigation field (100) and from imgtxtRemark to the remark field (110).
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private final int REQ_CODE_SPEECH_INPUT1 = 110;

    /**
     * Asks the system recognizer for free-form speech in the device's default locale. If no app
     * handles the intent, a short toast is shown instead.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as promptSpeechInput except for the request code, which routes the result to the remark
     * field.
     */
    private void promptSpeechInputRemarks() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT1);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The search text is URL-encoded as UTF-8, so for example "knee x-ray" is sent as
     * item=knee+x-ray.
     */
    public void getCategoryApi(String strItem) {
        try {

            InternetManager internetManager = new InternetManager("https://api.example/api/Patient/TreatmentCategory?item=" + URLEncoder.encode(strItem, "UTF-8"));
            internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {

                @Override
                public void responseSuccess(String response) {

                    System.out.println("Response:" + response);

                    try {
                        // All three lists are replaced, not appended to, so the dropdown shows
                        // only the latest reply. They must exist before the loop because
                        // getModelCategory adds to the name and ID lists.
                        categoryModelArrayList = new ArrayList<>();
                        arrayCategoryName = new ArrayList<>();
                        arrayCategoryID = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            categoryModelArrayList.add(getModelCategory(jsonObject));

                        }

                        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, arrayCategoryName);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Threshold 1 lets the dropdown filter after a single character, and
                        // showDropDown opens it at once with the fresh entries.
                        txtSearch.setThreshold(1);
                        txtSearch.setAdapter(adapter);
                        txtSearch.showDropDown();


                    } catch (Exception e) {

                    }

                }

                @Override
                public void responseFailure(String failureResponse) {
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Builds one model from a reply element and, as a side effect, appends its name and ID to the
     * parallel lists. optString yields an empty string for a missing key, so an entry without
     * Category still adds a blank name that stays aligned with its ID. The TreatmentCode value is
     * stored as the model's normal rate.
     */
    private CategoryModel getModelCategory(JSONObject jsonObject) {
        CategoryModel object = new CategoryModel();

        object.setmCategoryId(jsonObject.optString("TreatmentCategoryId"));
        object.setmCategoryValue(jsonObject.optString("Category"));
        object.setmNormalRate(jsonObject.optString("TreatmentCode"));
        arrayCategoryName.add(object.getmCategoryValue());
        arrayCategoryID.add(object.getmCategoryId());

        return object;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the top-ranked alternative (index 0) is used, and it is appended after a space. So
        // "cough" plus dictated "fever" becomes "cough fever", while an empty field becomes "
        // fever". A cancelled or failed recognition leaves the field unchanged.
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == RESULT_OK && null != data) {

                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                edtInverst.setText(edtInverst.getText().toString() + " " + result.get(0));
            }
        } else if (requestCode == REQ_CODE_SPEECH_INPUT1) {
            if (resultCode == RESULT_OK && null != data) {

                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                edtRemark.setText(edtRemark.getText().toString() + " " + result.get(0));
            }
        }
    }
}
