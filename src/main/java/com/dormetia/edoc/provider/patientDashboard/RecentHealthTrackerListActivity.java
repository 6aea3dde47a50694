/*
 * Shows a patient's most recent health-tracker readings as a grouped summary screen. On creation
 * it binds a large set of fixed views and loads the tracker-type list, either from a preference
 * cache or from a request that fills that cache. When a connection is available it also requests
 * the latest record for each tracker, using the patient id held in preferences. getRecentModel
 * flattens each reported reading into a RecentTrackerModel. setValues then walks that list and
 * matches header and child type names against fixed strings, revealing the matching layout and
 * filling in its date and values with units. Network results arrive through InternetManager
 * listener callbacks, which update the views.
 */
package com.dormetia.edoc.provider.patientDashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.TrackerTypeModel;
import com.dormetia.edoc.provider.patientDashboard.models.RecentTrackerModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentHealthTrackerListActivity extends AppCompatActivity {
    /**
     * The view fields below are looked up once in initialiseUI; afterwards the code only changes
     * their visibility or text, so every one must exist in activity_recent_health_tracker_list or
     * the later calls on it will fail.
     */
    TextView lblListItem1;
    TextView txtOPRT1,txtOPRT2,txtOPRT3,txtOPRT4;
    TextView txtAfterFood,txtFasting,txtRandom;
    ImageView imgListIcon1,imgback;
    RelativeLayout relBP,emptyview,scrollView2,BPLayout,SugarLayout,OxygenLayout,PulseLayout,relOPRT1,relOPRT2,relOPRT3,relOPRT4,RespirationLayout,TemperatureLayout, ExcerciseLayout, HeightLayout, SleepLayout, WaistLayout, WeightLayout,relExercise, relHeight, relSleep, relWaist, relWeight,CalciumLayout,PhosphateLayout;
    RelativeLayout BicarbonateLayout,ChlorideLayout,PotassiumLayout,SodiumLayout,ProteinLayout,BloodUreaLayout,CreatinineLayout,UPCLayout,UreaLayout,UricAcidLayout,AlbuminLayout,AlkalineLayout,BilirubinLayout,CGTLayout,SGOTLayout,SGPTLayout,TotalProteinLayout,PeakFlowLayout,ThyroidLayout,relSugar;
    RelativeLayout CholestrolLayout;

    TextView txtSystolic, txtDiastolic,txtFitnessLabel,txtVitalLabel,txtLiquidProfileLabel,txtKidneyLabel,txtLiverLabel,txtLungLabel,txtThyroidLabel,txtBoneLabel,txtElectrolyteLabel;
    TextView txtExercise, txtHeight, txtSleep, txtWaist, txtWeight;
    TextView txtCalcium,txtPhosphate,txtBicarbonate,txtChloride,txtPotassium,txtSodium,txtUrineProtein,txtBloodUrea,txtUPC,txtUrea,txtUricAcid;
    /**
     * Each lblDate field receives the formatted date of exactly one tracker row in setValues:
     * lblDate1 to lblDate6 for the vital rows, 7 to 11 fitness, 12 and 13 bone, 14 to 17
     * electrolytes, 18 to 23 kidney, 24 lipid, 25 to 31 liver, 32 lung and 33 thyroid.
     */
    TextView lblDate1,lblDate2,lblDate3,lblDate4,lblDate5,lblDate6,lblDate7,lblDate8,lblDate9,lblDate10,lblDate11,lblDate12,lblDate13,lblDate14,lblDate15,lblDate16,lblDate17,lblDate18,lblDate19,lblDate20,lblDate21,lblDate22;
    TextView lblDate23,lblDate24,lblDate25,lblDate26,lblDate27,lblDate28,lblDate29,lblDate30,lblDate31,lblDate32,lblDate33,txtSerum,txtegFR,txtUrine,txtClearance,txtCholestrol,txtHDLC,txtLDLC,txtTriglyceride,txtVLDL,txtAlbumin,txtAlkaline,txtBilirubin,txtCGT,txtSGOT,txtSGPT,txtTotalProtein,txtPeakFlow,txtTSH,txtTotalT4,txtFreeT4,txtTotalT3,txtFreeT3,txtThyroGlobin,txtAntiThyroGlobin,txtAntiTPO;
    RelativeLayout  relCalcium,relPhosphate;
    RelativeLayout relBtn,relMain;
    Button btnAdd;

    TextView txtOPRTLabel1,txtOPRTLabel2,txtOPRTLabel3,txtOPRTLabel4;

    /**
     * Filled by setTracker: maps each cached header TypeName to the list of its child TypeNames,
     * in the order the cached JSON lists them.
     */
    HashMap<String, List<String>> listDataChild;
    /**
     * Header TypeNames appended by setTracker in cached order, so on the first fill, index i here
     * matches index i of the cached JSON array.
     */
    List<String> listDataHeader;

    /**
     * Set to this in onCreate before initialiseUI runs, because initialiseUI and both request
     * methods pass it as the Context for preferences, toasts and InternetManager calls.
     */
    private Activity mActivity;
    /**
     * Replaced with a new list on every successful recent-record response and then read by
     * setValues; it holds only children whose report object was present.
     */
    private ArrayList<RecentTrackerModel> recentTrackerModelArrayList;

    private ListView lvListVital, lvListFitness;
    private TextView mTitleTextView2;

    private TrackerTypeModel trackerTypeParentModel;

    //region onCreate()
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because every findViewById in initialiseUI and
        // setActionBar searches this content view and would return null before it is set.
        setContentView(R.layout.activity_recent_health_tracker_list);
        // Assigned before initialiseUI because that method immediately reads preferences and may
        // start requests using mActivity.
        mActivity = this;
        initialiseUI();
        // Runs after initialiseUI, so the header bar is configured even though the requests
        // started there may still be in flight.
        setActionBar();

    }
    //endregion

    //region initialiseUI()
    private void initialiseUI() {
        // Binds every view, wires the back and add buttons, and only then starts loading data, so
        // the response handlers can rely on the view fields being non-null.
        lblListItem1 = findViewById(R.id.lblListItem1);
        imgListIcon1 = findViewById(R.id.imgListIcon1);
        relBP = findViewById(R.id.relBP);
        emptyview = findViewById(R.id.emptyview);
        txtSystolic = findViewById(R.id.txtSystolic);
        txtDiastolic = findViewById(R.id.txtDiastolic);
        txtVitalLabel = findViewById(R.id.txtVitalLabel);
        lblDate1 = findViewById(R.id.lblDate1);
        lblDate2 = findViewById(R.id.lblDate2);
        lblDate3 = findViewById(R.id.lblDate3);
        lblDate4 = findViewById(R.id.lblDate4);
        lblDate5 = findViewById(R.id.lblDate5);
        lblDate6 = findViewById(R.id.lblDate6);
        relSugar = findViewById(R.id.relSugar);
        txtFasting = findViewById(R.id.txtFasting);
        txtAfterFood = findViewById(R.id.txtAfterFood);
        txtRandom = findViewById(R.id.txtRandom);
        relOPRT1 = findViewById(R.id.relOPRT1);
        txtOPRT1= findViewById(R.id.txtOPRT1);
        txtOPRTLabel1 = findViewById(R.id.txtOPRTLabel1);
        relOPRT2 = findViewById(R.id.relOPRT2);
        txtOPRT2= findViewById(R.id.txtOPRT2);
        txtOPRTLabel2 = findViewById(R.id.txtOPRTLabel2);
        relOPRT3 = findViewById(R.id.relOPRT3);
        txtOPRT3= findViewById(R.id.txtOPRT3);
        txtOPRTLabel3 = findViewById(R.id.txtOPRTLabel3);
        relOPRT4 = findViewById(R.id.relOPRT4);
        txtOPRT4= findViewById(R.id.txtOPRT4);
        txtOPRTLabel4 = findViewById(R.id.txtOPRTLabel4);
        scrollView2 = findViewById(R.id.scrollView2);
        BPLayout = findViewById(R.id.BPLayout);
        btnAdd = findViewById(R.id.btnAdd);
        imgback = findViewById(R.id.imgback);
        SugarLayout = findViewById(R.id.SugarLayout);
        OxygenLayout = findViewById(R.id.OxygenLayout);
        PulseLayout = findViewById(R.id.PulseLayout);
        RespirationLayout = findViewById(R.id.RespirationLayout);
        TemperatureLayout = findViewById(R.id.TemperatureLayout);
        ExcerciseLayout = findViewById(R.id.ExcerciseLayout);
        HeightLayout = findViewById(R.id.HeightLayout);
        SleepLayout = findViewById(R.id.SleepLayout);
        WaistLayout = findViewById(R.id.WaistLayout);
        WeightLayout = findViewById(R.id.WeightLayout);

        // The exercise row container is bound to the relFitness id, not to an id named after
        // exercise.
        relExercise = findViewById(R.id.relFitness);
        relHeight = findViewById(R.id.relHeight);
        relSleep = findViewById(R.id.relSleep);
        relWaist = findViewById(R.id.relWaist);
        relWeight = findViewById(R.id.relWeight);

        txtExercise = (TextView) findViewById(R.id.txtExercise);
        txtHeight = (TextView) findViewById(R.id.txtHeight);
        txtSleep = (TextView) findViewById(R.id.txtSleep);
        txtWaist = (TextView) findViewById(R.id.txtWaist);
        txtWeight = (TextView) findViewById(R.id.txtWeight);


        txtFitnessLabel = findViewById(R.id.txtFitnessLabel);

        lblDate7 = findViewById(R.id.lblDate7);
        lblDate8 = findViewById(R.id.lblDate8);
        lblDate9 = findViewById(R.id.lblDate9);
        lblDate10 = findViewById(R.id.lblDate10);
        lblDate11 = findViewById(R.id.lblDate11);
        lblDate12 = findViewById(R.id.lblDate12);
        lblDate13 = findViewById(R.id.lblDate13);
        lblDate14 = findViewById(R.id.lblDate14);
        lblDate15 = findViewById(R.id.lblDate15);
        lblDate16 = findViewById(R.id.lblDate16);
        lblDate17 = findViewById(R.id.lblDate17);
        lblDate18 = findViewById(R.id.lblDate18);
        lblDate19 = findViewById(R.id.lblDate19);
        lblDate20 = findViewById(R.id.lblDate20);
        lblDate21 = findViewById(R.id.lblDate21);
        lblDate22 = findViewById(R.id.lblDate22);
        lblDate23 = findViewById(R.id.lblDate23);
        lblDate24 = findViewById(R.id.lblDate24);
        lblDate25 = findViewById(R.id.lblDate25);
        lblDate26 = findViewById(R.id.lblDate26);
        lblDate27 = findViewById(R.id.lblDate27);
        lblDate28 = findViewById(R.id.lblDate28);
        lblDate29 = findViewById(R.id.lblDate29);
        lblDate30 = findViewById(R.id.lblDate30);
        lblDate31 = findViewById(R.id.lblDate31);
        lblDate32 = findViewById(R.id.lblDate32);
        lblDate33 = findViewById(R.id.lblDate33);


        CalciumLayout = findViewById(R.id.CalciumLayout);
        PhosphateLayout = findViewById(R.id.PhosphateLayout);
        txtCalcium = findViewById(R.id.txtCalcium);
        txtPhosphate = findViewById(R.id.txtPhosphate);
        txtBoneLabel = findViewById(R.id.txtBoneLabel);

        // The layout id is spelled BiCarbonateLayout, with a capital C, while the field is
        // BicarbonateLayout.
        BicarbonateLayout = findViewById(R.id.BiCarbonateLayout);
        ChlorideLayout = findViewById(R.id.ChlorideLayout);
        PotassiumLayout = findViewById(R.id.PotassiumLayout);
        SodiumLayout = findViewById(R.id.SodiumLayout);

        txtElectrolyteLabel = findViewById(R.id.txtElectrolyteLabel);
        txtBicarbonate = findViewById(R.id.txtBicarbonate);
        txtChloride = findViewById(R.id.txtChloride);
        txtPotassium = findViewById(R.id.txtPotassium);
        txtSodium = findViewById(R.id.txtSodium);

        ProteinLayout = findViewById(R.id.ProteinLayout);
        BloodUreaLayout = findViewById(R.id.BloodUreaLayout);
        CreatinineLayout = findViewById(R.id.CreatinineLayout);
        UPCLayout = findViewById(R.id.UPCLayout);
        UreaLayout = findViewById(R.id.UreaLayout);
        UricAcidLayout = findViewById(R.id.UricAcidLayout);

        txtKidneyLabel = findViewById(R.id.txtKidneyLabel);
        txtUrineProtein = findViewById(R.id.txtUrineProtein);
        txtBloodUrea = findViewById(R.id.txtBloodUrea);
        txtSerum = findViewById(R.id.txtSerum);
        txtegFR = findViewById(R.id.txtegFR);
        txtUrine = findViewById(R.id.txtUrine);
        txtClearance = findViewById(R.id.txtClearance);
        txtUPC = findViewById(R.id.txtUPC);
        txtUrea = findViewById(R.id.txtUrea);
        txtUricAcid = findViewById(R.id.txtUricAcid);

        CholestrolLayout = findViewById(R.id.CholestrolLayout);
        txtLiquidProfileLabel = findViewById(R.id.txtLiquidProfileLabel);
        txtCholestrol = findViewById(R.id.txtCholestrol);
        txtHDLC = findViewById(R.id.txtHDLC);
        txtLDLC = findViewById(R.id.txtLDLC);
        txtTriglyceride = findViewById(R.id.txtTriglyceride);
        txtVLDL = findViewById(R.id.txtVLDL);

        AlbuminLayout = findViewById(R.id.AlbuminLayout);
        txtLiverLabel = findViewById(R.id.txtLiverLabel);
        txtAlbumin = findViewById(R.id.txtAlbumin);

        AlkalineLayout = findViewById(R.id.AlkalineLayout);
        txtAlkaline = findViewById(R.id.txtAlkaline);

        BilirubinLayout = findViewById(R.id.BilirubinLayout);
        txtBilirubin = findViewById(R.id.txtBilirubin);

        CGTLayout = findViewById(R.id.CGTLayout);
        txtCGT = findViewById(R.id.txtCGT);

        SGOTLayout = findViewById(R.id.SGOTLayout);
        txtSGOT = findViewById(R.id.txtSGOT);

        SGPTLayout = findViewById(R.id.SGPTLayout);
        txtSGPT = findViewById(R.id.txtSGPT);

        TotalProteinLayout = findViewById(R.id.TotalProteinLayout);
        txtTotalProtein = findViewById(R.id.txtTotalProtein);

        PeakFlowLayout = findViewById(R.id.PeakFlowLayout);
        txtLungLabel = findViewById(R.id.txtLungLabel);
        txtPeakFlow = findViewById(R.id.txtPeakFlow);

        ThyroidLayout = findViewById(R.id.ThyroidLayout);
        txtThyroidLabel = findViewById(R.id.txtThyroidLabel);
        txtTSH = findViewById(R.id.txtTSH);
        txtTotalT4= findViewById(R.id.txtTotalT4);
        txtFreeT4 = findViewById(R.id.txtFreeT4);
        txtTotalT3 = findViewById(R.id.txtTotalT3);
        txtFreeT3 = findViewById(R.id.txtFreeT3);
        txtThyroGlobin = findViewById(R.id.txtThyroGlobin);
        txtAntiThyroGlobin = findViewById(R.id.txtAntiThyroGlobin);
        txtAntiTPO = findViewById(R.id.txtAntiTPO);

        // Both containers must exist before setTracker runs below, because it appends to them
        // rather than creating them.
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        relMain = findViewById(R.id.relMain);
        relBtn=findViewById(R.id.relBtn);
        // The in-layout back image closes the activity directly, without going through
        // onBackPressed as the action-bar back icon does.
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        //call api
        if(PrefernceManager.getHealthTrackers(mActivity).equals("")){
            // The tracker-type list is cached in preferences as a JSON string; an empty string
            // means nothing has been saved yet, so it is fetched, and getTrackerListApi itself
            // saves the result and calls setTracker once it arrives.
            getTrackerListApi();
        }else{

            // A cached list is parsed straight away with no request, so a previously saved list is
            // reused on every later launch.
            setTracker();
        }

        // The recent-record request is only started when the connectivity check passes; otherwise
        // a toast is shown and no request or empty-view change happens.
        if(Utils.checkInternetConnection(mActivity)){
            getRecentListAPI();
        }else{
            Utils.showtoast(mActivity,getResources().getString(R.string.NetworkOffline));
        }
    }
    //endregion

    //call recentList api
    private void getRecentListAPI() {
        // The request URL carries the patient record id read from the "provider_patient_id"
        // preference, appended as-is to the query string.
        InternetManager imHE = new InternetManager("https://api.example/api/HealthTracker/HealthTrackerLatestRecord?PatientrecordId="+ PrefernceManager.getaData(mActivity, "provider_patient_id"));
        // A successful body is expected to be a JSON array of header objects, each with a TypeName
        // and a ChildType array whose entries have their own TypeName and an optional
        // HealthTrackerReportview object.
        imHE.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("06122016 Successresponse::" + response);
                // A fresh list per response keeps records from an earlier call from piling up in
                // the list that setValues reads.
                recentTrackerModelArrayList=new ArrayList<>();

                try {
                    JSONArray arrayResult = new JSONArray(response);

                    // An empty array means no readings: a toast and the empty view are shown, and
                    // setValues is never called, so every tracker layout keeps its state from the
                    // layout file.
                    if(arrayResult.length()==0){
                        Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                        emptyview.setVisibility(View.VISIBLE);
                    }else {
                        // For a non-empty array, scrollView2 and the empty view are hidden before
                        // parsing starts.
                        scrollView2.setVisibility(View.GONE);
                        emptyview.setVisibility(View.GONE);

                        for (int i = 0; i < arrayResult.length(); i++) {
                            JSONObject objHeader = arrayResult.getJSONObject(i);
                            // optString returns an empty string when TypeName is missing; such
                            // records still become models, but setValues matches no header region
                            // for them, so they show nothing.
                            String headerTitle = objHeader.optString("TypeName");

                            // getJSONArray throws if ChildType is missing or is not an array. The
                            // throw jumps to the catch below and abandons every record collected
                            // so far, so setValues is not run at all.
                            JSONArray arrayChild = objHeader.getJSONArray("ChildType");
                            for (int j = 0; j < arrayChild.length(); j++) {
                                JSONObject objChild = arrayChild.getJSONObject(j);
                                String childTitle = objChild.optString("TypeName");
                                // optJSONObject returns null when the report is missing or is not
                                // an object, so a child with no latest reading adds nothing to the
                                // list.
                                JSONObject objReport = objChild.optJSONObject("HealthTrackerReportview");

                                if (objReport != null) {
                                    // The header and child titles are passed along because the
                                    // report object itself carries only the date and Value1 to
                                    // Value8.
                                    recentTrackerModelArrayList.add(getRecentModel(objReport, headerTitle, childTitle));
                                }

                            }
                        }
                        // The array can be non-empty while no child carries a report; in that case
                        // no view values are set and the else branch runs instead.
                        if (recentTrackerModelArrayList.size() > 0) {
                            //set values to views
                            setValues();
                        } else {
                            // relMain is made visible when the response held headers but no
                            // reports.
                            relMain.setVisibility(View.VISIBLE);
                            relMain.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown here, including one from inside setValues, shows the
                    // empty view; layouts that setValues already revealed before the failure stay
                    // as they are.
                    e.printStackTrace();
                    emptyview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void responseFailure(String response) {
                System.out.println("06122016 failureResponse::" + response);
                // A failed request only shows the empty view; there is no retry and no message to
                // the user from this handler.
                emptyview.setVisibility(View.VISIBLE);
            }
        });
    }

    //region action bar
    public void setActionBar(){
        // Configures the shared header bar: a back icon on the left, the health-summary title, and
        // the two right-hand icons hidden.
        ImageView imgleft = findViewById(R.id.imgleft);
        ImageView imgright = findViewById(R.id.imgright);
        ImageView imgrightnext = findViewById(R.id.imgrightnext);
        TextView header_title = findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        header_title.setText(getResources().getString(R.string.HealthSummaryText));
        imgleft.setVisibility(View.VISIBLE);
        // Both right-hand icons are set to GONE right after getting their images, so their click
        // listeners below cannot fire while they stay hidden.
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
        // The header back icon goes through onBackPressed, the same path as the system back key.
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecentHealthTrackerListActivity.this.onBackPressed();
            }
        });

        imgleft.setImageResource(R.drawable.back);
        // For the stored language "ar", both scales are set to -1. Negating both axes turns the
        // back arrow through 180 degrees, so it points the other way in a right-to-left layout;
        // any other language keeps the normal scale of 1.
        if (PrefernceManager.getLanguage(this).equals("ar")){
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        }else{
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);

        }

    }
    //endregion

    private RecentTrackerModel getRecentModel(JSONObject object, String headerTitle, String childTitle) {
        // Builds a model from one report object plus its header and child titles; it always
        // returns a model, even when reading the report fails partway.
        RecentTrackerModel model = new RecentTrackerModel();
        try {
            // The titles are set before any JSON read, so they survive even if the date lookup
            // below throws.
            model.setHeaderType(headerTitle);
            model.setChildType(childTitle);
            // getString throws when TrackerDate is missing. The catch then skips every Value
            // setter after it, and the model is returned with only its titles set.
            model.setTrackerDate(object.getString("TrackerDate"));
            // optString returns an empty string for a missing key and the text form of a number
            // otherwise; for example, a numeric 120 becomes "120", and a numeric 0 becomes "0",
            // which setValues treats as no reading.
            model.setValue1(object.optString("Value1"));
            model.setValue2(object.optString("Value2"));
            model.setValue3(object.optString("Value3"));
            model.setValue4(object.optString("Value4"));
            model.setValue5(object.optString("Value5"));
            model.setValue6(object.optString("Value6"));
            model.setValue7(object.optString("Value7"));
            model.setValue8(object.optString("Value8"));


        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
    /**
     * For each model, the header type picks a region and the child type picks a row. The row's
     * layout is revealed, its date label is filled, and each value is written with its unit unless
     * it is exactly "0".
     */
    private void setValues() {
        System.out.println("08122016 size::" + recentTrackerModelArrayList.size());
        // Records are handled in response order, so when two records share a child type the later
        // one overwrites the date, and overwrites each value unless that value is "0", which
        // leaves the earlier text.
        for(int i=0;i<recentTrackerModelArrayList.size();i++)
        {
            //region Vital
            if (recentTrackerModelArrayList.get(i).getHeaderType().equals("Vital Signs")) {
                // The region label is revealed as soon as any record has this header, even when
                // its child name matches none of the rows below.
                txtVitalLabel.setVisibility(View.VISIBLE);
                // Blood pressure, blood sugar and oxygen level use contains, so any child name
                // that includes the phrase also matches; the rows after them require an exact,
                // case-sensitive match.
                if(recentTrackerModelArrayList.get(i).getChildType().contains("Blood Pressure"))
                {
                    try {
                        // modifyDateFormat throws ParseException on a date it cannot read;
                        // catching it here lets the row still be revealed and its values filled,
                        // with the date label keeping its previous text.
                        lblDate1.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    BPLayout.setVisibility(View.VISIBLE);
                    relBP.setVisibility(View.VISIBLE);
                    // The check is a plain string comparison: "0" is skipped, but "0.0" or an
                    // empty string passes. For example, Value1 "120" shows as "120 mmHg", and an
                    // empty Value1 shows just " mmHg".
                    if(!recentTrackerModelArrayList.get(i).getValue1().equals("0")){

                        txtSystolic.setText(recentTrackerModelArrayList.get(i).getValue1()+" mmHg");
                    }
                    // Value2 carries the diastolic reading for the same record, checked
                    // independently, so either reading can be shown without the other.
                    if(!recentTrackerModelArrayList.get(i).getValue2().equals("0")){
                        txtDiastolic.setText(recentTrackerModelArrayList.get(i).getValue2()+" mmHg");
                    }
                }


                // Blood sugar spreads three readings over Value1 to Value3 (fasting, after food
                // and random), each skipped independently when it is "0".
                if(recentTrackerModelArrayList.get(i).getChildType().contains("Blood Sugar"))
                {
                    try {
                        lblDate2.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SugarLayout.setVisibility(View.VISIBLE);
                    relSugar.setVisibility(View.VISIBLE);

                    if(!recentTrackerModelArrayList.get(i).getValue1().equals("0")){
                        //pre
                        txtFasting.setText(recentTrackerModelArrayList.get(i).getValue1()+" mg/dL");
                    }
                    if(!recentTrackerModelArrayList.get(i).getValue2().equals("0")){
                        //post
                        txtAfterFood.setText(recentTrackerModelArrayList.get(i).getValue2()+" mg/dL");
                    }

                    if(!recentTrackerModelArrayList.get(i).getValue3().equals("0")){
                        //random
                        txtRandom.setText(recentTrackerModelArrayList.get(i).getValue3()+" mg/dL");
                    }
                }



                // The four relOPRT rows are reused, one per reading, for oxygen, pulse,
                // respiration and temperature, each with its own layout and date label.
                if(recentTrackerModelArrayList.get(i).getChildType().contains("Oxygen Level"))
                {
                    try {
                        lblDate3.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    OxygenLayout.setVisibility(View.VISIBLE);
                    relOPRT1.setVisibility(View.VISIBLE);
                    if(!recentTrackerModelArrayList.get(i).getValue1().equals("0")){

                        txtOPRT1.setText(recentTrackerModelArrayList.get(i).getValue1()+" %");
                    }

                }

                // From here on, child names must match exactly, so "pulse" or "Pulse rate" would
                // reveal nothing.
                if(recentTrackerModelArrayList.get(i).getChildType().equals("Pulse"))
                {
                    try {
                        lblDate4.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PulseLayout.setVisibility(View.VISIBLE);
                    relOPRT2.setVisibility(View.VISIBLE);

                    if(!recentTrackerModelArrayList.get(i).getValue1().equals("0")){

                        txtOPRT2.setText(recentTrackerModelArrayList.get(i).getValue1()+" bpm");
                    }

                }

                if(recentTrackerModelArrayList.get(i).getChildType().equals("Respiratory Rates"))
                {
                    try {
                        lblDate5.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    RespirationLayout.setVisibility(View.VISIBLE);
                    relOPRT3.setVisibility(View.VISIBLE);
                    if(!recentTrackerModelArrayList.get(i).getValue1().equals("0")){

                        txtOPRT3.setText(recentTrackerModelArrayList.get(i).getValue1()+" breaths/min");
                    }

                }
                if(recentTrackerModelArrayList.get(i).getChildType().equals("Temperature"))
                {
                    try {
                        lblDate6.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    TemperatureLayout.setVisibility(View.VISIBLE);
                    relOPRT4.setVisibility(View.VISIBLE);
                    if(!recentTrackerModelArrayList.get(i).getValue1().equals("0")){
                        txtOPRT4.setText(recentTrackerModelArrayList.get(i).getValue1()+" celcius");
                    }
                }


            }
            //endregion

            //region Fitness
            if (recentTrackerModelArrayList.get(i).getHeaderType().equals("Fitness")) {
                // Fitness rows reveal both an outer layout and an inner rel container, the same
                // pattern as the vital rows above.
                txtFitnessLabel.setVisibility(View.VISIBLE);
                if (recentTrackerModelArrayList.get(i).getChildType().equals("Exercise")) {
                    ExcerciseLayout.setVisibility(View.VISIBLE);

                    relExercise.setVisibility(View.VISIBLE);
                    try {
                        lblDate7.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {

                        txtExercise.setText(recentTrackerModelArrayList.get(i).getValue1() + " Minutes");
                    }

                }


                if (recentTrackerModelArrayList.get(i).getChildType().equals("Height")) {
                    HeightLayout.setVisibility(View.VISIBLE);
                    relHeight.setVisibility(View.VISIBLE);

                    try {
                        lblDate8.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        // The height unit comes from a string resource and is appended directly
                        // after the value, with no separator added by the code.
                        txtHeight.setText(recentTrackerModelArrayList.get(i).getValue1() + mActivity.getResources().getString(R.string.fitness_heightunit));
                    }

                }

                if (recentTrackerModelArrayList.get(i).getChildType().equals("Sleep")) {
                    SleepLayout.setVisibility(View.VISIBLE);

                    relSleep.setVisibility(View.VISIBLE);
                    try {
                        lblDate9.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {

                        txtSleep.setText(recentTrackerModelArrayList.get(i).getValue1() + " Minutes");
                    }
                }
                if (recentTrackerModelArrayList.get(i).getChildType().equals("Waist Measurement")) {
                    try {
                        lblDate10.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    WaistLayout.setVisibility(View.VISIBLE);

                    relWaist.setVisibility(View.VISIBLE);
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtWaist.setText(recentTrackerModelArrayList.get(i).getValue1() + " cm");
                    }

                }
                if (recentTrackerModelArrayList.get(i).getChildType().equals("Weight")) {
                    try {
                        lblDate11.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    WeightLayout.setVisibility(View.VISIBLE);
                    relWeight.setVisibility(View.VISIBLE);

                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtWeight.setText(recentTrackerModelArrayList.get(i).getValue1()+" kg");
                    }
                }



            }
            //endregion

            //region Bone
            if (recentTrackerModelArrayList.get(i).getHeaderType().equals("Bone")) {
                // From the bone region onward, each row toggles only its own layout; the
                // relCalcium and relPhosphate fields are never bound or shown.
                txtBoneLabel.setVisibility(View.VISIBLE);
                if (recentTrackerModelArrayList.get(i).getChildType().equals("Calcium")) {
                    CalciumLayout.setVisibility(View.VISIBLE);

                    try {
                        lblDate12.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtCalcium.setText(recentTrackerModelArrayList.get(i).getValue1() + " mg/dL");
                    }

                }

                if (recentTrackerModelArrayList.get(i).getChildType().equals("Phosphate")) {
                    PhosphateLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate13.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtPhosphate.setText(recentTrackerModelArrayList.get(i).getValue1() + " mg/dL");
                    }

                }
            }
            //endregion

            //region Electrolytes
            if (recentTrackerModelArrayList.get(i).getHeaderType().equals("Electrolytes")) {
                // All four electrolyte rows share the same unit text and each reads only Value1.
                txtElectrolyteLabel.setVisibility(View.VISIBLE);
                if (recentTrackerModelArrayList.get(i).getChildType().equals("Bicarbonate")) {
                    BicarbonateLayout.setVisibility(View.VISIBLE);

                    try {
                        lblDate14.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtBicarbonate.setText(recentTrackerModelArrayList.get(i).getValue1() + " mEq/L");
                    }
                }
                if (recentTrackerModelArrayList.get(i).getChildType().equals("Chloride")) {
                    ChlorideLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate15.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtChloride.setText(recentTrackerModelArrayList.get(i).getValue1() + " mEq/L");
                    }

                }

                if (recentTrackerModelArrayList.get(i).getChildType().equals("Potassium")) {
                    PotassiumLayout.setVisibility(View.VISIBLE);

                    try {
                        lblDate16.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtPotassium.setText(recentTrackerModelArrayList.get(i).getValue1() + " mEq/L");
                    }

                }

                if (recentTrackerModelArrayList.get(i).getChildType().equals("Sodium")) {
                    SodiumLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate17.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtSodium.setText(recentTrackerModelArrayList.get(i).getValue1() + " mEq/L");
                    }

                }
            }
            //endregion

            //region Kidney
            if (recentTrackerModelArrayList.get(i).getHeaderType().equals("Kidney")) {
                // Kidney rows match on exact child names, including the leading number in "24 hour
                // Urine Protein".
                txtKidneyLabel.setVisibility(View.VISIBLE);
                if (recentTrackerModelArrayList.get(i).getChildType().equals("24 hour Urine Protein")) {
                    ProteinLayout.setVisibility(View.VISIBLE);

                    try {
                        lblDate18.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtUrineProtein.setText(recentTrackerModelArrayList.get(i).getValue1() + " mg/24 hrs");
                    }

                }

                if (recentTrackerModelArrayList.get(i).getChildType().equals("Blood Urea Nitrogen")) {
                    BloodUreaLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate19.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtBloodUrea.setText(recentTrackerModelArrayList.get(i).getValue1() + " mg/dl");
                    }

                }

                // Creatinine fills four separate fields from Value1 to Value4 (serum, eGFR, urine
                // and clearance), each with its own unit and its own "0" check.
                if (recentTrackerModelArrayList.get(i).getChildType().equals("Creatinine")) {
                    CreatinineLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate20.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtSerum.setText(recentTrackerModelArrayList.get(i).getValue1() + " mg/dl");
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue2().equals("0")) {
                        txtegFR.setText(recentTrackerModelArrayList.get(i).getValue2() + " mL/min/1.73m2");
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue3().equals("0")) {
                        txtUrine.setText(recentTrackerModelArrayList.get(i).getValue3() + " g/24 hrs");
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue4().equals("0")) {
                        txtClearance.setText(recentTrackerModelArrayList.get(i).getValue4() + " mL/min");
                    }
                }

                // UPC shows a single ratio value with a compound unit text.
                if (recentTrackerModelArrayList.get(i).getChildType().equals("UPC Ratio")) {
                    UPCLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate21.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtUPC.setText(recentTrackerModelArrayList.get(i).getValue1() + " gms protein/gms creatinine");
                    }

                }

                if (recentTrackerModelArrayList.get(i).getChildType().equals("Urea")) {
                    UreaLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate22.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtUrea.setText(recentTrackerModelArrayList.get(i).getValue1() + " mg/dl");
                    }

                }
                if (recentTrackerModelArrayList.get(i).getChildType().equals("Uric Acid in blood")) {
                    UricAcidLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate23.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtUricAcid.setText(recentTrackerModelArrayList.get(i).getValue1() + " mg/dL");
                    }

                }

            }
            //endregion

            //region Lipid Profile
            if (recentTrackerModelArrayList.get(i).getHeaderType().equals("Lipid Profile")) {
                // The lipid region's label field is named txtLiquidProfileLabel, and its single
                // Cholesterol row spreads five readings over Value1 to Value5.
                txtLiquidProfileLabel.setVisibility(View.VISIBLE);
                if (recentTrackerModelArrayList.get(i).getChildType().equals("Cholesterol")) {
                    CholestrolLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate24.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtCholestrol.setText(recentTrackerModelArrayList.get(i).getValue1() + " mg/dL");
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue2().equals("0")) {
                        txtHDLC.setText(recentTrackerModelArrayList.get(i).getValue2() + " mg/dL");
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue3().equals("0")) {
                        txtLDLC.setText(recentTrackerModelArrayList.get(i).getValue3() + " mg/dL");
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue4().equals("0")) {
                        txtTriglyceride.setText(recentTrackerModelArrayList.get(i).getValue4() + " mg/dL");
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue5().equals("0")) {
                        txtVLDL.setText(recentTrackerModelArrayList.get(i).getValue5() + " mg/dL");
                    }

                }

            }
            //endregion

            //region Liver
            if (recentTrackerModelArrayList.get(i).getHeaderType().equals("Liver")) {
                txtLiverLabel.setVisibility(View.VISIBLE);
                if (recentTrackerModelArrayList.get(i).getChildType().equals("Albumin")) {
                    AlbuminLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate25.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtAlbumin.setText(recentTrackerModelArrayList.get(i).getValue1() + " g/dL");
                    }
                }

                if (recentTrackerModelArrayList.get(i).getChildType().equals("Alkaline Phosphatase")) {
                    AlkalineLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate26.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtAlkaline.setText(recentTrackerModelArrayList.get(i).getValue1() + " U/L");
                    }

                }

                if (recentTrackerModelArrayList.get(i).getChildType().equals("Bilirubin")) {
                    BilirubinLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate27.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtBilirubin.setText(recentTrackerModelArrayList.get(i).getValue1() + " mg/dL");
                    }
                }

                // The child name "GGT" fills the fields named CGTLayout and txtCGT.
                if (recentTrackerModelArrayList.get(i).getChildType().equals("GGT")) {
                    CGTLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate28.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtCGT.setText(recentTrackerModelArrayList.get(i).getValue1() + " U/L");
                    }

                }

                if (recentTrackerModelArrayList.get(i).getChildType().equals("SGOT")) {
                    SGOTLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate29.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtSGOT.setText(recentTrackerModelArrayList.get(i).getValue1() + " U/L");
                    }

                }

                if (recentTrackerModelArrayList.get(i).getChildType().equals("SGPT")) {
                    SGPTLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate30.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtSGPT.setText(recentTrackerModelArrayList.get(i).getValue1() + " U/L");
                    }

                }

                if (recentTrackerModelArrayList.get(i).getChildType().equals("Total Protein")) {
                    TotalProteinLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate31.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtTotalProtein.setText(recentTrackerModelArrayList.get(i).getValue1() + " g/dL");
                    }

                }


            }
            //endregion

            //region Lung
            if (recentTrackerModelArrayList.get(i).getHeaderType().equals("Lung")) {
                txtLungLabel.setVisibility(View.VISIBLE);
                if (recentTrackerModelArrayList.get(i).getChildType().equals("Peak Expiratory Flow")) {
                    PeakFlowLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate32.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtPeakFlow.setText(recentTrackerModelArrayList.get(i).getValue1() + " L/min");
                    }
                }

            }
            //endregion

            //region Thyroid
            if (recentTrackerModelArrayList.get(i).getHeaderType().equals("Thyroid")) {
                txtThyroidLabel.setVisibility(View.VISIBLE);
                // The header and child are both named "Thyroid", and this one row uses all eight
                // values, from TSH in Value1 to anti-TPO in Value8.
                if (recentTrackerModelArrayList.get(i).getChildType().equals("Thyroid")) {
                    ThyroidLayout.setVisibility(View.VISIBLE);
                    try {
                        lblDate33.setText(modifyDateFormat(recentTrackerModelArrayList.get(i).getTrackerDate()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue1().equals("0")) {
                        txtTSH.setText(recentTrackerModelArrayList.get(i).getValue1() + " mIU/L");
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue2().equals("0")) {
                        txtTotalT4.setText(recentTrackerModelArrayList.get(i).getValue2() + " ng/dL");
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue3().equals("0")) {
                        txtFreeT4.setText(recentTrackerModelArrayList.get(i).getValue3() + " ng/dL");
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue4().equals("0")) {
                        txtTotalT3.setText(recentTrackerModelArrayList.get(i).getValue4() + " ng/dL");
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue5().equals("0")) {
                        txtFreeT3.setText(recentTrackerModelArrayList.get(i).getValue5() + " ng/dL");
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue6().equals("0")) {
                        txtThyroGlobin.setText(recentTrackerModelArrayList.get(i).getValue6() + " ng/mL");
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue7().equals("0")) {
                        txtAntiThyroGlobin.setText(recentTrackerModelArrayList.get(i).getValue7() + " IU/mL");
                    }
                    if (!recentTrackerModelArrayList.get(i).getValue8().equals("0")) {
                        txtAntiTPO.setText(recentTrackerModelArrayList.get(i).getValue8() + " IU/mL");
                    }


                }
            }
            //endregion

        }

    }

    /**
     * Converts the server's date-time text into a short display date; it throws ParseException
     * rather than returning a fallback, so every caller wraps it in try/catch.
     */
    public String modifyDateFormat(String inputDateStr) throws ParseException {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "dd MMM yyyy";
        // Both formatters use the device's default locale and time zone, so the month abbreviation
        // follows the device language, not the app's stored language preference.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        // DateFormat.parse(String) reads from the start of the text and ignores anything after the
        // matched pattern, so trailing fractional seconds still parse; a value without the time
        // part fails.
        Date date = inputFormat.parse(inputDateStr);
        String str = outputFormat.format(date);
        return str;
    }

    /**
     * Fetches the tracker-type list without a progress bar, then caches it and hands off to
     * setTracker; it runs only when the cache is empty.
     */
    private void getTrackerListApi() {
        InternetManager im = new InternetManager("https://api.example/api/HealthTracker/TrackerTypeList");
        im.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                try {
                    System.out.println("07122015 Health Tracker Response:" + response);
                    JSONArray arrayResult = new JSONArray(response);
                    // The array is saved back in its serialised form, so the cache only ever holds
                    // text that parsed as a JSON array, and the next launch finds it non-empty and
                    // skips this request.
                    PrefernceManager.saveHealthTrackers(mActivity, arrayResult.toString());
                    // A parse failure here is swallowed: nothing is cached, setTracker is not
                    // called, and the user sees no message.
                    setTracker();
                } catch (Exception e) {
                }

            }

            @Override
            public void responseFailure(String msg) {
                // Any failure shows the offline message, whatever its actual cause.
                Toast.makeText(mActivity,getResources().getString(R.string.NetworkOffline),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds the header and child name lists from the cached JSON text; it is called from
     * initialiseUI when the cache is already filled, or from getTrackerListApi after a fetch.
     */
    public void setTracker(){
        //Set all box values from the saved tracker list
        String trackerResult = PrefernceManager.getHealthTrackers(mActivity);

        try{
            // Parsing an empty or non-array cache throws, and the catch leaves both containers
            // holding whatever was added before the failing entry.
            JSONArray arrayResult = new JSONArray(trackerResult);
            System.out.println("07102015:jsonArray"+arrayResult);
            for(int i=0;i<arrayResult.length();i++){
                // A new child list per header keeps headers from sharing one list.
                List<String> labelChild = new ArrayList<>();
                JSONObject jsonObject = arrayResult.getJSONObject(i);
                System.out.println("07102015:jsonObject" + jsonObject);
                // The header is added before its children are read, so listDataHeader.get(i) below
                // refers to this header while the containers start empty.
                listDataHeader.add(jsonObject.optString("TypeName"));

                JSONArray arrayChild = jsonObject.getJSONArray("ChildType");
                System.out.println("07102015: JSONArray childType " + arrayChild);

                for (int j = 0; j < arrayChild.length(); j++) {
                    JSONObject child = arrayChild.getJSONObject(j);
                    System.out.println("07102015: JSONObject object " + child);

                    labelChild.add(child.optString("TypeName"));
                    // put runs once per child with the same list object, so the map ends up
                    // pointing at the full child list. A header with zero children gets no map
                    // entry, and a repeated header name replaces the earlier list.
                    listDataChild.put(listDataHeader.get(i), labelChild);
                }



            }
        }catch (Exception e){
        }
    }
}
