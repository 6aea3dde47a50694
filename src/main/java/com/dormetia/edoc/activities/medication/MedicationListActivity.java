/*
 * Loads the signed-in user's medications from a remote list endpoint one page at a time and shows
 * them in a list, or an empty-state view when nothing is kept. onResume clears the list and offset
 * and asks for offset 0. Each response appends rows and advances pageCount by the rows received.
 * The "load more" label asks for the next offset. The visit id from the "Encounter_no" extra
 * filters the rows, unless it is "all". When the "remainderstatus" preference holds a value,
 * setAdaper opens the edit screen for the medication with that id instead of filling the list.
 */
package com.dormetia.edoc.activities.medication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.MedicationListAdapter;
import com.dormetia.edoc.animations.AVLoadingIndicatorView;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.MedicationModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedicationListActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    private ListView lstMenus;
    private Activity mActivity;
    private TextView txtLoadMore;
    private RelativeLayout relBtn,scrollView2,emptyview;
    private MedicationListAdapter medicationListAdapter;
    /**
     * Accumulates entries across pages. onResume replaces it with an empty list, and setAdaper
     * hands it to a new adapter after each response that keeps at least one entry.
     */
    private ArrayList<MedicationModel> medicationModelArrayList;
    private MedicationModel medicationModel;
    public static String isMedListEmpty = "true";
    public static final boolean isListEmpty = true;
    private ImageView imgBanner, imgback;
    private TextView textBannerText, textAdd;
    private AVLoadingIndicatorView loadingIndicatorView;


    /**
     * Row offset sent as the count parameter. It is the total of rows received since the last
     * onResume and is reset to 0 there.
     */
    private int pageCount = 0;
    /**
     * Read from the "Encounter_no" extra. The value "all" keeps every row; any other value keeps
     * only rows whose PatientVisitHistoryId string is equal to it.
     */
    String PatientVisitHistoryId;

    TextView no_header;
    ImageView imgview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        mActivity = this;

        imgview = (ImageView)findViewById(R.id.imgview);
        no_header = (TextView) findViewById(R.id.header);

        // The stored app colour must be a string that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise that call throws IllegalArgumentException and onCreate stops here.
        imgview.setColorFilter(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));

        no_header.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));

        // Read once, before any request can run, because onResume and every later request compare
        // response rows against this value.
        PatientVisitHistoryId = getIntent().getStringExtra("Encounter_no");

        Log.v("encounter_no",PatientVisitHistoryId);
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        lstMenus = (ListView) findViewById(R.id.lstMenus);
        relBtn = (RelativeLayout) findViewById(R.id.relBtn);
        scrollView2 = (RelativeLayout) findViewById(R.id.scrollView2);
        emptyview = (RelativeLayout) findViewById(R.id.emptyview);
        loadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        relBtn = (RelativeLayout) findViewById(R.id.relBtn);
        imgback = (ImageView) findViewById(R.id.imgback);
        textBannerText = (TextView) findViewById(R.id.textBannerText);
        imgBanner = (ImageView) findViewById(R.id.imgBanner);
        textAdd = (TextView) findViewById(R.id.textAdd);
        // Hidden from the start. The response handler only ever hides it again and never makes it
        // visible.
        relBtn.setVisibility(View.GONE);
        textBannerText.setText(getResources().getString(R.string.eprescription_label));

        // When the stored language is "ar", the back arrow is scaled by -1 on both axes. That
        // turns it 180 degrees, so it points the other way; any other language keeps the normal
        // scale.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")){
            imgback.setScaleX(-1);
            imgback.setScaleY(-1);

        }
        else {
            imgback.setScaleX(1);
            imgback.setScaleY(1);

        }
        // onResume replaces this list before the first request, so it only matters if a response
        // arrives before onResume runs.
        medicationModelArrayList = new ArrayList<MedicationModel>();

        txtLoadMore = (TextView) findViewById(R.id.txtLoadMore);
        txtLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label stays hidden while the page loads. The response shows it again only
                // when that page brings 20 or more rows.
                txtLoadMore.setVisibility(View.GONE);
                // the number of rows received so far is the offset of the next page
                getMedicationListApi(pageCount);
                // Anchors the list content to the bottom of the view. Nothing in this class turns
                // it off again, so it stays set for the rest of the activity's life.
                lstMenus.setStackFromBottom(true);
            }
        });

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Sets up the shared header bar. Both add icons are set to GONE here, so their click listeners
     * can't be reached while they stay hidden. Only the left back icon is shown.
     */
    public void setActionBar() {
        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) findViewById(R.id.imgrightnext);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        headerTitle.setText(getResources().getString(R.string.tab_EPrescriptions));
        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.GONE);
        imgrightnext.setVisibility(View.GONE);
        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On return from the add screen, onResume runs again and reloads the list from
                // offset 0.
                Intent intent = new Intent(MedicationListActivity.this, AddMedicationActivity.class);
                startActivity(intent);
            }
        });


        imgrightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike imgback, which calls finish directly, this goes through onBackPressed, so
                // any back handling registered for the activity still runs.
                onBackPressed();
            }
        });
        imgleft.setImageResource(R.drawable.back);
        if (PrefernceManager.getLanguage(mActivity).equals("ar")){
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);

        }
        else {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new list and a zero offset on every resume mean that returning from the add or edit
        // screens reloads from the first page instead of appending the same rows twice.
        medicationModelArrayList = new ArrayList<MedicationModel>();
        pageCount = 0;
        // When offline, only a toast is shown. The list, its visibility and the offset stay as
        // onResume just reset them.
        if (Utils.checkInternetConnection(mActivity)) {
            getMedicationListApi(0);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }

    private void getMedicationListApi(int count) {
        // The count parameter is the row offset of the requested page, for example 0 for the first
        // page and 20 after one full page.
        String url = "https://api.medications.example/api/Settings/MedicationList?userId="+PrefernceManager.getSignUpUserId(mActivity)+"&count="+count;
        InternetManager internetManager = new InternetManager(url);
        Log.v("api ******",url);
        // The loading indicator is hidden on the success path and in its catch block. The failure
        // callback does not change it.
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    // A body that is not a JSON array throws here and goes to the catch block
                    // below, so no rows are added and pageCount does not move.
                    JSONArray jsonArray = new JSONArray(result);
                    Log.v("response********",result);
                    // pageCount is still 0 until a response has brought rows. Only this branch
                    // shows emptyview for an empty response; later pages never change it.
                    if(pageCount == 0){
                        if (jsonArray.length() == 0) {
                            scrollView2.setVisibility(View.VISIBLE);
                            relBtn.setVisibility(View.GONE);
                            lstMenus.setVisibility(View.GONE);
                            emptyview.setVisibility(View.VISIBLE);
                        } else {
                            emptyview.setVisibility(View.GONE);
                            Log.v("response********","1");
                            lstMenus.setVisibility(View.VISIBLE);
                            scrollView2.setVisibility(View.GONE);
                            // A page of 20 or more rows is taken to mean more may follow. For
                            // example, 20 rows show the "load more" label and 7 rows hide it.
                            if(jsonArray.length() >= 20){
                                txtLoadMore.setVisibility(View.VISIBLE);
                                Log.v("response********","2");
                            }else{
                                txtLoadMore.setVisibility(View.GONE);
                                Log.v("response********","3");
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                Log.v("response********","14");
                                // optString returns "" when the field is missing, so rows without
                                // PatientVisitHistoryId never match a non-empty visit id.
                                if(PatientVisitHistoryId.equals("all")){
                                    medicationModelArrayList.add(getModelValues(object));
                                    Log.v("response********","15");
                                }else{
                                    String VisitId = object.optString("PatientVisitHistoryId");
                                    Log.v("response********",VisitId + " 17 "+ PatientVisitHistoryId);
                                    if(VisitId.equals(PatientVisitHistoryId)){
                                        Log.v("response********","16");
                                        medicationModelArrayList.add(getModelValues(object));
                                    }
                                }

                            }
                        }
                    }else{
                        // For later pages the list is shown even if none of the new rows match.
                        // The check after the branches corrects that when the whole list is still
                        // empty.
                        lstMenus.setVisibility(View.VISIBLE);
                        scrollView2.setVisibility(View.GONE);
                        if(jsonArray.length() >= 20){
                            txtLoadMore.setVisibility(View.VISIBLE);
                        }else{
                            txtLoadMore.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            if(PatientVisitHistoryId.equals("all")){
                                medicationModelArrayList.add(getModelValues(object));
                            }else{
                                String VisitId = object.optString("PatientVisitHistoryId");
                                if(VisitId.equals(PatientVisitHistoryId)){
                                    medicationModelArrayList.add(getModelValues(object));
                                }
                            }

                        }
                    }
                    // The next offset is the number of rows received, not the number of entries
                    // kept. For example, if 20 rows arrive and 3 match the visit, the next
                    // request sends count=20.
                    pageCount += jsonArray.length();

                    // This covers rows that arrived but were all filtered out, for example 20 rows
                    // with no matching visit. The list is hidden and scrollView2 is shown, while
                    // emptyview keeps its current state.
                    if (medicationModelArrayList.isEmpty()) {
                        scrollView2.setVisibility(View.VISIBLE);
                        relBtn.setVisibility(View.GONE);
                        lstMenus.setVisibility(View.GONE);
                    } else {
                        // Builds a new adapter over the whole accumulated list each time, rather
                        // than notifying an existing one.
                        setAdaper();
                    }
                    loadingIndicatorView.setVisibility(View.GONE);
                } catch (Exception e) {
                    Log.v("exception1*******",e.toString());
                    loadingIndicatorView.setVisibility(View.GONE);
                    emptyview.setVisibility(View.GONE);
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Log.v("exception*/////",failureResponse);
                emptyview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * With an empty "remainderstatus" value, the list gets a new adapter. Otherwise this call sets
     * no adapter and starts EditMedicationActivity once for each entry whose id equals the stored
     * value. For example, a stored "42" with one entry of id "42" opens that entry, and no match
     * opens nothing. The preference is read again on each loop pass and is not cleared here.
     */
    private void setAdaper() {
        System.out.println(PrefernceManager.getaData(mActivity,"remainderstatus")+" 15255");
        if (PrefernceManager.getaData(mActivity,"remainderstatus").equals("")){
            medicationListAdapter = new MedicationListAdapter(mActivity, medicationModelArrayList);
            lstMenus.setAdapter(medicationListAdapter);
        }
        else {
            // a pending reminder opens the matching medication for editing
            for (int i=0;i<medicationModelArrayList.size();i++){
                if(PrefernceManager.getaData(mActivity,"remainderstatus").equals(medicationModelArrayList.get(i).getmID())) {
                    Bundle mBundle = new Bundle();
                    // putSerializable takes a Serializable, so MedicationModel must implement it
                    // for this to compile. The edit screen reads the entry under the key "model".
                    mBundle.putSerializable("model", medicationModelArrayList.get(i));
                    Intent intent = new Intent(mActivity, EditMedicationActivity.class);
                    intent.putExtras(mBundle);
                    mActivity.startActivity(intent);
                }
            }
        }
    }

    /**
     * Copies each response field into a new model with optString, so a missing key becomes ""
     * rather than throwing. The model is also kept in the medicationModel field.
     */
    private MedicationModel getModelValues(JSONObject object) {

        MedicationModel model = new MedicationModel();
        medicationModel = model;
        model.setmID(object.optString("MedicationId"));
        model.setmUserId(object.optString("UserId"));
        model.setmName(object.optString("MedicineName"));
        model.setmIllness(object.optString("Illness"));
        model.setmForm(object.optString("MedicineForm"));
        model.setmStrength(object.optString("MedicineStrength"));
        model.setmTakingCourse(object.optString("MedicineTaking"));
        model.setmQuantity(object.optString("Quantity"));
        model.setmWhen(object.optString("MedicineWhen"));
        model.setmStartDate(object.optString("StartDate"));
        model.setmEndDate(object.optString("EndDate"));
        model.setmLongTerm(object.optString("LongTerm"));
        model.setmGeneralInstructions(object.optString("GeneralInstruction"));
        model.setmMedicineStrengthForm(object.optString("MedicineStrengthForm"));
        model.setmQuantityForm(object.optString("QuantityForm"));
        model.setmBusinessType(object.optString("BusinessType"));
        model.setmHospitalName(object.optString("HospitalName"));
        model.setmImage(object.optString("Image"));
        model.setmCategoryId(object.optString("CategoryId"));

        return model;
    }
}
