/*
 * Shows one fixed web page in a WebView under a title taken from string resources, and keeps every
 * link tap inside the same view. onCreate sets the layout, calls setActionBar, whose body is
 * empty, and then initialiseUI. initialiseUI finds the views, starts the progress bar's frame
 * animation, attaches the client and loads the page. The inner client then shows the progress bar
 * when each page starts loading and hides it when the page finishes.
 */
package com.dormetia.edoc.activities.webviews;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;

public class WebsiteActivity extends AppCompatActivity {

    private Activity mActivity;
    private String url;
    private ProgressBar img;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homebanner_links);
        mActivity = this;
        setActionBar();


        initialiseUI();

    }

    private void initialiseUI() {
        TextView txtTitle = (TextView) findViewById(R.id.custom_header_title_text);
        txtTitle.setText(getResources().getString(R.string.galsses));
        img = (ProgressBar) findViewById(R.id.imageView_progressbar_circle);
        url = "https://www.glassesusa.com";
        webView = (WebView) findViewById(R.id.webView);
        // The cast requires the progress bar's background to be an AnimationDrawable; any other
        // background throws ClassCastException here, before the WebView is set up or loaded.
        AnimationDrawable frameAnimation = (AnimationDrawable) img.getBackground();
        frameAnimation.start();
        // The client is attached before loadUrl so that the very first page load already reaches
        // onPageStarted and onPageFinished.
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
    }

    // Keeps navigation inside the WebView and shows the progress image while a page loads
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the address here and returning true tells the WebView the navigation is
            // handled, so tapped links stay in this view instead of going to an outside browser.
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

    public void setActionBar() {
    }
}
