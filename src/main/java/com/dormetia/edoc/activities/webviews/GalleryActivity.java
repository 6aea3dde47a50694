/*
 * Displays one image of a StoreAndForwardModel in a zoomable WebView, starting at the index passed
 * as the "position" extra, with a horizontal strip of thumbnails for picking another. Intent
 * values are read before the UI is built, because initialiseUI indexes imageFiles with postion.
 * The strip lists only entries whose image is not "No Image", so its positions index imageNew, not
 * imageFiles. The WebView is hidden while a page loads and shown again when it finishes.
 */
package com.dormetia.edoc.activities.webviews;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.adapters.GalleryHorizontalAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.manager.HorizontalListView;
import com.dormetia.edoc.models.ImageFile;
import com.dormetia.edoc.models.StoreAndForwardModel;

import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity implements APIConstants {

    private Activity mActivity;
    StoreAndForwardModel model;
    WebView bannerWeb;
    ArrayList<ImageFile> imageFiles, imageNew;
    private String strTitle;
    HorizontalListView proList;
    int postion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mActivity = this;
        getIntentValue();
        setActionBar();
        initialiseUI();
    }

    private void initialiseUI() {
        bannerWeb = (WebView) findViewById(R.id.bannerWeb);
        proList = (HorizontalListView) findViewById(R.id.proList);

        //webview code
        bannerWeb.setWebViewClient(new GalleryActivity.MyBrowser());
        bannerWeb.getSettings().setLoadsImagesAutomatically(true);
        bannerWeb.getSettings().setJavaScriptEnabled(true);
        bannerWeb.getSettings().setDomStorageEnabled(true);
        bannerWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Pinch zoom is allowed, but the on-screen zoom buttons are hidden.
        bannerWeb.getSettings().setBuiltInZoomControls(true);
        bannerWeb.getSettings().setDisplayZoomControls(false);
        bannerWeb.getSettings().setSupportZoom(true);
        // Initial scale 1, together with overview mode and a wide viewport, starts the image
        // zoomed out so that it fits the screen width.
        bannerWeb.setInitialScale(1);
        bannerWeb.getSettings().setLoadWithOverviewMode(true);
        bannerWeb.getSettings().setUseWideViewPort(true);
        try {
            bannerWeb.setWebViewClient(new MyBrowser());
            bannerWeb.setBackgroundColor(Color.WHITE);
            // Spaces in the URL become %20, so a path such as "my scan.jpg" loads; other
            // characters are left untouched. An out-of-range position is caught below and only
            // logged.
            bannerWeb.loadUrl(imageFiles.get(postion).getmImage().replace(" ", "%20"));
            System.out.println(imageFiles.get(postion).getmImage() + "525252");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Entries equal to "No Image" are dropped. For example, with three files where the middle
        // one is "No Image", the strip shows two thumbnails, and strip position 1 maps to
        // imageFiles index 2.
        imageNew = new ArrayList<>();
        for (int i = 0; i < imageFiles.size(); i++) {
            if (!imageFiles.get(i).getmImage().equals("No Image")) {
                imageNew.add(imageFiles.get(i));
            }
        }

        GalleryHorizontalAdapter adapter = new GalleryHorizontalAdapter(mActivity, imageNew);
        proList.setAdapter(adapter);
        proList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes imageNew so that the clicked thumbnail matches the filtered list.
                bannerWeb.loadUrl(imageNew.get(position).getmImage().replace(" ", "%20"));

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void getIntentValue() {
        // The model must arrive as the Serializable extra "model". With no extras, or no model,
        // this method throws.
        model = (StoreAndForwardModel) getIntent().getExtras().getSerializable("model");
        strTitle = getIntent().getStringExtra("title");
        imageFiles = new ArrayList<>();
        imageFiles = model.getmImage();
        // position arrives as a string extra; Integer.valueOf throws NumberFormatException when it
        // is missing or not a number.
        postion = Integer.valueOf(getIntent().getStringExtra("position"));

    }

    public void setActionBar() {

    }


    /**
     * Hides the WebView from page start to page finish, so it is never shown half loaded; followed
     * links open in the same view.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            bannerWeb.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            bannerWeb.setVisibility(View.GONE);
        }
    }
}
