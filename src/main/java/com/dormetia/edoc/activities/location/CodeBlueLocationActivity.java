/*
 * Shows the hospitals that have coordinates as titled markers on a map centred on the device
 * position, and lets the user raise a code blue alert from it. onCreate builds the screen, but the
 * map arrives later through onMapReady, which places the device marker and only then fetches the
 * hospital list. The parsed hospitals are kept in a list that the info-window listener searches by
 * marker title to open CodeBlueDetailActivity. The emergency button rereads the position and posts
 * it with the signed-up user id, and a "Success" reply reveals the ribbon.
 */
package com.dormetia.edoc.activities.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Code blue from the dialog's options 2 to 5: the hospitals on a map around the device position. A
 * hospital's info window opens CodeBlueDetailActivity; the emergency button sends the alert with the
 * position and shows the ribbon once the hospital has it.
 */
public class CodeBlueLocationActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, OnMapReadyCallback {

    /**
     * Hidden from initialiseUI until an alert post answers with the message "Success"; nothing in
     * this screen hides it again afterwards.
     */
    RelativeLayout relRibbon;
    /**
     * Set only when onMapReady runs, and null before that.
     */
    private GoogleMap googleMap;
    private Button btnEmergency;
    private Activity mActivity;
    private GPSTracker gps;
    /**
     * Device position in degrees; both stay 0.0 until a reading succeeds, and a failed reading in
     * codeblueAPI keeps the last values.
     */
    private double currentLatitude, currentLongitude;
    /**
     * Hospitals from the list call, in response order, which the info-window click searches by
     * name; entries are only added, never removed.
     */
    private ArrayList<HospitalLocationsModel> hospitalLocationsModelArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codebluelocations);
        mActivity = this;
        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {
        btnEmergency = (Button) findViewById(R.id.btnEmergency);
        relRibbon = (RelativeLayout) findViewById(R.id.relRibbon);
        relRibbon.setVisibility(View.GONE);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        // The position is read once here, before the map is ready, so onMapReady centres on this
        // reading; without location access the settings prompt opens and the coordinates keep
        // their defaults of 0.0.
        gps = new GPSTracker(mActivity);
        if (gps.canGetLocation()) {
            currentLatitude = gps.getLatitude();
            currentLongitude = gps.getLongitude();
        } else {
            gps.showSettingsAlert();
        }

        btnEmergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each tap so that an offline tap only shows the offline toast and
                // sends nothing.
                if (Utils.checkInternetConnection(mActivity)) {
                    codeblueAPI();
                } else {
                    Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
                }
            }
        });
    }

    public void setActionBar() {
        ImageView imgLeft = (ImageView) findViewById(R.id.imgleft);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        imgLeft.setImageResource(R.drawable.back);
        findViewById(R.id.imgright).setVisibility(View.GONE);
        findViewById(R.id.imgrightnext).setVisibility(View.GONE);
        headerTitle.setText(getResources().getString(R.string.code_blue));
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // For the "ar" language setting, scaling by -1 on both axes turns the back arrow half a
        // turn so it points the other way.
        if (PrefernceManager.getLanguage(mActivity).equals("ar")) {
            imgLeft.setScaleX(-1);
            imgLeft.setScaleY(-1);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap1) {
        googleMap = googleMap1;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Given no title, so marker.getTitle() is null for it and the click handler below finds no
        // hospital to open.
        googleMap.addMarker(new MarkerOptions().position(new LatLng(currentLatitude, currentLongitude)));
        // Zoom level 10 around the device position; hospital markers added later do not move the
        // camera.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatitude, currentLongitude), 10));
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Linear search by name: the first hospital whose name equals the marker title
                // wins, so two hospitals sharing a name both open the first one's details.
                for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                    if (hospitalLocationsModelArrayList.get(i).getmLocationName().equals(marker.getTitle())) {
                        Intent intent = new Intent(mActivity, CodeBlueDetailActivity.class);
                        intent.putExtra("hospitalId", hospitalLocationsModelArrayList.get(i).getmHospitalId());
                        intent.putExtra("hospitalName", hospitalLocationsModelArrayList.get(i).getmLocationName());
                        startActivity(intent);
                        return;
                    }
                }
            }
        });
        // Hospitals are fetched here rather than in onCreate because each one is added as a marker
        // to googleMap, which is set only now.
        if (Utils.checkInternetConnection(mActivity)) {
            getLocationsApi();
        } else {
            Utils.showtoast(mActivity, getResources().getString(R.string.NetworkOffline));
        }
    }

    /** The hospitals with a position, each a marker titled with its name. */
    private void getLocationsApi() {
        InternetManager internetManager = new InternetManager("https://api.example/api/Settings/HospitalList?AppointmentType=33&Type=Hospital&count=0&status=false" + PrefernceManager.getLanguageAPI(mActivity));
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String response) {
                try {
                    // The reply must be a JSON array; anything else throws here and is only
                    // printed, leaving the map with just the device marker.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // optString gives "" for a missing key and "null" for a JSON null, so both
                        // skip the entry; Longitude is not checked, and an unparsable value throws
                        // in parseDouble, ending the loop with the markers added so far kept.
                        if (jsonObject.optString("Latitude").equals("null") || jsonObject.optString("Latitude").equals("")) {
                            continue;
                        }
                        HospitalLocationsModel model = new HospitalLocationsModel();
                        model.setmHospitalId(jsonObject.optString("Id"));
                        model.setmLocationName(jsonObject.optString("LocationName"));
                        model.setmLatitude(Double.parseDouble(jsonObject.optString("Latitude")));
                        model.setmLongitude(Double.parseDouble(jsonObject.optString("Longitude")));
                        hospitalLocationsModelArrayList.add(model);
                        // The title is the location name, which the info-window handler uses to
                        // find this entry again.
                        googleMap.addMarker(new MarkerOptions().position(new LatLng(model.getmLatitude(), model.getmLongitude())).title(model.getmLocationName()));
                    }
                } catch (Exception e) {
                    System.out.println("Exception:" + e);
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                // A failed call only shows a toast and is not retried, so the map keeps just the
                // device marker.
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void codeblueAPI() {
        // A new reading on each press; if location cannot be read, the previous coordinates are
        // sent, or 0.0 if none was ever read.
        gps = new GPSTracker(mActivity);
        if (gps.canGetLocation()) {
            currentLatitude = gps.getLatitude();
            currentLongitude = gps.getLongitude();
        }
        InternetManager internetManager = new InternetManager("https://api.example/api/EmergencyAlert/CodeblueAlert?PatientRecordId=");
        String[] apiparam = {"PatientRecordId", "lat", "lng"};
        // String.valueOf gives the full double text, e.g. 24.7136 becomes "24.7136"; the user id
        // is the saved sign-up id.
        String[] apiParamValues = {PrefernceManager.getSignUpUserId(mActivity), String.valueOf(currentLatitude), String.valueOf(currentLongitude)};
        internetManager.getResponsePOST(mActivity, apiparam, apiParamValues, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    String messageTag = new JSONObject(result).optString("Message");
                    // Exact, case-sensitive match, so "success" would show as a toast instead of
                    // the ribbon; any other message text is shown to the user as it came.
                    if (messageTag.equals("Success")) {
                        relRibbon.setVisibility(View.VISIBLE);
                    } else {
                        Utils.showtoastInWhite(mActivity, messageTag);
                    }
                } catch (Exception e) {
                    System.out.println("Exception:" + e);
                }
            }

            @Override
            public void responseFailure(String failureResponse) {
                Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
            }
        });
    }
}
