/*
 * Builds the account screen, loads the patient's pharmacy record and caches it in preferences.
 * onCreateView inflates the layout, reads the stored app colour and calls initialiseUI, which
 * fills a RecyclerView with six menu rows and wires the logout row to a dialog. It then calls
 * fetchDataFromPref. onResume then requests the profile endpoint each time the fragment comes back
 * to the foreground. mActivity is assigned in onCreateView and every later step reads it, so that
 * assignment has to come first.
 */
package com.dormetia.edoc.activities.dashboard;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.Pharmacy.model.PharmacyModel;
import com.dormetia.edoc.activities.dialog.CustomDialogClass;
import com.dormetia.edoc.adapters.AccountAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends Fragment implements JsonTagConstants, APIConstants {

    TextView version_name;
    ImageView imgArrow;
/**
 * ARGB colour int parsed once in onCreateView from the colour string held in preferences.
 */
int AppMainColor;
    private View mRootView;
    private FragmentActivity mActivity;
    /**
     * Parallel to menuIcons: entry i of each array describes the same row, and both arrays are
     * handed together to AccountAdapter.
     */
    private String[] menuTitles;
    private RecyclerView lvList;
    RelativeLayout logout_lay;
    private Button imgLogout;
    private int[] menuIcons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_account, container, false);
        mActivity = getActivity();
        // Color.parseColor throws IllegalArgumentException when the stored string is not a
        // recognised colour such as "#RRGGBB". Nothing here catches it, so a bad value makes
        // onCreateView fail.
        AppMainColor=Color.parseColor(PrefernceManager.getApp_Color(mActivity));
        initialiseUI();
        fetchDataFromPref();
        return mRootView;
    }


    /**
     * Despite its name, this issues a network request. It saves the string "no_data" when
     * PharmacyId is "0"; otherwise it saves the model serialized by Gson. The outer catch only
     * covers building and starting the request, while parse errors are handled inside the
     * callback.
     */
    private void fetchDataFromPref() {
        try {
            InternetManager internetManager = null;

            // The user id is concatenated straight into the query string without URL encoding.
            internetManager = new InternetManager("https://api.clinic.example/api/Patient/GetPharamcyDetails?PatientId=" + PrefernceManager.getSignUpUserId(mActivity));

            internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    Log.v("AccountFragment", result);


                    try {
                        // Throws JSONException when the body is not a JSON object, for example an
                        // array or an empty string. The catch below then skips saving, so the
                        // previously cached pharmacy value stays.
                        JSONObject jobj = new JSONObject(result);

                        PharmacyModel pharmacyModel = new PharmacyModel();

                        // optString returns "" for a missing key instead of throwing, so any
                        // absent field becomes an empty string in the model.
                        pharmacyModel.setPharmacyId(jobj.optString("PharmacyId"));
                        pharmacyModel.setStoreName(jobj.optString("StoreName"));
                        pharmacyModel.setAddress1(jobj.optString("Address1"));
                        pharmacyModel.setCity(jobj.optString("City"));
                        pharmacyModel.setState(jobj.optString("State"));
                        pharmacyModel.setZipCode(jobj.optString("ZipCode"));
                        pharmacyModel.setPrimaryPhone(jobj.optString("PrimaryPhone"));
                        pharmacyModel.setPrimaryFax(jobj.optString("PrimaryFax"));
                        pharmacyModel.setPharmacyAddress(jobj.optString("PharmacyAddress"));
                        pharmacyModel.setPharmacyCity(jobj.optString("PharmacyCity"));
                        pharmacyModel.setPharmacyState(jobj.optString("PharmacyState"));
                        pharmacyModel.setPharmacyZipCode(jobj.optString("PharmacyZipCode"));
                        pharmacyModel.setPharmacyNameTrimmed(jobj.optString("PharmacyNameTrimmed"));

                        // Only the exact string "0" means no pharmacy. A response without
                        // PharmacyId yields "", takes the else branch and saves a model whose
                        // fields are empty.
                        if (jobj.optString("PharmacyId").equals("0")) {
                            PrefernceManager.save_pharmacy(mActivity, "no_data");
                        } else {
                            Gson gson = new Gson();
                            String pharmacyModel_str = gson.toJson(pharmacyModel);
                            Log.e("chat pharmacyModel", pharmacyModel_str);
                            PrefernceManager.save_pharmacy(mActivity, pharmacyModel_str);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void responseFailure(String result) {

                }
            });

        } catch (Exception e) {
            Log.e("AccountFragment", e.toString());
        }
    }

    /**
     * Sets the header title to the My Account string, hides all three header icons and gives each
     * icon a click listener with an empty body.
     */
    private void setupActionbar() {

        ImageView imgleft = (ImageView) mRootView.findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) mRootView.findViewById(R.id.imgright);
        ImageView imgrightnext = (ImageView) mRootView.findViewById(R.id.imgrightnext);
        TextView txHeader = (TextView) mRootView.findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgrightnext.setImageResource(R.drawable.add);
        txHeader.setText(getResources().getString(R.string.menu_MyAccount));
        imgleft.setVisibility(View.GONE);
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

            }
        });

        imgleft.setImageResource(R.drawable.back);
        // Mirror the back arrow for right-to-left Arabic layout
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            // Scaling by -1 on both axes flips the icon horizontally and vertically, which amounts
            // to a 180 degree rotation rather than a plain mirror.
            imgleft.setScaleX(-1);
            imgleft.setScaleY(-1);
        } else {
            imgleft.setScaleX(1);
            imgleft.setScaleY(1);
        }

    }

    private void initialiseUI() {
        // Six titles in display order: profile, notifications, family, pharmacy, fingerprint,
        // contact. Row i uses menuIcons[i], so any reordering must be made in both arrays.
        menuTitles = new String[]{mActivity.getResources().getString(R.string.menu_MyProfile), mActivity.getResources().getString(R.string.Notifications)
                , mActivity.getResources().getString(R.string.MyFamily), mActivity.getResources().getString(R.string.Mypharmacy)
                , mActivity.getResources().getString(R.string.FingerPrintAuth), mActivity.getResources().getString(R.string.ContactUs)};
        lvList = (RecyclerView) mRootView.findViewById(R.id.lvList);
        logout_lay = (RelativeLayout) mRootView.findViewById(R.id.logout_lay);
        version_name = (TextView) mRootView.findViewById(R.id.version_name);
        // Fixed text; it is not read from the package's version info.
        version_name.setText("Version 3.2");
        imgArrow = (ImageView) mRootView.findViewById(R.id.imgarrow);

        // The nested-scrolling call runs only on API 21 (Lollipop) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lvList.setNestedScrollingEnabled(true);


        }

        Log.v("AccountFragment", PrefernceManager.getprofile_pref_fname(mActivity) + " " + PrefernceManager.getprofile_pref_lname(mActivity));
        // Must run after lvList is found and menuTitles is filled, because the adapter is built
        // from both.
        setAdapter();

        //--logout data-----
        logout_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is constructed on every tap of the logout row.
                CustomDialogClass cdd = new CustomDialogClass(mActivity);
                cdd.show();
            }
        });

    }


    private void setAdapter() {
        // Same six positions as menuTitles; a length mismatch leaves the adapter with arrays that
        // do not line up.
        menuIcons = new int[]{R.drawable.my_profile, R.drawable.notifications, R.drawable.family_member,
                R.drawable.my_e_priscription  , R.drawable.fingerprint, R.drawable.hp_contact};
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        lvList.setLayoutManager(linearLayoutManager);
        AccountAdapter accountAdapter = new AccountAdapter(mActivity, menuTitles, menuIcons);
        lvList.setAdapter(accountAdapter);
    }

    /**
     * Requests the user's profile without showing a progress indicator. Any parse error is caught
     * and printed to standard output instead of being logged.
     */
    private void getProfileApi() {

        InternetManager internetManager = null;
        internetManager = new InternetManager("https://api.clinic.example/api/Settings/UserProfileView?userId=" + PrefernceManager.getSignUpUserId(mActivity));
        internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);
                try {
                    System.out.println("Try block" + "jsonArray" + result.toString());
                    JSONObject jsonObj = new JSONObject(result);
                    System.out.println("08122015:jsonObject:" + jsonObj);
                    jsonObj.optString("Image");
                    try {
                        jsonObj.optString("Balance");

                    } catch (Exception e) {
                        System.out.println("error" + e.toString());
                    }

                } catch (Exception e) {
                    System.out.println("error" + e.toString());
                }

            }

            @Override
            public void responseFailure(String result) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreateView, so a profile
        // request goes out each time the screen returns.
        getProfileApi();
    }
}
