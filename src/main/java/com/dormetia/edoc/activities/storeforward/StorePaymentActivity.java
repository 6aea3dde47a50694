/*
 * Shows a web payment page for one store-and-forward order inside a WebView and reports the result
 * in a modal dialog. onCreate opens MedienDB, which onDestroy closes, then builds the header and
 * loads the page URL made from the "orderID" Intent extra. MyBrowser keeps every link inside the
 * WebView, shows the spinner while a page loads and checks each finished URL for a success or
 * failure path. MyWebChromeClient turns page alert() calls into toasts and shows load progress as
 * a percentage dialog. Closing the result dialog goes back, which ends the activity.
 */
package com.dormetia.edoc.activities.storeforward;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.OrderCartModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class StorePaymentActivity extends AppCompatActivity implements APIConstants {
    public class MyWebChromeClient extends WebChromeClient {
        /**
         * Created lazily on the first progress report and cleared at 100, so each page load gets
         * its own dialog.
         */
        private ProgressDialog mProgress;

        public MyWebChromeClient() {
        }

        /**
         * Confirming the JsResult lets the page's alert() call return, and returning true tells
         * the WebView the alert was handled, so no native alert box appears.
         */
        public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
            Log.e("alert", str2);
            Toast.makeText(mActivity, str2, Toast.LENGTH_SHORT).show();
            jsResult.confirm();
            return true;
        }

        /**
         * Example: reports of 10, 60 and 100 create one dialog, update it to "Loading 60%", then
         * dismiss and null it so the next load starts a new one.
         */
        public void onProgressChanged(WebView webView, int i) {
            if (this.mProgress == null) {
                ProgressDialog progressDialog = new ProgressDialog(mActivity);
                this.mProgress = progressDialog;
                progressDialog.show();
            }
            this.mProgress.setMessage("Loading " + String.valueOf(i) + "%");
            if (i == 100) {
                this.mProgress.dismiss();
                this.mProgress = null;
            }
        }
    }

    /**
     * Visible from onPageStarted until onPageFinished.
     */
    private ProgressBar img;

    MedienDB db;
    private Activity mActivity;
    private ImageView mBackButton;


    String doctorid;


    private String mTitle;
    private WebView wv1;
    private ArrayList<OrderCartModel> orderModel;
    private String url;
    String orderid;
    String timeid;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_homebanner_links);
        // Set before setActionBar and initialiseUI because both, and the web clients, use
        // mActivity as their context.
        mActivity = this;
        db = new MedienDB(this);
        db.open();
        setActionBar();
        initialiseUI();
    }

    @Override
    protected void onDestroy() {
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    private void initialiseUI() {
        img = (ProgressBar) findViewById(R.id.imageView_progressbar_circle);
        orderid = getIntent().getStringExtra("orderID");

        // A missing "orderID" extra leaves orderid null, which string concatenation appends as the
        // text null.
        url = "https://api.telemed.example/stripe/storeandforwardpay?storeandforward=" + orderid;
        WebView webView = (WebView) findViewById(R.id.webView);
        wv1 = webView;
        webView.setWebViewClient(new MyBrowser());
        wv1.setWebChromeClient(new MyWebChromeClient());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        // Needed for the page's scripts, including the alert() calls that MyWebChromeClient routes
        // to toasts.
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        wv1.loadUrl(url);
    }

    /**
     * The dialog cannot be cancelled, so only its OK button closes it; any exception while
     * building it is caught and printed so the page callback keeps running.
     */
    private void showDialogmsg(String mMessage) {


        try {
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_deactived);
            TextView txt = (TextView) dialog.findViewById(R.id.textView1);
            txt.setText(mMessage);
            Button btn = (Button) dialog.findViewById(R.id.buttonOk);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Going back finishes the activity, so the result dialog also takes the user
                    // off the payment page.
                    onBackPressed();
                    dialog.dismiss();

                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.show();

        } catch (Exception e) {
            System.out.println(e.toString() + "7889877");
        }


    }

    public void setActionBar() {

        ImageView mLeftBtn = (ImageView) findViewById(R.id.imgleft);
        ImageView mRightBtn = (ImageView) findViewById(R.id.imgright);
        TextView mTextTitle = (TextView) findViewById(R.id.header_title);
        mLeftBtn.setImageResource(R.drawable.back);
        mRightBtn.setImageResource(R.drawable.add);

        mTextTitle.setText(getResources().getString(R.string.PayCash));

        mLeftBtn.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.GONE);

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);

                onBackPressed();
            }
        });


        mLeftBtn.setImageResource(R.drawable.back);

        // For Arabic both scales are -1, which turns the back arrow 180 degrees.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            mLeftBtn.setScaleX(-1);
            mLeftBtn.setScaleY(-1);
        } else {
            mLeftBtn.setScaleX(1);
            mLeftBtn.setScaleY(1);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class MyBrowser extends WebViewClient {
        private MyBrowser() {
        }

        /**
         * Loading every URL here and returning true keeps navigation and redirects in this
         * WebView, so each page still reaches onPageFinished below.
         */
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView webView, final String url) {
            img.setVisibility(View.GONE);
            super.onPageFinished(webView, url);
            System.out.println(url + " 23102017");
            // Case-sensitive substring checks on the full URL, and success is tested first.
            if (url.contains("Stripe/Success")) {
                showDialogmsg(getString(R.string.store_successmsg));
            }
            else if (url.contains("Stripe/Failed")) {
                // Only the text between the first and second '=' is decoded, e.g.
                // ".../Stripe/Failed?msg=Card%20declined" gives "Card declined".
                String[] result = url.split("=");
                Log.e("result!!", result.toString());
                if (result.length > 1) {
                    String msg = null;
                    try {
                        msg = URLDecoder.decode(result[1], "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    showDialogmsg(msg);
                } else {
                    // A failure URL with no '=' gets this fixed message.
                    showDialogmsg("Oops! Payment has failed please try again later");
                }
            }
        }

        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            img.setVisibility(View.VISIBLE);
            super.onPageStarted(webView, url, bitmap);
        }
    }
}
