/*
 * Embeds the same web intake form as a fragment, loading it for the signed-up user in a WebView
 * and showing a progress view while pages load. Navigation is kept inside the WebView, and when
 * the success page starts or finishes loading, the fragment finishes its whole host activity.
 * There is no "page" mode here, so the exit is the same in every case.
 */
package com.dormetia.edoc.activities.intakeform;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.manager.PrefernceManager;

public class InTakeFormFragment extends Fragment implements APIConstants {


    Activity mActivity;
    String page;
    View mRootView;
    private WebView wv1;
    private String url;
    private ProgressBar img;
    ProgressBar progressBar;

    public InTakeFormFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the intake activity's layout; attachToRoot is false because the fragment manager
        // attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.activity_intake, container, false);
        // The host is needed for the preferences lookup and for finishing on success; it is
        // available once the fragment is attached.
        mActivity = getActivity();
        initialiseUI();
        return mRootView;
    }

    private void initialiseUI() {

        // Shown in onPageStarted and hidden in onPageFinished.
        img = (ProgressBar) mRootView.findViewById(R.id.imageView_progressbar_circle);

        // The user id from preferences becomes the id query parameter, as in the activity version.
        url = "https://clinic-api.example/intake/index?id=" + PrefernceManager.getSignUpUserId(mActivity);
        wv1 = (WebView) mRootView.findViewById(R.id.webView);
        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadUrl(url);
    }

    private class MyBrowser extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading in place keeps links and redirects inside this WebView,
            // so the success page reaches the callbacks below.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            img.setVisibility(View.GONE);
            System.out.println(url + "   20022017");
            super.onPageFinished(view, url);
            // Finishes the host activity rather than removing only this fragment, so every screen
            // it holds closes together.
            if (url.equals("https://clinic-api.example/intake/IntakeSuccess")) {
                mActivity.finish();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            img.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
            System.out.println(url + "   20022017");
            if (url.equals("https://clinic-api.example/intake/IntakeSuccess")) {
            mActivity.finish();
            }
            System.out.println(favicon + " " + url);
        }
    }

}
