/*
 * Shows a password-reset web page in a WebView, choosing the patient or doctor page from the
 * stored user role, and reports the outcome in a dialog. onCreate reads the extras and role, sets
 * up the header bar, then builds the WebView. The inner client keeps every navigation inside the
 * WebView, shows the spinner while each page loads, and checks each finished URL for a Success,
 * Failed or Unavailable marker. The text after the first '=' in that URL is decoded and shown.
 * Dismissing a success dialog leaves the screen, while the other outcomes reload the reset page.
 */
package com.dormetia.edoc.activities.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;

public class resetpassword_webview extends AppCompatActivity {
    private WebView webView;

    /**
     * url is filled by getIntentExtras and read by initialiseUI, so it must be set before the
     * WebView loads.
     */
    private String mTitle,url;

    private ImageView mBackButton;

    private ProgressBar progressBar;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword_webview);
        mActivity = resetpassword_webview.this;
        // Runs before initialiseUI because loadUrl needs url to be chosen already.
        getIntentExtras();
        setActionBar();
        initialiseUI();
    }

    private void getIntentExtras() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("mTitle");

        // Only the exact role "patient" selects the patient page; any other role gets the doctor
        // page.
        if(PrefernceManager.get_user_roll(mActivity).equals("patient")) {
            url = "https://api.example/WapPages/PatientReset";
        }else{
            url = "https://api.example/WapPages/DoctorReset";
        }

        System.out.println(url +"121212");
    }

    private void initialiseUI() {

        webView = (WebView)findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.imageView_progressbar_circle);
        // Installing this client before loadUrl means the first page already gets the spinner
        // handling and result checks.
        webView.setWebViewClient(new resetpassword_webview.MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
    }



    /**
     * Keeps links inside this WebView and turns the final URL of the reset flow into a result
     * dialog.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link in this screen instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the spinner on every finished page, including ones that carry no result
            // marker.
            progressBar.setVisibility(View.GONE);
            Log.e("url reset Pass",url);
            try {

                // Markers are tested in the order Success, Failed, Unavailable, so a URL
                // containing both "Success" and "Failed" counts as success. A URL with no marker
                // opens no dialog.
                if(url.contains("Success")){


                    // For a URL ending in "Success?m=Done%21", the split gives two parts and
                    // sep[1] decodes to "Done!". Only sep[1] is used, so a message containing
                    // another '=' is cut off there.
                    String[] sep = url.split("=");
                    Log.e("result!!",sep.toString());
                    if(sep.length>1) {
                        String result = URLDecoder.decode(sep[1], "UTF-8");
                        showDialogmsg(result, true);
                    }else{
                        // With no '=' in the URL there is no message to show, so a generic one is
                        // used and the page is reloaded on OK.
                        showDialogmsg("Oops! Something wrong", false);
                    }
                }else if(url.contains("Failed")){

                    String[] sep = url.split("=");
                    Log.e("result!!",sep.toString());
                    if(sep.length>1) {
                        String result = URLDecoder.decode(sep[1], "UTF-8");
                        showDialogmsg(result, false);
                    }else{
                        showDialogmsg("Oops! Something wrong", false);
                    }

                }else if(url.contains("Unavailable")) {
                    // Unavailable is handled exactly like Failed: the decoded message is shown and
                    // OK reloads the form.
                    String[] sep = url.split("=");
                    Log.e("result!!", sep.toString());
                    if (sep.length > 1) {
                        String result = URLDecoder.decode(sep[1], "UTF-8");
                        showDialogmsg(result, false);
                    } else {
                        showDialogmsg("Oops! Something wrong", false);
                    }
                }


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }
    }


    /**
     * isFinish decides what OK does. When true it leaves the activity; when false it dismisses the
     * dialog and rebuilds the WebView, which reloads the reset page from url.
     */
    private void showDialogmsg(String message, final Boolean isFinish){
        try{
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_deactived);
            TextView textView1 = (TextView) dialog.findViewById(R.id.textView1);
            textView1.setText(message);

            Button buttonOk = (Button) dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(isFinish) {
                        onBackPressed();
                        dialog.dismiss();
                    }else{
                        dialog.dismiss();
                        initialiseUI();
                    }
                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Not cancelable, so only the OK button can close it, and the user always takes one of
            // the two paths above.
            dialog.setCancelable(false);
            dialog.show();


        }catch (Exception e){

            System.out.println(e.toString()+"7889877");
        }
    }

    /**
     * Reuses a shared header layout. Only the back icon stays visible, and the two right icons are
     * hidden with listeners that do nothing.
     */
    public void setActionBar() {
        ImageView mBackImageView = (ImageView) findViewById(R.id.imgleft);
        ImageView mRightImageView = (ImageView) findViewById(R.id.imgright);
        ImageView mRightImageViewNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView mTitleTextView = (TextView) findViewById(R.id.header_title);

        mBackImageView.setImageResource(R.drawable.back);
        mRightImageView.setImageResource(R.drawable.add);
        mRightImageViewNext.setImageResource(R.drawable.add);
        mTitleTextView.setText(getResources().getString(R.string.ResetPassword_header));

        mBackImageView.setVisibility(View.VISIBLE);
        mRightImageView.setVisibility(View.GONE);
        mRightImageViewNext.setVisibility(View.GONE);

        mRightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mRightImageViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        mBackImageView.setImageResource(R.drawable.back);
        // For Arabic the back arrow is mirrored on both axes. Every other language explicitly
        // resets the scale to normal.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")){
            mBackImageView.setScaleX(-1);
            mBackImageView.setScaleY(-1);
        }else {
            mBackImageView.setScaleX(1);
            mBackImageView.setScaleY(1);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        webView.loadUrl("");
    }



    @Override
    public void onPause() {
        super.onPause();
        try {
            // Looks up WebView's public no-argument onPause by reflection and calls it on this
            // WebView. Any lookup or call failure is printed and ignored, so the activity still
            // pauses.
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(webView, (Object[]) null);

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
