/*
 * Shows one provider's live position on a Google map and keeps it current by polling. A
 * CountDownTimer, started in onCreate only when the device is online, calls getLocationsApi about
 * once a second and restarts itself in onFinish, so polling runs until the header back button,
 * onBackPressed or onDestroy cancels it. Each response is parsed into ProviderLookupModel entries,
 * and setDatas draws the first entry as a single car marker and centres the camera on it. The map
 * arrives asynchronously through onMapReady, so any draw attempted before googleMap is assigned
 * throws inside setDatas and is caught there.
 */
package com.dormetia.edoc.activities.askpharmacist;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dormetia.edoc.models.ProviderLookupModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class
        ProviderLocationActivity extends AppCompatActivity implements
        APIConstants, JsonTagConstants, OnMapReadyCallback {
    RelativeLayout relRibbon;
    private GoogleMap googleMap;
    private Button btnEmergency;
    private Activity mActivity;
    private GPSTracker gps;
    /**
     * latitude and longitude hold the device's own fix, read once from GPSTracker in initialiseUI,
     * and stay null when location is unavailable; the marker drawn on the map uses the provider's
     * coordinates instead.
     */
    private Double latitude, longitude,currentLatitude, currentLongitude;
    MarkerOptions markerOptionsstart;
    /**
     * Rebuilt from scratch on every response; setDatas reads only index 0.
     */
    private ArrayList<ProviderLookupModel> hospitalLocationsModelArrayList;
    /**
     * Scratch field that getModelValues fills and returns; each call assigns a new object, so list
     * entries never share an instance.
     */
    private ProviderLookupModel hospitalLocationsModel;
    long totalSeconds = 10; // total time required
    long intervalSeconds = 1; // interval in seconds

    /**
     * 10 s total with 1 s ticks gives about ten ticks per cycle, and onFinish starts the timer
     * again, so requests keep going out roughly every second until cancel is called.
     */
    CountDownTimer timer = new CountDownTimer(totalSeconds * 1000, intervalSeconds * 1000) {

        public void onTick(long millisUntilFinished) {
            System.out.println("1----------------2");
            // Connectivity is checked on every tick, so an offline device shows a toast about once
            // a second instead of sending a request.
            if (Utils.checkInternetConnection(mActivity)) {
                getLocationsApi();
            } else {
                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
            }
        }

        public void onFinish() {
            // Restarting here turns the one-shot countdown into an endless repeating poll.
            timer.start();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codebluelocations);
        mActivity = this;

        initialiseUI();

        setActionBar();

        // timer.start is called only here and in onFinish, so if the device is offline at
        // creation, polling never begins for this instance of the screen.
        if (Utils.checkInternetConnection(mActivity)) {
            timer.start();
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }

    private void initialiseUI() {

        btnEmergency = (Button) findViewById(R.id.btnEmergency);
        relRibbon = (RelativeLayout) findViewById(R.id.relRibbon);

        relRibbon.setVisibility(View.GONE);
        try {
            // On a fresh creation googleMap is still null, so the async request is made and the
            // map is delivered later through onMapReady.
            if (googleMap == null)
                ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

            gps = new GPSTracker(mActivity);
            // When location cannot be read, the settings alert is shown and both coordinates stay
            // null.
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            } else {
                // Show Alert
                gps.showSettingsAlert();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        ImageView imgRight = (ImageView) findViewById(R.id.imgright);
        ImageView imgRightNext = (ImageView) findViewById(R.id.imgrightnext);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        imgRight.setImageResource(R.drawable.add);
        imgRightNext.setImageResource(R.drawable.add);
        headerTitle.setText(getResources().getString(R.string.provider_track));
        imgLeft.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.GONE);
        imgRightNext.setVisibility(View.GONE);
        imgRight.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {

            }
        });

        imgRightNext.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {

            }
        });


        // Back button click
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clearing and cancelling before finish stops any pending tick from issuing
                // another request or redrawing after the user leaves.
                if (googleMap != null) googleMap.clear();
                timer.cancel();
                finish();
            }
        });
        imgLeft.setImageResource(R.drawable.back);
        // Negative scale on both axes turns the back arrow around when the stored language is
        // "ar".
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        } else {
            imgLeft.setScaleX(1);
            imgLeft.setScaleY(1);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelled after super so no further ticks run once the screen is leaving.
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    public void getLocationsApi() {
        try {
            // The provider id comes from the "docid" extra and is appended to the query; a new
            // request object is built on each tick.
            InternetManager internetManager = new InternetManager("https://api.clinic.example/api/LiveLocation/GetLiveLocation?Id=" + getIntent().getStringExtra("docid"));
            internetManager.getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String response) {

                    // A fresh list per response means positions from an earlier poll never mix
                    // with the current one.
                    hospitalLocationsModelArrayList = new ArrayList<>();

                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Each array element becomes one model; a parse error partway leaves the
                        // entries read so far in the list.
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                hospitalLocationsModelArrayList.add(getModelValues(jsonObject));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Called even when the array was empty or parsing failed; then get(0) in
                    // setDatas throws, the exception is caught there, and the map keeps its
                    // previous marker.
                    setDatas();
                }

                @Override
                public void responseFailure(String response) {
                }

            });
        } catch (Exception e) {
        }

    }

    /**
     * Coordinates are read as strings with optString; a missing key yields an empty string,
     * parseDouble throws NumberFormatException, and the catch returns the new model with its
     * coordinates left unset.
     */
    private ProviderLookupModel getModelValues(JSONObject jsonObject) {
        try {
            hospitalLocationsModel = new ProviderLookupModel();
            hospitalLocationsModel.setmLatitude(Double.parseDouble(jsonObject.optString("latitude")));
            hospitalLocationsModel.setmLongitude(Double.parseDouble(jsonObject.optString("longitude")));


        } catch (Exception e) {
            e.printStackTrace();
        }

        return hospitalLocationsModel;
    }

    public void setDatas() {
        try {
            Bitmap car = BitmapFactory.decodeResource(getResources(), R.drawable.icon_car);
            // Only the first entry is drawn, so a response with several positions shows just one
            // marker.
            LatLng latLng = new LatLng(hospitalLocationsModelArrayList.get(0).getmLatitude(), hospitalLocationsModelArrayList.get(0).getmLongitude());

            markerOptionsstart = new MarkerOptions();
            markerOptionsstart.position(latLng);
            markerOptionsstart.title("Provider");
            BitmapDescriptor startMarker = BitmapDescriptorFactory.fromBitmap(car);
            markerOptionsstart.icon(startMarker);


            // Switches to the normal map type on every draw, replacing the satellite type set in
            // onMapReady.
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.setTrafficEnabled(false);
            googleMap.setIndoorEnabled(false);
            googleMap.setBuildingsEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);

            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

            // The target equals latLng because moveCamera just moved there; this second move only
            // adds zoom 17, bearing 30 and tilt 45.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(googleMap.getCameraPosition().target)
                    .zoom(17)
                    .bearing(30)
                    .tilt(45)
                    .build();

            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            // Clearing before adding keeps exactly one marker on the map after each poll.
            googleMap.clear();
            googleMap.addMarker(markerOptionsstart);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Registered again on each draw, replacing the previous listener.
            googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    int markerId = Integer.parseInt(marker.getId().replace("m", ""));
                    String markerName = marker.getTitle();
                    for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                        hospitalLocationsModelArrayList.get(i).getmLocationName().equals(markerName);
                    }
                }
            });
        } catch (Exception e) {

        }

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The map stays in satellite view only until the first successful setDatas call.
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
    }
}
