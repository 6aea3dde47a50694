/*
 * Shows a legal page in a WebView. The URL is chosen by the user role stored in preferences: a
 * privacy policy for patients and an agreement page for any other role. A custom WebViewClient
 * keeps every link inside the same view and toggles a progress bar as each page starts and
 * finishes. A header bar with a back arrow, mirrored for Arabic, closes the screen.
 */
package com.dormetia.edoc.provider;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;

public class TermsAndConditions extends AppCompatActivity {
  private WebView wv1;
    private ProgressBar progressBar;
    ImageView left,right,rightnext,imgview;
    Activity mActivity;
    private ImageView mBackButton;
    TextView header,no_header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        // mActivity must be set before getWebpageApi, which reads the user role from preferences
        // through it.
        mActivity = this;
        wv1 = findViewById(R.id.webView);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        getWebpageApi();
        setActionBar();
    }

    /**
     * Sets up the shared header layout, with only the back arrow visible, and the title taken from
     * the ElectronicConsent string.
     */
    public void setActionBar()
    {
        left =findViewById(R.id.imgleft);
        right =findViewById(R.id.imgright);
        right.setVisibility(View.GONE);
        rightnext =findViewById(R.id.imgrightnext);
        header =findViewById(R.id.header_title);
        left.setImageResource(R.drawable.back);
        right.setImageResource(R.drawable.add);
        rightnext.setImageResource(R.drawable.add);
        header.setText(getResources().getString(R.string.ElectronicConsent));
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.GONE);
        rightnext.setVisibility(View.GONE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



            }
        });

        rightnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // The back arrow behaves like the system back button and closes this screen.
                onBackPressed();
            }
        });

        left.setImageResource(R.drawable.back);

        // Mirror the back arrow for right-to-left languages
        if (PrefernceManager.getLanguage(TermsAndConditions.this).equals("ar")) {
            left.setScaleX(-1);
            left.setScaleY(1);
        } else {
            left.setScaleX(1);
            left.setScaleY(1);
        }

    }
    public void getWebpageApi(){
        String url="";

        // Only the exact role string "patient" gets the privacy policy, and every other value gets
        // the agreement page.
        if(PrefernceManager.get_user_roll(mActivity).equals("patient")) {
            url="https://api.clinic.example/Home/PrivacyPolicy";
        }
        else {
            url="https://api.clinic.example/home/Agreement?UserId=&UserType=1";
        }
        // The client must be set before loadUrl so that the first page already drives the progress
        // bar and link handling.
        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadUrl(url);

        System.out.println("url _"+url);

    }
    /**
     * Returning true after loading the URL here keeps navigation inside this WebView instead of
     * handing links to another app. onPageStarted and onPageFinished show and hide the progress
     * bar for each page.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }
    }
}
