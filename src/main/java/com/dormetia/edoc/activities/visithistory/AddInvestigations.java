/*
 * Lets the user attach a test type, investigation text and remark to the visit being written.
 * onCreate wires the views and listeners, opens the database and calls getCategoryApi once. The
 * server's test types fill two parallel lists and the autocomplete suggestions. Picking a
 * suggestion sets strCategoryID and strCategoryName, and Save checks them against the typed text
 * before inserting the row. The database opened in onCreate is closed in onDestroy.
 */
package com.dormetia.edoc.activities.visithistory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.provider.local_db.MedienProviderDB;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for adding an investigation to the encounter being written. The user picks a test type
 * from the server's list and enters the investigation and a remark; the row is stored through
 * db.insertInvestigations, and EditVisitHistory / NewVisitHistory read it back in onResume.
 */
public class AddInvestigations extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private Activity mActivity;
    private EditText edtInverst, edtRemark;
    private AutoCompleteTextView txtSearch;
    private MedienProviderDB db;
    /**
     * The literal "null" means no type has been picked yet, and the Save check compares against
     * that same string.
     */
    private String strCategoryID = "null", strCategoryName = "null";
    /**
     * Parallel lists: index j of arrayCategoryName is the name of the id at index j of
     * arrayCategoryID. Both are appended together in getCategoryApi.
     */
    private ArrayList<String> arrayCategoryName = new ArrayList<>(), arrayCategoryID = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_procedurecode);
        mActivity = this;
        db = new MedienProviderDB(mActivity);
        // Opened here because the Save listener writes through it. onDestroy closes it.
        db.open();
        edtInverst = findViewById(R.id.edtInvers);
        edtRemark = findViewById(R.id.edttxtRemark);
        txtSearch = findViewById(R.id.txtSearch);
        // The shared layout's price field has no use on this screen, so it is hidden.
        findViewById(R.id.txtPrice).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.header_title)).setText(getResources().getString(R.string.AddInvestigationsText));
        ImageView imgleft = findViewById(R.id.imgleft);
        imgleft.setImageResource(R.drawable.back);
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Matched by name, as in AddProcedurecode.
                for (int j = 0; j < arrayCategoryName.size(); j++) {
                    if (txtSearch.getText().toString().equals(arrayCategoryName.get(j))) {
                        strCategoryID = arrayCategoryID.get(j);
                        strCategoryName = arrayCategoryName.get(j);
                    }
                }
            }
        });
        ((Button) findViewById(R.id.btnSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, if the user picks "Blood" and then edits the field to "Bloo", the
                // text no longer equals strCategoryName. The toast shows and nothing is saved.
                // Before any pick, strCategoryID is still "null" and Save is refused the same way.
                if (txtSearch.getText().toString().equals("") || strCategoryID.equals("null")
                        || !txtSearch.getText().toString().equals(strCategoryName)) {
                    Toast.makeText(mActivity, getResources().getString(R.string.ChooseLaboratory), Toast.LENGTH_LONG).show();
                } else {
                    // The stored row is the chosen type name and id, the two fields, and today's
                    // date from Utils. finish() closes the screen only after a successful insert.
                    db.insertInvestigations(strCategoryName, strCategoryID, edtInverst.getText().toString(),
                            edtRemark.getText().toString(), Utils.getCurrentDate(), "", "");
                    finish();
                }
                // Runs on both outcomes, so the keyboard is hidden whether or not the save went
                // through.
                Utils.hideKeyBoard(mActivity);
            }
        });
        ((Button) findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Utils.hideKeyBoard(mActivity);
            }
        });
        // Runs after all listeners are set. Until the response arrives there are no suggestions,
        // so Save can only show the toast.
        getCategoryApi();
    }

    @Override
    protected void onDestroy() {
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    public void getCategoryApi() {
        // Expects the body to be a JSON array of objects, each with TestResultsTypeId and
        // TypeName.
        InternetManager internetManager = new InternetManager("https://api.clinic-portal.example/api/Test/GetTestResultTypes");
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Each call appends to the lists without clearing them. It is called only
                    // once, from onCreate.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        arrayCategoryID.add(jsonObject.optString("TestResultsTypeId"));
                        arrayCategoryName.add(jsonObject.optString("TypeName"));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, arrayCategoryName);
                    // A threshold of 1 shows suggestions from the first typed character.
                    txtSearch.setThreshold(1);
                    txtSearch.setAdapter(adapter);
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                // On failure the lists stay empty, so no type can be picked on this screen.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }
}
