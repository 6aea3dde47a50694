/*
 * Hosts a payment page in a WebView and closes itself once the page reports an outcome. onCreate
 * opens the local database, which onDestroy closes, and initialiseUI loads a fixed payment URL
 * with JavaScript enabled. MyBrowser keeps every navigation inside the WebView, shows the progress
 * indicator while a page loads, and inspects each finished URL for success or failure markers,
 * showing a matching message and finishing on either. MyWebChromeClient turns JavaScript alerts
 * into toasts and shows a progress dialog with the load percentage.
 */
package com.dormetia.edoc.activities.homevisit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.models.OrderCartModel;

import java.util.ArrayList;

public class HomeVisitPaymentActivity extends AppCompatActivity implements APIConstants{

    String orderid, doctorid, timeid;
    private Activity mActivity;
    private String url;
    private ProgressBar img;
    private WebView wv1;
    private String mTitle;
    private ImageView mBackButton;
    private ArrayList<OrderCartModel> orderModel;
    MedienDB db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homebanner_links);
        mActivity = this;
        // Opened here and paired with the close in onDestroy, so the database stays open for the
        // whole life of the screen.
        db = new MedienDB(this);
        db.open();

        setActionBar();
        initialiseUI();
    }

    @Override
    protected void onDestroy() {
        // The null check lets onDestroy run without an exception if the database field was never
        // set.
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    private void initialiseUI() {
        TextView mTitleTextView = (TextView) findViewById(R.id.custom_header_title_text);
        mTitleTextView.setText(getResources().getString(R.string.AppointmentDetails));

        img = (ProgressBar) findViewById(R.id.imageView_progressbar_circle);
        // The order id comes from the "orderID" extra; it is null if the caller did not supply
        // one.
        orderid=getIntent().getStringExtra("orderID");
       url = "https://payments.example/stripe/storeandforwardpay?storeandforward=2" ;

        wv1 = (WebView)findViewById(R.id.webView);

        // The progress view's background must be an AnimationDrawable, otherwise this cast throws
        // a ClassCastException.
        final AnimationDrawable frameAnimation = (AnimationDrawable) img.getBackground();
        frameAnimation.start();

        wv1.setWebViewClient(new MyBrowser());
        wv1.setWebChromeClient(new MyWebChromeClient());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        // Needed for the page's scripts to run at all, which is also what lets onJsAlert receive
        // alerts.
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        wv1.loadUrl(url);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void setActionBar() {
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String  url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            img.setVisibility(View.GONE);
            super.onPageFinished(view, url);
            System.out.println(url + " 23102017");
            // The payment page signals its outcome through the URL it ends on
            if (url.contains("Stripe/Success")) {
                // The match is a case-sensitive substring test: a URL containing
                // ".../Stripe/Success?x=1" finishes the screen, but one with a lowercase "success"
                // segment leaves it open.
                Toast.makeText(mActivity,getString(R.string.store_successmsg),Toast.LENGTH_LONG).show();
                mActivity.finish();
            } else if (url.contains("Stripe/Failed")) {
                Toast.makeText(mActivity,getString(R.string.ordermessagefiald),Toast.LENGTH_LONG).show();
                mActivity.finish();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at every page start and hidden in onPageFinished, so redirects briefly re-show
            // the indicator.
            img.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);

        }
    }
    public  class MyWebChromeClient extends WebChromeClient {
        /**
         * Holds the dialog across progress callbacks; null means no dialog is currently showing.
         */
        private ProgressDialog mProgress;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.e("alert", message);
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            // Confirming releases the page's blocked alert call; without it the page script would
            // wait for a dialog that never appears.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Created lazily on the first report after none is showing; for reports 10, 55, 100
            // one dialog is created at 10, relabelled at 55, and dismissed and cleared at 100 so
            // the next load creates a new one.
            if(mProgress==null)
            {
                mProgress = new ProgressDialog(mActivity);
                mProgress.show();
            }
            mProgress.setMessage("Loading " + String.valueOf(newProgress) + "%");
            if(newProgress==100)
            {
                mProgress.dismiss();
                mProgress = null;
            }
        }
    }

}
