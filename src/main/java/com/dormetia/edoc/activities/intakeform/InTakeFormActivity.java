/*
 * Shows the web intake form for the signed-up user in a WebView, with an animated loading image
 * while each page loads. Every navigation stays inside the WebView, and the client checks each
 * started and finished page for the intake success page. On reaching it, the activity either
 * restarts the dashboard as a fresh task (when opened with page "home") or simply finishes. The
 * "page" extra, read once during onCreate, also decides whether the back key is allowed.
 */
package com.dormetia.edoc.activities.intakeform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.manager.PrefernceManager;

public class InTakeFormActivity extends AppCompatActivity implements APIConstants {

    Activity mActivity;
    String page;
    private WebView wv1;
    private String url;
    private ImageView img;
    ProgressBar progressBar;
    /**
     * Set to true once the success page has been seen and never reset, so the exit runs at most
     * once per activity instance.
     */
    private boolean leaving;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intake);
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        mActivity = this;
        Intent i = getIntent();
        page = i.getStringExtra("page");

        img = (ImageView) findViewById(R.id.imageView_progressbar_circle);
        TextView txt_header = (TextView) findViewById(R.id.custom_header_title_text);
        txt_header.setText(getResources().getString(R.string.intake));
        // The layout must give this view an AnimationDrawable background or the cast fails; it
        // animates until onPageFinished hides the view.
        AnimationDrawable imageViewBg = (AnimationDrawable) img.getBackground();
        imageViewBg.start();
        // The signed-up user id from preferences is appended as the id query parameter, so the
        // server serves that user's form.
        url = "https://clinic-api.example/intake/index?id=" + PrefernceManager.getSignUpUserId(mActivity);
        wv1 = (WebView) findViewById(R.id.webView);
        // The client is installed before loadUrl so that the first load already reports start and
        // finish to it.
        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadUrl(url);
    }

    public void setActionBar() {

    }

    private class MyBrowser extends WebViewClient {

        /**
         * Loading every URL in the same view and returning true keeps the whole flow in-app, so
         * each redirect reaches onPageStarted and onPageFinished and the success check can see it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hidden on every finished page; onPageStarted shows it again for the next load.
            img.setVisibility(View.GONE);
            System.out.println(url + "   20022017");
            super.onPageFinished(view, url);
            // The same success check runs in onPageStarted; the leaving flag makes sure one load
            // of the success page triggers the exit below only once.
            if (!leaving && url.equals("https://clinic-api.example/intake/IntakeSuccess")) {
                leaving = true;
                if (page.equals("home")) {
                    Intent i = new Intent(mActivity, HomeDashboardActivity.class);
                    i.putExtra("displayvalue", 103);
                    i.putExtra("flag","0");
                    // NEW_TASK with CLEAR_TASK empties the current task, so the dashboard becomes
                    // its only screen and back cannot return to the form.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mActivity.startActivity(i);
                } else {
                    // Outside "home" mode the form just closes and returns to whatever launched
                    // it.
                    finish();
                }
            }
            System.out.println(" " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            img.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
            System.out.println(url + "   20022017");
            // Same check as in onPageFinished; whichever callback sees the success page first
            // performs the exit.
            if (!leaving && url.equals("https://clinic-api.example/intake/IntakeSuccess")) {
                leaving = true;
                if (page.equals("home")) {
                    Intent i = new Intent(mActivity, HomeDashboardActivity.class);
                    i.putExtra("displayvalue", 103);
                    i.putExtra("flag","0");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mActivity.startActivity(i);
                } else {
                    finish();
                }
            }
            System.out.println(favicon + " " + url);
        }
    }


    /**
     * Back is honoured only when not opened from "home"; in home mode the press is ignored, so the
     * form can be left only through the success page.
     */
    @Override
    public void onBackPressed() {
        if (!page.equals("home")) {
            super.onBackPressed();
        }
    }
}
