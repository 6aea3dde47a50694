/*
 * Shows the signed-in user's greeting and profile picture above a help-and-support chat that lists
 * earlier feedback messages and sends new ones. onCreateView inflates the layout and passes
 * control to initialiseUI. initialiseUI wires the touch listeners, calls setHelpView to install
 * the send handler and start loading the message list, and then loads the picture through
 * getProfileApi if the device is online. getFeedbackListApiCall fills helpModelArrayList and
 * setAdapter displays it, and a successful post in addFeedbackAPI starts a new load. The
 * RecyclerView, layout manager and adapter fields are shared by several listeners, so initialiseUI
 * must finish before any of them fire.
 */
package com.dormetia.edoc.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.myprofile.ProfileViewEditOnly;
import com.dormetia.edoc.adapters.HelpChatAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HelpModel;
import com.google.android.material.appbar.AppBarLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Profile screen with the help and support feedback chat.
 */

public class ProfileFragmentNew extends Fragment implements URLConstants,JsonTagConstants,APIConstants {
    private View mRootView;
    private EditText chatText;
    private ImageView buttonSend;
    private ImageView imgEdit;
    private ImageView profile_image;
    private TextView txtName;
    private ImageView imgBack;
    private RecyclerView recyclerView;
    /**
     * Stays null until the first non-empty list load or the first non-empty send, so code that
     * reads it must allow for null.
     */
    private HelpChatAdapter helpchatAdapter;
    private RelativeLayout rela1;
    private Activity mActivity;
    /**
     * Shared by the input's touch listener and the send handler, which both scroll the chat
     * through it.
     */
    private LinearLayoutManager mManager;
    /**
     * Scratch field that getModelValues overwrites on every call, so it only ever holds the model
     * built last.
     */
    private HelpModel helpModel;
    /**
     * Replaced with a fresh list at the start of each load, and the adapters are built over
     * whatever list it holds at the time.
     */
    private ArrayList<HelpModel> helpModelArrayList;
    private Menu menu ;
    private AppBarLayout mAppBarLayout;
    private ProgressBar progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mActivity must be set before initialiseUI, because every preference, resource and toast
        // call below reads it.
        mRootView = inflater.inflate(R.layout.fragment_profilehelp, container, false);
        mActivity = getActivity();
        initialiseUI();
        return mRootView;


    }

    private void initialiseUI() {

        Toolbar toolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
        profile_image = (ImageView) mRootView.findViewById(R.id.profile_image);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.prgressBar1);
        buttonSend = (ImageView) mRootView.findViewById(R.id.send);
        imgEdit = (ImageView) mRootView.findViewById(R.id.imgEdit);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.msgview);
        chatText = (EditText) mRootView.findViewById(R.id.msg);
        imgBack = (ImageView) mRootView.findViewById(R.id.custom_header_iv_left);
        rela1 = (RelativeLayout)mRootView.findViewById(R.id.rela1);
        mAppBarLayout = (AppBarLayout)mRootView.findViewById(R.id.app_bar);
        // Hidden from the start, and nothing in this class makes it visible again.
        rela1.setVisibility(View.GONE);


        // reverseLayout false keeps the first element at the top, and stackFromEnd true lets a
        // short list sit at the bottom next to the input box, as in a chat.
        mManager = new LinearLayoutManager(mActivity);
        mManager.setReverseLayout(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mManager);
        mManager.setStackFromEnd(true);
        // Touching the input collapses the app bar to give the chat more room and scrolls to the
        // end of the list. Returning false leaves the touch unconsumed, so the EditText still
        // takes focus and places the cursor.
        chatText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                mAppBarLayout.setExpanded(false);
                try {
                    // Before any list has loaded helpchatAdapter is null and this line throws, and
                    // the empty catch turns that first touch into a no-op.
                    mManager.smoothScrollToPosition(recyclerView, null, helpchatAdapter.getItemCount());
                }catch (Exception e){

                }
                return false;
            }
        });

        txtName = (TextView)mRootView.findViewById(R.id.txtName);
        // The greeting is the localized welcome text, one space, and the first name kept in
        // preferences.
        txtName.setText(mActivity.getResources().getString(R.string.Welcome)+" "+PrefernceManager.getprofile_pref_fname(mActivity));
        // Mirror the back arrow for the right-to-left Arabic layout
        if(PrefernceManager.getLanguage(mActivity).equals("ar")){
            imgBack.setScaleX(-1);
            imgBack.setScaleY(-1);
        }else {
            imgBack.setScaleX(1);
            imgBack.setScaleY(1);
        }

        // Only hides the keyboard, and returns false so the touch is not consumed.
        imgBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                Utils.hideKeyBoard(mActivity);
                return false;
            }
        });

        // Opens the profile editor as soon as a touch event arrives, then finishes the host
        // activity so going back does not return to this screen.
        imgEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                Intent intent = new Intent(mActivity, ProfileViewEditOnly.class);
                startActivity(intent);
                mActivity.finish();
                return false;
            }
        });

        // Tracks whether the app bar is fully collapsed. verticalOffset runs from 0 when expanded
        // to minus the total scroll range when collapsed, and the range is cached on the first
        // callback. With a range of 300, an offset of -300 gives 300 + (-300) = 0 and sets isShow;
        // a later offset of -120 gives 180 and clears it.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int scrollRange = -1;
            boolean isShow = false;


            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;

                } else if (isShow) {

                    isShow = false;
                }
            }

        });

        // The message list load starts without a connectivity check; only the profile picture
        // request depends on it.
        setHelpView();
        if( Utils.checkInternetConnection(mActivity)){
            getProfileApi();
        }else {
            Toast.makeText(mActivity,getResources().getString(R.string.NetworkOffline),Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Requests the stored user's profile and reads its "Image" field as a server-relative path.
     * Utils.setImageProfile loads that path into the avatar together with the progress bar. Parse
     * errors and network failures are ignored, which leaves the current picture in place.
     */
    private void getProfileApi(){
        InternetManager internetmanager = new InternetManager("https://api.clinic-app.example/api/Settings/UserProfileView?userId="+PrefernceManager.getSignUpUserId(mActivity));
        internetmanager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("Response:"+response);
                try {
                    System.out.println("Try block:jsonArray"+response.toString());
                        JSONObject jsonObject = new JSONObject(response);
                        System.out.println("08122015:jsonObject:"+jsonObject);
                        String imag = jsonObject.optString("Image");
                    Utils.setImageProfile(mActivity,"https://api.clinic-app.example/"+imag, profile_image, progressBar);
                    System.out.println("https://api.clinic-app.example/"+PrefernceManager.getaData(mActivity,"Profileimg")+"252525");

                } catch (Exception e) {}
            }
            @Override
            public void responseFailure(String response) {
            }
        });
    }


    /**
     * Installs the send handler first and then starts the first list load.
     */
    public void setHelpView() {
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming makes a whitespace-only entry count as empty. The field is cleared and
                // the keyboard hidden before that check, so even an empty attempt clears the
                // input.
                String chatString = chatText.getText().toString().trim();
                chatText.setText("");

                    Utils.hideKeyBoard(mActivity);

                if (!chatString.equals("")) {

                    // Wraps the current list before the post. The new message is not added to the
                    // list, so it only appears after the reload that follows a successful post.
                    // The second argument is 1 here and 0 in setAdapter.
                    helpchatAdapter = new HelpChatAdapter(helpModelArrayList, 1);
                    recyclerView.setAdapter(helpchatAdapter);
                    mManager.smoothScrollToPosition(recyclerView, null, helpchatAdapter.getItemCount());
                    addFeedbackAPI(chatString);
                } else {
                    CharSequence text = getText(R.string.chat_warn);
                    int duration = Toast.LENGTH_LONG;
                    Toast toast = Toast.makeText(mActivity, text, duration);
                    toast.show();
                }
            }
        });
        getFeedbackListApiCall();

    }
    /**
     * Reverses the loaded list in place before showing it. For a response [A, B, C] the list
     * becomes [C, B, A], and scrolling to index 2 shows A at the bottom. Each load builds a fresh
     * list, so the reversal runs only once per list.
     */
    public void setAdapter(){
        Collections.reverse(helpModelArrayList);
        helpchatAdapter = new HelpChatAdapter(helpModelArrayList, 0);
        recyclerView.setAdapter(helpchatAdapter);
        // The caller passes a non-empty list, so itemCount - 1 is always a valid position here.
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        if(helpModelArrayList.isEmpty()){
        } else {
            // The app bar is collapsed only when there are messages to show.
            mAppBarLayout.setExpanded(false);
        }
        if(Build.VERSION.SDK_INT >= 21){
            recyclerView.setNestedScrollingEnabled(true);
        }

    }


    /**
     * Starting with a new list means that repeated loads, such as the reload after a post, replace
     * the messages instead of adding duplicates. Type=1 is the same type value that addFeedbackAPI
     * sends.
     */
    private void getFeedbackListApiCall(){
        helpModelArrayList = new ArrayList<HelpModel>();
        InternetManager internetmanager = new InternetManager("https://api.clinic-app.example/api/HelpAndSupport/Get/"+PrefernceManager.getSignUpUserId(mActivity)+ "?Type=1" + "&count=0");
        internetmanager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                System.out.println("Response:"+response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    if(jsonArray.length()>0){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        helpModelArrayList.add(getModelValues(jsonObject));
                        System.out.println(getModelValues(jsonObject) + "values-------------");

                    }
                    setAdapter();
                    }else{
                        // With no messages, setAdapter is skipped and nested scrolling is turned
                        // off.
                        recyclerView.setNestedScrollingEnabled(false);

                    }

                } catch (Exception e) {
                    // JSON that fails to parse shows the generic error, while a network failure is
                    // ignored.
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String response) {

            }
        });
    }

    /**
     * The server's "Title" field is stored as the message text. Because optString is used, a
     * missing key does not throw.
     */
    private HelpModel getModelValues(JSONObject jObj) {
        helpModel = new HelpModel();
        helpModel.setmCreateTime(jObj.optString("CreateTime"));
        helpModel.setmMessage(jObj.optString("Title"));
        helpModel.setmComment(jObj.optString("Comment"));

        return helpModel;
    }

    /**
     * Posts the message as parallel key and value arrays, where value[i] belongs to key[i]. The
     * typed text is sent as "Title" and "Message" is empty, which matches how getModelValues reads
     * the text back. A "Message" of Success, in any letter case, triggers a reload; any other
     * reply, a parse error or a failure shows the generic error.
     */
    private void addFeedbackAPI(String chatString) {
        InternetManager internetManager = new InternetManager("https://api.clinic-app.example/api/HelpAndSupport/Post");
        Date c = Calendar.getInstance().getTime();
        // The result is the current UTC time with Western digits, with Z written as a literal character.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formattedDate = df.format(c);
        System.out.println("19112015:CreateTime" + formattedDate);
        // The key and value arrays must stay the same length and in the same order, because the
        // pairing depends only on position.
        String key[] = {"HelpAndSupportId", "PatientRecordId", "CreateTime", "Message", "Title", "Email", "PhoneNumber", "Name", "Type"};
        String value[] = {"", PrefernceManager.getSignUpUserId(mActivity), formattedDate, "", chatString, PrefernceManager.getprofile_pref_email(mActivity), PrefernceManager.getprofile_pref_mobile_number(mActivity), PrefernceManager.getprofile_pref_fname(mActivity), String.valueOf(1)};
        internetManager.getResponsePOSTNoProgressBar(mActivity, key, value, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("10072015:TestResult API FeedBackResponse::" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("Message");
                    if (message.equalsIgnoreCase("Success")) {
                        chatText.setText("");
                        getFeedbackListApiCall();

                    } else {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String failureMessage) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });

    }

}
