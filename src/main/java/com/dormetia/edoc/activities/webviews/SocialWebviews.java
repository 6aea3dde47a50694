/*
 * Opens the page from the "url" extra inside a WebView under a header titled by the "mTitle"
 * extra. onCreate reads both extras, builds the header in setActionBar, then loads the page.
 * Subclasses such as ShopVideo override setActionBar and read mTitle, so the extras must be set
 * before it runs. MyBrowser keeps followed links inside the same view and shows the spinner while
 * each page loads.
 */
package com.dormetia.edoc.activities.webviews;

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

/**
 * Shows the web link from the "url" extra (social pages, tracking pages, reports) under the "mTitle" header.
 */
public class SocialWebviews extends AppCompatActivity {

    private Activity mActivity;
    private WebView wv1;
    private ProgressBar img;
    /**
     * Protected so subclasses can read the extras in their setActionBar override.
     */
    protected String mTitle, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homebanner_links);
        // Must be set before setActionBar, which passes mActivity to PrefernceManager.getLanguage.
        mActivity = this;
        mTitle = getIntent().getStringExtra("mTitle");
        url = getIntent().getStringExtra("url");
        // Runs after setContentView because it looks up the header views, and before initialiseUI,
        // which starts loading.
        setActionBar();
        initialiseUI();
    }

    private void initialiseUI() {
        wv1 = (WebView) findViewById(R.id.webView);
        img = (ProgressBar) findViewById(R.id.imageView_progressbar_circle);
        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.getSettings().setDomStorageEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadUrl(url);
    }

    public void setActionBar() {
        ImageView mBackButton = (ImageView) findViewById(R.id.imgleft);
        ImageView addButton = (ImageView) findViewById(R.id.imgright);
        TextView titleText = (TextView) findViewById(R.id.header_title);

        mBackButton.setImageResource(R.drawable.back);
        mBackButton.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        titleText.setText(mTitle);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // For Arabic, scaleX -1 mirrors the back arrow to point the other way. scaleY -1 also
        // flips it top to bottom.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            mBackButton.setScaleX(-1);
            mBackButton.setScaleY(-1);
        }
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Pairs with onPageStarted: the spinner shows for each page that starts, redirects
            // included, and hides when it finishes.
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
