/*
 * Shows the details of one hospital whose id and name arrive as intent extras. onCreate sets up
 * the views, asks for the map asynchronously and, when online, starts two requests. The details
 * response is parsed into a single model at index 0 of abtHospModelArrayList; an AsyncTask then
 * downloads the header image, and its completion runs setDatas, which fills the description,
 * builds the map marker and attaches the click listeners. The service list response only decides
 * whether the connect button shows. The map and the details can arrive in either order, so
 * markerOptionsstart hands the marker from setDatas to onMapReady when the map is not ready yet.
 */
package com.dormetia.edoc.activities.location;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.controller.AppController;
import com.dormetia.edoc.activities.medicalservice.MedicalServicesActivity;
import com.dormetia.edoc.activities.webviews.ShowWebviewLinks;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.AboutHospitalModel;
import com.dormetia.edoc.models.MedicalServiceModel;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OnMapReadyCallback lets getMapAsync(this) deliver the map to onMapReady.
 */
public class AboutHospitalActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, OnMapReadyCallback {


    ProgressBar progessBar;
    /**
     * Null until setDatas builds it from parsed coordinates, and set back to null when they do not
     * parse; onMapReady adds the marker only when this is non-null.
     */
    MarkerOptions markerOptionsstart;
    ImageView iv_weblik;
    /**
     * Holds at most one model, rebuilt on each successful details response; setDatas and every
     * click listener read index 0 at the moment they run.
     */
    ArrayList<AboutHospitalModel> abtHospModelArrayList;
    ArrayList<MedicalServiceModel> medicalServiceModelArrayList;
    /**
     * Rebuilt by getLocationValues with the HospitalLocations strings of the latest response.
     */
    ArrayList<String> LocationList;
    /**
     * Reset in onPreExecute, then gets the one bitmap of that download, which may be null.
     */
    ArrayList<Bitmap> bitmapsArray;
    static  int left, top,iconwidth1,iconhei1,iconwidth2,iconhei2;
    /**
     * Last model built by getModelValues; setDatas replaces it with a fresh empty instance, and
     * everything shown is read from abtHospModelArrayList instead.
     */
    AboutHospitalModel abtHospModel;
    /**
     * Null until onMapReady stores the map.
     */
    private GoogleMap googleMap;
    private Activity mActivity;
    private Button btnGetConnect, btnContact;
    private ImageView ivHospital, ivFb, ivTwitter, ivGplus, ivEmail, ivVimeo, ivLoc;
    private GridLayout gridlocs;
    private String mHospitalId, mHospitalName;
    private TextView txtDesc;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abouthospital);
        mActivity = AboutHospitalActivity.this;
        // The launching intent must carry extras: hospitalId goes into both request URLs and on to
        // MedicalServicesActivity, and hospitalName becomes the header title.
        mHospitalId = getIntent().getExtras().getString("hospitalId");
        mHospitalName = getIntent().getExtras().getString("hospitalName");
        // Runs after both extras are read because it uses mHospitalName and mHospitalId.
        initialiseUI();
        setActionBar();
    }


    /*initialising UI*/
    private void initialiseUI() {
        gridlocs = (GridLayout) findViewById(R.id.locgridView);
        ivHospital = (ImageView) findViewById(R.id.imageheader);
        progessBar = (ProgressBar) findViewById(R.id.progressBar);
        txtDesc = (TextView) findViewById(R.id.txtAbtHospDesc);
        ivFb = (ImageView) findViewById(R.id.iv_fb);
        ivTwitter = (ImageView) findViewById(R.id.iv_twitter);
        ivGplus = (ImageView) findViewById(R.id.iv_gplus);
        ivEmail = (ImageView) findViewById(R.id.iv_mail);
        iv_weblik = (ImageView) findViewById(R.id.iv_weblik);
        ivVimeo = (ImageView) findViewById(R.id.iv_vime);
        ivLoc = (ImageView) findViewById(R.id.iv_loc);
        btnGetConnect = (Button) findViewById(R.id.btn_getconnect);
        btnContact = (Button) findViewById(R.id.btn_contact);
        // On first creation the map is still null, so the fragment is asked for it and onMapReady
        // receives it later.
        if (googleMap == null) {
            SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            map.getMapAsync(this);
        }
        TextView title = (TextView) findViewById(R.id.custom_header_title_text);
        title.setText(mHospitalName);

        // When offline only a toast is shown; no request runs, so setDatas never runs and no
        // listener is attached.
        if (Utils.checkInternetConnection(mActivity)) {
            getHospitalApi();
            getMedicalServicesListAPI();
        } else {
            Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
        }

    }


    /*About hospitalApi*/
    private void getHospitalApi() {
        // The hospital id is appended to the query, followed by the language suffix from
        // PrefernceManager.
        InternetManager internet = new InternetManager("https://api.example/api/Settings/HospitalDetails?HospitalId=" + mHospitalId + PrefernceManager.getLanguageAPI(mActivity));
        internet.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                System.out.println("Response:" + result);
                try {
                    // The response must be a JSON array and only its first object is used; an
                    // empty array makes getJSONObject(0) throw, the catch ends the handler and the
                    // screen stays unfilled.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    abtHospModelArrayList = new ArrayList<>();
                    abtHospModelArrayList.add(getModelValues(jsonObject));
                    // The image path from the model is appended to the web base address; the
                    // download's completion is what triggers setDatas.
                    new ImageConversion().execute("https://web.example/" + abtHospModelArrayList.get(0).getmImage());

                } catch (Exception e) {
                }


            }

            @Override
            public void responseFailure(String failureMessage) {
            }
        });
    }



    /*Get About hospital model*/
    private AboutHospitalModel getModelValues(JSONObject jsonObject) throws JSONException {
        // optString gives "" for a missing key, and Android's JSONObject gives the text "null" for
        // a JSON null, which is why setDatas compares fields against both.
        abtHospModel = new AboutHospitalModel();
        System.out.println("getModelValues:" + jsonObject);
        abtHospModel.setId(jsonObject.optString("AboutHospitalId"));
        abtHospModel.setmDescription(jsonObject.optString("Description"));
        abtHospModel.setmPhoneNumber(jsonObject.optString("PhoneNumber"));
        abtHospModel.setmLatitude(jsonObject.optString("Latitude"));
        abtHospModel.setmLongitude(jsonObject.optString("Longitude"));
        // getJSONArray throws when HospitalLocations is missing or not an array, which aborts the
        // whole parse before the remaining fields are read.
        JSONArray jsonArray = jsonObject.getJSONArray("HospitalLocations");
        getLocationValues(jsonArray);
        abtHospModel.setmImage(jsonObject.optString("Image"));
        abtHospModel.setmEmail(jsonObject.optString("Email"));
        abtHospModel.setmFacebookUrl(jsonObject.optString("FacebookUrl"));
        abtHospModel.setmGooglePlus(jsonObject.optString("GooglePlus"));
        abtHospModel.setmVimeo(jsonObject.optString("Vimeo"));
        abtHospModel.setmTwitterUrl(jsonObject.optString("TwitterUrl"));
        abtHospModel.setmAddress(jsonObject.optString("Address"));
        abtHospModel.setmWebsiteUrl(jsonObject.optString("WebsiteUrl"));

        return abtHospModel;
    }





    /*Get hospital location values*/
    private ArrayList<String> getLocationValues(JSONArray jsonArray) {

        LocationList = new ArrayList<>();
        try {
            // The try surrounds the whole loop, so an error at one element stops the loop and
            // keeps the elements added before it.
            for (int k = 0; k < jsonArray.length(); k++) {

                String location = jsonArray.getString(k);
                System.out.println("jsonArray:" + location);
                LocationList.add(location);
            }
        } catch (Exception e) {

        }
        return LocationList;
    }




    /*Set Image Conversion*/
    private class ImageConversion extends AsyncTask<String, Void, Bitmap> {
        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bitmapsArray = new ArrayList<>();

        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // params[0] is the full image address passed to execute.
            url = params[0];

            HttpURLConnection connection = null;
            try {
                URL url1 = AppController.backendUrl(new URL(url));
                connection = (HttpURLConnection) url1.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream in = connection.getInputStream();
                try {
                    // decodeStream returns null for data it cannot decode; the inner finally
                    // closes the stream and the outer finally disconnects, even on this return.
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Reached after an IOException; onPostExecute still receives null and still calls
            // setDatas, so the details are filled whether or not the download worked.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The downloaded bitmap is only stored here; setDatas loads the header image
            // separately through Utils.setImageFromUrl.
            bitmapsArray.add(bitmap);
            System.out.println("17062016:bitmaparray size asynctask::" + bitmapsArray.size());
            /*set datas*/

            setDatas();

        }
    }




    /*Set the values with marker*/
    private void setDatas() {

        try {
            // The marker icon comes from a bundled drawable, not from the downloaded image.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pr_hospital);
            abtHospModel = new AboutHospitalModel();
            // A JSON null description arrives as the text "null" and is shown as empty text
            // instead.
            if (abtHospModelArrayList.get(0).getmDescription().equals("null")) {
                txtDesc.setText("");
            } else {
                txtDesc.setText(abtHospModelArrayList.get(0).getmDescription());
            }

            // parseDouble throws on "" or "null". Only the marker is skipped then; the listeners
            // and the header image below are still set.
            try {
            // For example Latitude "12.5" and Longitude "77.6" give the point (12.5, 77.6); an
            // empty Latitude throws NumberFormatException and jumps to the catch below.
            LatLng latLng = new LatLng(Double.parseDouble(abtHospModelArrayList.get(0).getmLatitude()), Double.parseDouble(abtHospModelArrayList.get(0).getmLongitude()));

            markerOptionsstart = new MarkerOptions();
            markerOptionsstart.position(latLng);
            markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            // The marker is placed here if onMapReady has already run; otherwise onMapReady adds it.
            if (googleMap != null) {
                googleMap.addMarker(markerOptionsstart);

                // For zooming automatically to the location of the marker
                CameraUpdate cameraPosition = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(abtHospModelArrayList.get(0).getmLatitude()), Double.parseDouble(abtHospModelArrayList.get(0).getmLongitude())), 10);
                // Zoom level 10 matches the one onMapReady uses, so the view is the same whichever
                // side places the marker.
                googleMap.animateCamera(cameraPosition);
            }
            } catch (NumberFormatException e) {
                // Cleared so onMapReady does not place a marker built from an earlier response.
                markerOptionsstart = null;
            }


            // The Facebook, Twitter and Google+ listeners are attached with no visibility check,
            // unlike the website, email and Vimeo icons; each reads its address from the model
            // when clicked.
            ivFb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ShowWebviewLinks.class);
                    intent.putExtra("mTitle", "0");
                    intent.putExtra("url", abtHospModelArrayList.get(0).getmFacebookUrl());
                    mActivity.startActivity(intent);
                }
            });

            // For example WebsiteUrl "" or "null" hides the icon; any other text shows it.
            if (!abtHospModelArrayList.get(0).getmWebsiteUrl().equals("") && !abtHospModelArrayList.get(0).getmWebsiteUrl().equals("null")) {
                iv_weblik.setVisibility(View.VISIBLE);
            } else {
                iv_weblik.setVisibility(View.GONE);
            }


            iv_weblik.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ShowWebviewLinks.class);
                    intent.putExtra("mTitle", "0");
                    intent.putExtra("url", abtHospModelArrayList.get(0).getmWebsiteUrl());
                    mActivity.startActivity(intent);
                }
            });


            ivTwitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mActivity, ShowWebviewLinks.class);
                    intent.putExtra("url", abtHospModelArrayList.get(0).getmTwitterUrl());
                    intent.putExtra("mTitle", "0");
                    mActivity.startActivity(intent);

                }
            });


            ivGplus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mActivity, ShowWebviewLinks.class);
                    intent.putExtra("url", abtHospModelArrayList.get(0).getmGooglePlus());
                    intent.putExtra("mTitle", "0");
                    mActivity.startActivity(intent);
                }
            });


            // Same empty and "null" rule as the website icon, applied to the email address.
            if (!abtHospModelArrayList.get(0).getmEmail().equals("") && !abtHospModelArrayList.get(0).getmEmail().equals("null")) {
                ivEmail.setVisibility(View.VISIBLE);
            } else {
                ivEmail.setVisibility(View.GONE);
            }
            ivEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // ACTION_SEND with text/plain and the address as the single EXTRA_EMAIL
                    // recipient; the chooser lets the user pick the mail app, with empty subject
                    // and body.
                    Intent mailIntent = new Intent(Intent.ACTION_SEND);
                    mailIntent.setType("text/plain");
                    mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{abtHospModelArrayList.get(0).getmEmail()});
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    mailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    mActivity.startActivity(Intent.createChooser(mailIntent, ""));


                }
            });

            // Same empty and "null" rule, applied to the Vimeo address.
            if (!abtHospModelArrayList.get(0).getmVimeo().equals("") && !abtHospModelArrayList.get(0).getmVimeo().equals("null")) {
                ivVimeo.setVisibility(View.VISIBLE);
            } else {
                ivVimeo.setVisibility(View.GONE);
            }
            ivVimeo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mActivity, ShowWebviewLinks.class);
                    intent.putExtra("url", abtHospModelArrayList.get(0).getmVimeo());
                    intent.putExtra("mTitle", "0");
                    mActivity.startActivity(intent);
                }
            });

            // click button
            btnGetConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AboutHospitalActivity.this, MedicalServicesActivity.class);
                    // Forwards the same id and name this screen was opened with.
                    intent.putExtra("hospitalId", mHospitalId);
                    intent.putExtra("hospitalName", mHospitalName);
                    startActivity(intent);
                }
            });

            btnContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Formatting then converts keypad letters to digits, so "1-800-FLOWERS"
                    // becomes "1-800-3569377" before it goes into the tel: URI.
                    String formattedNumber = PhoneNumberUtils.formatNumber(abtHospModelArrayList.get(0).getmPhoneNumber());
                    String phoneNo = PhoneNumberUtils.convertKeypadLettersToDigits(formattedNumber);
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoneNo));
                    startActivity(intent);

                }
            });

            // The header image is loaded with the progress bar passed along, from the same address
            // the AsyncTask downloaded.
            Utils.setImageFromUrl(mActivity, "https://web.example/" + abtHospModelArrayList.get(0).getmImage(), ivHospital, progessBar);

        } catch (Exception ex) {

        }
    }





    /*get Medical Service List API*/
    private void getMedicalServicesListAPI() {
        // The hospital id and language suffix are appended as in the details request; only the
        // length of the returned array is used.
        InternetManager internet = new InternetManager("https://api.example/api/Settings/ServiceList?ServiceId=0&HospitalId=" + mHospitalId + PrefernceManager.getLanguageAPI(mActivity));
        internet.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                medicalServiceModelArrayList = new ArrayList<>();
                System.out.println("Response:" + result);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // For example [] hides the button and a non-empty array shows it; an
                    // unparseable response leaves the button as the layout set it.
                    if (jsonArray.length() > 0) {
                        btnGetConnect.setVisibility(View.VISIBLE);
                    } else {
                        btnGetConnect.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void responseFailure(String failureMessage) {

            }
        });
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The map is switched to terrain before any marker is added.
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        // Non-null only when the details arrived and parsed before the map became ready; otherwise
        // setDatas places the marker itself later.
        if (markerOptionsstart != null) {
            this.googleMap.addMarker(markerOptionsstart);
            this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerOptionsstart.getPosition(), 10));
        }
    }


    /*Action bar*/
    public void setActionBar() {
    }
}
