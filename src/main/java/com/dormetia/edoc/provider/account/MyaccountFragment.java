/*
 * Builds the provider's account screen: it inflates the layout, fills a five-entry menu list,
 * shows the doctor's name, department and photo from the profile endpoint, and runs an
 * availability toggle. The toggle's state lives in checkedSwithFlag and is mirrored to
 * preferences. A tap flips it at once and reports it through getAvailableAPI. If the server
 * accepts, getActiveApi re-reads the doctor's status and may call getLogoutApi; if it rejects,
 * statusNotChanged restores the previous look and flag. initialiseUI must run after mRootView is
 * inflated, because every view lookup reads from it.
 */
package com.dormetia.edoc.provider.account;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.provider.TermsAndConditions;
import com.dormetia.edoc.provider.account.model.DoctorProfileModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Activity reference comes from the second constructor or, failing that, from getActivity() at
 * view creation, and every preference, network and toast call uses it.
 */
public class MyaccountFragment extends Fragment {


    private Activity mActivity;
    private View mRootView;
    /**
     * The toggle is drawn from these four layouts: pushtoggle is the tappable track whose
     * background is tinted, buttonswitch is moved between its start and end edges, and only one of
     * onn or off is visible at a time.
     */
    RelativeLayout pushtoggle,buttonswitch,onn,off;
    /**
     * One background drawable, taken from pushtoggle once in initialiseUI, is re-tinted in place
     * and set back on every state change, so all tint calls share this instance.
     */
    Drawable BgDrawable;

    public MyaccountFragment() {
    }

    /**
     * When the framework recreates the fragment it uses the empty constructor, which leaves
     * mActivity null until onCreateView fills it.
     */
    public MyaccountFragment(Activity mActivity) {

        this.mActivity = mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mActivity == null) {
            mActivity = getActivity();
        }
        mRootView = inflater.inflate(R.layout.fragment_myaccount, container, false);
        initialiseUI();
        // The profile request starts only when a connection is reported; offline, a toast is shown
        // and the name, department and photo keep their layout defaults.
        if (Utils.checkInternetConnection(mActivity)) {
            doctorProfileApi();

        } else {

            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline),
                    (Toast.LENGTH_LONG)).show();
        }


        return mRootView;
    }

    RecyclerView lvList;
    private String[] menuTitles;
    private int[] menuIcons;
    TextView version_name,txtterms;
    private ImageView profile_image;
    private TextView txtName, dept;
    /**
     * True means switched on. The click handler and statusNotChanged both read and write it, and
     * it is kept equal to the saved notification switch state.
     */
    boolean checkedSwithFlag;

    public void initialiseUI() {
        buttonswitch=(RelativeLayout) mRootView.findViewById(R.id.buttonswitch);
        onn=(RelativeLayout) mRootView.findViewById(R.id.onn);
        off=(RelativeLayout) mRootView.findViewById(R.id.off);
        pushtoggle =(RelativeLayout)mRootView.findViewById(R.id.toggle);
         BgDrawable =pushtoggle.getBackground();
        txtName = (TextView) mRootView.findViewById(R.id.txtName);
        version_name = (TextView) mRootView.findViewById(R.id.version_name);
        version_name.setText("Version 3.2");
        profile_image = (ImageView) mRootView.findViewById(R.id.profile_image);
        dept = (TextView) mRootView.findViewById(R.id.dept);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);
        txtterms = (TextView) mRootView.findViewById(R.id.txtterms);
        lvList = (RecyclerView) mRootView.findViewById(R.id.lvList);
        // The five titles line up by index with the five icons listed in setAdapter, so an entry
        // added here needs an icon at the same position there.
        menuTitles = new String[]{getResources().getString(R.string.menu_MyProfile),
                getResources().getString(R.string.onlineText),getResources().getString(R.string.menu_CallHistory), getResources().getString(R.string.WaitingRoom),
                getResources().getString(R.string.LogOut)};

        txtterms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mActivity,TermsAndConditions.class);startActivity(i);
            }
        });
        // The last saved state is read so the toggle opens as the user left it, without a server
        // call.
        checkedSwithFlag=PrefernceManager.getNotificationSwitchState(mActivity);

        // Both branches draw the same 27 x 20 dp switch: on aligns it to the parent's end and
        // tints the track app_button, off aligns it to the start and tints it pale_grey. For
        // example, at density 2.0 the switch becomes 54 x 40 px with 4 px side margins.
        if(checkedSwithFlag)
        {
            onn.setVisibility(View.VISIBLE);
            off.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(27), dpToPx(20));
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            params.leftMargin=dpToPx(2);
            params.rightMargin=dpToPx(2);
            buttonswitch.setLayoutParams(params);
            BgDrawable.setColorFilter(getResources().getColor(R.color.app_button), PorterDuff.Mode.SRC_IN);
            pushtoggle.setBackground(BgDrawable);
        }
        else
        {
            off.setVisibility(View.VISIBLE);
            onn.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(27), dpToPx(20));
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            params.leftMargin=dpToPx(2);
            params.rightMargin=dpToPx(2);
            buttonswitch.setLayoutParams(params);
            BgDrawable.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
            pushtoggle.setBackground(BgDrawable);
        }
        // getLayoutTransition returns a transition only when one is set on the view, so the
        // toggle's layout must supply it. Enabling CHANGING animates the switch as its layout
        // params move it from one edge to the other.
        pushtoggle.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        pushtoggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new state is saved locally before the server call and is rolled back if
                // that call fails. The server receives status "1" when switched on and "2" when
                // switched off, always with appointment type "0".
                if (!checkedSwithFlag) {
                    onn.setVisibility(View.VISIBLE);
                    off.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(27), dpToPx(20));
                    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                    params.leftMargin=dpToPx(2);
                    params.rightMargin=dpToPx(2);
                    buttonswitch.setLayoutParams(params);

                    checkedSwithFlag = true;
                    PrefernceManager.saveNotificationSwitchState(mActivity, checkedSwithFlag);
                    BgDrawable.setColorFilter(getResources().getColor(R.color.app_button), PorterDuff.Mode.SRC_IN);
                    pushtoggle.setBackground(BgDrawable);
                    // Sending "1" with the flag already true is what lets statusNotChanged work
                    // out that the state to restore is off.
                    getAvailableAPI("1","0");

                } else if (checkedSwithFlag) {
                    off.setVisibility(View.VISIBLE);
                    onn.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(27), dpToPx(20));
                    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    params.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                    params.leftMargin=dpToPx(2);
                    params.rightMargin=dpToPx(2);
                    buttonswitch.setLayoutParams(params);

                    checkedSwithFlag = false;
                    PrefernceManager.saveNotificationSwitchState(mActivity, checkedSwithFlag);
                    BgDrawable.setColorFilter(getResources().getColor(R.color.pale_grey), PorterDuff.Mode.SRC_IN);
                    pushtoggle.setBackground(BgDrawable);
                    getAvailableAPI("2","0");
                }
            }
        });
        // getaData returns the stored string; the toggle stays visible only when
        // Provider_AllowInstant equals "true" ignoring case, and any other value hides it.
        if(PrefernceManager.getaData(mActivity,"Provider_AllowInstant").equalsIgnoreCase("true"))
        {

        }
        else
        {
            pushtoggle.setVisibility(View.GONE);
        }

        // Runs last, because the adapter takes menuTitles, which is assigned above.
        setAdapter();
    }



    /**
     * Sets a vertical linear layout on the list and hands the adapter the title and icon arrays
     * together.
     */
    private void setAdapter() {
        menuIcons = new int[]{R.drawable.users_signup
                , R.drawable.my_call_history,R.drawable.my_call_history, R.drawable.waitingroom,
                R.drawable.logout};
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        lvList.setLayoutManager(layoutManager);
        accountRecyclerAdapter account = new accountRecyclerAdapter(mActivity, menuTitles, menuIcons);
        lvList.setAdapter(account);
    }

    /**
     * Multiplies by the display density and truncates toward zero: 27 dp at density 1.5 gives 40.5
     * and so 40 px, and 2 dp at 0.75 gives 1.5 and so 1 px.
     */
    private int dpToPx(int dp) {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int px = (int) (dp * (double) displayMetrics.density);

        return px;

    }


    /**
     * Holds the last model built by getModelValues; the list below holds every parsed one.
     */
    private DoctorProfileModel doctorProfileModel;
    private ArrayList<DoctorProfileModel> doctorProfileModelArrayList;
    private ProgressBar progressBar;
    Bitmap bitmap;
    String imagProfile;
    /**
     * Fetches the profile for the saved doctor id, parses the reply as a JSON array and turns each
     * element into a model, then uses only the first. If the array is empty, get(0) throws, the
     * catch prints a line and the fields stay unset. A transport failure is ignored.
     */
    private void doctorProfileApi() {
        // The doctor id and the fixed language value "0" are appended to the query string
        // unencoded.
        InternetManager internetManager = new InternetManager("https://api.service.example/api/Doctor/DoctorProfile?doctorid=" + PrefernceManager.getSignUpDoctorId(mActivity) + "&Language=" + "0");
        internetManager.getResponse(mActivity,new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String jsonResponse) {
                System.out.println("12012019" + jsonResponse);
                doctorProfileModelArrayList = new ArrayList<>();
                try {
                    System.out.println("try" + jsonResponse.toString());


                    JSONArray jsonArray = new JSONArray(jsonResponse);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        System.out.println("jsonarray:" + jsonArray.length());
                        doctorProfileModelArrayList.add(getModelValues(jsonObject));
                    }
                    // The first profile's image URL is stored under DocImage before setFeildValues
                    // runs, because setFeildValues loads the photo from that preference, not from
                    // the model.
                    PrefernceManager.saveaData(mActivity, "DocImage",doctorProfileModelArrayList.get(0).getImage());
                    setFeildValues();
                } catch (Exception e) {
                    System.out.println("catch");
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
            }
        });
    }

    /**
     * optString gives an empty string for a missing key, and on Android gives the text "null" for
     * a JSON null, which is why setFeildValues compares against "null". Each call also saves
     * AppointmentTypeId to preferences, so with several array elements the last one's value is the
     * one kept.
     */
    private DoctorProfileModel getModelValues(JSONObject jsonObject) {
        doctorProfileModel = new DoctorProfileModel();
        doctorProfileModel.setAddress(jsonObject.optString("Address"));
        doctorProfileModel.setDepartmentName(jsonObject.optString("DepartmentName"));
        doctorProfileModel.setmDoctorId(jsonObject.optString("DoctorId"));
        doctorProfileModel.setDoctorName(jsonObject.optString("DoctorName"));
        doctorProfileModel.setDescription(jsonObject.optString("Description"));
        doctorProfileModel.setFees(jsonObject.optString("ConsultationFee"));
        doctorProfileModel.setHospitalName(jsonObject.optString("HospitalName"));
        doctorProfileModel.setLocation(jsonObject.optString("CountryName"));
        doctorProfileModel.setImage(jsonObject.optString("Image"));
        doctorProfileModel.setPhonenumber(jsonObject.optString("Phonenumber"));
        doctorProfileModel.setmDepId(jsonObject.optString("DepartmentId"));
        doctorProfileModel.setmCountryId(jsonObject.optString("CountryId"));
        doctorProfileModel.setmHospitalId(jsonObject.optString("AboutHospitalId"));
        doctorProfileModel.setCurrency(jsonObject.optString("Currency"));
        String appointmentTypeId = jsonObject.optString("AppointmentTypeId");
        PrefernceManager.savedoctorAppType(mActivity, appointmentTypeId);

        return doctorProfileModel;
    }

    /**
     * Reads only the first profile. A name or department of "null" in any letter case shows as
     * empty text, and any other value is shown as it is.
     */
    private void setFeildValues() {
            if (doctorProfileModelArrayList.get(0).getDoctorName().equalsIgnoreCase("null"))  //Validating empty text from API
            {
                txtName.setText("");
            } else {
                txtName.setText(doctorProfileModelArrayList.get(0).getDoctorName());
            }


            if (doctorProfileModelArrayList.get(0).getDepartmentName().equalsIgnoreCase("null"))  //Validating empty text from API
            {
                dept.setText("");
            } else {
                dept.setText(doctorProfileModelArrayList.get(0).getDepartmentName());
            }
            // The stored URL is loaded at 200 x 200 px, center-cropped, without a fade, with the
            // default image shown while loading and on error. DiskCacheStrategy.ALL caches both
            // the source and the resized result.
            Glide.with(mActivity)
                    .load(PrefernceManager.getaData(mActivity, "DocImage"))

                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .override(200, 200)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(profile_image);
            Log.e("DocImage", PrefernceManager.getaData(mActivity, "DocImage"));

    }



        /**
         * A "Success" message leads to a fresh active-status check. Any other message, a parse
         * error or a transport failure goes to statusNotChanged.
         */
        private void getAvailableAPI(String status,String appointmentTypeId) {
        // The status and appointment type are appended unencoded after the saved doctor id.
        InternetManager internetManager = new InternetManager(
                "https://api.service.example/api/"
                        + "DoctorLogin/DoctorTypeStatus?DoctorId="
                        + PrefernceManager.getSignUpDoctorId(mActivity)
                        + "&Status="
                        + status
                        +"&AppointmentTypeId="
                        +appointmentTypeId);
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println(response + "03may2018");
                String message = null;
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    // getString throws when Message is missing, and that goes to the catch and so
                    // to statusNotChanged, the same as any reply other than "Success".
                    message = json.getString("Message");
                    // The match is case-sensitive, so "success" counts as a failure.
                    if (message.equals("Success")) {
                        getActiveApi();
                    } else {
                        statusNotChanged(status);
                    }
                } catch (Exception e) {
                    statusNotChanged(status);
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                statusNotChanged(status);
            }
        });
    }

    /**
     * The server kept the old status: the generic error toast is shown and the toggle, its flag
     * and the saved state go back to what they were before the tap ("1" was sent when switching
     * on). The answer may come after the fragment has left its activity, so mActivity supplies
     * the resources.
     */
    private void statusNotChanged(String status) {
        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
        // Example: status "1" was sent when switching on, so the flag becomes false and the switch
        // returns to the start edge with the pale_grey tint. Status "2" restores true, the end
        // edge and app_button.
        checkedSwithFlag = !status.equals("1");
        PrefernceManager.saveNotificationSwitchState(mActivity, checkedSwithFlag);
        onn.setVisibility(checkedSwithFlag ? View.VISIBLE : View.GONE);
        off.setVisibility(checkedSwithFlag ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.dpToPx(27), Utils.dpToPx(20));
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(checkedSwithFlag ? RelativeLayout.ALIGN_PARENT_END : RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
        params.leftMargin=Utils.dpToPx(2);
        params.rightMargin=Utils.dpToPx(2);
        buttonswitch.setLayoutParams(params);
        BgDrawable.setColorFilter(mActivity.getResources().getColor(checkedSwithFlag ? R.color.app_button : R.color.pale_grey), PorterDuff.Mode.SRC_IN);
        pushtoggle.setBackground(BgDrawable);
    }

    /**
     * Asks the server whether the doctor is active. It saves IsSecondOpinion and AppointmentTypeId
     * to preferences, and when Status is the string "false" it calls getLogoutApi. A transport
     * failure or a parse error is ignored.
     */
    private void getActiveApi() {
        InternetManager internetManager = new InternetManager(
                "https://api.service.example/api/"
                        + "DoctorLogin/DoctorIsActive?DoctorId="
                        + PrefernceManager.getSignUpDoctorId(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println(response + "03may2018");
                String status = null;
                String isSecondOpinion = null;
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    // Each getString throws on a missing key and the catch swallows it, so order
                    // matters. If AppointmentTypeId is missing, IsSecondOpinion has already been
                    // saved, but the appointment type is left as it was and the Status check is
                    // skipped, so no logout follows.
                    status = json.getString("Status");
                    isSecondOpinion = json.getString("IsSecondOpinion");
                    PrefernceManager.saveaData(mActivity, "IsSecondOpinion", isSecondOpinion);
                    String appointmentTypeId = json.getString("AppointmentTypeId");
                    PrefernceManager.savedoctorAppType(mActivity, appointmentTypeId);
                    String savedSecondOpinion = PrefernceManager.getaData(mActivity, "IsSecondOpinion");
                    if (savedSecondOpinion.equals("true")) {

                    } else  {

                    }
                    // Status must be the exact string "false"; a JSON boolean false is read back
                    // by getString as "false" too.
                    if (status.equals("false")) {
                        getLogoutApi();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
            }
        });
    }

    /**
     * Asks the server to log out this doctor on this device with a POST request. The reply is
     * parsed only as a JSON object, nothing is read from it, and no local preference or screen
     * state is changed here.
     */
    private void getLogoutApi() {

        // The device id from Utils goes into the query string with the saved doctor id, both
        // unencoded.
        String deviceId = Utils.getDeviceID(mActivity);
        InternetManager internetManager = new InternetManager(
                "https://api.service.example/api/"
                        + "DoctorLogin/LogOut?DoctorId="
                        + PrefernceManager.getSignUpDoctorId(mActivity)
                        + "&DeviceId="
                        + deviceId);
        // The parameters travel in the URL; the POST arrays carry one empty key and one empty
        // value.
        String[] postKeys = new String[]{""};
        String[] postValues = new String[]{""};
        internetManager.getResponsePOST(mActivity, postKeys, postValues,
                new InternetManager.ResponseListener() {
                    @Override
                    public void responseSuccess(String jsonResponse) {
                        System.out.println("07122015: AppLaunch Response:"
                                + jsonResponse);
                        try {
                            // Parsing checks only that the reply is a JSON object; a parse error
                            // is printed and otherwise ignored.
                            JSONObject mainObject = new JSONObject(jsonResponse);


                        } catch (Exception e) {
                            System.out.println("09122015: Exception e"
                                    + e.toString());
                        }
                    }

                    @Override
                    public void responseFailure(String failureResponse) {
                        // A failed logout is only printed; the caller in getActiveApi gets no
                        // result back and does not retry.
                        System.out.println("09122015: AppLaunch Response:"
                                + failureResponse);
                    }
                });
    }

}
