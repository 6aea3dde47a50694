/*
 * Shows a web checkout page for one shop order inside a WebView and closes itself once the page
 * reaches a success or failure result. initialiseUI reads the order id from the launching intent
 * and saves it under the "shoporderID" preference. It then loads the pay page with that id as a
 * query parameter. After each page finishes, MyBrowser asks isPaymentServerPage whether that page
 * sits on the same https host as the starting url with a "Stripe/Success" or "Stripe/Failed" path,
 * and shows a toast and finishes on either. Leaving with back posts a delete request for the same
 * order id.
 */
package com.dormetia.edoc.activities.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.OrderCartModel;

import java.util.ArrayList;

public class ShopPaymentActivity extends AppCompatActivity implements APIConstants {
    private WebView wv1;
    /**
     * The starting pay-page address, set in initialiseUI before loading; isPaymentServerPage takes
     * its host as the only host whose pages count as payment results.
     */
    private String url;
    private Activity mActivity;
    private ArrayList<OrderCartModel> orderModel;
    /**
     * orderid comes from the "orderID" extra and is reused by cancelAppoinment, so the page that
     * is paid and the order that is deleted share one id.
     */
    String doctorid, timeid, orderid;
    private ProgressBar img;
    MedienDB db;


    private ImageView mBackButton;
    private String mTitle;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homebanner_links);
        mActivity = this;
        db = new MedienDB(ShopPaymentActivity.this);
        db.open();

        setActionBar();
        initialiseUI();




    }

    private void initialiseUI() {

        img = findViewById(R.id.imageView_progressbar_circle);
        // If the "orderID" extra is absent, orderid is null and Java string concatenation puts the
        // text "null" into both request urls.
        Intent intent=getIntent();
        orderid=intent.getStringExtra("orderID");
        PrefernceManager.saveaData(mActivity,"shoporderID",orderid);
        url= "https://edocapi.example//Stripe/OrderPay?orderid="+orderid;

        wv1 =  findViewById(R.id.webView);
        // The clients are attached before loadUrl so the very first page already drives the
        // spinner and the result check.
        wv1.setWebViewClient(new MyBrowser());
        wv1.setWebChromeClient(new MyWebChromeClient());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is enabled for the pay page; any alert() it raises is turned into a toast by
        // MyWebChromeClient.
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        wv1.loadUrl(url);
    }

    public void setActionBar() {
        ImageView leftImage = (ImageView) findViewById(R.id.imgleft);
        ImageView rightImage = (ImageView) findViewById(R.id.imgright);
        TextView mTitleTextView = (TextView) findViewById(R.id.header_title);
        leftImage.setImageResource(R.drawable.back);
        rightImage.setImageResource(R.drawable.add);
        mTitleTextView.setText(getResources().getString(R.string.PayCash));
        leftImage.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        rightImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        leftImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                onBackPressed();

            }
        });


        leftImage.setImageResource(R.drawable.back);
        // For the "ar" language both scales become -1, which turns the back arrow 180 degrees so
        // it points the other way; any other language resets both to 1.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            leftImage.setScaleX(-1);
            leftImage.setScaleY(-1);

        } else {
            leftImage.setScaleX(1);
            leftImage.setScaleY(1);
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

            // The spinner shown in onPageStarted is hidden on every finished page, error pages
            // included.
            img.setVisibility(View.GONE);
            super.onPageFinished(view, url);
            System.out.println(url+ " 23102017");
            // Example: a finished page on the starting host with path "/Stripe/Success" and any
            // query matches here; the same path over http, or on another host, matches neither
            // branch and the activity stays open.
            if (isPaymentServerPage(url, "Stripe/Success"))
            {
                // "1" under the "shoppayment" key is written before finish, so it is stored by the
                // time the previous screen resumes.
                PrefernceManager.saveaData(mActivity,"shoppayment","1");
                Toast.makeText(mActivity,getString(R.string.ordermessage),Toast.LENGTH_LONG).show();
                mActivity.finish();

            }
            else if (isPaymentServerPage(url, "Stripe/Failed"))
            {
                Toast.makeText(mActivity,getString(R.string.ordermessagefiald),Toast.LENGTH_LONG).show();
                mActivity.finish();
            }


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            img.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Returns false when either url is null; otherwise it needs an https scheme and the same host
     * as url (both compared ignoring case), plus pathPart as a substring of the path only, so text
     * in the query or fragment never matches.
     */
    private boolean isPaymentServerPage(String pageUrl, String pathPart) {
        if (pageUrl == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(url);
        return "https".equalsIgnoreCase(page.getScheme())
                && page.getHost() != null
                && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPath() != null
                && page.getPath().contains(pathPart);
    }

    public  class MyWebChromeClient extends WebChromeClient {

        /**
         * Created on the first progress update of a load and set back to null at 100, so each new
         * load opens a fresh dialog.
         */
        private ProgressDialog mProgress;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.e("alert", message);
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: updates of 10, 60 and 100 create the dialog at 10, show "Loading 60%", then
            // dismiss it and clear the field at 100.
            if (mProgress == null) {
                mProgress = new ProgressDialog(mActivity);
                mProgress.show();
            }
            mProgress.setMessage("Loading " + String.valueOf(newProgress) + "%");
            if (newProgress == 100) {
                mProgress.dismiss();
                mProgress = null;
            }
        }


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelAppoinment();

    }
    private void cancelAppoinment(){

        // The order id travels only in the query string; the key and value arrays are empty, so
        // the POST carries no form fields.
        String urll="https://edocapi.example/api/checkout/delete?orderid="+orderid;
        String[] keys = {};
        String[] values = {};
        InternetManager addPost = new InternetManager(urll);
        addPost.getResponsePOST(mActivity, keys, values, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                System.out.println("Response:" + result);
                try {
                        finish();

                } catch (Exception e) {

                }

            }

            @Override
            public void responseFailure(String failureResponse) {

            }
        });


    }

}
