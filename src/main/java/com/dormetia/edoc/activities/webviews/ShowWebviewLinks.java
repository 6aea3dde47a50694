/*
 * Opens the "url" extra in a WebView under a header whose title is chosen by the code in the
 * "mTitle" extra. A back button leaves the screen and also clears the page. Extras are read first
 * because setActionBar reads mTitle, and wv1, which the listeners use when clicked, is set in
 * initialiseUI. The browser client toggles a progress bar around each page load, and the activity
 * passes pause and resume through to the WebView.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

import java.lang.reflect.InvocationTargetException;

public class ShowWebviewLinks extends AppCompatActivity {

    private Activity mActivity;
    private WebView wv1;
    private String mTitle;

    private ProgressBar img;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homebanner_links);
        mActivity = this;
        getIntentExtras();
        setActionBar();
        initialiseUI();
    }

    private void getIntentExtras() {
        mTitle = getIntent().getStringExtra("mTitle");
        url = getIntent().getStringExtra("url");
        System.out.println(url);
    }

    private void initialiseUI() {
        wv1 = (WebView) findViewById(R.id.webView);
        img = (ProgressBar) findViewById(R.id.imageView_progressbar_circle);
        wv1.setWebViewClient(new ShowWebviewLinks.MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.getSettings().setDomStorageEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadUrl(url);
    }

    public void setActionBar() {
        final ImageView mBackButton = (ImageView) findViewById(R.id.imgleft);
        ImageView addButton = (ImageView) findViewById(R.id.imgright);
        TextView titleText = (TextView) findViewById(R.id.header_title);

        mBackButton.setImageResource(R.drawable.back);
        addButton.setImageResource(R.drawable.add);
        mBackButton.setVisibility(View.VISIBLE);

        // The add button gets an icon and a click handler but stays GONE, so its offline toast is
        // not reachable while it is hidden.
        addButton.setVisibility(View.GONE);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.checkInternetConnection(mActivity)) {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                // onBackPressed also loads "" itself, so on this path the page is cleared twice
                // after leaving.
                onBackPressed();
                wv1.loadUrl("");

            }
        });

        mBackButton.setImageResource(R.drawable.back);
        // Mirror the back arrow for right-to-left Arabic layout
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            // Scaling both axes by -1 turns the icon half a turn, which makes a left-pointing
            // arrow point right.
            mBackButton.setScaleX(-1);
            mBackButton.setScaleY(-1);
        } else {
            // Resets the scale to 1, so the arrow keeps its normal direction in every language
            // other than Arabic.
            mBackButton.setScaleX(1);
            mBackButton.setScaleY(1);
        }

        // mTitle is a numeric code: "3" and "4" both give the home title, "8" gives a hardcoded
        // Second Opinion title in Arabic or English, and "1" or any unknown code falls through to
        // about_web. A null mTitle throws here.
        if (mTitle.equals("0")) {
            titleText.setText(getResources().getString(R.string.hospital));
        } else if (mTitle.equals("2")) {
            titleText.setText(getResources().getString(R.string.activity_homebanner_aboutdeveloperlink_header));
        } else if (mTitle.equals("3")) {
            titleText.setText(getResources().getString(R.string.home));
        } else if (mTitle.equals("4")) {
            titleText.setText(getResources().getString(R.string.home));
        } else if (mTitle.equals("5")) {
            titleText.setText(getResources().getString(R.string.notification_video_alert));
        } else if (mTitle.equals("6")) {
            titleText.setText(getResources().getString(R.string.notification_audio_alerts));
        } else if (mTitle.equals("7")) {
            titleText.setText(getResources().getString(R.string.tele_policy));
        } else if (mTitle.equals("8")) {
            if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
                titleText.setText("رأي طبي ثاني");
            } else {
                titleText.setText("Second Opinion");
            }
        } else {
            titleText.setText(getResources().getString(R.string.about_web));
        }
    }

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
            img.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        wv1.loadUrl("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the pause in onPause, so a page paused there runs again when the activity
        // returns.
        wv1.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pause the WebView through reflection
        try {
            // Looks up WebView.onPause by class name and calls it on wv1. Each of the four lookup
            // or call failures is only logged, so the activity still finishes pausing.
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(wv1, (Object[]) null);

        } catch(ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        } catch(NoSuchMethodException nsme) {
            nsme.printStackTrace();
        } catch(InvocationTargetException ite) {
            ite.printStackTrace();
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        }
    }
}
