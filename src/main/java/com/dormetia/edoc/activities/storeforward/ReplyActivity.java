/*
 * Shows the reply thread of one store-and-forward case and lets the signed-in user post a new
 * reply to it. onCreate wires the views and reads the case id from the intent, then setHelpView
 * attaches the send handler and starts the first thread load. getFeedbackListApiCall swaps in a
 * fresh helpModelArrayList on every load, and setAdapter binds it. The send handler reads that
 * list to decide whether a patient may post. A reply goes out two seconds after Send through
 * addFeedbackAPI, and a successful post reloads the thread.
 */
package com.dormetia.edoc.activities.storeforward;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.ReplyAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HelpModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyActivity extends AppCompatActivity implements APIConstants,JsonTagConstants {
    private RecyclerView recyclerView;
    /**
     * Case id from the launching intent's "id" extra. It is sent as StoreAndForwardId when listing
     * replies and as "Id" when posting one.
     */
    private String id;
    private EditText chatText;
    private TextView txtName;
    private ImageView imgEdit, profile_image, imgBack;
    private Activity mActivity;
    private ImageView buttonSend;
    /**
     * Null until the first non-empty load or the first Send creates it. The scroll in the message
     * box's touch listener relies on its catch for that case.
     */
    ReplyAdapter helpchatAdapter;
    private RelativeLayout rel_bottom;
    private LinearLayoutManager mManager;
    private Menu menu;
    AppBarLayout barLayout;
    int AppMainColor;
    /**
     * Replaced by a new list on each reload and reversed in place by setAdapter. For a patient, an
     * empty list blocks sending.
     */
    private ArrayList<HelpModel> helpModelArrayList;
    /**
     * Holds only the most recently parsed reply, because getModelValues overwrites it for each
     * array element.
     */
    private HelpModel helpModel;
    private ProgressBar progressBar;
    private CollapsingToolbarLayout toolbar_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);

        mActivity = this;
        setActionBar();
        buttonSend = findViewById(R.id.send);
        // Color.parseColor throws on a string it does not recognise, so the stored app colour must
        // be a form such as "#RRGGBB" or onCreate fails here.
        AppMainColor = Color.parseColor(PrefernceManager.getApp_Color(this));
        buttonSend.setColorFilter(AppMainColor);

        toolbar_layout = findViewById(R.id.toolbar_layout);
        imgEdit = findViewById(R.id.imgEdit);
        recyclerView = findViewById(R.id.msgview);
        chatText =  findViewById(R.id.msg);
        imgBack =  findViewById(R.id.custom_header_iv_left);
        barLayout =  findViewById(R.id.app_bar);

        mManager = new LinearLayoutManager(this);
        mManager.setReverseLayout(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mManager);
        // Stack-from-end fills the list from the bottom, so a short thread sits just above the
        // input bar.
        mManager.setStackFromEnd(true);

        chatText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps the parent from taking over the gesture, then scrolls to the end of the
                // thread so it stays in view above the keyboard. Returning false lets the text
                // field still handle the touch for focus and cursor.
                v.getParent().requestDisallowInterceptTouchEvent(true);

                try {
                    mManager.smoothScrollToPosition(recyclerView, null, helpchatAdapter.getItemCount());
                } catch (Exception e) {

                }
                return false;
            }
        });

        imgBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Runs on any touch event, so the screen closes as soon as the arrow is pressed
                // rather than on a finished tap.
                finish();
                return false;
            }
        });

        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            // Scaling both axes by -1 turns the arrow 180 degrees so it faces the other way in
            // Arabic.
            imgBack.setScaleX(-1.0f);
            imgBack.setScaleY(-1.0f);
        } else {
            imgBack.setScaleX(1.0f);
            imgBack.setScaleY(1.0f);
        }

        // Must be read before setHelpView, because the list request started there puts it in the
        // query.
        id=getIntent().getStringExtra("id");


        setHelpView();
    }

    /**
     * Attaches the send handler and then starts the first thread load. It is called once, from
     * onCreate.
     */
    public void setHelpView() {
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String message = chatText.getText().toString().trim();

                // The field is cleared and the keyboard hidden before the empty check. So an
                // all-space entry is also wiped and then gets the chat_warn toast.
                chatText.setText("");
                Utils.hideKeyBoard(mActivity);

                if (!message.equals("")) {
                    // Rebinds the current thread with mode 1 right away, before anything is
                    // posted. The new reply appears only after the post succeeds and the thread
                    // reloads.
                    helpchatAdapter = new ReplyAdapter(helpModelArrayList,1);
                    recyclerView.setAdapter(helpchatAdapter);
                    helpchatAdapter.notifyDataSetChanged();
                    mManager.smoothScrollToPosition(recyclerView, null, helpchatAdapter.getItemCount());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // A patient may post only once the thread holds at least one entry;
                            // any other role always posts. The check runs after the two-second
                            // delay, against whatever list the latest load left.
                            if (PrefernceManager.get_user_roll(mActivity).equals("patient")) {
                                if(helpModelArrayList.size()>0){
                                    addFeedbackAPI(message);
                                }else{
                                    Utils.showtoast(mActivity, "No Response from doctor.Please wait");
                                }
                            } else {
                                addFeedbackAPI(message);
                            }

                        }
                    }, 2000);

                } else {
                    CharSequence message1 = getText(R.string.chat_warn);
                    Toast.makeText(mActivity, message1, Toast.LENGTH_LONG).show();
                }

            }
        });
        // Initial load. The send handler set above does not wait for it.
        getFeedbackListApiCall();
    }
    /**
     * Called only after a non-empty load. It reverses the parsed order in place, so items received
     * as A, B, C are shown as C, B, A, then scrolls to the end.
     */
    public void setAdapter() {
    Collections.reverse(helpModelArrayList);
        helpchatAdapter = new ReplyAdapter(helpModelArrayList,0);
        recyclerView.setAdapter(helpchatAdapter);
        mManager.smoothScrollToPosition(recyclerView, null, helpchatAdapter.getItemCount());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recyclerView.setNestedScrollingEnabled(true);
        }
    }

    private void getFeedbackListApiCall() {
        // A new list for every load, with the response appended to it, so repeated reloads do not
        // pile up duplicates.
        helpModelArrayList = new ArrayList<>();
        InternetManager manager=new InternetManager("https://api.clinic.example/api/StoreandForward/ReplayList?StoreAndForwardId="+id);
        manager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" +result);
                try {

                    JSONObject object = new JSONObject(result);
                    // The value is read as a string and parsed again. This accepts either a JSON
                    // array or a string holding one.
                    JSONArray jsonArray =new JSONArray(object.getString("StoreandForwardList"));
                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 =jsonArray.getJSONObject(i);
                            helpModelArrayList.add(getModelValues(object1));
                        }

                       setAdapter();
                    } else {
                        // An empty thread leaves the current adapter bound and only turns off
                        // nested scrolling.
                        recyclerView.setNestedScrollingEnabled(false);

                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void responseFailure(String result) {

            }
        });
    }

    /**
     * optString returns an empty string for a missing key, so a sparse entry still becomes a
     * HelpModel instead of failing the whole list.
     */
    private HelpModel getModelValues(JSONObject object) {
        helpModel = new HelpModel();
        helpModel.setmCreateTime(object.optString("CreateTime"));
        helpModel.setmMessage(object.optString("Comment"));
        helpModel.setDoctorId(object.optString("DoctorId"));
        helpModel.setPatientId(object.optString("PatientRecordId"));
        return helpModel;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }



    private void addFeedbackAPI(final String chatText1) {
        InternetManager manager = new InternetManager("https://api.clinic.example/api/StoreandForward/Replay");

        Calendar calendar=Calendar.getInstance();
        String patientId,DoctorId;
        // Both roles send the signed-in user id as PatientRecordId. A patient sends DoctorId "0";
        // any other role sends the stored doctor id.
        if (PrefernceManager.get_user_roll(mActivity).equals("patient")) {
             patientId=PrefernceManager.getSignUpUserId(mActivity);
             DoctorId="0";
        } else {
            patientId=PrefernceManager.getSignUpUserId(mActivity);
            DoctorId=PrefernceManager.getSignUpDoctorId(mActivity);
        }

        Date date = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // createTime is only written to the log; the posted keys do not include it.
        String createTime = dateFormat.format(date);

        System.out.println("19112015:CreateTime" + createTime);

        // Keys and values are paired by index, so both arrays must keep the same length and order.
        String[] keyArray = {"PatientRecordId", "DoctorId", "Comment", "Id"};
        String[] valueArray = {patientId, DoctorId, chatText1,id};

        manager.getResponsePOSTNoProgressBar(mActivity, keyArray, valueArray, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:TestResult API FeedBackResponse::" + result);
                try {

                    JSONObject res = new JSONObject(result);

                    String msg=res.optString("Message");
                    // Only a Message of "Success", in any letter case, counts. The field is then
                    // cleared and the thread reloaded from the server. Any other message, a parse
                    // error or a failed request all show the same generic error toast.
                    if(msg.equalsIgnoreCase("Success")){
                        chatText.setText("");
                        getFeedbackListApiCall();
                    }else{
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


    /**
     * Sets the header title, hides both add icons, and sends the left arrow to onBackPressed,
     * mirroring it for Arabic like the other back arrow.
     */
    public void setActionBar() {
        /*
         * Set header label
         */
        ImageView leftImage = (ImageView) findViewById(R.id.imgleft);
        ImageView rightImage = (ImageView) findViewById(R.id.imgright);
        ImageView rightImagenext = (ImageView) findViewById(R.id.imgrightnext);
        TextView textHdr = (TextView) findViewById(R.id.header_title);

        leftImage.setImageResource(R.drawable.back);
        rightImage.setImageResource(R.drawable.add);
        rightImagenext.setImageResource(R.drawable.add);

        textHdr.setText(getResources().getString(R.string.Chatwithprovider));
        /*
         * setting values to Left and Right elements
         */
        leftImage.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        rightImagenext.setVisibility(View.GONE);

        /*
         * OnClick listeners for header
         */
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rightImagenext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        if (PrefernceManager.getLanguage(this).equals("ar")) {
            leftImage.setScaleX(-1.0f);
            leftImage.setScaleY(-1.0f);
        } else {
            leftImage.setScaleX(1.0f);
            leftImage.setScaleY(1.0f);
        }
    }



}
