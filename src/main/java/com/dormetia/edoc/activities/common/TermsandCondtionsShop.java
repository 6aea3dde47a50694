/*
 * Shows the terms of service in a WebView, loading an Arabic or a default page by saved language,
 * under a header with a back button. onCreate sets mActivity before the other calls because
 * getWebpageApi and setActionBar read the saved language through it. initialiseUI must come before
 * getWebpageApi, which uses the webView and spinner that initialiseUI looks up. The spinner is
 * hidden when a page finishes, and nothing shows it again.
 */
package com.dormetia.edoc.activities.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;

public class TermsandCondtionsShop extends AppCompatActivity implements JsonTagConstants, APIConstants {
    private View mRootView;
    private FragmentActivity mActivity;
    private TextView txtterms;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intake);

        mActivity = this;
        initialiseUI();
        getWebpageApi();
        setActionBar();

    }

    /**
     * Fills a title view other than header_title; setActionBar later gives header_title its own
     * text.
     */
    private void initialiseUI() {
        webView = findViewById(R.id.webView);
        img = findViewById(R.id.imageView_progressbar_circle);
        TextView titleText;
        titleText = findViewById(R.id.custom_header_title_text);
        titleText.setText(getResources().getString(R.string.home_termsofuse));
    }

    private WebView webView;
    private ImageView img;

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
        titleText.setText(getResources().getString(R.string.termsndagreement));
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
        // For Arabic, the back arrow is mirrored horizontally only.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            titleLeft.setScaleX(-1);
            titleLeft.setScaleY(1);
        } else {
            titleLeft.setScaleX(1);
            titleLeft.setScaleY(1);
        }
    }

    public void getWebpageApi() {

        String url = "";
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            url = "https://api.example/Home/TermsOfService_ar ";
        } else {
            url = "https://api.example/Home/TermsOfService";
        }
        // MyBrowser keeps navigation inside this WebView and hides the spinner when loading ends;
        // JavaScript is enabled for the page.
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
    }

    /**
     * Loads each clicked link in this WebView and returns true so the link is not handed to
     * another app. onPageStarted only calls the parent, so later loads show no spinner.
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
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
}
