/*
 * Bottom dialog offering English, Spanish and Arabic as the app language. On creation it marks the
 * stored language, with any value other than "ar" or "es", including an unset one, marking
 * English. Tapping a row sets the locale on the app resources, saves the language code and a
 * query-style API suffix in preferences, and replaces the single row of the local language table.
 * It then dismisses itself, starts the dashboard and finishes the host activity so the screens are
 * rebuilt in the new language. The window animation, transparency, width and bottom gravity are
 * set in onActivityCreated, once the dialog exists.
 */
package com.dormetia.edoc.activities.languageShift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dashboard.HomeDashboardActivity;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.manager.PrefernceManager;

import java.util.Locale;

public class LaguageSelectFragment extends DialogFragment {
    /**
     * Host activity, used for preferences, the database and the restart; set by the one-argument
     * constructor and replaced in onAttach.
     */
    Activity mActivity;
    View mView;
    RelativeLayout EnglishLay, SpanishLay, ArabicLay;
    ImageView EnglishRight, SpanishRight, ArabicRight;
    /**
     * Rebuilt on every click, so only the chosen locale is carried into updateConfiguration.
     */
    Configuration config;
    MedienDB medienDB;


    /**
     * Needs the host activity before any view exists. When the framework recreates the fragment
     * it uses the no-argument constructor, and the activity is then taken in onAttach.
     */
    @SuppressLint("ValidFragment")
    public LaguageSelectFragment(Activity mActivity) {
        this.mActivity = mActivity;
        medienDB = new MedienDB(mActivity);
    }

    public LaguageSelectFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initData looks up every row through it, so it must be inflated
        // first.
        mView = inflater.inflate(R.layout.fragment_laguage_select, container, false);

        initData();

        return mView;
    }

    private void initData() {

        config = new Configuration();

        // Replaces the instance made in the constructor. The language table is cleared only when a
        // language is picked, so closing the dialog without a pick keeps the stored language.
        medienDB = new MedienDB(mActivity);
        // Must be open before any click runs clearLanguageTable and addToLanguage.
        medienDB.open();

        EnglishLay = (RelativeLayout) mView.findViewById(R.id.EnglishLay);
        SpanishLay = (RelativeLayout) mView.findViewById(R.id.SpanishLay);
        ArabicLay = (RelativeLayout) mView.findViewById(R.id.ArabicLay);

        EnglishRight = (ImageView) mView.findViewById(R.id.EnglishRight);
        SpanishRight = (ImageView) mView.findViewById(R.id.SpanishRight);
        ArabicRight = (ImageView) mView.findViewById(R.id.ArabicRight);

        // Exactly one check mark is visible; "ar" and "es" select their own row and every other
        // value falls through to English.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")){
            EnglishRight.setVisibility(View.GONE);
            SpanishRight.setVisibility(View.GONE);
            ArabicRight.setVisibility(View.VISIBLE);
        }else if(PrefernceManager.getLanguage(mActivity).equals("es")){
            EnglishRight.setVisibility(View.GONE);
            SpanishRight.setVisibility(View.VISIBLE);
            ArabicRight.setVisibility(View.GONE);
        }else {
            EnglishRight.setVisibility(View.VISIBLE);
            SpanishRight.setVisibility(View.GONE);
            ArabicRight.setVisibility(View.GONE);
        }

        EnglishLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Applying the locale to the resources makes strings loaded after this point
                // resolve in English.
                Locale locale = new Locale("en");
                config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, null);

                PrefernceManager.saveLanguage(mActivity, "en");
                // Clearing before adding leaves exactly one row; for example, picking Spanish
                // leaves only ("es", "&Language=es").
                medienDB.clearLanguageTable();
                medienDB.addToLanguage("en", "&Language=en");
                // The same suffix is kept in preferences beside the bare code saved above, so both
                // the table and the preferences hold the choice.
                PrefernceManager.saveLanguageAPI(mActivity, "&Language=en");

                getResources().updateConfiguration(config, null);
                Intent intentDashboard = new Intent(mActivity, HomeDashboardActivity.class);
                intentDashboard.putExtra("flag", "0");
                // The dialog is dismissed first; finishing the host then removes the screen still
                // showing old-language strings, and the new dashboard is built under the updated
                // locale.
                dismiss();
                mActivity.startActivity(intentDashboard);
                mActivity.finish();

            }
        });

        SpanishLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Same flow as English with the code "es".
                Locale locale = new Locale("es");
                config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, null);

                PrefernceManager.saveLanguage(mActivity, "es");
                medienDB.clearLanguageTable();
                medienDB.addToLanguage("es", "&Language=es");
                PrefernceManager.saveLanguageAPI(mActivity, "&Language=es");

                getResources().updateConfiguration(config, null);
                Intent intentDashboard = new Intent(mActivity, HomeDashboardActivity.class);
                intentDashboard.putExtra("flag", "0");
                dismiss();
                mActivity.startActivity(intentDashboard);
                mActivity.finish();
            }
        });

        ArabicLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Same flow as English with the code "ar".
                Locale locale = new Locale("ar");
                config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, null);

                PrefernceManager.saveLanguage(mActivity, "ar");
                medienDB.clearLanguageTable();
                medienDB.addToLanguage("ar", "&Language=ar");
                PrefernceManager.saveLanguageAPI(mActivity, "&Language=ar");

                getResources().updateConfiguration(config, null);
                Intent intentDashboard = new Intent(mActivity, HomeDashboardActivity.class);
                intentDashboard.putExtra("flag", "0");
                dismiss();
                mActivity.startActivity(intentDashboard);
                mActivity.finish();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);

        // Slides in with the DialogAnimation style over a transparent window background, so only
        // the layout's own shape is drawn.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Full screen width and only as tall as its content; with bottom gravity below, this pins
        // the dialog to the bottom edge.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    public void onButtonPressed(Uri uri) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any activity given to the constructor with the current host, so after
        // recreation the reference points at the live activity.
        mActivity = getActivity();

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
