/*
 * Presents an electronic consent web page in a full-screen dialog and reports back when the page
 * reaches a consent-success address. Each constructor stores its caller's data in fields and also
 * copies url, typeApp and bundle into the fragment arguments. A recreated fragment, built through
 * the no-argument constructor, restores those values in onCreateView. initialiseUI turns the
 * relative url into a full address and loads it. MyBrowser watches each finished page and, on
 * success, calls ConcentSuccess on the receiver matching typeApp and the host activity, then
 * dismisses the dialog through myDialogFragment.
 */
package com.dormetia.edoc.activities.paidinstant;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.appoinments.slotCalender.AppointmentConfirmationFragment;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.activities.doctors.ConnectChoiceActivity;
import com.dormetia.edoc.activities.provider_lists.ProviderListFragActivity;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;

public class ConsentWAPActivity extends DialogFragment {
    View view;
    private ProgressBar progressBar;
    /**
     * Captured in onActivityCreated, so the back button, the message dialog's OK button and the
     * success handler can all dismiss the fragment through it.
     */
    Dialog myDialogFragment;
    private Activity mActivity;
    String urls;
    String typeApp;
    Bundle bundle;
    AppointmentConfirmationFragment appointmentConfirmationFragment;
    ProviderListFragActivity providerListFragActivity;

    /**
     * Used when the system recreates the fragment; every field except mActivity then comes back
     * from the arguments in onCreateView.
     */
    public ConsentWAPActivity() {
    }

    /**
     * Scheduled path: the confirmation fragment receives the success call, and no bundle is put in
     * the arguments.
     */
    public ConsentWAPActivity(Activity activity, String url, String typeApp, AppointmentConfirmationFragment appointmentConfirmationFragment) {
        this.mActivity = activity;
        this.urls = url;
        this.typeApp = typeApp;
        this.appointmentConfirmationFragment = appointmentConfirmationFragment;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("typeApp", typeApp);
        setArguments(arguments);
    }

    /**
     * The provider list receives ConcentSuccess(bundle) only when the host activity is neither
     * MedicalCenterDoctorActivity nor ConnectChoiceActivity.
     */
    public ConsentWAPActivity(Activity activity, String url, String typeApp, ProviderListFragActivity providerListFragActivity, Bundle bundle) {
        this.mActivity = activity;
        this.urls = url;
        this.typeApp = typeApp;
        this.providerListFragActivity = providerListFragActivity;
        this.bundle = bundle;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("typeApp", typeApp);
        arguments.putBundle("bundle", bundle);
        setArguments(arguments);
    }

    /**
     * providerListFragActivity stays null, so mActivity must be a MedicalCenterDoctorActivity or
     * ConnectChoiceActivity to be notified on success.
     */
    public ConsentWAPActivity(Activity activity, String url, String typeApp, Bundle bundle) {
        this.mActivity = activity;
        this.urls = url;
        this.typeApp = typeApp;
        this.bundle = bundle;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("typeApp", typeApp);
        arguments.putBundle("bundle", bundle);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After recreation the activity reference is gone, so the hosting activity is fetched
        // instead.
        if (mActivity == null) {
            mActivity = getActivity();
        }
        // urls is null only after the no-argument constructor. For a Scheduled consent, the
        // receiver is then taken to be the parent fragment; providerListFragActivity is not
        // restored.
        if (urls == null) {
            urls = getArguments().getString("url");
            typeApp = getArguments().getString("typeApp");
            bundle = getArguments().getBundle("bundle");
            if (typeApp.equals("Scheduled")) {
                appointmentConfirmationFragment = (AppointmentConfirmationFragment) getParentFragment();
            }
        }
        view = inflater.inflate(R.layout.activity_consent_w_a_p2, container, false);

        // Both helpers look views up in the inflated layout, so they must run after view is
        // assigned.
        setActionBar();
        initialiseUI();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stretches the dialog window to fill the screen with a transparent background, the
        // DialogAnimation style and centered gravity.
        myDialogFragment = getDialog();
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    private WebView wv1;

    private void initialiseUI() {
        progressBar = (ProgressBar) view.findViewById(R.id.imageView_progressbar_circle);
        // Only spaces are encoded before prefixing the API base address. For example,
        // "Consent/Form?name=A B" becomes "Consent/Form?name=A%20B" after the base.
        urls = "https://api.portal.example/" + urls.replace(" ", "%20");
        Log.e("Stringresult!__", urls);
        wv1 = (WebView) view.findViewById(R.id.webView);

        // MyBrowser keeps navigation inside this WebView and detects success; MyWebChromeClient
        // reports loading progress and JavaScript alerts.
        wv1.setWebViewClient(new MyBrowser());
        wv1.setWebChromeClient(new MyWebChromeClient());
        // The layout's progress bar stays hidden; loading progress is shown through
        // MyWebChromeClient's ProgressDialog instead.
        progressBar.setVisibility(View.GONE);
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.getSettings().setDomStorageEnabled(true);
        wv1.getSettings().setLoadWithOverviewMode(true);
        wv1.getSettings().setUseWideViewPort(true);
        wv1.getSettings().setBuiltInZoomControls(true);
        wv1.getSettings().setDisplayZoomControls(false);
        wv1.getSettings().setSupportZoom(true);
        wv1.getSettings().setDefaultTextEncodingName("utf-8");
        // Every request from this page carries this fixed user agent string instead of the WebView
        // default.
        wv1.getSettings().setUserAgentString("Mozilla/4.0 (compatible; MSIE 5.01; Windows NT 5.0)");
        wv1.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadUrl(urls);
    }

    /**
     * Shows a non-cancelable message box whose OK button dismisses the whole consent dialog
     * through myDialogFragment. Any error while building it is only printed.
     */
    private void showDialogmsg(String mgs) {
        try {

            final Dialog dialogmsg = new Dialog(mActivity);
            dialogmsg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogmsg.setContentView(R.layout.dialog_deactived);
            TextView textView = (TextView) dialogmsg.findViewById(R.id.textView1);
            textView.setText(mgs);
            Button buttonOk = (Button) dialogmsg.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialogFragment.dismiss();

                }
            });
            dialogmsg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogmsg.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            dialogmsg.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dialogmsg.getWindow().setGravity(Gravity.CENTER);
            dialogmsg.setCancelable(false);
            dialogmsg.show();
        } catch (Exception e) {
            System.out.println(e.toString() + "7889877");
        }
    }

    /**
     * The header's back icon hides the keyboard and dismisses the dialog; the right icon is
     * hidden.
     */
    private void setActionBar() {

        ImageView left_ico = (ImageView) view.findViewById(R.id.imgleft);
        ImageView right_ico = (ImageView) view.findViewById(R.id.imgright);
        TextView title_header = (TextView) view.findViewById(R.id.header_title);

        left_ico.setImageResource(R.drawable.back);
        right_ico.setImageResource(R.drawable.add);
        title_header.setText(getResources().getString(R.string.ElectronicConsent));
        left_ico.setVisibility(View.VISIBLE);
        right_ico.setVisibility(View.GONE);
        right_ico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        left_ico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(mActivity);
                myDialogFragment.dismiss();
            }
        });

        left_ico.setImageResource(R.drawable.back);

        // Mirror the back arrow for right-to-left language
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            // Scaling both axes by -1 turns the arrow 180 degrees, reversing its direction; the
            // else branch restores normal scale.
            left_ico.setScaleX(-1);
            left_ico.setScaleY(-1);
        } else {
            left_ico.setScaleX(1);
            left_ico.setScaleY(1);
        }

    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            try {
                System.out.println(url + " 23102017");
                // Success is any finished page whose address contains "Consent/Success". A typeApp
                // other than Scheduled or Instant leaves the dialog open.
                if (url.contains("Consent/Success")) {
                    if (typeApp.equals("Scheduled")) {
                        appointmentConfirmationFragment.ConcentSuccess();
                        myDialogFragment.dismiss();
                    } else if (typeApp.equals("Instant")) {
                        // The activity type checks come before the provider list. If neither
                        // activity matches and providerListFragActivity is null, the resulting
                        // exception is caught below, which still dismisses the dialog.
                        if (mActivity instanceof MedicalCenterDoctorActivity) {
                            ((MedicalCenterDoctorActivity) mActivity).ConcentSuccess(bundle);
                            myDialogFragment.dismiss();
                        } else if (mActivity instanceof ConnectChoiceActivity) {
                            ((ConnectChoiceActivity) mActivity).ConcentSuccess(bundle);
                            myDialogFragment.dismiss();
                        } else {
                            providerListFragActivity.ConcentSuccess(bundle);
                            myDialogFragment.dismiss();
                        }
                    }

                }
            } catch (Exception e) {
                e.toString();
                // Any failure in the success handling still closes the dialog.
                myDialogFragment.dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    }

    public class MyWebChromeClient extends WebChromeClient {

        /**
         * Created lazily on the first progress callback and cleared at 100%, so each new page load
         * gets a fresh dialog.
         */
        private ProgressDialog mProgress;

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            Log.e("alert", message);
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {

            try {
                if (mProgress == null) {
                    mProgress = new ProgressDialog(mActivity);
                    mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mProgress.setMessage("Loading " + String.valueOf(progress) + "%");
                    mProgress.setCancelable(false);
                    mProgress.show();

                } else {
                    mProgress.setMessage("Loading " + String.valueOf(progress) + "%");
                }
                // For example, reports of 10, 60 and 100 create "Loading 10%", update it to
                // "Loading 60%", then dismiss and clear it.
                if (progress == 100) {
                    mProgress.dismiss();
                    mProgress = null;
                }
            } catch (Exception e) {

                Log.e("error pay", e.toString());
            }

        }

    }


}
