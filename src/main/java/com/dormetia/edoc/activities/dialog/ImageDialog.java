/*
 * Shows a titleless dialog that loads the image at the given URL into its ImageView through
 * Utils.setImageFromUrl, handing over the progress bar for that helper to use during loading.
 */
package com.dormetia.edoc.activities.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.Utils;

public class ImageDialog extends Dialog implements
        View.OnClickListener {

    public Activity mActivity;
    public Dialog d;
    TextView tvdialogue, tvheader;
    /**
     * Image address given by the caller and passed unchanged to the loader in init.
     */
    String url;

    public ImageDialog(Activity a, String url) {
        super(a);
        this.mActivity = a;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fullimage);
        init();

    }

    private void init() {

        ImageView imageView = (ImageView) findViewById(R.id.imgImage);
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar);
        // Runs from onCreate, so loading starts once the dialog is first created.
        Utils.setImageFromUrl(mActivity,url,imageView,progressBar);

    }


    @Override
    public void onClick(View v) {

        dismiss();

    }

}
