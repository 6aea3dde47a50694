/*
 * Runs a screen where the user picks a home service to add to the cart and, when "shoppayment"
 * reads "1" on resume, posts a form to the AskPharmacist endpoint tied to the stored order id.
 * onCreate fetches suppliers and then the service catalogue, which fills a horizontal list that
 * can be filtered by supplier id, with "0" meaning all suppliers. Static fields hold the live
 * activity, its views and the lists, so static helpers such as getDataSet and setHomeService can
 * update the screen; they must only run after initialiseUI has bound those views. Hospital
 * locations are read from a local database, with a network fetch that fills the database when it
 * is empty.
 */
package com.dormetia.edoc.activities.askpharmacist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.SpinnerDilaog;
import com.dormetia.edoc.activities.feedback.FeedbackListActivity;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.shopview.ShopCartActivity;
import com.dormetia.edoc.adapters.HomeServiceAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.SuppliersModel;
import com.dormetia.edoc.models.UpdateData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements DocClickListener so the service adapter reports taps through DocClick; initialiseUI
 * registers this instance with the adapter class.
 */
public class AddAskPharmacistActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, URLConstants, HomeServiceAdapter.DocClickListener {

    /**
     * Holds the current instance so the static methods can reach views, resources and the int
     * field docPos, which getDataSet sets through a cast.
     */
    public static Activity mActivity;
    public static TextView txtValue, txtInstitutionsValue, txtSuppliers;
    static TextView txtOverview, txtPrice;
    /**
     * Hospital entries of type "Hospital", rebuilt by getLocationsBusiness and getLaoctionLacalDB;
     * setInstitutions filters it, so it must be built before that call.
     */
    public static ArrayList<HospitalLocationsModel> hospitalLocationsModelArrayList;
    /**
     * arrayList holds the institution names offered by the dialog that setInstitutions wires up;
     * searchStrings holds each distinct business type other than "Others", in first-seen order.
     */
    public static ArrayList<String> arrayList,searchStrings;
    /**
     * Institution ids, index-aligned with arrayList: entry i of both comes from the same hospital.
     */
    public static ArrayList<String> arrayListid;
    public static RelativeLayout etxtAvail;
    /**
     * gridLabels is the source array copied into avalablegrid, the list shown by the availability
     * dialog.
     */
    public static String[] gridLabels;
    public static ArrayList<String> avalablegrid;
    /**
     * Sent as HospitalId and BusinessTypeId in addFeedbackAPI; setInstitutions overwrites
     * strBuisness.
     */
    public static String strInstitution = "";
    public static String strBuisness = "";
    public static RelativeLayout laySuppliers, layInstitutions, layBussiness;
    public static TextView edtTitle;
    public static Spinner spnBuisness, spnInstitutions;
    /**
     * Supplier names, index-aligned with suppliersModelArrayList, because both get the synthetic
     * "All" entry first and getModelValuesSupplisers adds each name as it builds each model.
     */
    public static ArrayList<String> suppliersStrings;
    public static ArrayList<SuppliersModel> suppliersModelArrayList;
    public static String strSuppliers = "";
    /**
     * Every service from the last catalogue fetch; homeModelArrayListselect is the subset shown in
     * the adapter, and its indices match adapter positions and docPos.
     */
    public static ArrayList<SuppliersModel> homeModelArrayList = new ArrayList<>();
    public static ArrayList<SuppliersModel> homeModelArrayListselect;
    static HomeServiceAdapter homeServiceAdapter;
    static RelativeLayout layOverView;
    static RecyclerView relService;
    private static Button btnSubmit;
    ScrollView scrollView;
    private EditText edtName, edtEmail, edtPhone, edtDesc;
    private Button btnCancel;
    private ImageView icon1, icon, icon5;
    private SuppliersModel suppliersModel;
    private RelativeLayout relativeLayout,relType;
    private HospitalLocationsModel hospitalLocationsModel;
    private MedienDB db;
    private TextView txtType;
    /**
     * Reference point for the distances computed in getModelValues; both start at 0.0.
     */
    private Double latitude = 0.0;
    private Double longitude = latitude;
    /**
     * Index into homeModelArrayListselect of the chosen service; getDataSet resets it to 0,
     * DocClick sets it, and the submit button reads it.
     */
    int docPos = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askpharmacist);
        mActivity = this;
        db = new MedienDB(this);
        // The database is opened here, before any location insert or read can run.
        db.open();
        // Stores "0" so onResume does not post the form straight after creation.
        PrefernceManager.saveaData(mActivity, "shoppayment", "0");
        initialiseUI();
        setActionBar();
        // Runs after initialiseUI because its callbacks reach setHomeService, which uses the views
        // bound there.
        GetSuppliersApi();
    }

    /**
     * Binds views and listeners. The order matters: getDataSet touches layOverView, btnSubmit,
     * relService, txtOverview and txtPrice, so all must be found before the adapter is built.
     */
    private void initialiseUI() {
        scrollView = findViewById(R.id.scrollView);
        edtName = findViewById(R.id.etxtName);
        edtEmail = findViewById(R.id.etxtEmail);
        edtPhone = findViewById(R.id.etxtPhone);
        edtTitle = findViewById(R.id.txtTitle);
        edtDesc = findViewById(R.id.etxtDesc);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnCancel = findViewById(R.id.btnCancel);
        etxtAvail = findViewById(R.id.etxtAvail);
        laySuppliers = findViewById(R.id.laySuppliers);
        layOverView = findViewById(R.id.layOverView);
        spnBuisness = findViewById(R.id.spnBuisness);
        spnInstitutions = findViewById(R.id.spnInstitutions);
        layInstitutions = findViewById(R.id.layInstitutions);
        layBussiness = findViewById(R.id.layBussiness);
        txtValue = findViewById(R.id.txtValue);
        txtInstitutionsValue = findViewById(R.id.txtInstitutionsValue);
        txtSuppliers = findViewById(R.id.txtSuppliersValue);
        // Matches the name of the synthetic "All" supplier that GetSuppliersApi puts first.
        txtSuppliers.setText("All");
        relService = findViewById(R.id.relService);
        txtOverview = findViewById(R.id.txtOverView);
        txtPrice = findViewById(R.id.txtPrice);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setReverseLayout(false);
        relService.setHasFixedSize(true);
        relService.setLayoutManager(linearLayoutManager);
        // At this point homeModelArrayList may still be empty, in which case getDataSet hides the
        // overview, the list and the submit button until the catalogue arrives.
        homeServiceAdapter = new HomeServiceAdapter(getDataSet("0"), mActivity, 1);
        relService.setAdapter(homeServiceAdapter);
        HomeServiceAdapter.setDocItemClickListener(AddAskPharmacistActivity.this);

        icon1 = findViewById(R.id.icon1);
        icon = findViewById(R.id.icon);
        icon5 = findViewById(R.id.icon5);
        // For Arabic, the three icons are flipped on both axes; any other language restores normal
        // scale.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            icon1.setScaleX(-1);
            icon1.setScaleY(-1);
            icon.setScaleX(-1);
            icon.setScaleY(-1);
            icon5.setScaleX(-1);
            icon5.setScaleY(-1);
        } else {
            icon1.setScaleX(1);
            icon1.setScaleY(1);
            icon.setScaleX(1);
            icon.setScaleY(1);
            icon5.setScaleX(1);
            icon5.setScaleY(1);
        }

        // Leaves the availability dialog with a single empty label.
        String[] strings = {""};
        avalablegrid = new ArrayList<>();
        gridLabels = strings;
        for (int i = 0; i < gridLabels.length; i++) {
            avalablegrid.add(gridLabels[i]);
        }
        setProfileData();
        // Hides the keyboard on any touch; returning false lets the scroll view still handle the
        // gesture.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });
        etxtAvail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three dialogs this class opens passes a different last argument:
                // "173" here, "174" for suppliers and "172" for institutions.
                SpinnerDilaog cdd = new SpinnerDilaog(mActivity, avalablegrid, "getString(R.string.availability)", "173");
                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                cdd.setCancelable(true);
                cdd.show();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:" + FeedbackListActivity.isFeedBackListEmpty);
                // If the flag is neither "false" nor "true", the tap does nothing and the screen
                // stays open.
                if (FeedbackListActivity.isFeedBackListEmpty.equals("false")) {
                    System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:" + FeedbackListActivity.isFeedBackListEmpty);
                    mActivity.finish();
                } else if (FeedbackListActivity.isFeedBackListEmpty.equals("true")) {
                    System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:" + FeedbackListActivity.isFeedBackListEmpty);
                    AskPharmacistListActivity.isFeedBackPressed = "true";
                    mActivity.finish();
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Description is not required: only name, email, phone and title are checked
                    // for blank text after trimming, and the email is then matched against the
                    // platform pattern.
                    if (Utils.checkInternetConnection(mActivity)) {
                        if (edtName.getText().toString().trim().equals("") || edtEmail.getText().toString().trim().equals("") ||
                                edtPhone.getText().toString().trim().equals("") ||
                                edtTitle.getText().toString().trim().equals("")) {
                            Toast.makeText(mActivity, "getResources().getString(R.string.Pleasefillmissingfields)", Toast.LENGTH_LONG).show();
                        } else if (isValidEmail(edtEmail.getText().toString())) {
                            // Adds the service at docPos from the filtered list; getDataSet hides
                            // this button when that list is empty, so the index has an item when
                            // the button is shown.
                            addToCart(homeModelArrayListselect.get(docPos).getmItemId(),
                                    PrefernceManager.getSignUpUserId(mActivity));
                        } else {
                            Toast.makeText(mActivity, "getResources().getString(R.string.Pleaseenteravalidemailaddress)", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                    }
            }
        });
    }

    /**
     * Filters the catalogue by supplier id ("0" keeps everything), resets docPos, shows the first
     * item's overview and price, and returns one adapter row per item.
     */
    public static ArrayList<UpdateData> getDataSet(String strId) {
        homeModelArrayListselect = new ArrayList<>();
        ((AddAskPharmacistActivity) mActivity).docPos = 0;
        if (strId.equals("0")) {
            // For "0" the selection is the catalogue list itself rather than a copy.
            homeModelArrayListselect = homeModelArrayList;
        } else {
            for (int i = 0; i < homeModelArrayList.size(); i++) {
                if (homeModelArrayList.get(i).getmSuppliersId().equals(strId)) {
                    homeModelArrayListselect.add(homeModelArrayList.get(i));
                }
            }
        }

        ArrayList results = new ArrayList<UpdateData>();
        for (int index = 0; index < homeModelArrayListselect.size(); index++) {
            // Packs name, supplier id and image URL into one comma-joined string: "Nurse Visit",
            // "5", "a.png" gives "Nurse Visit,5,a.png".
            UpdateData obj = new UpdateData(homeModelArrayListselect.get(index).getmSName() + "," + homeModelArrayListselect.get(index).getmSuppliersId() + "," + homeModelArrayListselect.get(index).getmImageUrl());
            results.add(index, obj);
        }
        // The shown overview and price belong to item 0, matching the reset docPos.
        if (!homeModelArrayListselect.isEmpty()) {
            layOverView.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            relService.setVisibility(View.VISIBLE);
            txtOverview.setText(homeModelArrayListselect.get(0).getmOverView());
            txtPrice.setText("$ "+homeModelArrayListselect.get(0).getmDiscountedSellingPrice());
        } else {
            layOverView.setVisibility(View.GONE);
            relService.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }
        return results;
    }

    /**
     * Forwards to the adapter with no change to docPos.
     */
    public void DocMode(int pos) {
        homeServiceAdapter.DocMode(pos);
    }

    @Override
    public void DocClick(int pos) {
        homeServiceAdapter.selected(pos);
        layOverView.setVisibility(View.VISIBLE);
        docPos=pos;
        txtOverview.setText(homeModelArrayListselect.get(pos).getmOverView());
        txtPrice.setText("$ "+homeModelArrayListselect.get(pos).getmDiscountedSellingPrice());
    }

    /**
     * Sets up the header: a back button that follows the same flag rules as the cancel button, and
     * a hidden add button.
     */
    public void setActionBar() {
        ImageView imgLeft = findViewById(R.id.imgleft);
        ImageView imgRight = findViewById(R.id.imgright);
        TextView txtTitle = findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        txtTitle.setText("getResources().getString(R.string.addaskpharmacist)");
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        // The add icon is hidden and its listener does nothing.
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:" + FeedbackListActivity.isFeedBackListEmpty);
                System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:" + AskPharmacistListActivity.isFeedBackListEmpty);
                if (FeedbackListActivity.isFeedBackListEmpty.equals("false")) {
                    System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:" + AskPharmacistListActivity.isFeedBackListEmpty);
                    mActivity.finish();
                } else if (FeedbackListActivity.isFeedBackListEmpty.equals("true")) {
                    System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:" + AskPharmacistListActivity.isFeedBackListEmpty);
                    AskPharmacistListActivity.isFeedBackPressed = "true";
                    mActivity.finish();
                }
                // Runs even after finish is called, since finish does not leave this method.
                Utils.hideKeyBoard(mActivity);
            }
        });
        imgLeft.setImageResource(R.drawable.back);
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Posts the question form with the current user id, a UTC timestamp, the form fields,
     * strInstitution, strBuisness and the stored order id.
     */
    private void addFeedbackAPI() {
        // The order id is read from preferences rather than from this screen, and is passed on to
        // the order details screen after success.
        String strId = PrefernceManager.getaData(mActivity, "shoporderID");
        System.out.println(strId + "12333");
        InternetManager manager = new InternetManager("https://api.example/api/AskPharmacist/Post");
        Date date = Calendar.getInstance().getTime();
        // The 'Z' is literal text. The time is formatted in UTC to match it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String createtime = sdf.format(date);
        System.out.println("19112015:CreateTime" + createtime);
        // Keys and values pair up by position, 11 of each, so adding a field means inserting it at
        // the same index in both arrays.
        String[] key = {"FeedBackId", "PatientRecordId", "CreateTime", "Message", "Title", "Email", "PhoneNumber", "Comment", "HospitalId", "BusinessTypeId", "OrderId"};
        String[] value = {"", PrefernceManager.getSignUpUserId(mActivity), createtime, edtDesc.getText().toString(), edtTitle.getText().toString(), edtEmail.getText().toString(),
                edtPhone.getText().toString(), "", strInstitution, strBuisness, strId};
        manager.getResponsePOST(mActivity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:TestResult API FeedBackResponse::" + result);
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(result);
                    String strMessage = jObj.optString("Message");
                    // On success, marks the list as non-empty so back and cancel finish without
                    // setting the pressed flag. It also refreshes the cached list and clears
                    // "shoppayment", so the next onResume does not post again. Parse errors show
                    // the common error message.
                    if (strMessage.equalsIgnoreCase("Success")) {
                        FeedbackListActivity.isFeedBackListEmpty = "false";
                        // Refreshes the cached list in the background; the toast and the new
                        // screen do not wait for it.
                        getFeedbackListApi();
                        Toast.makeText(mActivity, "getResources().getString(R.string.ask_pharmacist_msg)", Toast.LENGTH_LONG).show();
                        PrefernceManager.saveaData(mActivity, "shoppayment", "0");
                        // Opens the order details for the same order id that was posted.
                        Intent intent = new Intent(mActivity, HomecareOrderDetailsActivity.class);
                        intent.putExtra("Id", strId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String result) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:" + AskPharmacistListActivity.isFeedBackListEmpty);
        if (FeedbackListActivity.isFeedBackListEmpty.equals("false")) {
            System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:" + AskPharmacistListActivity.isFeedBackListEmpty);
            mActivity.finish();
        } else if (FeedbackListActivity.isFeedBackListEmpty.equals("true")) {
            System.out.println("20112015:FeedbackListActivity.isFeedBackListEmpty:" + AskPharmacistListActivity.isFeedBackListEmpty);
            AskPharmacistListActivity.isFeedBackPressed = "true";
            mActivity.finish();
        }
    }

    /**
     * Has no body; it runs from initialiseUI after the views are bound.
     */
    public void setProfileData() {
    }

    /**
     * Fetches the user's list with count=0 and stores the raw response under "askpharmacist";
     * failures leave the old cache in place.
     */
    private void getFeedbackListApi() {
        InternetManager manager = new InternetManager("https://api.example/api/AskPharmacist/Get/" + PrefernceManager.getSignUpUserId(mActivity) + "?count=0");
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {

            @Override
            public void responseSuccess(String result) {
                PrefernceManager.saveaData(mActivity, "askpharmacist", result);
            }

            @Override
            public void responseFailure(String result) {

            }
        });
    }

    /**
     * Builds the supplier lists, then wires the supplier dialog and starts the catalogue fetch, so
     * services load only after this response is handled.
     */
    private void GetSuppliersApi() {
        suppliersModelArrayList = new ArrayList<>();
        suppliersStrings = new ArrayList<>();
        InternetManager manager = new InternetManager("https://api.example/api/checkout/GetSuppliers");
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when "Success" is missing; the empty catch then skips both
                    // setProvider and GetHomeServiceApi.
                    if (jsonObject.getString("Success").equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        // The synthetic "All" entry with id "0" sits at index 0, matching the id
                        // that getDataSet treats as no filter.
                        suppliersModel = new SuppliersModel();
                        suppliersModel.setmSuppliersId("0");
                        suppliersModel.setmName("All");
                        suppliersStrings.add(suppliersModel.getmName());
                        suppliersModelArrayList.add(suppliersModel);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject sObject = jsonArray.getJSONObject(i);
                            suppliersModelArrayList.add(getModelValuesSupplisers(sObject));
                        }
                    }
                    // Reached even when "Success" is not "true", leaving only "All"-less empty
                    // lists and an empty catalogue request.
                    setProvider();
                    GetHomeServiceApi();
                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String response) {

            }
        });
    }

    /**
     * Replaces the catalogue list, fills it from the response, then shows every service with
     * setHomeService("0").
     */
    private void GetHomeServiceApi() {
        homeModelArrayList = new ArrayList<>();
        InternetManager manager = new InternetManager("https://api.example/api/item/GetCategoryHomeService?count=0&pagesize=0");
        manager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Success").equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject sObject = jsonArray.getJSONObject(i);
                            homeModelArrayList.add(getHomeValue(sObject));
                        }
                    }
                    // Called even when "Success" is not "true", which shows an empty selection and
                    // hides the submit button.
                    setHomeService("0");
                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String response) {

            }
        });
    }

    /**
     * Rebuilds the adapter for the given supplier id instead of updating the old one, so the row
     * selection starts fresh at position 0.
     */
    public static void setHomeService(String id) {
        homeServiceAdapter = new HomeServiceAdapter(getDataSet(id), mActivity, 1);
        relService.setAdapter(homeServiceAdapter);
        homeServiceAdapter.selected(0);
        /*MARK THE FIRST ZERO TAB SELECTED*/
    }

    /**
     * Fetches all hospitals without a progress bar, writes each one into the local database, then
     * reloads the screen's lists from that database.
     */
    public void getLocationsBusiness() {
        try {
            // The language suffix from getLanguageAPI is appended straight after "status=false".
            InternetManager internetManager = new InternetManager("https://api.example/api/Settings/HospitalList?Type=Hospital&count=0&status=false" + PrefernceManager.getLanguageAPI(mActivity));
            internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    hospitalLocationsModelArrayList = new ArrayList<>();
                    searchStrings = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        // An empty array ends the chain here, since getLaoctionLacalDB is only
                        // called when rows came back.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                hospitalLocationsModelArrayList.add(getModelValues(jsonObject));
                            }
                            for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                                System.out.println("06092016 waiting time::"+hospitalLocationsModelArrayList.get(i).getmWaitingTime());
                                // Argument order must match insertLocation's parameters; the
                                // distance is stored as text and one column is given an empty
                                // string.
                                db.insertLocation(hospitalLocationsModelArrayList.get(i).getmLatitude().toString(),
                                        hospitalLocationsModelArrayList.get(i).getmLongitude().toString(),
                                        hospitalLocationsModelArrayList.get(i).getmHospitalId(),
                                        hospitalLocationsModelArrayList.get(i).getmLocationName(),
                                        hospitalLocationsModelArrayList.get(i).getmAddress(),
                                        hospitalLocationsModelArrayList.get(i).getmCountryId(),
                                        hospitalLocationsModelArrayList.get(i).getmHospitalImage(),
                                        hospitalLocationsModelArrayList.get(i).getmType(),
                                        hospitalLocationsModelArrayList.get(i).getmWaitingTime(),
                                        hospitalLocationsModelArrayList.get(i).getmPhoneNumber(),
                                        hospitalLocationsModelArrayList.get(i).getmDescription(),
                                        hospitalLocationsModelArrayList.get(i).getmFacebookUrl(),
                                        hospitalLocationsModelArrayList.get(i).getmTwitterUrl(),
                                        hospitalLocationsModelArrayList.get(i).getmGooglePlus(),
                                        hospitalLocationsModelArrayList.get(i).getmEmail(),
                                        hospitalLocationsModelArrayList.get(i).getmVimeo(),
                                        hospitalLocationsModelArrayList.get(i).getmWebsiteUrl(),
                                        hospitalLocationsModelArrayList.get(i).getmDepartmentName(),
                                        hospitalLocationsModelArrayList.get(i).getmFees(),
                                        String.valueOf(hospitalLocationsModelArrayList.get(i).getmDistance()),
                                        hospitalLocationsModelArrayList.get(i).getmCountryName(),
                                        "",
                                        hospitalLocationsModelArrayList.get(i).getmBusinessId(),
                                        hospitalLocationsModelArrayList.get(i).getmBusinessType());
                            }
                            // Reads back from the database with offset 0, so the in-memory lists
                            // come from the cache and not from this response.
                            getLaoctionLacalDB(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void responseFailure(String result) {
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Builds one supplier from its JSON and, as a side effect, appends its name to
     * suppliersStrings to keep the two lists aligned.
     */
    private SuppliersModel getModelValuesSupplisers(JSONObject jsonObject) {
        suppliersModel = new SuppliersModel();
        suppliersModel.setmSuppliersId(jsonObject.optString("SuppliersId"));
        suppliersModel.setmName(jsonObject.optString("Name"));
        suppliersStrings.add(suppliersModel.getmName());
        return suppliersModel;
    }

    /**
     * The name goes into the S-name field, which getDataSet reads, not the plain name used for
     * suppliers; optString gives "" for missing keys.
     */
    private SuppliersModel getHomeValue(JSONObject jsonObject) {
        suppliersModel = new SuppliersModel();
        suppliersModel.setmSuppliersId(jsonObject.optString("SuppliersId"));
        suppliersModel.setmSName(jsonObject.optString("Name"));
        suppliersModel.setmOverView(jsonObject.optString("OverView"));
        suppliersModel.setmDiscountedSellingPrice(jsonObject.optString("DiscountedSellingPrice"));
        suppliersModel.setmItemId(jsonObject.optString("ItemId"));
        suppliersModel.setmImageUrl(jsonObject.optString("ImageUrl"));
        return suppliersModel;
    }

    /**
     * Maps one hospital JSON object to a model, computing its distance from the latitude and
     * longitude fields.
     */
    private HospitalLocationsModel getModelValues(JSONObject jsonObject) {
        try {
            hospitalLocationsModel = new HospitalLocationsModel();
            // optString turns a JSON null into the text "null", so that case gets coordinates 0,0.
            if (!jsonObject.optString("Latitude").equals("null")) {
                hospitalLocationsModel.setmLatitude(Double.parseDouble(jsonObject.optString("Latitude")));
                hospitalLocationsModel.setmLongitude(Double.parseDouble(jsonObject.optString("Longitude")));
                // A missing key gives "", which parseDouble rejects; the catch then returns the
                // model holding only what was set before the throw.
                Double distance = Utils.Distance(Double.parseDouble(jsonObject.optString("Latitude")),
                        Double.parseDouble(jsonObject.optString("Longitude")), latitude, longitude);
                hospitalLocationsModel.setmDistance(distance);
            } else {
                hospitalLocationsModel.setmLatitude(Double.parseDouble("0"));
                hospitalLocationsModel.setmLongitude(Double.parseDouble("0"));
                Double distance = Utils.Distance(Double.parseDouble("0"),
                        Double.parseDouble("0"), latitude, longitude);
                hospitalLocationsModel.setmDistance(distance);
            }
            hospitalLocationsModel.setmHospitalId(jsonObject.optString("Id"));
            hospitalLocationsModel.setmLocationName(jsonObject.optString("LocationName"));
            hospitalLocationsModel.setmAddress(jsonObject.optString("Address"));
            hospitalLocationsModel.setmCountryId(jsonObject.optString("CountryId"));
            hospitalLocationsModel.setmHospitalImage(jsonObject.optString("Image"));
            hospitalLocationsModel.setmType(jsonObject.optString("Type"));
            hospitalLocationsModel.setmWaitingTime(jsonObject.optString("WaitingTime"));
            hospitalLocationsModel.setmPhoneNumber(jsonObject.optString("PhoneNumber"));
            hospitalLocationsModel.setmDescription(jsonObject.optString("Description"));
            hospitalLocationsModel.setmFacebookUrl(jsonObject.optString("FacebookUrl"));
            hospitalLocationsModel.setmTwitterUrl(jsonObject.optString("TwitterUrl"));
            hospitalLocationsModel.setmGooglePlus(jsonObject.optString("GooglePlus"));
            hospitalLocationsModel.setmEmail(jsonObject.optString("Email"));
            hospitalLocationsModel.setmVimeo(jsonObject.optString("Vimeo"));
            hospitalLocationsModel.setmWebsiteUrl(jsonObject.optString("WebsiteUrl"));
            hospitalLocationsModel.setmDepartmentName(jsonObject.optString("DepartmentName"));
            hospitalLocationsModel.setmCountryName(jsonObject.optString("CountryName"));
            hospitalLocationsModel.setmFees(jsonObject.optString("Fees"));
            hospitalLocationsModel.setmBusinessId(jsonObject.optString("BusinessTypeId"));
            // A null business type becomes "Others", which getLaoctionLacalDB leaves out of
            // searchStrings.
            if (!jsonObject.optString("BusinessType").equals("null")) {
                hospitalLocationsModel.setmBusinessType(jsonObject.optString("BusinessType"));
            } else {
                hospitalLocationsModel.setmBusinessType("Others");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hospitalLocationsModel;
    }

    /**
     * Until this runs, tapping the supplier row does nothing; it is called once the supplier or
     * location lists are built.
     */
    public void setProvider() {
        laySuppliers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpinnerDilaog cdd = new SpinnerDilaog(mActivity, suppliersStrings, "getString(R.string.choose_facility_type)", "174");
                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                cdd.setCancelable(true);
                cdd.show();
            }
        });
    }

    /**
     * Keeps hospitals whose business type equals the text, collects their names and ids in
     * parallel, and wires the institution dialog to those names.
     */
    public static void setInstitutions(String text) {

        arrayList = new ArrayList<>();
        arrayListid = new ArrayList<>();
        for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
            if (hospitalLocationsModelArrayList.get(i).getmBusinessType().equals(text)) {
                arrayList.add(hospitalLocationsModelArrayList.get(i).getmLocationName());
                arrayListid.add(hospitalLocationsModelArrayList.get(i).getmHospitalId());
                // Each match overwrites the value, so the business id of the last match is kept;
                // with no match the previous value stays.
                strBuisness = hospitalLocationsModelArrayList.get(i).getmBusinessId();
            }
        }

        layInstitutions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpinnerDilaog cdd = new SpinnerDilaog(mActivity, arrayList, "mActivity.getString(R.string.InstitutionsStore)", "172");
                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                cdd.setCancelable(true);
                cdd.show();
            }
        });
    }


    /**
     * Rebuilds the hospital lists from the database, or fetches from the network when the cache
     * returns nothing for this offset.
     */
    public void getLaoctionLacalDB(int count) {
        try {
            hospitalLocationsModelArrayList = new ArrayList<>();
            searchStrings = new ArrayList<>();
            List<HospitalLocationsModel> list = db.getHospitalList("Hospital", count);
            // The offline case only shows a toast and leaves both lists empty.
            if (list.isEmpty()) {
                if (Utils.checkInternetConnection(mActivity)) {
                    getLocationsBusiness();
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            } else {
                for (HospitalLocationsModel hospitalLocationsModel : list) {
                    if (hospitalLocationsModel.getmType().equals("Hospital")) {
                        hospitalLocationsModelArrayList.add(hospitalLocationsModel);
                        if (!hospitalLocationsModel.getmBusinessType().equals("Others")) {
                            // Types "Clinic", "Pharmacy", "Clinic", "Others" give searchStrings
                            // ["Clinic", "Pharmacy"].
                            if (!searchStrings.contains(hospitalLocationsModel.getmBusinessType())) {
                                searchStrings.add(hospitalLocationsModel.getmBusinessType());
                            }
                        }
                    }
                }
                // Any exception in this method is swallowed, which leaves the lists as far as they
                // were filled.
                setProvider();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onCreate stores "0", so this posts only once the value has been changed to "1" after
        // creation; a successful post resets it to "0".
        if (PrefernceManager.getaData(mActivity, "shoppayment").equals("1")) {
            if (Utils.checkInternetConnection(mActivity)) {
                addFeedbackAPI();
            } else {
                Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
            }

        }
    }

    /**
     * Adds one unit of the product for the user as a Patient, then opens the cart.
     */
    public void addToCart(String prodId, String userId) {
        InternetManager manager = new InternetManager("https://api.example/api/cart/addtocart");
        String[] key = {"UserId", "Role", "ProductId", "Quantity"};
        String[] value = {userId, "Patient", prodId, "1"};
        manager.getResponsePOST(mActivity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(result);
                    String Success = jObj.optString("Success");
                    String message = jObj.optString("Response");
                    // Both branches open ShopCartActivity and toast the server's Response text, so
                    // the Success value does not change what the user sees.
                    if (Success.equalsIgnoreCase("true")) {
                        Intent intent = new Intent(mActivity, ShopCartActivity.class);
                        startActivity(intent);
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(mActivity, ShopCartActivity.class);
                        startActivity(intent);
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void responseFailure(String result) {
                // Unparseable responses are ignored silently; only a network failure shows this
                // message.
                Toast.makeText(mActivity, R.string.CommonErrormsg, Toast.LENGTH_LONG).show();

            }
        });
    }
}
