/*
 * Shows one product image full-size in a WebView, and taps on a horizontal strip switch it to
 * another image of the same product. getIntentValue must run before the first load, because it
 * supplies the product model and the starting image index. Both loads build the address from the
 * media host plus the image's stored path, with spaces encoded as %20. As each page starts,
 * MyBrowser loads the same address into a fallback ImageView with Picasso and decides which of the
 * two views stays visible.
 */
package com.dormetia.edoc.activities.shop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.manager.HorizontalListView;
import com.dormetia.edoc.models.ProductDetailsListModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ProductGalleryActivity extends AppCompatActivity implements APIConstants {

    private Activity mActivity;
    WebView bannerWeb;
    HorizontalListView proList;

    private ImageView imgDefault;
    private String strTitle;
    /**
     * Index of the first image to show, passed in the intent as a string and parsed in
     * getIntentValue.
     */
    private int position;
    private ProductDetailsListModel dishesModel;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mActivity = this;
        setActionBar();
        initialiseUI();
    }

    private void initialiseUI() {

        bannerWeb=(WebView) findViewById(R.id.bannerWeb);
        proList=(HorizontalListView) findViewById(R.id.proList);

        imgDefault = (ImageView) findViewById(R.id.imgDefault);
        bannerWeb.setWebViewClient(new MyBrowser());
        bannerWeb.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript and DOM storage are enabled for the loaded page; pinch zoom works while the
        // on-screen zoom buttons stay hidden.
        bannerWeb.getSettings().setJavaScriptEnabled(true);
        bannerWeb.getSettings().setDomStorageEnabled(true);
        bannerWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        bannerWeb.getSettings().setBuiltInZoomControls(true);
        bannerWeb.getSettings().setDisplayZoomControls(false);
        bannerWeb.getSettings().setSupportZoom(true);
        getIntentValue();
        // The index from the intent selects the image; an index outside the model's image list
        // throws here.
        bannerWeb.loadUrl("https://media.shopapp.example/" + dishesModel.getmImage().get(position).getmUrl().replace(" ","%20"));


        proList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped strip position is used directly as an index into dishesModel's image
                // list.
                bannerWeb.loadUrl( "https://media.shopapp.example/"+dishesModel.getmImage().get(position).getmUrl().replace(" ","%20"));
            }
        });


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public void getIntentValue()
    {
        dishesModel =(ProductDetailsListModel)getIntent().getExtras().getSerializable("model");
        strTitle= getIntent().getStringExtra("title");
        // The position extra arrives as a String; a missing or non-numeric value makes
        // Integer.valueOf throw.
        position=Integer.valueOf(getIntent().getStringExtra("position"));
    }



    public void setActionBar() {

    }


    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Opens every link in this same WebView and returns true, so the system does not hand
            // the link to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Because both tests must hold, this branch runs only for a null or empty url.
            if (TextUtils.isEmpty(url) && !URLUtil.isValidUrl(url))
                imgDefault.setImageResource(R.drawable.default_image);
            else {
                // Loads the page address into the ImageView, resized to 70x100. On success the
                // WebView is shown and the ImageView hidden; on error the app icon is shown in
                // place of the WebView.
                Picasso.with(mActivity)
                        .load(url)
                        .resize(70, 100)
                        .into(imgDefault, new Callback() {
                            @Override
                            public void onSuccess() {
                                bannerWeb.setVisibility(View.VISIBLE);
                                imgDefault.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                imgDefault.setImageResource(R.mipmap.appicon_new);
                                bannerWeb.setVisibility(View.GONE);
                                imgDefault.setVisibility(View.VISIBLE);
                            }
                        });
            }
        }
    }
}
