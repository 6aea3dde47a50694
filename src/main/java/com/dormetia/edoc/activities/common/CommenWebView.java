/*
 * Shows a screen whose header carries a title passed in the launching intent and whose body loads
 * an image from a URL, also passed in the intent. A progress bar stays visible until the image
 * load ends, whether it succeeds or fails. onCreate reads the extras first, then builds the
 * header, then the body, so mTitle and url are set before any view uses them. Both the header back
 * arrow and the text back button close the screen through onBackPressed.
 */
package com.dormetia.edoc.activities.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;

public class CommenWebView extends AppCompatActivity {

    /**
     * Both values come from intent extras; getStringExtra leaves either one null when the launcher
     * did not supply it.
     */
    private String mTitle, url;
    private Activity mActivity;
    private ImageView img;
    private WebView wv1;

    /**
     * Activity cycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web);
        mActivity = this;
        // Must run before setActionBar and initialiseUI, because they read mTitle and url.
        getIntentExtras();
        setActionBar();
        initialiseUI();
    }

    /**
     * get intent values
     */
    private void getIntentExtras() {
        mTitle = getIntent().getStringExtra("mTitle");
        url = getIntent().getStringExtra("url");
    }

    /**
     * Initialise UI elements
     */
    private void initialiseUI() {
        TextView backCancel;

        backCancel = (TextView) findViewById(R.id.backcancel);
        // The text colour comes from a stored preference string. Color.parseColor throws
        // IllegalArgumentException if that string is not a colour it can parse.
        backCancel.setTextColor(Color.parseColor(PrefernceManager.getApp_Color(mActivity)));
        backCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        img = (ImageView)findViewById(R.id.imageView_progressbar_circle);
        final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar);
        // Glide fetches the URL as an image and shows no_image while loading and default_image on
        // failure. It caches both the source data and the transformed result on disk, scales the
        // image to fit inside the view, and swaps it in without a fade.
        Glide
                .with(mActivity)
                .load(url)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Hiding the spinner in both callbacks makes it disappear on success and
                        // failure alike. Returning false lets Glide still place the error drawable
                        // or the loaded image into img.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(img);

    }

    /**
     * Set up action bar icons
     */
    public void setActionBar() {
        ImageView imgLeft, imgRight, imgRightNext;
        TextView headerTitle;

        imgLeft = (ImageView) findViewById(R.id.imgleft);
        imgRight = (ImageView) findViewById(R.id.imgright);
        imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        headerTitle = (TextView) findViewById(R.id.header_title);

        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        headerTitle.setText(mTitle);

        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imgRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        imgLeft.setImageResource(R.drawable.back);
        // For Arabic the back arrow is negated on both axes, which equals a 180-degree turn, so it
        // points the other way. Other languages set the scale back to 1, which undoes any earlier
        // flip.
        if(PrefernceManager.getLanguage(mActivity).equals("ar"))
        {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }

    }
}
