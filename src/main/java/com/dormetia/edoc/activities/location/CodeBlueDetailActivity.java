/*
 * Shows one hospital's details on an emergency screen and can send an emergency alert for it.
 * onCreate reads the hospital id and name from the launching intent. It starts the map loading
 * and, when online, requests the hospital details. The JSON reply is turned into an
 * AboutHospitalModel, and setDatas fills the header image, description, dial buttons and map
 * marker. The map callback and the network reply arrive in either order, so both paths share
 * googleMap and markerOptionsstart. codeblueAPI asks for confirmation, then posts the user id,
 * current GPS position and hospital id.
 */
package com.dormetia.edoc.activities.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gps.GPSTracker;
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

public class CodeBlueDetailActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, OnMapReadyCallback {

    private GridLayout gridlocs;
    private ImageView ivHospital;
    /**
     * Null until onMapReady assigns it; setDatas checks it before drawing so it can run before the
     * map exists.
     */
    private GoogleMap googleMap;
    ProgressBar progessBar;
    private Button btnContact;
    private Button btnGetConnect;
    private TextView txtDesc;
    /**
     * Reassigned by getModelValues and again to an empty model inside setDatas, so display code
     * reads from abtHospModelArrayList instead.
     */
    AboutHospitalModel abtHospModel;
    /**
     * Holds exactly one model after a successful reply, and every reader uses index 0.
     */
    ArrayList<AboutHospitalModel> abtHospModelArrayList;
    /**
     * Filled with the HospitalLocations entries each time getModelValues runs, replacing any
     * earlier list.
     */
    ArrayList<String> LocationList;
    private Activity mActivity;
    /**
     * Stays 0.0 until a GPS fix is read, so an alert sent without a fix posts "0.0" for both
     * coordinates.
     */
    private double currentLatitude;
    private double currentLongitude;
    private GPSTracker gpsTracker;
    /**
     * Hand-off between setDatas and onMapReady: it holds the pending marker, or null when none is
     * loaded or the coordinates could not be parsed.
     */
    MarkerOptions markerOptionsstart;
    static int left, top, iconwidth2, iconhei2;
    ArrayList<MedicalServiceModel> medicalServiceModelArrayList;
    /**
     * Re-created in each ImageConversion.onPreExecute, so it only holds bitmaps from the most
     * recent task.
     */
    ArrayList<Bitmap> bitmapsArray;
    /**
     * Used both in the details request URL and as the HospitalId parameter of the alert.
     */
    private String mHospitalId;
    private String mHospitalName;
    ImageView iv_weblik;
    static int iconwidth1, iconhei1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codebluedetail);
        mActivity = this;
        // getExtras returns null when the intent carries no extras, so callers must always pass
        // hospitalId and hospitalName.
        mHospitalId = getIntent().getExtras().getString("hospitalId");
        mHospitalName = getIntent().getExtras().getString("hospitalName");

        // Must run after the extras are read, because initialiseUI shows mHospitalName and the
        // request uses mHospitalId.
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {

        // ----Initialise Views-----//
        gridlocs = (GridLayout) findViewById(R.id.locgridView);
        ivHospital = (ImageView) findViewById(R.id.imageheader);
        progessBar = (ProgressBar) findViewById(R.id.progressBar);

        txtDesc = (TextView) findViewById(R.id.txtAbtHospDesc);
        btnGetConnect = (Button) findViewById(R.id.btn_getconnect);
        btnContact = (Button) findViewById(R.id.btn_contact);

        // ----Add MapView to fragment---///
        if (googleMap == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.relMap);
            // onMapReady is called later on the main thread once the map is available,
            // independently of the network request.
            mapFragment.getMapAsync(this);
        }

        TextView txt_title = (TextView) findViewById(R.id.custom_header_title_text);
        txt_title.setText(mHospitalName);

        // When offline only a toast is shown; nothing retries the request later.
        if (Utils.checkInternetConnection(mActivity)) {
            getHospitalApi();
        } else {
            Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
        }

    }


    private void getHospitalApi() {

        // The hospital id and whatever text getLanguageAPI returns are appended directly to the
        // query string.
        InternetManager internetManager = new InternetManager("https://api.clinic-portal.example/api/Settings/HospitalDetails?HospitalId=" + mHospitalId + PrefernceManager.getLanguageAPI(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String jsonArray) {

                System.out.println("Response:" + jsonArray);

                JSONArray jsonarray = null;
                JSONObject jObject = null;
                try {
                    jsonarray = new JSONArray(jsonArray);
                    // Only the first hospital in the response array is used. An empty array or bad
                    // JSON throws, and the catch shows an error toast, leaving the screen
                    // blank apart from the title.
                    jObject = jsonarray.getJSONObject(0);
                    abtHospModelArrayList = new ArrayList<>();
                    abtHospModelArrayList.add(getModelValues(jObject));
                    setDatas();
                } catch (Exception e) {
                    Utils.showtoast(mActivity, getResources().getString(R.string.CommonErrormsg));

                }
            }

            @Override
            public void responseFailure(String failureResponse) {
            }
        });


    }

    /**
     * optString returns "" for a missing key and the text "null" for a JSON null, which is why
     * setDatas compares against "null".
     */
    private AboutHospitalModel getModelValues(JSONObject jobjHosp) throws JSONException {

        abtHospModel = new AboutHospitalModel();
        System.out.println("getModelValues:" + jobjHosp);
        abtHospModel.setId(jobjHosp.optString("AboutHospitalId"));
        abtHospModel.setmDescription(jobjHosp.optString("Description"));
        abtHospModel.setmPhoneNumber(jobjHosp.optString("PhoneNumber"));
        abtHospModel.setmLatitude(jobjHosp.optString("Latitude"));
        abtHospModel.setmLongitude(jobjHosp.optString("Longitude"));
        // getJSONArray throws when HospitalLocations is missing or not an array, which aborts the
        // whole parse and leads to the error toast in responseSuccess.
        getLocationValues(jobjHosp.getJSONArray("HospitalLocations"));

        abtHospModel.setmImage(jobjHosp.optString("Image"));
        abtHospModel.setmEmail(jobjHosp.optString("Email"));
        abtHospModel.setmFacebookUrl(jobjHosp.optString("FacebookUrl"));
        abtHospModel.setmGooglePlus(jobjHosp.optString("GooglePlus"));
        abtHospModel.setmVimeo(jobjHosp.optString("Vimeo"));
        abtHospModel.setmTwitterUrl(jobjHosp.optString("TwitterUrl"));
        abtHospModel.setmAddress(jobjHosp.optString("Address"));
        abtHospModel.setmWebsiteUrl(jobjHosp.optString("WebsiteUrl"));

        return abtHospModel;
    }

    /**
     * getString converts non-string entries to text; if it throws partway, the catch keeps the
     * entries already added.
     */
    private ArrayList<String> getLocationValues(JSONArray jobjlocations) {
        LocationList = new ArrayList<>();

        try {
            for (int i = 0; i < jobjlocations.length(); i++) {
                String location = jobjlocations.getString(i);
                System.out.println("jsonArray:" + location);
                LocationList.add(location);
            }
        } catch (Exception e) {

        }
        return LocationList;
    }

    private void setDatas() {
        // The image path from the reply is appended to a fixed host; the progress bar is passed
        // along for Utils to manage while the image loads.
        Utils.setImageFromUrl(mActivity, "https://app.clinic-portal.example/" + abtHospModelArrayList.get(0).getmImage(), ivHospital, progessBar);
        System.out.println("192015Exception");

        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // convertKeypadLettersToDigits maps letters to keypad digits, for example
                // "1-800-FLOWERS" becomes "1-800-3569377".
                String formatednumber = PhoneNumberUtils.formatNumber(abtHospModelArrayList.get(0).getmPhoneNumber());
                String digits = PhoneNumberUtils.convertKeypadLettersToDigits(formatednumber);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + digits));
                startActivity(callIntent);

            }
        });

        // Any exception in this block silently skips everything after it, including attaching the
        // Get-connect listener.
        try {

            Bitmap bitmapIcon = BitmapFactory.decodeResource(getResources(), R.drawable.pr_hospital);

            abtHospModel = new AboutHospitalModel();
            // A JSON null description arrives as the text "null" and is shown as blank.
            if (abtHospModelArrayList.get(0).getmDescription().equals("null"))
                txtDesc.setText("");
            else
                txtDesc.setText(abtHospModelArrayList.get(0).getmDescription());

            // Latitude and Longitude arrive as strings. An empty or "null" value makes parseDouble
            // throw; only the marker and the camera are skipped then, the Get-connect listener
            // below is still set.
            try {
            LatLng toLatLang = new LatLng(Double.parseDouble(abtHospModelArrayList.get(0).getmLatitude()), Double.parseDouble(abtHospModelArrayList.get(0).getmLongitude()));
            markerOptionsstart = new MarkerOptions();
            markerOptionsstart.position(toLatLang);
            markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(bitmapIcon));
            // googleMap is assigned only in onMapReady. If the hospital response arrives before
            // the map is ready, the marker and camera are applied in onMapReady instead.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(Double.parseDouble(abtHospModelArrayList.get(0).getmLatitude()),
                            Double.parseDouble(abtHospModelArrayList.get(0).getmLongitude())), 10);
            if (googleMap != null) {
                googleMap.addMarker(markerOptionsstart);
                googleMap.animateCamera(cameraUpdate);
            }
            } catch (NumberFormatException e) {
                markerOptionsstart = null;
            }


            btnGetConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike btnContact, this button checks the number on tap: an empty or "null"
                    // number hides the button instead of opening the dialer.
                    if (abtHospModelArrayList.get(0).getmPhoneNumber().equals("null") || abtHospModelArrayList.get(0).getmPhoneNumber().equals("")) {
                        btnGetConnect.setVisibility(View.GONE);
                    } else {


                        String formatednumber = PhoneNumberUtils.formatNumber(abtHospModelArrayList.get(0).getmPhoneNumber());
                        String digits = PhoneNumberUtils.convertKeypadLettersToDigits(formatednumber);
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + digits));
                        startActivity(callIntent);
                    }
                }
            });

            System.out.println("https://api.clinic-portal.example/" + abtHospModelArrayList.get(0).getmImage() + "123123");
            System.out.println("https://app.clinic-portal.example/" + abtHospModelArrayList.get(0).getmImage() + "123123");
        } catch (Exception e) {

        }
    }


    /**
     * The alert is sent only when the user presses OK. With no negative button, dismissing the
     * dialog sends nothing.
     */
    public void codeblueAPI() {

        AlertDialog.Builder alertdialog = new AlertDialog.Builder(mActivity);
        alertdialog.setTitle(mActivity.getResources().getString(R.string.emergency));
        alertdialog.setMessage(mActivity.getResources().getString(R.string.emergency_text));
        alertdialog.setPositiveButton(mActivity.getResources().getString(R.string.feedback_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new tracker is made on every OK press. When it cannot get a location, the
                // coordinates keep their previous values: 0.0 at first, or the last fix from an
                // earlier press.
                gpsTracker = new GPSTracker(mActivity);
                if (gpsTracker.canGetLocation()) {
                    currentLatitude = gpsTracker.getLatitude();
                    currentLongitude = gpsTracker.getLongitude();
                }
                InternetManager internetManager = new InternetManager("https://api.clinic-portal.example/api/EmergencyAlert/CodeblueAlert?PatientRecordId=");
                // paramKey and paramvalue are matched by position, so both arrays must keep the
                // same length and order.
                String[] paramKey = {"PatientRecordId", "lat", "lng", "HospitalId"};
                String[] paramvalue = {PrefernceManager.getSignUpUserId(mActivity), String.valueOf(currentLatitude), String.valueOf(currentLongitude),mHospitalId};
                internetManager.getResponsePOST(mActivity, paramKey, paramvalue, new InternetManager.ResponseListener() {
                    @Override
                    public void responseSuccess(String result) {
                        try {
                            System.out.println("Try block:jsonArray" + result.toString());
                            JSONObject jsonobject = new JSONObject(result);
                            String strMsg = jsonobject.optString("Message");
                            // Only an exact "Success" message counts as sent; any other message is
                            // shown as-is, and a missing Message key shows an empty toast.
                            if (strMsg.equals("Success")) {
                                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.emergency_sent), Toast.LENGTH_LONG).show();
                            } else {
                                Utils.showtoast(mActivity, strMsg);
                            }
                        } catch (Exception e) {
                            // A reply that is not a JSON object is only printed, so the user sees
                            // no feedback.
                            System.out.println("Exception:" + e);
                        }
                    }

                    @Override
                    public void responseFailure(String failureResponse) {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();

                    }
                });

            }
        });
        alertdialog.show();

    }

    /**
     * Draws any marker setDatas prepared before the map was ready. When the reply arrives later
     * instead, setDatas draws the marker itself, so each path adds it once.
     */
    @Override
    public void onMapReady(GoogleMap googleMap1) {
        googleMap = googleMap1;
        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        if (markerOptionsstart != null) {
            googleMap.addMarker(markerOptionsstart);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerOptionsstart.getPosition(), 10));
        }

    }


    /**
     * Downloads one image per execution on a background thread; onPostExecute then runs on the
     * main thread to store the result.
     */
    private class ImageConversion extends AsyncTask<String, Void, Bitmap> {
        String url;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            bitmapsArray = new ArrayList<Bitmap>();

        }

        @Override
        protected Bitmap doInBackground(String... urlParam) {
            url = urlParam[0];

            try {

                URL newurl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) newurl.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the data cannot be decoded, and an IOException
                // also yields null, so bitmapsArray may receive null entries.
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                return myBitmap;

            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap myBitmap) {
            super.onPostExecute(myBitmap);
            bitmapsArray.add(myBitmap);
            System.out.println("17062016:bitmaparray size asynctask::" + bitmapsArray.size());

        }
    }

    public void setActionBar() {

    }

}
