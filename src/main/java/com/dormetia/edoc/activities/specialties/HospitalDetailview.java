/*
 * Shows one hospital's details, all taken from string extras of the launching intent: name,
 * banner, description, social links and the data handed to a grid. onCreate opens a MedienDB that
 * onDestroy closes, then inti binds views, reads extras through getIntentData (which also sets
 * icon visibility and listeners), and fills header, banner and grid through setHospitalData. The
 * order matters: getIntentData writes the fields that setHospitalData and setGrid read, and it
 * touches views that inti must have found first.
 */
package com.dormetia.edoc.activities.specialties;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.medicalservice.MedicalServicesActivity;
import com.dormetia.edoc.activities.webviews.SocialWebviews;
import com.dormetia.edoc.adapters.HospitalGridDetailAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.Utils;

public class HospitalDetailview extends AppCompatActivity implements APIConstants,
        JsonTagConstants {


    private GridView gridHospital;
    private ImageView iv_weblik, ivGplus, ivTwitter, ivVimeo, ivFb, ivEmail;
    private TextView txtHeader,txtDescription;
    private ImageView imgHospialimage;
    private ProgressBar progressBar;
    private MedienDB db;
    private Button btnMedical;
    private RelativeLayout relsocialnet;

    /**
     * Every one of these is filled from an intent extra in getIntentData; the literal text "null"
     * is treated as an absent value for dec, time and the link fields.
     */
    private String hospitalid, hospitalName, hospitalImage, time, lat, longt, phone, dec, mFacebookUrl, mGooglePlus, mTwitterUrl, mVimeo, mWebsiteUrl, mEmail;

    private Button btnTime;
    private Activity mActivity;
    private String arrayTitles[];
    private HospitalGridDetailAdapter hospitalGridDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitaldetailview);
        mActivity = this;
        db = new MedienDB(HospitalDetailview.this);
        // Opened here and closed in onDestroy, so the database stays open for the activity's
        // lifetime.
        db.open();
        inti();
        setActionBar();
    }

    /*
     * init the values
     *
     */

    public void inti() {
        gridHospital = (GridView) findViewById(R.id.gridList);
        txtHeader = (TextView) findViewById(R.id.custom_header_title_text);
        txtDescription = (TextView) findViewById(R.id.txtDiscription);
        imgHospialimage = (ImageView) findViewById(R.id.imgBanner);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btnTime = (Button) findViewById(R.id.btnTime);
        btnMedical = (Button) findViewById(R.id.btnMedicalservice);

        ivFb = (ImageView) findViewById(R.id.iv_fb);
        ivTwitter = (ImageView) findViewById(R.id.iv_twitter);
        ivGplus = (ImageView) findViewById(R.id.iv_gplus);
        ivEmail = (ImageView) findViewById(R.id.iv_mail);
        iv_weblik = (ImageView) findViewById(R.id.iv_weblik);
        ivVimeo = (ImageView) findViewById(R.id.iv_vime);
        relsocialnet = (RelativeLayout) findViewById(R.id.relsocialnet);

        // getIntentData runs before setHospitalData because the latter uses hospitalName,
        // hospitalImage and the values passed to the grid adapter.
        getIntentData();
        setHospitalData();

    }

    /*
     * Get intent values
     *
     */

    public void getIntentData() {
        hospitalid = getIntent().getStringExtra("id");
        hospitalName = getIntent().getStringExtra("hospitalName");
        hospitalImage = getIntent().getStringExtra("hospitalImage");
        time = getIntent().getStringExtra("time");
        lat = getIntent().getStringExtra("lat");
        longt = getIntent().getStringExtra("longt");
        phone = getIntent().getStringExtra("phone");

        dec = getIntent().getStringExtra("dec");

        mFacebookUrl = getIntent().getStringExtra("FacebookUrl");
        mGooglePlus = getIntent().getStringExtra("GooglePlus");
        mTwitterUrl = getIntent().getStringExtra("TwitterUrl");
        System.out.println("03032017 TwitterUrl in detail:::" + mTwitterUrl);


        mVimeo = getIntent().getStringExtra("Vimeo");
        mEmail = getIntent().getStringExtra("Email");
        mWebsiteUrl = getIntent().getStringExtra("WebsiteUrl");


        // The extra can carry the text "null"; it is then shown as an empty description.
        if (dec.equals("null"))
            dec = "";
        txtDescription.setText(dec);


        // A time extra of "null" is replaced by "0".
        if (getIntent().getStringExtra("time").equals("null")) {
            time = "0";
        }

        // Each link is checked on its own: a value that is neither empty nor "null" makes the
        // social bar visible, otherwise only that link's icon is hidden. The bar is never hidden
        // here, so its layout default decides what shows when all six links are missing.
        if (!mFacebookUrl.equals("") && !mFacebookUrl.equals("null"))
            relsocialnet.setVisibility(View.VISIBLE);
        else
            ivFb.setVisibility(View.GONE);

        if (!mGooglePlus.equals("") && !mGooglePlus.equals("null"))
            relsocialnet.setVisibility(View.VISIBLE);
        else
            ivGplus.setVisibility(View.GONE);

        if (!mTwitterUrl.equals("") && !mTwitterUrl.equals("null"))
            relsocialnet.setVisibility(View.VISIBLE);
        else
            ivTwitter.setVisibility(View.GONE);

        if (!mVimeo.equals("") && !mVimeo.equals("null"))
            relsocialnet.setVisibility(View.VISIBLE);
        else
            ivVimeo.setVisibility(View.GONE);

        if (!mEmail.equals("") && !mEmail.equals("null"))
            relsocialnet.setVisibility(View.VISIBLE);
        else
            ivEmail.setVisibility(View.GONE);

        if (!mWebsiteUrl.equals("") && !mWebsiteUrl.equals("null"))
            relsocialnet.setVisibility(View.VISIBLE);
        else
            iv_weblik.setVisibility(View.GONE);

        // Listeners go on all six icons whether hidden or not; a hidden icon simply can't be
        // tapped.
        getSocialIconClick();
    }

    public void getSocialIconClick() {
        // Five of the icons open SocialWebviews the same way, with the hospital name under
        // "mTitle" and that icon's link under "url"; the order of the two extras doesn't matter.
        ivFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SocialWebviews.class);
                intent.putExtra("mTitle", hospitalName);
                intent.putExtra("url", mFacebookUrl);
                mActivity.startActivity(intent);
            }
        });


        iv_weblik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SocialWebviews.class);
                intent.putExtra("mTitle", hospitalName);
                intent.putExtra("url", mWebsiteUrl);
                mActivity.startActivity(intent);
            }
        });

        ivTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SocialWebviews.class);
                intent.putExtra("url", mTwitterUrl);
                intent.putExtra("mTitle", hospitalName);
                mActivity.startActivity(intent);
            }
        });

        ivGplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SocialWebviews.class);
                intent.putExtra("url", mGooglePlus);
                intent.putExtra("mTitle", hospitalName);
                mActivity.startActivity(intent);
            }
        });

        ivEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email goes through a system chooser: an ACTION_SEND plain-text intent with the
                // address as a one-element EXTRA_EMAIL array and empty subject and body.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{mEmail});
                i.putExtra(Intent.EXTRA_SUBJECT, "");
                i.putExtra(Intent.EXTRA_TEXT, "");
                mActivity.startActivity(Intent.createChooser(i, ""));
            }
        });

        ivVimeo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SocialWebviews.class);
                intent.putExtra("url", mVimeo);
                intent.putExtra("mTitle", hospitalName);
                mActivity.startActivity(intent);
            }
        });


    }

    /**
     * Four drawables are passed together with the R.array.hospital_grid titles and the hospital's
     * id, coordinates, phone and name; HospitalGridDetailAdapter builds the grid cells from them.
     */
    private void setGrid() {
        int flags[] = {R.drawable.location, R.drawable.provider_roll, R.drawable.specialty, R.drawable.emergency_contact};
        arrayTitles = getResources().getStringArray(R.array.hospital_grid);
        hospitalGridDetailAdapter = new HospitalGridDetailAdapter(mActivity, arrayTitles, flags, hospitalid, lat, longt, phone, hospitalName);
        gridHospital.setAdapter(hospitalGridDetailAdapter);

    }


    public void setHospitalData() {

        txtHeader.setText(hospitalName);
        // The banner path is appended to a fixed base URL and loaded with the large-image helper,
        // with progressBar passed along.
        Utils.setImageBIGFromUrl(mActivity, "https://app.clinic-portal.example/"
                + hospitalImage, imgHospialimage, progressBar);
        setGrid();

        btnMedical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, MedicalServicesActivity.class);
                // The medical-services screen receives the hospital id plus the fixed text "Home"
                // under "hospitalName", not the hospital's own name.
                intent.putExtra("hospitalId", hospitalid);
                intent.putExtra("hospitalName", "Home");
                startActivity(intent);
            }
        });
    }


    /**
     * Empty; onCreate calls it after inti.
     */
    public void setActionBar() {

    }


    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate before the superclass teardown.
        db.close();
        super.onDestroy();
    }
}
