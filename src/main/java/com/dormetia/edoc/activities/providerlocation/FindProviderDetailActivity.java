/*
 * Shows healthcare providers from a JSON array passed in the launching intent, both as a
 * distance-sorted list and as markers on a terrain map, and opens a provider's detail screen from
 * a marker's info window. onCreate asks for the map asynchronously and reads the device position
 * from GPSTracker, keeping it in fields and in preferences. All list and map work waits for
 * onMapReady, which reads the intent and parses each array entry into a ProviderLookupModel
 * through getModelValues. It then hands the list to setDatas. The list view shows a sorted copy,
 * while the markers and the click handler index the original, unsorted list.
 */
package com.dormetia.edoc.activities.providerlocation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.adapters.ProviderlocationAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.ProviderLookupModel;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindProviderDetailActivity extends AppCompatActivity implements
        APIConstants, JsonTagConstants, OnMapReadyCallback {

    private ListView lvList;
    private Activity mActivity;
    private GoogleMap googleMap;
    /**
     * Providers in server order. Marker tags and the info-window handler index into this list, so
     * it must not be reordered.
     */
    private ArrayList<ProviderLookupModel> hospitalLocationsModelArrayList;
    private ProviderlocationAdapter providerlocationAdapter;
    private ScrollView scrollView;
    private String response;
    /**
     * getModelValues puts a fresh model here on every call, and the field only serves as that
     * method's return value.
     */
    private ProviderLookupModel hospitalLocationsModel;
    public GPSTracker gps;
    String header;

    private ArrayList<String> tagsArray;
    /**
     * Device position from GPSTracker. initialiseUI sets it only when a location is available, and
     * setDatas reads it again. Null means unknown, which makes getModelValues keep the server's
     * Distance.
     */
    private Double latitude, longitude;
    MarkerOptions markerOptionsstart;


    int flag = 1;
    /**
     * Camera target. setDatas assigns both values from the saved preferences before reading them,
     * and 0 stands for no saved position.
     */
    private Double lat = 10.6918;
    private Double longt1 = 61.2225;


    ImageView imgExpand;
    RelativeLayout expandableLayout1;
    MedienDB db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_providerlookup);
        mActivity = this;
        initialiseUI();
        setActionBar();
    }

    /**
     * googleMap is only assigned in onMapReady, so on first creation this always registers the
     * activity for the map callback.
     */
    private void initialiseUI() {
        try {
            lvList = findViewById(R.id.lvList);
            imgExpand = findViewById(R.id.imgExpand);
            expandableLayout1 = findViewById(R.id.expandableLayout2);

            if (googleMap == null) {
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);
            }

            // create class object
            gps = new GPSTracker(mActivity);

            // check if GPS enabled
            if (gps.canGetLocation()) {
                // These fields feed the distance calculation in getModelValues. The saved
                // preference copies later decide where setDatas points the camera.
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                PrefernceManager.saveaData(mActivity, "providerlatitude", String.valueOf(latitude));
                PrefernceManager.saveaData(mActivity, "providerlongitude", String.valueOf(longitude));

            } else {
                // can't get location
                // GPS or Network is not enabled
                // Ask user to enable GPS/network in settings
                gps.showSettingsAlert();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the raw JSON array text. If the extra is absent, response is null and the parse in
     * setData fails, so nothing is shown.
     */
    public void getIntentData() {
        response = getIntent().getStringExtra("response");
    }


    /**
     * A JSON null coordinate comes back from optString as the text "null". Such entries get 0,0
     * and keep the server's Distance string; all others get a distance computed from the device
     * position, or the server's Distance when that position is unknown. A missing Latitude key
     * gives "", parseDouble throws, and the model is returned
     * with only the fields set before the throw.
     */
    private ProviderLookupModel getModelValues(JSONObject responseOBJ) {
        try {
            hospitalLocationsModel = new ProviderLookupModel();
            // A present Latitude with a Longitude of JSON null still throws on the second
            // parseDouble, leaving only the latitude set on the returned model.
            if (!responseOBJ.optString("Latitude").equals("null")) {
                hospitalLocationsModel.setmLatitude(Double.parseDouble(responseOBJ.optString("Latitude")));
                hospitalLocationsModel.setmLongitude(Double.parseDouble(responseOBJ.optString("Longitude")));
                Double distance = (latitude == null || longitude == null) ? null : Utils.CalculateDistance(latitude, longitude,
                        Double.parseDouble(responseOBJ.optString("Latitude")),
                        Double.parseDouble(responseOBJ.optString("Longitude")));

                // String.valueOf gives the full double text, which distanceValue parses back into
                // a number when the list is sorted.
                hospitalLocationsModel.setmDistance(distance == null ? responseOBJ.optString("Distance") : String.valueOf(distance));
            } else {
                hospitalLocationsModel.setmLatitude(Double.parseDouble("0"));
                hospitalLocationsModel.setmLongitude(Double.parseDouble("0"));
                hospitalLocationsModel.setmDistance(responseOBJ.optString("Distance"));
            }

            // optString returns an empty string for absent keys, so these setters never receive
            // null because a field is missing.
            hospitalLocationsModel.setmHospitalId(responseOBJ.optString("HospitalId"));
            hospitalLocationsModel.setId(responseOBJ.optString("DoctorId"));
            hospitalLocationsModel.setmLocationName(responseOBJ.optString("LocationName"));
            hospitalLocationsModel.setmAddress(responseOBJ.optString("Address"));
            hospitalLocationsModel.setmCountryId(responseOBJ.optString("CountryId"));
            hospitalLocationsModel.setmHospitalImage(responseOBJ.optString("Image"));
            hospitalLocationsModel.setmType(responseOBJ.optString("Type"));
            hospitalLocationsModel.setmPhoneNumber(responseOBJ.optString("PhoneNumber"));
            hospitalLocationsModel.setmWaitingTime(responseOBJ.optString("WaitingTime"));
            hospitalLocationsModel.setmPhoneNumber(responseOBJ.optString("PhoneNumber"));
            hospitalLocationsModel.setmDescription(responseOBJ.optString("Description"));
            hospitalLocationsModel.setmFacebookUrl(responseOBJ.optString("FacebookUrl"));
            hospitalLocationsModel.setmTwitterUrl(responseOBJ.optString("TwitterUrl"));
            hospitalLocationsModel.setmGooglePlus(responseOBJ.optString("GooglePlus"));
            hospitalLocationsModel.setmEmail(responseOBJ.optString("Email"));
            hospitalLocationsModel.setmVimeo(responseOBJ.optString("Vimeo"));
            hospitalLocationsModel.setmWebsiteUrl(responseOBJ.optString("WebsiteUrl"));
            hospitalLocationsModel.setmDepartmentName(responseOBJ.optString("DepartmentName"));
            hospitalLocationsModel.setmDepartmentName(responseOBJ.optString("DepartmentName"));
            hospitalLocationsModel.setmFees(responseOBJ.optString("Fees"));
            hospitalLocationsModel.setmCurrencyFees(responseOBJ.optString("FeesString"));
            hospitalLocationsModel.setmIsSecondOpinion(responseOBJ.optString("IsSecondOpinion"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hospitalLocationsModel;
    }

    /**
     * Needs googleMap and the parsed list, so it runs only from setData inside onMapReady. It
     * fills the list view, drops one marker per provider plus the device pin, moves the camera and
     * wires marker clicks.
     */
    public void setDatas() {
        try {
            // Sorting a separate list keeps hospitalLocationsModelArrayList in server order, which
            // the marker tags below rely on.
            final ArrayList<ProviderLookupModel> mProviderLookupModelArrayList = new ArrayList<>();
            for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                ProviderLookupModel providerLookupModel = new ProviderLookupModel(hospitalLocationsModelArrayList.get(i));
                mProviderLookupModelArrayList.add(providerLookupModel);
            }
            // Distances are compared as numbers; one that cannot be parsed sorts last.
            Collections.sort(mProviderLookupModelArrayList, new Comparator<ProviderLookupModel>() {
                public int compare(ProviderLookupModel ab1, ProviderLookupModel ab2) {
                    //ascending order
                    return Double.compare(distanceValue(ab1.getmDistance()), distanceValue(ab2.getmDistance()));
                    }
                });
            // The adapter gets the sorted list, so a row's position does not generally match the
            // index stored in a marker's tag.
            providerlocationAdapter = new ProviderlocationAdapter(mActivity, mProviderLookupModelArrayList);
            lvList.setAdapter(providerlocationAdapter);

            if (!hospitalLocationsModelArrayList.isEmpty()) {
                for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {

                    Bitmap markerBitmap = null;
                    // Any type other than exactly "Practitioner", including a different letter
                    // case, gets the doctor icon.
                    if (hospitalLocationsModelArrayList.get(i).getmType().equals("Practitioner")) {
                        markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pr_practitioner);
                    } else {
                        markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pr_doctor);
                    }


                    // Entries whose JSON coordinates were null sit at 0,0 on the map.
                    LatLng droppedPinMarker = new LatLng(hospitalLocationsModelArrayList.get(i).getmLatitude(),
                            hospitalLocationsModelArrayList.get(i).getmLongitude());
                    markerOptionsstart = new MarkerOptions();
                    markerOptionsstart.position(droppedPinMarker);
                    markerOptionsstart.title(hospitalLocationsModelArrayList.get(i).getmLocationName());
                    markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
                    // The tag is the index into the unsorted list, which the info-window handler
                    // reads back to pick the provider.
                    googleMap.addMarker(markerOptionsstart).setTag(i);
                }

                // My Location Pin
                try {
                    // The inner catch keeps a missing or failing device position from skipping the
                    // camera move and click listener below.
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Bitmap markerBitmapUser = BitmapFactory.decodeResource(getResources(), R.drawable.defaultmappin);
                    LatLng latLngUser = new LatLng(latitude, longitude);
                    markerOptionsstart = new MarkerOptions();
                    markerOptionsstart.position(latLngUser);
                    markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(markerBitmapUser));
                    googleMap.addMarker(markerOptionsstart);
                } catch (Exception e) {

                }


                // The position saved in initialiseUI decides the camera target, and an empty saved
                // value becomes 0.
                String savedLat = PrefernceManager.getaData(mActivity, "providerlatitude");
                String savedLongt = PrefernceManager.getaData(mActivity, "providerlongitude");
                lat = savedLat.isEmpty() ? 0 : Double.valueOf(savedLat);
                longt1 = savedLongt.isEmpty() ? 0 : Double.valueOf(savedLongt);

                CameraUpdate cameraUpdate;
                // Example: no saved latitude gives lat 0, so the camera centres on the first
                // provider in server order at zoom 2. A saved latitude of 25.2 with longitude 55.3
                // centres on the device position instead. Only latitude is tested, so a saved
                // position exactly on the equator also falls back to the first provider.
                if (lat == 0) {
                    cameraUpdate = CameraUpdateFactory
                            .newLatLngZoom(new LatLng(hospitalLocationsModelArrayList.get(0).getmLatitude(),
                                    hospitalLocationsModelArrayList.get(0).getmLongitude()), 2);
                    googleMap.animateCamera(cameraUpdate);
                } else if (savedLat.isEmpty()) {
                    cameraUpdate = CameraUpdateFactory
                            .newLatLngZoom(new LatLng(hospitalLocationsModelArrayList.get(0).getmLatitude(),
                                    hospitalLocationsModelArrayList.get(0).getmLongitude()), 2);
                    googleMap.animateCamera(cameraUpdate);
                } else {
                    LatLng latLng = (new LatLng(lat, longt1));
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 2);
                    googleMap.animateCamera(cameraUpdate);
                }


                // Set once per setDatas call. The handler reads hospitalLocationsModelArrayList at
                // click time, not when it is registered.
                googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        String locationid = marker.getId().replace("m", "");
                        String locationName = marker.getTitle();
                        int i = 0;
                        // Provider markers carry their list index as tag; other markers are matched
                        // by title, the last entry with that name wins, and if nothing matches, i
                        // stays 0 and the first provider opens.
                        for (int position = 0; position < hospitalLocationsModelArrayList.size(); position++) {
                            if (hospitalLocationsModelArrayList.get(position).getmLocationName().equals(locationName)) {
                                i = position;
                            }
                        }
                        if (marker.getTag() instanceof Integer) {
                            i = (Integer) marker.getTag();
                        }
                        Intent hospitalDetailsIntentDashBoard = new Intent(mActivity, MedicalCenterDoctorActivity.class);
                        hospitalDetailsIntentDashBoard.putExtra("DoctorId",
                                hospitalLocationsModelArrayList.get(i).getmHospitalId());
                        PrefernceManager.saveaData(mActivity, "doctorfees",
                                hospitalLocationsModelArrayList.get(i).getmFees());
                        // Both putExtra calls use the key DoctorId, so the later one wins and the
                        // intent carries getId(). The hospital id reaches the next screen only
                        // through the hospitalid preference.
                        hospitalDetailsIntentDashBoard.putExtra("DoctorId",
                                hospitalLocationsModelArrayList.get(i).getId());
                        PrefernceManager.saveaData(mActivity, "hospitalid",
                                hospitalLocationsModelArrayList.get(i).getmHospitalId());
                        PrefernceManager.saveaData(mActivity, "countryid",
                                hospitalLocationsModelArrayList.get(i).getmCountryId());
                        PrefernceManager.saveaData(mActivity, "docid",
                                hospitalLocationsModelArrayList.get(i).getId());
                        PrefernceManager.saveaData(mActivity, "docName",
                                hospitalLocationsModelArrayList.get(i).getmLocationName());
                        PrefernceManager.saveaData(mActivity, "docDept",
                                hospitalLocationsModelArrayList.get(i).getmDepartmentName());
                        // depId is reset to empty for every provider opened from the map.
                        PrefernceManager.saveaData(mActivity, "depId", "");
                        PrefernceManager.saveaData(mActivity, "depId", "");
                        PrefernceManager.saveaData(mActivity, "feesstring", hospitalLocationsModelArrayList.get(i).getmCurrencyFees());
                        hospitalDetailsIntentDashBoard.putExtra("IsSecondOpinion",
                                hospitalLocationsModelArrayList.get(i).getmIsSecondOpinion());
                        hospitalDetailsIntentDashBoard.putExtra("providerHeader",
                                mActivity.getResources().getString(R.string.providerlookupheader));
                        startActivity(hospitalDetailsIntentDashBoard);
                    }
                });
            } else {
                // The outer catch below swallows any exception from the steps above with no
                // message, so a failure part-way through leaves whatever markers were already
                // added.
                Utils.showtoast(mActivity, mActivity.getResources().getString(R.string.no_locations_msg));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Unparseable text, including "null", an empty string or a null reference, maps to
     * Double.MAX_VALUE. Two such entries compare equal and keep their relative order, since
     * Collections.sort is stable.
     */
    private static double distanceValue(String distance) {
        try {
            return Double.parseDouble(distance);
        } catch (Exception e) {
            return Double.MAX_VALUE;
        }
    }

    public void setActionBar() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Markers are removed after super has begun finishing the activity. The null check covers
        // a back press before onMapReady ran.
        if (googleMap != null) {
            googleMap.clear();
        }
    }



    @Override
    public void onMapReady(GoogleMap map) {
        // Stored before setData runs so that setDatas can add markers and move the camera on this
        // map.
        googleMap = map;
        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        try {
            getIntentData();
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty array still reaches setDatas, which shows the no-locations message. A parse failure
     * is swallowed, leaving no adapter, no markers and no toast.
     */
    public void setData() {
        // Replacing the list on each call keeps providers from piling up across calls, but markers
        // already on the map are not removed here.
        hospitalLocationsModelArrayList = new ArrayList<ProviderLookupModel>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() > 0) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject responseOBJ1 = jsonArray.getJSONObject(j);
                    // getModelValues catches its own errors, so one malformed entry still adds a
                    // partly filled model rather than stopping the loop. An entry that is not a
                    // JSON object throws in getJSONObject instead and ends the whole parse.
                    hospitalLocationsModelArrayList.add(getModelValues(responseOBJ1));

                }
            }
            setDatas();
        } catch (Exception e) {

        }
    }


}
