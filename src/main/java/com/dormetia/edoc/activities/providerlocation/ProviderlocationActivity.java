/*
 * Shows nearby healthcare providers both as a list and as map markers, with a local database table
 * acting as a cache between a web lookup and the screen. onCreate opens the database, reads the
 * GPS position into fields and preferences, and asks for the map asynchronously. onMapReady reads
 * the distance and tag extras and calls the cache reader. An empty cache triggers the web request;
 * its success handler refills the table and calls the reader again. The reader filters rows by
 * type and passes them to setDatas, which fills the list, places markers, centres the camera and
 * opens a detail screen when an info window is tapped.
 */
package com.dormetia.edoc.activities.providerlocation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.adapters.ProviderlocationAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing OnMapReadyCallback lets getMapAsync(this) hand the map to onMapReady, which is
 * where loading starts.
 */
public class ProviderlocationActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, OnMapReadyCallback {

    public GPSTracker gps;
    private Double latitude;
    private Double longitude;
    private Activity mActivity;
    private GoogleMap googleMap;
    private ScrollView scrollView;
    private ListView lvList;
    private ProviderLookupModel hospitalLocationsModel;
    /**
     * Shared list that is rebuilt by the response handler and by the cache reader; setDatas, the
     * adapter and the info-window listener all index into it, so marker tags are positions in
     * whichever list was current when the markers were drawn.
     */
    private ArrayList<ProviderLookupModel> hospitalLocationsModelArrayList;
    private ProviderlocationAdapter providerlocationAdapter;
    MedienDB db;
    private ArrayList<String> tagsArray;
    /**
     * strlatitude and strlongitude stay null unless GPS gave a position in initialiseUI; both
     * request paths test strlongitude before calling the API.
     */
    private String strlatitude, strlongitude, strDistance;
    int flag = 1;
    ImageView imgRefersh;
    /**
     * Both are overwritten from the stored preference values before setDatas uses them for the
     * camera.
     */
    private Double lat = 10.6918, longt1 = 61.2225;
    String header;
    MarkerOptions markerOptionsstart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_providerlookup);
        mActivity = this;
        // The database is opened before the map callback can fire, because the cache reader and
        // onBackPressed both use it.
        this.db = new MedienDB(mActivity);
        this.db.open();

        initialiseUI();
        setActionBar();
    }

    private void initialiseUI() {

        try {
            TextView tvtitle = findViewById(R.id.custom_header_title_text);
            tvtitle.setText( getResources().getString(R.string.providerlookup));
            tagsArray = new ArrayList<>();
            header = getResources().getString(R.string.providerlookupheader);
            imgRefersh=(ImageView)findViewById(R.id.imgRefersh);
            lvList = (ListView) findViewById(R.id.lvList);
            // googleMap is always null here; getMapAsync later delivers it to onMapReady.
            if (googleMap == null) {
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);
            }

            // The position is read once per screen; a refresh reuses these strings rather than
            // asking GPS again.
            gps = new GPSTracker(mActivity);
            if (gps.canGetLocation()) {
                // String.valueOf on a null Double gives the text "null", which is why the request
                // paths test for both null and "null".
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                strlatitude = String.valueOf(latitude);
                strlongitude = String.valueOf(longitude);
                // For Shared Prefernce
                PrefernceManager.saveaData(mActivity,"providerlatitude", String.valueOf(latitude));
                PrefernceManager.saveaData(mActivity, "providerlongitude", String.valueOf(longitude));

            } else {
                // can't get location
                // GPS or Network is not enabled
                // Ask user to enable GPS/network in settings
                gps.showSettingsAlert();
            }
            try {
                imgRefersh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (Utils.checkInternetConnection(mActivity)){
                                // The cache is emptied once the API returns rows, so the results
                                // replace the old rows rather than adding to them. The button is
                                // hidden while the request runs.
                                if (strlongitude == null || strlongitude.equals("null")) {
                                    Toast.makeText(mActivity, getResources().getString(R.string.gps_error), Toast.LENGTH_LONG).show();
                                } else if (strlongitude.equals("")) {
                                    Toast.makeText(mActivity, getResources().getString(R.string.gps_error), Toast.LENGTH_LONG).show();
                                } else {
                                    imgRefersh.setVisibility(View.GONE);
                                    // A refresh asks for every provider: type "" and filter "0",
                                    // in the (type, values) parameter order of
                                    // getLocationsApiPrfernce.
                                    getLocationsApiPrfernce("","0");
                                }
                            }else{
                                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces the empty tag list set in initialiseUI. getStringArrayListExtra returns null when
     * no "tags" extra was passed, and the request builder then fails inside its outer catch, so no
     * request is sent.
     */
    public void getIntentData() {
        tagsArray = new ArrayList<>();
        strDistance = getIntent().getStringExtra("distance");
        tagsArray = getIntent().getStringArrayListExtra("tags");
    }
    /**
     * Fetches providers for the current position, distance and tags. It fills the cache only when
     * at least one row comes back, then draws through the cache reader so that fresh and cached
     * rows take the same path.
     */
    public void getLocationsApiPrfernce(final String type, final String values) {
        System.out.println("06092016 API call");
        try {


            // List.toString gives "[a, b]"; stripping the brackets gives "a, b", and the
            // whitespace removal below turns it into "a,b".
            String tagIds = tagsArray.toString().replace("[", "").replace("]", "");
            System.out.println(tagIds + "values 1022017");
            String regex = "\\s+";
            // Distance, coordinates and tag ids are placed into the query text as they stand.
            InternetManager internetManager = new InternetManager("https://api.provider-lookup.example/api/Doctor/LookUp?distance="+strDistance+"&lat="+strlatitude+"&lng="+strlongitude+"&tagIds="+tagIds.replaceAll(regex, ""));
            internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    // A new list is created on each success, so earlier results are dropped even
                    // if parsing then fails.
                    hospitalLocationsModelArrayList = new ArrayList<>();
                    try {

                        JSONArray jsonArray = new JSONArray(result);
                        // An empty array leaves the cached rows and the map as they are and only
                        // shows the refresh button again.
                        if (jsonArray.length() > 0) {
                            JSONObject jObj;
                            for (int i = 0; i < jsonArray.length(); i++) {

                                jObj = jsonArray.getJSONObject(i);
                                hospitalLocationsModelArrayList.add(getModelValues(jObj));

                            }
                            // The table is cleared only after every row has parsed, so a parse
                            // error partway through leaves the old cache intact.
                            db.clearProviderMap();
                            for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                                // The argument order must match insertProviderLookup's parameters;
                                // coordinates are stored as text through toString.
                                db.insertProviderLookup(hospitalLocationsModelArrayList.get(i).getmLatitude().toString(), hospitalLocationsModelArrayList.get(i).getmLongitude().toString(), hospitalLocationsModelArrayList.get(i).getmHospitalId(), hospitalLocationsModelArrayList.get(i).getmLocationName(), hospitalLocationsModelArrayList.get(i).getmAddress(), hospitalLocationsModelArrayList.get(i).getmCountryId(), hospitalLocationsModelArrayList.get(i).getmHospitalImage(), hospitalLocationsModelArrayList.get(i).getmType(), hospitalLocationsModelArrayList.get(i).getmWaitingTime(), hospitalLocationsModelArrayList.get(i).getmPhoneNumber(), hospitalLocationsModelArrayList.get(i).getmDescription(), hospitalLocationsModelArrayList.get(i).getmFacebookUrl(), hospitalLocationsModelArrayList.get(i).getmTwitterUrl(), hospitalLocationsModelArrayList.get(i).getmGooglePlus(), hospitalLocationsModelArrayList.get(i).getmEmail(), hospitalLocationsModelArrayList.get(i).getmVimeo(), hospitalLocationsModelArrayList.get(i).getmWebsiteUrl(), hospitalLocationsModelArrayList.get(i).getmDepartmentName(), hospitalLocationsModelArrayList.get(i).getmDistance(), hospitalLocationsModelArrayList.get(i).getmFees(), hospitalLocationsModelArrayList.get(i).getmCurrencyFees(), hospitalLocationsModelArrayList.get(i).getId());
                            }
                            // Parameters are passed as (values, type), which matches the reader's
                            // signature even though the caller received them as (type, values).
                            getLaoctionLacalDB(values, type);
                        } else {
                            imgRefersh.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void responseFailure(String failureResponse) {
                    // Shows the refresh button again so the user can retry; the cache and the map
                    // are left untouched.
                    imgRefersh.setVisibility(View.VISIBLE);
                }
            });

        } catch (Exception e) {
        }
    }


    /**
     * Builds one row from a response object. The new model is stored in a field and returned, and
     * each call creates a fresh instance, so list entries are never shared.
     */
    private ProviderLookupModel getModelValues(JSONObject jObj) {


        try {
            hospitalLocationsModel = new ProviderLookupModel();
            // optString returns "null" for a JSON null, which maps to coordinates 0,0. A missing
            // key gives "", and parseDouble then throws; the catch returns a model with none of
            // the later fields set.
            if (!jObj.optString("Latitude").equals("null")) {
                hospitalLocationsModel.setmLatitude(Double.parseDouble(jObj.optString("Latitude")));
                hospitalLocationsModel.setmLongitude(Double.parseDouble(jObj.optString("Longitude")));
            } else {
                hospitalLocationsModel.setmLatitude(Double.parseDouble("0"));
                hospitalLocationsModel.setmLongitude(Double.parseDouble("0"));
            }
            hospitalLocationsModel.setmHospitalId(jObj.optString("HospitalId"));
            hospitalLocationsModel.setId(jObj.optString("DoctorId"));
            hospitalLocationsModel.setmLocationName(jObj.optString("LocationName"));
            hospitalLocationsModel.setmAddress(jObj.optString("Address"));
            hospitalLocationsModel.setmCountryId(jObj.optString("CountryId"));
            hospitalLocationsModel.setmHospitalImage(jObj.optString("Image"));
            hospitalLocationsModel.setmType(jObj.optString("Type"));
            hospitalLocationsModel.setmDistance(jObj.optString("Distance"));
            hospitalLocationsModel.setmPhoneNumber(jObj.optString("PhoneNumber"));
            hospitalLocationsModel.setmWaitingTime(jObj.optString("WaitingTime"));
            hospitalLocationsModel.setmPhoneNumber(jObj.optString("PhoneNumber"));
            hospitalLocationsModel.setmDescription(jObj.optString("Description"));
            hospitalLocationsModel.setmFacebookUrl(jObj.optString("FacebookUrl"));
            hospitalLocationsModel.setmTwitterUrl(jObj.optString("TwitterUrl"));
            hospitalLocationsModel.setmGooglePlus(jObj.optString("GooglePlus"));
            hospitalLocationsModel.setmEmail(jObj.optString("Email"));
            hospitalLocationsModel.setmVimeo(jObj.optString("Vimeo"));
            hospitalLocationsModel.setmWebsiteUrl(jObj.optString("WebsiteUrl"));
            hospitalLocationsModel.setmDepartmentName(jObj.optString("DepartmentName"));
            hospitalLocationsModel.setmDepartmentName(jObj.optString("DepartmentName"));
            hospitalLocationsModel.setmFees(jObj.optString("Fees"));
            // The display form of the fee is read from "FeesString"; the plain "Fees" value is
            // kept separately.
            hospitalLocationsModel.setmCurrencyFees(jObj.optString("FeesString"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hospitalLocationsModel;

    }

    /**
     * Needs googleMap to be set and the list to be non-empty, because the camera may centre on row
     * 0; the only caller, the cache reader, checks the list first.
     */
    public void setDatas() {
        hospitalLocationsModelArrayList.isEmpty();
        imgRefersh.setVisibility(View.VISIBLE);
        try{
            providerlocationAdapter = new ProviderlocationAdapter(mActivity, hospitalLocationsModelArrayList);
            lvList.setAdapter(providerlocationAdapter);
            if (hospitalLocationsModelArrayList != null) {
                for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                    Bitmap bitmap;

                    // Any type other than "Practitioner" gets the hospital icon, including rows
                    // whose type is empty.
                    if (!(hospitalLocationsModelArrayList.get(i).getmType().equals("Practitioner"))) {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pr_hospital);
                    } else {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pr_doctor);
                    }

                    LatLng latLng = new LatLng(hospitalLocationsModelArrayList.get(i).getmLatitude(), hospitalLocationsModelArrayList.get(i).getmLongitude());
                    markerOptionsstart = new MarkerOptions();
                    markerOptionsstart.position(latLng);
                    markerOptionsstart.title(hospitalLocationsModelArrayList.get(i).getmLocationName());
                    if (!(hospitalLocationsModelArrayList.get(i).getmType().equals("Practitioner"))) {
                        // For example, WaitingTime "15" yields the snippet "Avg Waiting Time:15
                        // mins"; a JSON null, read as the text "null", gives no snippet.
                        if (!(hospitalLocationsModelArrayList.get(i).getmWaitingTime()).equals("null"))
                        {
                            markerOptionsstart.snippet("Avg Waiting Time" + ":" + hospitalLocationsModelArrayList.get(i).getmWaitingTime() + " mins");
                        }

                    }
                    markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    // The tag is the row index i, which the info-window listener uses to find the
                    // row again.
                    googleMap.addMarker(markerOptionsstart).setTag(i);
                }
                // The own-position marker has its own catch, so if it fails, the camera and click
                // setup below still run.
                try {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.defaultmappin);
                    LatLng latLng = new LatLng(latitude, longitude);
                    markerOptionsstart = new MarkerOptions();
                    markerOptionsstart.position(latLng);
                    markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    googleMap.addMarker(markerOptionsstart);
                }catch (Exception e) {
                }
                // These parse without failing, because the cache reader has already replaced an
                // empty stored value with "0".
                lat=Double.valueOf(PrefernceManager.getaData(mActivity,"providerlatitude"));
                longt1=Double.valueOf(PrefernceManager.getaData(mActivity,"providerlongitude"));
                // Without a stored own position, centre on the first provider
                if (lat.doubleValue() == 0){
                    // Zoom level 13 is used in every branch; only the centre point differs.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                            new LatLng(hospitalLocationsModelArrayList.get(0).getmLatitude(), hospitalLocationsModelArrayList.get(0).getmLongitude()), 13);
                    googleMap.animateCamera(cameraUpdate);
                }else if (lat.equals("")){
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                            new LatLng(hospitalLocationsModelArrayList.get(0).getmLatitude(), hospitalLocationsModelArrayList.get(0).getmLongitude()), 13);
                    googleMap.animateCamera(cameraUpdate);
                }else{
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                            new LatLng(lat, longt1), 13);
                    googleMap.animateCamera(cameraUpdate);
                }
                // A provider marker carries its row index as tag. Other markers are matched by
                // title, that is, by location name: the last match wins; with no match, row 0 is
                // used.
                googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener()
                {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        String markerId = marker.getId().replace("m","");
                        int id = 0;
                        String title = marker.getTitle();

                        // Title matching scans the whole list, so with duplicate location names
                        // the highest index wins.
                        for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                            if(hospitalLocationsModelArrayList.get(i).getmLocationName().equals(title)){
                                id = i;
                            }
                        }
                        // The integer tag set on provider markers takes precedence over the title
                        // match.
                        if (marker.getTag() instanceof Integer) {
                            id = (Integer) marker.getTag();
                        }
                        // Both types open MedicalCenterDoctorActivity with the same header,
                        // passing the row's hospital id under the "DoctorId" key.
                        if (hospitalLocationsModelArrayList.get(id).getmType().equals("Practitioner")) {
                            System.out.println("26082016 Id:" + hospitalLocationsModelArrayList.get(id).getmHospitalId());
                            Intent i = new Intent(mActivity, MedicalCenterDoctorActivity.class);
                            i.putExtra("providerHeader", header);
                            i.putExtra("DoctorId",hospitalLocationsModelArrayList.get(id).getmHospitalId());
                            startActivity(i);
                        } else {
                            System.out.println("26082016 Id:" + hospitalLocationsModelArrayList.get(id).getmHospitalId());
                            Intent i = new Intent(mActivity, MedicalCenterDoctorActivity.class);
                            i.putExtra("providerHeader", header);
                            i.putExtra("DoctorId",hospitalLocationsModelArrayList.get(id).getmHospitalId());
                            startActivity(i);
                        }
                    }
                });
            } else {
                Utils.showtoast(mActivity, "mActivity.getResources().getString(R.string.no_locations_msg)");
            }
        }catch (Exception e) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * Reads cached providers of the given type and draws those that pass the values filter. With
     * an empty cache it falls back to the API, whose success handler calls back into this method.
     */
    public void getLaoctionLacalDB(final String values,final String type){
        try{



            // Writes "0" when no position was ever stored, so that later Double.valueOf calls on
            // these keys receive a number.
            if (PrefernceManager.getaData(mActivity, "providerlatitude").equals("")) {
                PrefernceManager.saveaData(mActivity, "providerlatitude", "0");
                PrefernceManager.saveaData(mActivity, "providerlongitude", "0");

            } else {
                lat=Double.valueOf(PrefernceManager.getaData(mActivity,"providerlatitude"));
                longt1=Double.valueOf(PrefernceManager.getaData(mActivity,"providerlongitude"));
            }
            // The list is emptied before the cache is read; if the cache is empty, the list stays
            // empty until an API response arrives.
            hospitalLocationsModelArrayList = new ArrayList<>();
            // The type string is passed straight to the database query; the map callback and the
            // refresh both use "".
            List<ProviderLookupModel> model = db.getProviderLookup(type);
            if (model.isEmpty()) {
                // Cache empty: request from the API only when online and a longitude string
                // exists, otherwise show the matching toast.
                if (Utils.checkInternetConnection(mActivity)) {
                    if (strlongitude == null || strlongitude.equals("null")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.gps_error), Toast.LENGTH_LONG).show();
                    } else if (strlongitude.equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.gps_error), Toast.LENGTH_LONG).show();
                    } else {
                        getLocationsApiPrfernce(type, values);
                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
                }
            } else {
                // Filter: "1" doctors only, "2" practitioners only, "0" everything
                for (ProviderLookupModel provider:model) {
                    // Any filter value other than "0", "1" or "2" keeps no rows, and nothing is
                    // redrawn.
                    if (values.equals("1")) {
                        if (provider.getmType().equals("Doctor"))
                            hospitalLocationsModelArrayList.add(provider);
                    } else if (values.equals("2")) {
                        if (provider.getmType().equals("Practitioner"))
                            hospitalLocationsModelArrayList.add(provider);
                    } else if (values.equals("0")) {
                        hospitalLocationsModelArrayList.add(provider);
                    }
                }
                System.out.print("19092016 " + hospitalLocationsModelArrayList.size() + "Values");
                // The map is cleared only when there is something to draw, so an empty filter
                // result leaves the previous markers on screen.
                if (!hospitalLocationsModelArrayList.isEmpty()){
                    googleMap.clear();
                    setDatas();
                }
            }
        }catch (Exception e) {
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing the provider table on exit means the next visit finds an empty cache and
        // fetches from the API again.
        if (googleMap != null) {
            googleMap.clear();
        }
        db.clearProviderMap();

    }

    public void setActionBar() {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Terrain type is set before loading so that the first markers appear on that base map.
        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        try {
            // Intent extras are read here rather than in onCreate, so distance and tags are ready
            // just before the first cache read or request.
            getIntentData();
            // Filter "0" keeps every type; the type "" is passed on unchanged to the database
            // query.
            getLaoctionLacalDB("0","");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
