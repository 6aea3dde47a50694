/*
 * Shows the user agreement for a newly registered user in a WebView. Once the page redirects to
 * its success address, it reports the acceptance to the server and moves on to VerifyTrackCode.
 * initialiseUI reads the ProfileModel extra and picks the Arabic agreement page or the privacy
 * policy page by saved language, both carrying the signup user id. It also starts a spinner that
 * MyBrowser shows at each page start and hides at each finish. mFlag limits the acceptance post to
 * one, and its reply decides between continuing and closing.
 */
package com.dormetia.edoc.activities.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.myprofile.VerifyTrackCode;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ProfileModel;

import java.text.ParseException;

import org.json.JSONObject;

public class SignUpTermsandCondtions extends AppCompatActivity implements APIConstants {
    Activity mActivity;

    String page;
    private ImageView img;
    private WebView webView;
    private String url;
    private ProfileModel profModel;
    private int mFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intake);
        // initialiseUI must run first: it sets mActivity, which setActionBar needs in order to
        // read the saved language.
        initialiseUI();
        setActionBar();
    }

    public void setActionBar() {
        ImageView titleLeft, titleRight, titlerightnext;
        TextView titleText;
        titleLeft = findViewById(R.id.imgleft);
        titleRight = findViewById(R.id.imgright);
        titlerightnext = findViewById(R.id.imgrightnext);
        titleText = findViewById(R.id.header_title);
        titleLeft.setImageResource(R.drawable.back);
        titleRight.setImageResource(R.drawable.add);
        titlerightnext.setImageResource(R.drawable.add);
        titleText.setText(getResources().getString(R.string.app_name));
        titleLeft.setVisibility(View.VISIBLE);
        titleRight.setVisibility(View.GONE);
        titlerightnext.setVisibility(View.GONE);

        titleRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        titlerightnext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleLeft.setImageResource(R.drawable.back);
        // For Arabic both scales are -1, so the arrow is flipped horizontally and vertically.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            titleLeft.setScaleX(-1);
            titleLeft.setScaleY(-1);
        } else {
            titleLeft.setScaleX(1);
            titleLeft.setScaleY(1);
        }
    }


    private void initialiseUI() {
        mActivity = this;
        page = getIntent().getStringExtra("page");
        img = findViewById(R.id.imageView_progressbar_circle);
        // The spinner image's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable anim = (AnimationDrawable) img.getBackground();
        anim.start();
        try {
            getIntentData();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            // Both pages take the signup user id and UserType=1 as query parameters.
            url = "https://api.example/home/Agreement_ar?UserId=" + PrefernceManager.getSignUpUserId(mActivity) + "&UserType=1";
        } else {
            url = "https://api.example/Home/PrivacyPolicy?UserId=" + PrefernceManager.getSignUpUserId(mActivity) + "&UserType=1";
        }
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Keeps every link inside this WebView by loading it here and returning true. It also drives
     * the spinner and the success check.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            img.setVisibility(View.GONE);
            super.onPageFinished(view, url);
            System.out.println(url + " 2122017");
            // the agreement page redirects here once the user accepts; report it only once
            if (url.equals("https://api.example/home/AgreementSuccess") && mFlag == 0) {
                // A page can finish more than once, so mFlag is set after the first call, and
                // later finishes of the success page post nothing.
                getUserAgreementAPI();
                mFlag = 1;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            img.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
            System.out.println(url + " 2122017");
        }

    }

    /**
     * Posts the acceptance only when a connection is present. Without one nothing is sent, and
     * because mFlag is already 1, the success page will not trigger another attempt.
     */
    public void getUserAgreementAPI() {
        if (Utils.checkInternetConnection(mActivity)) {
            String deviceid = "";
            // A stored device id is preferred; only an empty one falls back to Utils.getDeviceID.
            if (PrefernceManager.getDeviceID(mActivity).equals("")) {
                deviceid = Utils.getDeviceID(mActivity);
            } else {
                deviceid = PrefernceManager.getDeviceID(mActivity);
            }
            String Ipdaddress = Utils.getDeviceIPAddress(mActivity);

            InternetManager addUser = new InternetManager("https://api.example/api/Register/UserAgreement");
            // Keys and values are parallel arrays matched by index, so DeviceType goes out as "1".
            String[] keyArray = new String[]{"AppUserId", "DeviceType", "DeviceId", "IpAdrees"};
            String[] valueArray = new String[]{PrefernceManager.getSignUpUserId(mActivity), "1", deviceid, Ipdaddress};
            addUser.getResponsePOSTNoProgressBar(mActivity, keyArray, valueArray, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    System.out.println("08122015:API Response::" + result);
                    try {
                        System.out.println("Try block:jsonArray" + result.toString());
                        JSONObject nJsonObj = new JSONObject(result);
                        String Message = nJsonObj.getString("Message");
                        // Any message other than "Success" shows the common error and closes the
                        // screen. A reply without a "Message" key throws into the catch below,
                        // which only prints, leaving the screen open.
                        if (!Message.equals("Success")) {
                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Bundle pb = new Bundle();
                            // The model received in the intent is passed on under the same "model"
                            // key.
                            pb.putSerializable("model", profModel);
                            Intent intent = new Intent(mActivity, VerifyTrackCode.class);
                            intent.putExtras(pb);
                            startActivity(intent);
                            finish();
                        }

                    } catch (Exception ex) {
                        System.out.println("Exception:" + ex);
                    }

                }

                @Override
                public void responseFailure(String result) {
                    // On failure only a toast is shown, and the screen stays open.
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Reads the ProfileModel sent under "model"; it is kept only to hand to VerifyTrackCode.
     */
    private void getIntentData() throws ParseException {
        Bundle pb = getIntent().getExtras();
        profModel = (ProfileModel) pb.getSerializable("model");
    }
}
