/*
 * Activity that shows a policy page in a WebView. It picks an Arabic agreement page when the saved
 * language is ar, and the privacy policy page otherwise. onCreate looks up the views before
 * getWebpageApi uses the WebView and spinner. setActionBar then wires the header back arrow and
 * mirrors it for Arabic. The progress spinner stays visible until a page finishes loading.
 */
package com.dormetia.edoc.fragments;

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
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;

public class TermsFragment extends AppCompatActivity implements JsonTagConstants,APIConstants {

    private WebView wv1;
    private ProgressBar img;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_terms);

        // Kept as the context for the saved-language lookups in getWebpageApi and setActionBar.
        mActivity = TermsFragment.this;
        initialiseUI();
        getWebpageApi();
        setActionBar();

    }

    private void initialiseUI(){
        wv1 = (WebView) findViewById(R.id.webView);
        img=(ProgressBar)findViewById(R.id.imageView_progressbar_circle);
        TextView textView=(TextView)findViewById(R.id.custom_header_title_text);
    }

    /**
     * The client is attached before loadUrl, so the first load and every followed link go through
     * MyBrowser; JavaScript is enabled for the loaded pages.
     */
    public void getWebpageApi() {

        String url;
        if(PrefernceManager.getLanguage(mActivity).equals("ar")){
            url = "https://api.healthshop.example/home/Agreement_ar?UserId=";
        }else{
            url = "https://api.healthshop.example/Home/PrivacyPolicy";
        }
        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadUrl(url);

    }

    /**
     * Keeps navigation inside this WebView: after calling loadUrl itself it returns true, so the
     * link is not handed to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the spinner when a load ends; later pages finish with it already hidden.
            img.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
    /**
     * Shows only the left back arrow, which closes the screen through onBackPressed; both right
     * icons get images but are hidden.
     */
    public void setActionBar() {
        ImageView imgleft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgright = (ImageView) findViewById(R.id.imgright);
        ImageView imgnextright = (ImageView) findViewById(R.id.imgrightnext);

        TextView headertitle = (TextView) findViewById(R.id.header_title);
        imgleft.setImageResource(R.drawable.back);
        imgright.setImageResource(R.drawable.add);
        imgnextright.setImageResource(R.drawable.add);
        headertitle.setText(getResources().getString(R.string.PrivacyPolicyText));
        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.GONE);
        imgnextright.setVisibility(View.GONE);
        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imgnextright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

        imgleft.setImageResource(R.drawable.back);
        // Arabic mirrors the back icon, where scaleX -1 flips it horizontally and scaleY stays 1
        // so it is not flipped vertically. Other languages reset both scales to 1.
        if (PrefernceManager.getLanguage(mActivity).equals("ar") ) {
            imgleft.setScaleX(-1f);
            imgleft.setScaleY(1f);
        }else {
            imgleft.setScaleX(1f);
            imgleft.setScaleY(1f);
        }

    }


}
