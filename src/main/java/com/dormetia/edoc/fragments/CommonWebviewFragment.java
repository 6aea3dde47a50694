/*
 * Shows one web page in a full-screen activity, with the address and the header title taken from
 * the intent extras "url" and "header". onCreate binds the views, starts loading the page and only
 * then sets up the header bar. MyBrowser keeps every link inside the same WebView and hides the
 * loading spinner once a page finishes. On the header bar only the back arrow is visible, and it
 * is mirrored for Arabic.
 */
package com.dormetia.edoc.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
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

public class CommonWebviewFragment extends AppCompatActivity implements JsonTagConstants, APIConstants {

    private WebView wv1;
    private Activity mActivity;
    private ProgressBar img;
    /**
     * Both values come from intent extras in onCreate and must be set before getWebpageApi and
     * setActionBar run.
     */
    String headertext, COmUrl;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_webview);
        mActivity = this;

        COmUrl = getIntent().getStringExtra("url");
        headertext = getIntent().getStringExtra("header");
        Log.e("urlString", COmUrl);
        initialiseUI();

        // Must follow initialiseUI, which looks up wv1.
        getWebpageApi();
        setActionBar();
    }

    private void initialiseUI() {
        wv1 = (WebView) findViewById(R.id.webView);
        img = (ProgressBar) findViewById(R.id.imageView_progressbar_circle);
        TextView textView = (TextView) findViewById(R.id.custom_header_title_text);
    }


    public void getWebpageApi() {
        // The client is set before loadUrl so the first page's callbacks already reach MyBrowser
        // and can hide the spinner.
        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadUrl(COmUrl);
    }

    /**
     * Shows only the back arrow; the two add icons get images and empty click handlers but stay
     * hidden.
     */
    public void setActionBar() {
        ImageView imageViewL = (ImageView) findViewById(R.id.imgleft);
        ImageView imageViewR = (ImageView) findViewById(R.id.imgright);
        ImageView imageViewRN = (ImageView) findViewById(R.id.imgrightnext);
        TextView title = (TextView) findViewById(R.id.header_title);
        imageViewL.setImageResource(R.drawable.back);
        imageViewR.setImageResource(R.drawable.add);
        imageViewRN.setImageResource(R.drawable.add);
        title.setText(headertext);
        imageViewL.setVisibility(View.VISIBLE);
        imageViewR.setVisibility(View.GONE);
        imageViewRN.setVisibility(View.GONE);
        imageViewR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imageViewRN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imageViewL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imageViewL.setImageResource(R.drawable.back);
        // For "ar", scaling both axes by -1 turns the arrow by 180 degrees so it points the other
        // way; other languages reset the scale to 1.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imageViewL.setScaleX(-1);
            imageViewL.setScaleY(-1);
        } else {
            imageViewL.setScaleX(1);
            imageViewL.setScaleY(1);
        }
    }

    /**
     * Returning true after loadUrl keeps every clicked link inside this WebView instead of handing
     * it to another app.
     */
    public class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Hides the spinner after the first page loads; onPageStarted does not show it again for
         * later pages.
         */
        public void onPageFinished(WebView view, String url) {
            img.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

}
