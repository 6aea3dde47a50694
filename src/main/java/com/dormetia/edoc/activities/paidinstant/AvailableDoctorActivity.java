/*
 * Shows one doctor's profile for a paid instant consultation and books it. Startup reads the
 * "docid" intent extra. A value of "0" loads the instant doctors list and shows the entry at the
 * "pos" extra. Any other value loads that single doctor's profile and shows entry 0. Both
 * responses are parsed into InstantModel objects in the static list, and the shared static pos
 * picks the entry that setValues binds to the views. The pay button posts an appointment for that
 * same entry, then hands the fees and returned order id to InstantPaymentActivity.
 */
package com.dormetia.edoc.activities.paidinstant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ConverterModel;
import com.dormetia.edoc.models.InstantModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvailableDoctorActivity extends AppCompatActivity implements APIConstants, JsonTagConstants {

    /**
     * Set in onCreate before any loading starts, because the static addAPI and every response
     * callback use it as their Context.
     */
    public static Activity mActivity;
    /**
     * Replaced with a new list by whichever loader runs, so it only ever holds the latest
     * response's doctors.
     */
    public static ArrayList<InstantModel> instantModelArrayList;
    public static ArrayList<ConverterModel> converterModelArrayList;
    private InstantModel instantModel;
    private TextView txtDoctorName, txtAddress, txtTime, txtDepartment, txtFees, txtHospitalName;
    public TextView txtCurrencyName;
    private Button btnPay;
    private ScrollView scroll;
    private ImageView imgProfile;
    /**
     * Parsed copy of pos made in setValues; addAPI parses pos again on its own rather than reading
     * this value.
     */
    public static int posvalue;
    /**
     * Decimal index into instantModelArrayList, shared by setValues and addAPI. It must name an
     * existing entry or both throw when they call get().
     */
    public static String pos = "0";
    private ProgressBar progressBar;
    private ConverterModel converterModel;
    private static String id;
    private static String fees;
    private static String feesstr;
    RatingBar ratingBar;
    double latitude, longitude;

    int currencyId;
    public static float conValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before inti runs, since inti's connectivity check and request callbacks read
        // mActivity.
        mActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_availabledoctor);
        inti();
        setActionBar();


    }

    public void inti() {
        txtDoctorName = (TextView) findViewById(R.id.txtDocName);
        txtHospitalName = (TextView) findViewById(R.id.txtHosName);
        txtDepartment = (TextView) findViewById(R.id.txtTitle);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        txtTime = (TextView) findViewById(R.id.txtDateTime);
        txtFees = (TextView) findViewById(R.id.txtFees);
        btnPay = (Button) findViewById(R.id.btnPay);
        scroll = (ScrollView) findViewById(R.id.scroll);
        imgProfile = (ImageView) findViewById(R.id.imageView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        txtCurrencyName = (TextView) findViewById(R.id.txtCurrencyName);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        // "0" means no specific doctor was chosen: load the instant doctors list instead
        if (getIntent().getStringExtra("docid").equals("0")) {
            // Only the list branch checks connectivity first; the profile branch below sends its
            // request without that check.
            if (Utils.checkInternetConnection(mActivity)) {
                getDoctorApi();
            } else {
                Toast.makeText(mActivity, mActivity.getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        } else {
            getDoctorListApi(getIntent().getStringExtra("docid"));
        }
    }


    /**
     * Requests one doctor's profile, keyed by the doctor id and the signed-up user id from
     * preferences, and expects a JSON array of doctor objects.
     */
    public void getDoctorListApi(String docid) {
        InternetManager internetManager = new InternetManager("https://api.portal.example/api/Settings/DoctorProfile?DoctorId=" + docid
                + "&PatientRecordId=" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // The list is rebuilt inside the callback, so an earlier load's entries never mix
                // with this one.
                instantModelArrayList = new ArrayList<>();
                System.out.println("Response:" + result);
                try {
                    JSONArray jsonArray = new JSONArray(result);


                    // finish() only schedules the close, so the loop and setValues below still
                    // run. With no entries, setValues' get(0) throws, and the catch below logs it.
                    if (jsonArray.length() == 0) {

                        Toast.makeText(mActivity, getString(R.string.txtProvidernotAvailable), Toast.LENGTH_LONG).show();
                        finish();
                        System.out.println("11112015:NO DOCTORS FOUND");
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        instantModelArrayList.add(getModelValues(object));
                    }
                    // The profile response is always displayed from its first entry, whatever pos
                    // held before.
                    pos = "0";
                    setValues();

                } catch (Exception e) {
                    Log.e("error****", e.toString());
                }

            }

            @Override
            public void responseFailure(String failureMsg) {
                Log.e("failureResponse****", failureMsg);
            }
        });
    }

    /**
     * Builds the shared header: only the back icon stays visible, and the two right icons are
     * hidden and given empty click handlers.
     */
    public void setActionBar() {


        ImageView left_ico = (ImageView) findViewById(R.id.imgleft);
        ImageView right_ico = (ImageView) findViewById(R.id.imgright);
        ImageView right_ico_next = (ImageView) findViewById(R.id.imgrightnext);
        TextView title_header = (TextView) findViewById(R.id.header_title);

        left_ico.setImageResource(R.drawable.back);
        right_ico.setImageResource(R.drawable.add);
        right_ico_next.setImageResource(R.drawable.add);
        title_header.setText(getResources().getString(R.string.tab_MedicalRecords));


        left_ico.setVisibility(View.VISIBLE);
        right_ico.setVisibility(View.GONE);
        right_ico_next.setVisibility(View.GONE);





        right_ico_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        right_ico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        left_ico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        left_ico.setImageResource(R.drawable.back);

        // Mirror the back arrow for right-to-left language
        if (PrefernceManager.getLanguage(mActivity).equals("ar")){
            // Scaling both axes by -1 turns the icon 180 degrees, which reverses the arrow. The
            // else branch sets the scale back to 1 explicitly.
            left_ico.setScaleX(-1);
            left_ico.setScaleY(-1);
        }else {
            left_ico.setScaleX(1);
            left_ico.setScaleY(1);
                }
    }

    /**
     * Loads every instant doctor. Unlike the profile loader, it resets the list before sending the
     * request rather than inside the callback.
     */
    public void getDoctorApi() {
        instantModelArrayList = new ArrayList<>();
        try {
            InternetManager internetManager = new InternetManager("https://api.portal.example/api/Settings/InstantDoctorsList");
            internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {

                    try {
                        JSONArray jsonArray = new JSONArray(result);


                        // With results, the entry to show comes from the "pos" extra. If that
                        // extra is absent, Integer.valueOf(null) in setValues throws
                        // NumberFormatException, and the catch below logs it.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                instantModelArrayList.add(getModelValues(object));
                            }
                            pos = getIntent().getStringExtra("pos");
                            setValues();
                        } else {
                            // An empty list hides the whole content scroll view but keeps the
                            // screen open, unlike the profile path, which finishes.
                            scroll.setVisibility(View.GONE);
                            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("error****", e.toString());
                    }

                }

                @Override
                public void responseFailure(String failureMsg) {
                    Log.e("failureResponse****", failureMsg);
                }
            });
        } catch (Exception e) {
            // Catches only failures raised while building or sending the request; errors inside
            // the callbacks are handled by their own catch blocks.
            Log.e("error****", e.toString());
        }
    }

    /**
     * Binds the entry at pos to the views. For example, pos "2" with three loaded doctors shows
     * the third one, while pos "3" throws IndexOutOfBoundsException.
     */
    public void setValues() {
        posvalue = Integer.valueOf(pos);

        txtDoctorName.setText(instantModelArrayList.get(posvalue).getmDoctorName());
        // Removes every occurrence of the text "null", so a description that arrived as JSON null
        // shows as empty.
        txtAddress.setText(instantModelArrayList.get(posvalue).getmDescription().replace("null", ""));
        txtDepartment.setText(instantModelArrayList.get(posvalue).getmDepartmentName());
        txtHospitalName.setText(instantModelArrayList.get(posvalue).getmHospitalName());
        txtCurrencyName.setText(instantModelArrayList.get(posvalue).getmCurrencyName());
        // The label is the literal word "Pay" followed by the server's formatted fee text, while
        // addAPI sends the raw Fees value.
        txtFees.setText("Pay " + instantModelArrayList.get(posvalue).getmFeesString());
        // The currency name is filled in but then hidden, so it stays available to code holding
        // txtCurrencyName without being shown.
        txtCurrencyName.setVisibility(View.GONE);
        // A missing rating ("" for a missing key, "null" for a JSON null) shows as none; any other
        // rating must parse as a float.
        ratingBar.setRating(instantModelArrayList.get(posvalue).getRating().replace("null", "").isEmpty() ? 0 : Float.parseFloat(instantModelArrayList.get(posvalue).getRating()));

        // Requests a 200x200 center-cropped image, with default_image used both while loading and
        // when the load fails.
        Glide.with(mActivity).load("https://app.portal.example/https://app.portal.example/" + instantModelArrayList.get(posvalue).getmImage())
                .placeholder(R.drawable.default_image).error(R.drawable.default_image)
                .override(200, 200)
                .centerCrop()
                .into(imgProfile);

        // The time label shows today's date from Utils rather than the model's Time value.
        String currentDate = Utils.getCurrentDatewithMonth();
        txtTime.setText(currentDate);

        // Each setValues call installs a fresh listener, replacing any earlier one, so the button
        // always books the entry currently at pos.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkInternetConnection(mActivity)) {
                    addAPI();
                } else {
                    Toast.makeText(mActivity, mActivity.getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Static, so it works only through the static mActivity, instantModelArrayList and pos, all
     * filled by a successful load. It posts PatientId, DoctorId and amount for the entry at pos.
     * On a "Success" Message (any letter case), it stores the appointment, opens
     * InstantPaymentActivity and closes this screen.
     */
    public static void addAPI() {
        InternetManager internetManager = new InternetManager("https://api.portal.example/api/Settings/AddInstantAppointment");
        String[] keys = {"PatientId", "DoctorId", "amount"};
        String[] values = {PrefernceManager.getSignUpUserId(mActivity), instantModelArrayList.get(Integer.valueOf(pos)).getmDoctorId(), instantModelArrayList.get(Integer.valueOf(pos)).getmFees()};
        internetManager.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("Message").equalsIgnoreCase("Success")) {

                        // Held in the static orderID so it can be sent on to the video call screen
                        // by PostPaymentAPI.
                        orderID = (jsonObject.optString("orderId"));
                        id = (jsonObject.optString("appointmentId"));
                        // Stored in preferences so cancelAppoinment can read the appointment id
                        // back without this list.
                        PrefernceManager.saveaData(mActivity, "appointmentId", id);
                        PrefernceManager.saveaData(mActivity, "DoctorId", instantModelArrayList.get(Integer.valueOf(pos)).getmDoctorId());

                        Intent intent = new Intent(mActivity, InstantPaymentActivity.class);
                        intent.putExtra("amount", instantModelArrayList.get(Integer.valueOf(pos)).getmFees());
                        intent.putExtra("orderid", orderID);
                        mActivity.startActivity(intent);
                        mActivity.finish();

                    } else {
                        // Any Message other than Success is reported as the provider being
                        // unavailable; a response that fails to parse is silently ignored.
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.txtProvidernotAvailable), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void responseFailure(String failureMsg) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Written by addAPI's success response and read by PostPaymentAPI when it opens the video call
     * screen.
     */
    static String orderID;


    /**
     * Posts an empty body with every value in the query string: the appointment id saved by
     * addAPI, the given payment id, and the static order id and signature. Any success response,
     * whatever its content, opens InstantVideocallActivity and finishes.
     */
    public void PostPaymentAPI(String paytype) {
        InternetManager internetManager = new InternetManager("https://api.portal.example/api/Settings/"
                + "paidinstantCharge?Id=" + id + "&paymentId=" + paytype + "&rpOrderId=" + strOrderid + "&signature=" + strSignature);
        String[] keys = {};
        String[] values = {};
        internetManager.getResponsePOSTNoProgressBar(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:API Response::" + result);
                try {
                    Intent i = new Intent(mActivity, InstantVideocallActivity.class);
                    i.putExtra("orderid", orderID);
                    startActivity(i);
                    finish();
                } catch (Exception e) {
                }

            }

            @Override
            public void responseFailure(String failureMsg) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Read only by PostPaymentAPI, where they are sent as the rpOrderId and signature query
     * values.
     */
    private static String strOrderid, strSignature;




    /**
     * Cancels using the appointment id that addAPI saved in preferences, with OpenTokInstantId
     * fixed at 0. The screen finishes only on a "Success" Message, and a request failure shows the
     * offline toast.
     */
    private void cancelAppoinment() {
        InternetManager internetManager = new InternetManager("https://api.portal.example/api/WaitingRoom/InstantCallCancel?Id=" + PrefernceManager.getaData(mActivity, "appointmentId") + "&OpenTokInstantId=0");
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {

                        System.out.println(result + " 2172017");
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("Message").equalsIgnoreCase("Success")) {
                            mActivity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureMsg) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.NetworkOffline), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * optString returns "" for a missing key rather than throwing, so one incomplete object still
     * yields a model. Each call creates a new instance, so list entries never share state even
     * though the field is reused.
     */
    private InstantModel getModelValues(JSONObject object) {
        try {
            instantModel = new InstantModel();
            instantModel.setmAddress(object.optString("Address"));
            instantModel.setmImage(object.optString("Image"));
            instantModel.setmDescription(object.optString("Description"));
            instantModel.setmDepartmentName(object.optString("DepartmentName"));
            instantModel.setmTime(object.optString("Time"));
            instantModel.setmCountryName(object.optString("CountryName"));
            instantModel.setmFeesString(object.optString("FeesString"));
            instantModel.setmFees(object.optString("Fees"));
            instantModel.setmDoctorId(object.optString("DoctorId"));
            instantModel.setmCurrencyName(object.optString("CurrencyName"));
            instantModel.setmDoctorName(object.optString("DoctorName"));
            instantModel.setmHospitalName(object.optString("HospitalName"));
            instantModel.setRating(object.optString("Rating"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instantModel;
    }


}
