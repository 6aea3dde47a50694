/*
 * A screen that lists the patient's practice groups and lets them switch to another one. After the
 * server list loads, the current group fills the header and the rest fill the RecyclerView. A
 * switch is carried out through shared string fields: checkHospital, confirmation_nodata or
 * onDefault must first set hospital_id, hospital_name, appcolor and buttoncolor. Only then does
 * updatePracticegroups post the change, save the new group and colours, update the chat user, and
 * restart this screen. The default group's name and id are taken from the same server list, so the
 * default-group paths rely on that list having loaded and containing that group.
 */
package com.dormetia.edoc.activities.practice_group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.practice_group.practiceGroupData.PracticeGroupModel;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PracticeGroupActivity extends AppCompatActivity {


    Activity mActivity;
    ProgressBar prprog, otprog;

    TextView content, description;
    ImageView pimg;

    RecyclerView recyclerView;
    MypracticegroupAdapter adapter;
    ArrayList<PracticeGroupModel> practiceGroupModels;

    /**
     * hospital_name starts as the sentinel "nop", meaning no valid group code has matched. The
     * dialogs test for this sentinel before they submit.
     */
    String hospital_name="nop", hospital_id, appcolor, buttoncolor,
            current_custom, current_id, currentPracticeGroup, defauilt_practice, default_practicegroup_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_practicegroup_list);

        mActivity=PracticeGroupActivity.this;

        content=(TextView) findViewById(R.id.content);
        description=(TextView) findViewById(R.id.description);
        pimg=(ImageView) findViewById(R.id.pimg);


        prprog=(ProgressBar) findViewById(R.id.prprog);
        otprog=(ProgressBar) findViewById(R.id.otprog);

        // The action bar is set up before the fetch, so the back button works while the list is
        // still loading.
        setActionBar();

        fetchPracticegroups();
    }


    public void setActionBar() {
        ImageView left = (ImageView) findViewById(R.id.imgleft);
        ImageView right = (ImageView) findViewById(R.id.imgright);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);

        left.setImageResource(R.drawable.back);
        right.setImageResource(R.drawable.add);

        headerTitle.setText(getResources().getString(R.string.SubscribedGroupsTitle));
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.GONE);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                onBackPressed();
            }
        });

        left.setImageResource(R.drawable.back);
        // For Arabic, the back icon is flipped on both axes. Other languages reset the scale to 1,
        // because setImageResource does not change scale.
        final String language = PrefernceManager.getLanguage(mActivity);
        if (language.equals("ar")) {
            left.setScaleX(-1);
            left.setScaleY(-1);
        } else {
            left.setScaleX(1);
            left.setScaleY(1);
        }
    }



    /**
     * This loads the patient's groups as a JSON array of objects with HospitalId, Name, Image,
     * Customcode, ThemeColor and ButtonColor. It splits them into the header (the saved current
     * group) and the list model that the adapter and checkHospital both read.
     */
    private void fetchPracticegroups(){
        String url = "https://backend.example/api/Hospital/PatientPracticeGroups?PatientId=" + PrefernceManager.getSignUpUserId(mActivity);
        InternetManager con = new InternetManager(url);
        con.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                // The list is rebuilt from scratch on every response, so a reload cannot leave
                // duplicate rows.
                practiceGroupModels=new ArrayList<>();
                System.out.println("Response:" + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    prprog.setVisibility(View.GONE);
                    otprog.setVisibility(View.GONE);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jOTobj = jsonArray.getJSONObject(j);

                        prprog.setVisibility(View.GONE);
                        otprog.setVisibility(View.GONE);


                        // remember the default practice group
                        if(jOTobj.optString("HospitalId").equals("60833")){

                            defauilt_practice=jOTobj.optString("Name");
                            default_practicegroup_id=jOTobj.optString("HospitalId");

                        }

                        // The current group goes only to the header and is left out of the list.
                        // So it cannot be chosen again, and checkHospital can never match it.
                        if (jOTobj.optString("HospitalId").equals(PrefernceManager.get_practice_group(mActivity))) {

                            content.setText(jOTobj.optString("Name"));
                            Utils.setImageProgress(mActivity, "https://assets.example/"+jOTobj.optString("Image"), pimg);
                            current_custom=jOTobj.optString("Customcode");
                            current_id=jOTobj.optString("HospitalId");

                        } else {
                            practiceGroupModels.add(setPracticeGroup(jOTobj));
                        }
                        // The adapter is rebuilt after each object, so the last pass shows every
                        // row. An empty array never reaches this line, so the list is left with no
                        // adapter.
                        adapter = new MypracticegroupAdapter(practiceGroupModels, mActivity);
                        recyclerView = (RecyclerView) findViewById(R.id.list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        recyclerView.setAdapter(adapter);

                    }
                } catch (Exception e) {
                    // A parse error hides both spinners and asks the user to retry. Rows parsed
                    // before the error stay in practiceGroupModels.
                    e.printStackTrace();
                    Utils.showtoast(mActivity, "try again later");
                    prprog.setVisibility(View.GONE);
                    otprog.setVisibility(View.GONE);
                }
            }

            @Override
            public void responseFailure(String response) {
                prprog.setVisibility(View.GONE);
                otprog.setVisibility(View.GONE);
            }
        });
    }



    /**
     * This maps one server object to a list model. optString returns an empty string for a missing
     * key, and the text "null" for a JSON null. That is why checkHospital compares the theme
     * colour with "null".
     */
    private PracticeGroupModel setPracticeGroup(JSONObject jobj) {
        PracticeGroupModel model = new PracticeGroupModel();
        model.setName(jobj.optString("Name"));
        model.setId(jobj.optString("HospitalId"));
        model.setCustomCode(jobj.optString("Customcode"));
        model.setDescription("");
        try {
            model.setImage("https://assets.example/"+jobj.optString("Image"));
            model.setThemeColor(jobj.optString("ThemeColor"));
            model.setButtonColor(jobj.optString("ButtonColor"));
        } catch (Exception e){
            model.setThemeColor("ff4d7b");
            model.setButtonColor("ff4d7b");
        }
        return model;
    }


    /**
     * The adapter calls this for every row except the default group. Those rows need a code before
     * they can be joined.
     */
    public void onEvent(String id, String name) {
        confirmation(id, name);
    }

    /**
     * This shows a bottom sheet for joining group id. The tick icon shows whether the typed code
     * is valid for that group. Confirming submits the change, or offers the default group when the
     * code is invalid.
     */
    public void confirmation(String id, String name){
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_practicegroup);

        final EditText exittext = (EditText) dialog.findViewById(R.id.textView1);
        final TextView maintext = (TextView) dialog.findViewById(R.id.exit);
        final Button yes = (Button) dialog.findViewById(R.id.btn_yes);
        final Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);

        ImageView hospitalTick = (ImageView) dialog.findViewById(R.id.hospitalTick);

        exittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // validate the entered practice group code on every change
                hospital_name="nop";
                String enteredCode = exittext.getText().toString().trim();
                // checkHospital runs synchronously over the in-memory list, so hospital_name
                // already holds the result when the next line tests it.
                checkHospital(enteredCode, id);
                if(hospital_name.equals("nop")){
                    hospitalTick.setImageResource(R.drawable.tick_inactive);
                } else {
                    hospitalTick.setImageResource(R.drawable.tick);
                    Log.e("herer ", "1");
                }
            }
        });

        maintext.setText("Join to " + name);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the fallback dialog opened from the
                // invalid-code branch does not appear on top of it.
                dialog.dismiss();
                if(hospital_name.equals("nop")){
                    String reason="Invalid practice group code, would you like to join with \"" + defauilt_practice +"\"?";
                    confirmation_nodata(reason);
                } else {
                    // The spinner is shown here. Both outcomes of the update request hide it
                    // again.
                    prprog.setVisibility(View.VISIBLE);
                    updatePracticegroups();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // With a transparent window background, full width and bottom gravity, the layout appears
        // as a bottom sheet with its own rounded shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * This asks whether to join the default group instead. Yes overwrites the shared switch state
     * with the default group's id and name and the fixed default colour, then submits. Cancel
     * changes nothing.
     */
    public void confirmation_nodata(String message){
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_profile);

        final TextView maintext = (TextView) dialog.findViewById(R.id.exit);
        final TextView exittext = (TextView) dialog.findViewById(R.id.textView1);
        final Button yes = (Button) dialog.findViewById(R.id.btn_yes);
        final Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);

        exittext.setText(message);
        maintext.setText("Update Confirmation");

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both default values come from fetchPracticegroups, so they stay null if the
                // server list did not include the default group.
                hospital_id=default_practicegroup_id;
                hospital_name=defauilt_practice;

                appcolor="ff4d7b";
                buttoncolor="ff4d7b";

                prprog.setVisibility(View.VISIBLE);
                updatePracticegroups();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.show();
    }





    /**
     * This accepts a code only for the row the user tapped. A list entry must match both the code,
     * ignoring case, and the tapped id. For example, with id "12" and the typed code "abc", an
     * entry {Customcode "ABC", HospitalId "12"} matches, but the same code on id "13" is ignored.
     * An empty entry matches a group whose stored code is empty. When more than one entry matches,
     * the last one wins.
     */
    private void checkHospital(String custome_code, String id) {

        for(int j=0; j<practiceGroupModels.size(); j++){
            if (practiceGroupModels.get(j).getCustomCode().equalsIgnoreCase(custome_code)) {
                if(id.equalsIgnoreCase(practiceGroupModels.get(j).getId())){

                    hospital_name = practiceGroupModels.get(j).getName();
                    hospital_id = practiceGroupModels.get(j).getId();


                    try{
                        // A JSON null theme colour arrives as the text "null", so it falls back to
                        // the default colour instead of being saved.
                        if(practiceGroupModels.get(j).getThemeColor().equals("null")){
                            appcolor="ff4d7b";
                            buttoncolor="ff4d7b";
                        } else {
                            appcolor = practiceGroupModels.get(j).getThemeColor();
                            buttoncolor = practiceGroupModels.get(j).getButtonColor();
                        }
                    } catch (Exception e){
                        appcolor="ff4d7b";
                        buttoncolor="ff4d7b";
                    }
                }
            }
        }
    }





    /**
     * This posts the switch to hospital_id. On a "Success" message, compared ignoring case, it
     * saves the new group and colours and restarts the screen. Any other message shows a retry
     * toast and keeps the current state.
     */
    private void updatePracticegroups(){
        String url = "https://backend.example/api/Hospital/ChangePracticeGroup?PatientId=" + PrefernceManager.getSignUpUserId(mActivity) + "&HospitalId=" + hospital_id;
        InternetManager con = new InternetManager(url);
        // The request body is empty, since both ids travel in the query string.
        String[] variable = {};
        String[] values = {};
        con.getResponsePOST(mActivity, variable, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("Response:" + response);
                try {
                    prprog.setVisibility(View.GONE);
                    otprog.setVisibility(View.GONE);
                    JSONObject jsonObject =new JSONObject(response);
                    if (jsonObject.optString("Message").equalsIgnoreCase("Success")) {

                        practiceGroupModels=new ArrayList<>();
                        PrefernceManager.save_profile_practice_group(mActivity, hospital_id);

                        // The chat sign-in and the user update run asynchronously. The colours are
                        // saved and the screen restarts without waiting for them, and a sign-in
                        // error is ignored.
                        QBUsers.signIn(new QBUser(PrefernceManager.getprofile_pref_email(mActivity), "<QB_USER_PASSWORD>")).performAsync(new QBEntityCallback<QBUser>() {
                            @Override
                            public void onSuccess(QBUser qbUser, Bundle bundle) {
                                qbUser.setId((qbUser.getId()));


                                // store the practice group name in the chat user's custom data
                                qbUser.setCustomData(hospital_name.replace(" ","") + ",");
                                QBUsers.updateUser(qbUser).performAsync(new QBEntityCallback<QBUser>() {

                                    @Override
                                    public void onSuccess(QBUser user, Bundle bundle) {
                                        Log.e("QBResupdate", "done");
                                    }

                                    @Override
                                    public void onError(QBResponseException e) {
                                        Log.e("QBUpExcption", e.toString());
                                    }
                                });
                            }

                            @Override
                            public void onError(QBResponseException e) {

                            }
                        });

                        // The colour is stored with exactly one leading "#". For example, "ff4d7b"
                        // is saved as "#ff4d7b", and a value that already has "#" is saved
                        // unchanged. This suits Color.parseColor in the list adapter.
                        if(appcolor.contains("#")){
                            PrefernceManager.saveApp_Color(mActivity, appcolor);
                            PrefernceManager.saveApp_Button_Color(mActivity, buttoncolor);
                        } else {
                            PrefernceManager.saveApp_Color(mActivity, "#" + appcolor);
                            PrefernceManager.saveApp_Button_Color(mActivity, "#" + buttoncolor);
                        }

                        // Starting a fresh instance and finishing this one reloads the list. The
                        // new current group then moves into the header.
                        Intent intent=new Intent(mActivity, PracticeGroupActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Utils.showtoast(mActivity, "try again later");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    prprog.setVisibility(View.GONE);
                    otprog.setVisibility(View.GONE);
                }
            }

            @Override
            public void responseFailure(String response) {
                prprog.setVisibility(View.GONE);
                otprog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The adapter calls this for the default group's row. It ignores its arguments and uses the
     * default id and name read during the fetch, with the default colour, and submits without a
     * code dialog.
     */
    public void onDefault(String id, String name) {
        hospital_id=default_practicegroup_id;
        hospital_name=defauilt_practice;
        appcolor="ff4d7b";
        buttoncolor="ff4d7b";
        prprog.setVisibility(View.VISIBLE);
        updatePracticegroups();
    }
}
