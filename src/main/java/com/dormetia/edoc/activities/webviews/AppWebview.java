/*
 * Shows the page given by the "url" intent extra in a WebView with JavaScript and DOM storage
 * enabled, under a header set to the zipongo string. The browser client shows a progress bar when
 * each page starts and hides it when the page finishes, and the bar's background animation is
 * started once during setup. Links followed inside the page load in the same view.
 */
package com.dormetia.edoc.activities.webviews;

import android.app.Activity;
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

public class AppWebview extends AppCompatActivity {

    private Activity mActivity;
    private WebView wv1;
    private String mTitle;
    private ImageView mBackButton;
    private ProgressBar img;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homebanner_links);
        mActivity = this;
        url = getIntent().getStringExtra("url");
        setActionBar();
        initialiseUI();
    }

    private void initialiseUI() {
        TextView CustomHeader = (TextView) findViewById(R.id.custom_header_title_text);
        CustomHeader.setText(getResources().getString(R.string.zipongo));

        img = (ProgressBar) findViewById(R.id.imageView_progressbar_circle);
        // The cast requires the progress bar's background to be an AnimationDrawable; with any
        // other background, setup throws a ClassCastException.
        AnimationDrawable frameAnimation = (AnimationDrawable) img.getBackground();
        frameAnimation.start();

        System.out.println("29122016 url:::" + url);
        wv1 = (WebView) findViewById(R.id.webView);
        // The client is installed before loadUrl, so the first page's start and finish already
        // drive the progress bar.
        wv1.setWebViewClient(new AppWebview.MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.getSettings().setDomStorageEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        try {
            wv1.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setActionBar() {
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps every navigation inside this WebView
            // instead of handing it to another app.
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
            img.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }
    }
}
