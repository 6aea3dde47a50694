/*
 * Collects member details for an insurance eligibility check. The name and birth date are
 * prefilled from the stored profile, and three pick lists are loaded from the server as the screen
 * opens: service types, trading partners and doctors with NPIs. Each list is fetched
 * asynchronously and kept in public static fields, and the spnLay, relType and relNPI rows hand
 * those lists to SpinnerDilaog with the codes "202", "201" and "200". Submitting checks
 * connectivity and three required fields, then posts member and provider JSON plus the selected
 * service and partner id. An error reply is shown as toasts; any other reply is stored in
 * preferences and InsuranceEligibilityList is opened with the same header.
 */
package com.dormetia.edoc.activities.insurance.Eligibility;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.SpinnerDilaog;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.DoctorsModel;
import com.dormetia.edoc.models.ServiceTypeModel;
import com.dormetia.edoc.models.TradingModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceEligibilityActivity extends AppCompatActivity implements JsonTagConstants, APIConstants, URLConstants {

    private EditText edtFirstname, edtLastname;
    private EditText txtMemberId;
    private ImageView imgDOBDatePicker;
    private EditText edtDateofbirth;
    private Activity mActivity;
    private ScrollView scrollView;
    private Button btnSubmit, btnCancel;
    String hederName;
    private JSONObject jsonObject;
    private ImageView imgarrow1, imgarrow2,imgarrow3;
    private RelativeLayout spnLay;
    //Date picker
    private Calendar calendar;
    private int year, month, day;
    /**
     * Public static, so code outside this activity can read or set these. The views among them are
     * assigned in inti and cleared in onDestroy, and the lists are rebuilt by the network
     * callbacks.
     */
    public static TextView spnServiceType;
    private ArrayList<ServiceTypeModel> serviceTypeModelArrayList;
    public static ArrayList<String> serviceTypeNamesArrayList;
    private ArrayList<String> serviceTypeValuesArrayList;
    public static String isFeedBackPressed;
    public static String isFeedBackListEmpty = "true";
    public static  ArrayList<TradingModel> tradingModelArrayList;
    public static  ArrayList<String> stringArrayList;
    /**
     * mServicename and strNPI are only read in this class, when the request is built. painterID
     * and partnername are set to the first trading partner in getTrading.
     */
    public static  String mServicename;
    public static  String painterID;
    public static  String partnername;
    private RelativeLayout relLayout, relNPI, relType;
    public static  TextView spnTrading;
    public static  TextView editTextStyle;
    private String[] mListItems, mListItemsID;
    public static  TextView edtNPI;
    private ArrayList<DoctorsModel> docStringArrayList;
    public static  ArrayList<String> npilist;
    public static  String strNPI;
    JSONObject memberJson, providerJson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inshurance_eligibility);
        mActivity = this;
        PrefernceManager.saveaData(this, "page", "Insuranceeligibility");
        inti();
        setActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each static view is cleared only if it still refers to this instance's view. A newer
        // instance that has already reassigned the field keeps its reference, while this destroyed
        // instance's views, and through them the activity, stop being reachable from a static
        // field.
        if (spnServiceType == findViewById(R.id.spnServiceType)) {
            spnServiceType = null;
        }
        if (spnTrading == findViewById(R.id.spnServiceType)) {
            spnTrading = null;
        }
        if (editTextStyle == findViewById(R.id.editTextStyle)) {
            editTextStyle = null;
        }
        if (edtNPI == findViewById(R.id.edtNPI)) {
            edtNPI = null;
        }
    }

    public void inti() {

        hederName = getIntent().getStringExtra("hedername");
        btnSubmit = findViewById(R.id.btnSubmit);
        btnCancel = findViewById(R.id.btnCancel);
        edtFirstname = findViewById(R.id.etxtPhone);
        edtLastname = findViewById(R.id.txtTitle);
        txtMemberId = findViewById(R.id.txtMemberId);
        imgDOBDatePicker = findViewById(R.id.imgDatePicker);
        edtDateofbirth = findViewById(R.id.edtDOB);
        imgarrow1 = findViewById(R.id.imgarrow1);
        imgarrow2 = findViewById(R.id.imgarrow2);
        imgarrow3   = findViewById(R.id.imgarrow3);


        // For the "ar" language, the date icon and the three arrows are scaled by -1 on both axes,
        // which turns them 180 degrees; otherwise the scale is reset to 1.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgDOBDatePicker.setScaleX(-1);
            imgDOBDatePicker.setScaleY(-1);

            imgarrow1.setScaleX(-1);
            imgarrow1.setScaleY(-1);

            imgarrow2.setScaleX(-1);
            imgarrow2.setScaleY(-1);
            imgarrow3.setScaleX(-1);
            imgarrow3.setScaleY(-1);

        } else {
            imgDOBDatePicker.setScaleX(1);
            imgDOBDatePicker.setScaleY(1);

            imgarrow1.setScaleX(1);
            imgarrow1.setScaleY(1);
            imgarrow2.setScaleX(1);
            imgarrow2.setScaleY(1);
            imgarrow3.setScaleX(1);
            imgarrow3.setScaleY(1);
        }


        spnServiceType = findViewById(R.id.spnServiceType);

        relLayout = findViewById(R.id.relLayout);

        // Today's date is read once here and is the date the picker starts on; myDateListener does
        // not update year, month or day.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        scrollView = findViewById(R.id.scrollView);

        relNPI = (RelativeLayout) findViewById(R.id.relNPI);
        edtNPI = (TextView) findViewById(R.id.edtNPI);
        relType = (RelativeLayout) findViewById(R.id.relType);
        spnTrading = (TextView) findViewById(R.id.spnServiceType);

        spnLay =  findViewById(R.id.spnLay);
        editTextStyle =  findViewById(R.id.editTextStyle);
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls after the
        // keyboard is hidden.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });

        TextView mTitle = findViewById(R.id.custom_header_title_text);
        mTitle.setText(hederName);

        // Prefill runs before any request, so the fields show the stored profile values even when
        // offline.
        getUserDeatils();

        // Only the service type request depends on connectivity; getTrading and getDoctorsNPI
        // below are started either way.
        if (Utils.checkInternetConnection(mActivity)) {
            getServiceTypes();
        }else{
            Toast.makeText(mActivity,getResources().getString(R.string.NetworkOffline),Toast.LENGTH_SHORT).show();
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked first, then first name, last name and birth date in that
                // order; the first empty one shows the shared missing-fields toast and stops.
                // Member id is not checked, and the id sent comes from the "PetentRecordNumber"
                // preference, not from txtMemberId.
                if (Utils.checkInternetConnection(mActivity)) {
                    if (edtFirstname.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_SHORT).show();
                    } else if (edtLastname.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_SHORT).show();
                    } else if (edtDateofbirth.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.Pleasefillmissingfields), Toast.LENGTH_SHORT).show();
                    } else {

                        postEligibleAPI();

                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_SHORT).show();
                }

            }

        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                finish();
            }
        });

        imgDOBDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                // Id 999 is the only id onCreateDialog handles. With the Activity managed dialog
                // API the dialog is built on the first call and reused after that, so a reopened
                // picker keeps the date last chosen in it.
                showDialog(999);
            }
        });

        edtDateofbirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                showDialog(999);
            }
        });

        getTrading();

        relNPI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list passed is whatever the static field holds at click time. npilist is
                // created empty in getDoctorsNPI and filled when its reply arrives, so an early
                // tap gets an empty or partial list.
                SpinnerDilaog spinnerDilaog = new SpinnerDilaog(mActivity, npilist, getString(R.string.choose_provider), "200");
                spinnerDilaog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                spinnerDilaog.setCancelable(true);
                spinnerDilaog.show();
            }
        });

        relType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // serviceTypeNamesArrayList is only created inside the getServiceTypes reply. It
                // is null here if that request was skipped offline or has not returned, unless an
                // earlier instance left a list in the static field.
                SpinnerDilaog spinnerDilaog = new SpinnerDilaog(mActivity, serviceTypeNamesArrayList, getString(R.string.genralbenifit), "201");
                spinnerDilaog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                spinnerDilaog.setCancelable(true );
                spinnerDilaog.show();
            }
        });



        spnLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stringArrayList holds trading partner names in reply order, at the same indexes
                // as tradingModelArrayList.
                SpinnerDilaog spinnerDilaog = new SpinnerDilaog(mActivity, stringArrayList, getString(R.string.trading_parner),"202");
                spinnerDilaog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                spinnerDilaog.setCancelable(true);
                spinnerDilaog.show();
            }
        });

        getDoctorsNPI();

    }

    /**
     * The stored birth date is converted from the "yyyy-MM-dd'T'HH:mm:ss" pattern to "yyyy-MM-dd",
     * the same form showDate writes, so submit sends one format whichever way the date was filled.
     */
    public void getUserDeatils(){
        String dob = PrefernceManager.getprofile_pref_dob(mActivity);
        String fname = PrefernceManager.getprofile_pref_fname(mActivity);
        String lname = PrefernceManager.getprofile_pref_lname(mActivity);

        edtDateofbirth.setText(Utils.dateFormatConversion(dob,"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd"));

        edtFirstname.setText(fname);
        edtLastname.setText(lname);
    }

    /**
     * DatePicker and Calendar both count months from zero, so the picker's month 0 is passed
     * straight through and formats as "01". setTimeInMillis(0) resets the other fields first, and
     * only the date part is printed.
     */
    private void showDate(int year, int month, int day) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year,month,day);

        java.util.Date date = cal.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        edtDateofbirth.setText(sdf.format(date));

    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
            showDate(year, month, dayOfMonth);
        }
    };

    /**
     * Any id other than 999 returns null. The maximum date is the current time, so a future birth
     * date cannot be picked.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 999:
                DatePickerDialog mDateDialog = new DatePickerDialog(this, myDateListener, year, month,
                        day);
                Calendar c = Calendar.getInstance();
                Date currDate = c.getTime();

                mDateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                return mDateDialog;
        }
        return null;
    }

    /**
     * memberJson and providerJson must be created before the two builder calls, because those
     * methods write into the fields rather than returning objects. The name and value arrays are
     * matched by index, so an entry added to one needs its partner at the same position in the
     * other. mServicename and painterID go in as they are and may be null if no service was chosen
     * or the partner list has not loaded; cpt_code is always empty.
     */
    public void postEligibleAPI() {
        memberJson = new JSONObject();
        providerJson = new JSONObject();
        getMembersJSONObject(edtDateofbirth.getText().toString(),edtFirstname.getText().toString(),edtLastname.getText().toString(),PrefernceManager.getaData(mActivity,"PetentRecordNumber"),"");
        getProviderJSONObject(edtFirstname.getText().toString(),edtLastname.getText().toString());

        String[] params =  new String[] {"Member","provider","service_types","trading_partner_id","cpt_code"};
        String[] paramtValue = new String[] { memberJson.toString(), providerJson.toString(),mServicename,painterID,""};

        new InternetManager("https://api.clinic.example/api/PokitDok/EligibilityRequest").getResponsePOST(mActivity, params, paramtValue, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                System.out.println("3062016 Response received");
                try {

                    // Any reply that contains the text "errors" anywhere takes this branch. It
                    // must then have data.errors.query as a string, or the JSONException leads to
                    // the server error toast. The query text is split on commas: for "a,b" the
                    // toast "a" is shown, then "a,b".
                    if (result.contains("errors")) {
                        JSONObject jsonObjectDAta = new JSONObject(result);
                        jsonObjectDAta   = jsonObjectDAta.getJSONObject("data");
                        JSONObject   jsonobjectlogin = jsonObjectDAta.getJSONObject("errors");
                        String checkErrors  = jsonobjectlogin.getString("query");

                        List<String> errormsg = Arrays.asList(checkErrors.split(","));
                        Toast.makeText(mActivity, errormsg.get(0), Toast.LENGTH_LONG).show();
                        System.out.println("3102016 ::"+ checkErrors.split(","));
                        Toast.makeText(mActivity, checkErrors, Toast.LENGTH_LONG).show();
                    } else {

                        // The raw reply and the partner id reach the next screen through
                        // preferences; only the header goes in the intent.
                        PrefernceManager.saveaData(mActivity,"eligibledata",result);
                        PrefernceManager.saveaData(mActivity,"tradinpartnername",painterID);

                        Intent m = new Intent(mActivity,InsuranceEligibilityList.class);
                        m.putExtra("hedername", hederName);
                        startActivity(m);
                    }
                } catch ( JSONException e) {
                    Toast.makeText(mActivity, "Server Error Occured", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }


        });
    }

    /**
     * Writes into memberJson, which must already be created. With org.json, putting a null
     * value removes the key rather than storing null.
     */
    public  void  getMembersJSONObject(String birth_date,String first_name,String last_name,String id,String group_number){
        new JSONObject();
        try {
            memberJson.put("birth_date",birth_date);
            memberJson.put("first_name",first_name);
            memberJson.put("last_name",last_name);
            memberJson.put("id",id);
            memberJson.put("group_number",group_number);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * strNPI is read from the static field, and when it is null the npi key is left out of the
     * provider object. The names are the same form values used for the member.
     */
    public  void  getProviderJSONObject(String first_name,String last_name){

        try {
            providerJson.put("organization_name","PokitDok");
            providerJson.put("npi",strNPI);
            providerJson.put("first_name",first_name);
            providerJson.put("last_name",last_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once, from inti. The three lists are recreated only when a reply arrives, and
     * setTypeModel appends to the name and value lists as it builds each model, so all three stay
     * index-aligned. A parse failure part way through leaves the entries read so far, and a failed
     * request is ignored.
     */
    private void getServiceTypes() {

        new InternetManager("https://api.clinic.example/api/PokitDok/ServiceType").getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
               System.out.println("19102016 Success::"+ result);
                JSONArray jsonArray;
                JSONObject jsonObject = null;
                serviceTypeModelArrayList = new ArrayList<ServiceTypeModel>();
                serviceTypeNamesArrayList = new ArrayList<String>();
                serviceTypeValuesArrayList = new ArrayList<String>();
                try {
                    jsonArray = new JSONArray(result);

                    if(jsonArray.length() > 0) {
                        for(int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            ServiceTypeModel serviceTypeModel = setTypeModel(jsonObject);
                            serviceTypeModelArrayList.add(serviceTypeModel);
                        }

                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });

    }

    /**
     * Must only be called after serviceTypeNamesArrayList and serviceTypeValuesArrayList exist.
     * optString yields an empty string for a missing key, so a row without "Name" still adds an
     * entry and keeps positions aligned.
     */
    private ServiceTypeModel setTypeModel(JSONObject jsonObject) {
        ServiceTypeModel serviceTypeModel = new ServiceTypeModel();
        serviceTypeModel.setmServiceId(jsonObject.optString("ServiceId"));
        serviceTypeModel.setmServiceName(jsonObject.optString("Name"));
       serviceTypeModel.setmServiceValue(jsonObject.optString("Value"));
        serviceTypeNamesArrayList.add(serviceTypeModel.getmServiceName());
        serviceTypeValuesArrayList.add(serviceTypeModel.getmServiceValue());
        return serviceTypeModel;
    }


    /**
     * Adds the doctor name, not the NPI, to npilist. The NPI stays in the returned model, which
     * getDoctorsNPI stores in docStringArrayList at the same index.
     */
    private DoctorsModel setNPIModel(JSONObject jsonObject) {
        DoctorsModel doctorsModel = new DoctorsModel();
        doctorsModel.setNPI(jsonObject.optString("NPI"));
        doctorsModel.setmDocName(jsonObject.optString("DoctorName"));
        npilist.add(jsonObject.optString("DoctorName"));

        return doctorsModel;
    }

        /**
         * Expects {"data":[{"id","name"}, ...]}. painterID and partnername default to the first
         * partner. If "data" is empty, get(0) throws and the catch shows an error, and these static
         * fields keep any value set by an earlier instance, or null.
         */
        private void getTrading() {
        // Both lists are created before the request is sent, so the partner row gets an empty list
        // rather than null until the reply is parsed.
        tradingModelArrayList = new ArrayList<>();
             stringArrayList = new ArrayList<>();

        new InternetManager("https://api.clinic.example/api/PokitDok/TradingPartnerList").getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:07032018" + result);

                try {
                    JSONObject jsonObjectRes = new JSONObject(result);
                    JSONArray jsonArray = jsonObjectRes.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        TradingModel model = getModelValues(jsonObject);
                        tradingModelArrayList.add(model);

                    }


                    painterID = tradingModelArrayList.get(0).getId();
                    partnername = tradingModelArrayList.get(0).getTitile();

                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        })  ;
    }

    /**
     * optString returns an empty string for a missing "id" or "name", so every array entry adds
     * one name and keeps stringArrayList aligned with tradingModelArrayList.
     */
    private TradingModel getModelValues(JSONObject jsonObject) {
        TradingModel model = new TradingModel();
        model.setId(jsonObject.optString("id"));
        model.setTitile(jsonObject.optString("name"));
        stringArrayList.add(jsonObject.optString("name"));
        return model;
    }

    /**
     * npilist is recreated before the request, so the provider row never gets null from this
     * instance. Entries arrive only on a successful array reply, and a failed request is ignored.
     */
    private void getDoctorsNPI() {
        docStringArrayList = new ArrayList<>();
        npilist = new ArrayList<>();
        new InternetManager("https://api.clinic.example/api/Doctor/DoctorListNPI").getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                JSONArray jsonArray;
                JSONObject jsonObject = null;
                try {
                    jsonArray = new JSONArray(result);

                    if(jsonArray.length() > 0) {

                        for(int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            DoctorsModel model = setNPIModel(jsonObject);
                            docStringArrayList.add(model);
                        }

                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });

    }


    public void setActionBar() {
    }

}
