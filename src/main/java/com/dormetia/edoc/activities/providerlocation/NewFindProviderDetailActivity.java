/*
 * Shows nearby providers on a Google map and in a list, switching between five tabs: doctors come
 * from the JSON passed in the "response" extra, while hospitals, laboratories, pharmacies and
 * medical tourism are fetched by appending the type name to the "url" extra. onCreate reads the
 * extras, requests the map and a GPS fix, and builds the tabs, but the doctor data is parsed only
 * when onMapReady hands over the map, because rendering draws on it. Each data set is parsed into
 * models by getModelValues for doctors or getModelValues1 for the other types. The models are
 * drawn as markers tagged with their list index and wired to an info-window listener that opens a
 * screen for the tapped entry. The device position is kept in latitude and longitude and in the
 * providerlatitude and providerlongitude preferences, and it feeds distances and camera placement.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.paidinstant.AvailableDoctorActivity;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.activities.specialties.HospitalDetailview;
import com.dormetia.edoc.adapters.ProviderlocationAdapter;
import com.dormetia.edoc.adapters.SpecialityAdapter;
import com.dormetia.edoc.adapters.TablistAdapter;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.dormetia.edoc.models.ProviderLookupModel;
import com.dormetia.edoc.models.UpdateData;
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

/**
 * Registers itself as the map-ready callback in initialiseUI and as the tab click listener in
 * setTab, so both the first render and every tab switch come back through methods of this class.
 */
public class NewFindProviderDetailActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, OnMapReadyCallback, TablistAdapter.TabClickListener {

    /**
     * Adapter for the non-doctor tabs, built anew on every load in setHospitalData.
     */
    private SpecialityAdapter providerHospitalAdapter;
    /**
     * Marker icon chosen in setMapDatas from the business type. It is a field, so between calls it
     * keeps the last icon chosen.
     */
    Bitmap image1;
    /**
     * Rebuilt for every marker, so only the most recently added marker's options remain here.
     */
    MarkerOptions markerOptionsstart;
    private ProviderlocationAdapter providerlocationAdapter;
    private ScrollView scrollView;
    private GoogleMap googleMap;
    /**
     * Read in initialiseUI for the first fix, then read again in setDatas and setMapDatas for the
     * device marker.
     */
    public GPSTracker gps;
    /**
     * Device position from the GPS fix. Both stay null when initialiseUI gets no fix, and
     * getModelValues then keeps the server's Distance instead of computing one.
     */
    private Double latitude;
    private Double longitude;
    private String response;
    private Activity mActivity;
    /**
     * Doctor entries in server order, minus those filtered out. Marker tags and the info-window
     * lookup index into this list, not into the sorted arraylist.
     */
    private ArrayList<ProviderLookupModel> hospitalLocationsModelArrayList;
    /**
     * Reassigned to a new model on every getModelValues call, so each returned object is distinct.
     */
    private ProviderLookupModel hospitalLocationsModel;
    private ArrayList<String> tagsArray;
    private ArrayList arraybussiness;
    private ListView lvList;
    JSONArray jsonArray;
    /**
     * Value of the "value" extra. In setDatas the text "0" centres the camera on the saved device
     * position instead of the first provider.
     */
    String value;
    /**
     * Both are overwritten in setDatas from the saved preferences before the camera reads them.
     */
    private Double lat = 10.6918;
    private Double longt1 = 61.2225;
    RelativeLayout fargment;
    ArrayList<String> tablist;
    RecyclerView tab;
    LinearLayoutManager mManagertab;
    TablistAdapter tablistAdapter;
    /**
     * onTabClick hides the map and shows the list only when this is 1. Otherwise the map container
     * is shown and the list hidden.
     */
    int flag = 0;
    /**
     * Distance-sorted copy of the doctor entries, used only by the list adapter.
     */
    ArrayList<ProviderLookupModel> arraylist = new ArrayList<ProviderLookupModel>();
    ArrayList<HospitalLocationsModel> arraylist1 = new ArrayList<HospitalLocationsModel>();
    /**
     * Entries of the currently loaded non-doctor tab. Marker tags in setMapDatas index into it.
     */
    private ArrayList<HospitalLocationsModel> businesstypelist;
    RelativeLayout relExpand, expandableLayout1;
    ImageView imgExpand;
    TextView txtSearch;
    MedienDB db;
    /**
     * Base of the business-type request. getLocationsApiPrfernce appends the encoded type name
     * directly, with no separator added.
     */
    String url,header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_providerlookup);
        mActivity = this;
        // Both extras are read before initialiseUI. url must be present before a non-doctor tab is
        // chosen, since the request string is built from it.
        url = getIntent().getStringExtra("url");
        value = getIntent().getStringExtra("value");
        initialiseUI();

        setActionBar();

    }


    /**
     * Prepares the map, the GPS fix and the tab row. The map arrives later through onMapReady,
     * which then triggers the doctor rendering.
     */
    private void initialiseUI() {

        try {

            lvList = (ListView) findViewById(R.id.lvList);
            imgExpand = (ImageView) findViewById(R.id.imgExpand);
            fargment = (RelativeLayout) findViewById(R.id.fargment);
            relExpand = (RelativeLayout) findViewById(R.id.relExpand);
            tab = (RecyclerView) findViewById(R.id.tab);

            // The map container starts visible, matching the flag value 0 that onTabClick checks.
            fargment.setVisibility(View.VISIBLE);
            // googleMap is only assigned in onMapReady, so on first creation this always requests
            // the map asynchronously with this activity as callback.
            if (googleMap == null) {
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);

            }

            // The tracker is kept in the gps field because setDatas and setMapDatas read the
            // position again when drawing the device marker.
            gps = new GPSTracker(mActivity);

            // check if GPS enabled
            if (gps.canGetLocation()) {

                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                // Saved as text so that setDatas can read the fix back later and decide where to
                // centre the camera.
                PrefernceManager.saveaData(mActivity, "providerlatitude", String.valueOf(latitude));
                PrefernceManager.saveaData(mActivity, "providerlongitude", String.valueOf(longitude));

            } else {

                gps.showSettingsAlert();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTab();
    }


    /**
     * Called from onMapReady just before setData parses the stored text as a JSON array.
     */
    public void getIntentData() {
        response = getIntent().getStringExtra("response");
    }

    /**
     * Turns a stored distance string into a sort key. Text that does not parse, including an empty
     * or null value, becomes Double.MAX_VALUE and sorts after every real distance. For example,
     * "2.5", "" and "0.8" order as 0.8, 2.5, then the empty one.
     */
    private static double distanceValue(String distance) {
        try {
            return Double.parseDouble(distance);
        } catch (Exception e) {
            return Double.MAX_VALUE;
        }
    }

    /**
     * Maps one doctor JSON object to a ProviderLookupModel. If parsing throws partway, the catch
     * returns the model with only the fields set before the failure.
     */
    private ProviderLookupModel getModelValues(JSONObject jsonObject) {
        try {
            hospitalLocationsModel = new ProviderLookupModel();
            // For a JSON null, org.json's optString returns the text "null", which is what this
            // compares against. A missing key gives an empty string, parseDouble rejects it, and
            // the catch takes over.
            if (!jsonObject.optString("Latitude").equals("null")) {
                hospitalLocationsModel.setmLatitude(Double.parseDouble(jsonObject.optString("Latitude")));
                hospitalLocationsModel.setmLongitude(Double.parseDouble(jsonObject.optString("Longitude")));
                // With a device fix, the distance is computed from the device to the entry and
                // stored as the Double's text, so 1.5 becomes "1.5". Without a fix, the server's
                // Distance text is kept as given.
                if (latitude != null && longitude != null) {
                    Double distance = Utils.CalculateDistance(latitude, longitude, Double.parseDouble(jsonObject.optString("Latitude")), Double.parseDouble(jsonObject.optString("Longitude")));
                    hospitalLocationsModel.setmDistance(String.valueOf(distance));
                } else {
                    hospitalLocationsModel.setmDistance(jsonObject.optString("Distance"));
                }
            } else {
                // Entries with null coordinates get 0,0, so their marker is placed at that point
                // on the map and the server's Distance is used.
                hospitalLocationsModel.setmLatitude(Double.parseDouble("0"));
                hospitalLocationsModel.setmLongitude(Double.parseDouble("0"));
                hospitalLocationsModel.setmDistance(jsonObject.optString("Distance"));
            }

            // The hospital id and the doctor id are stored separately, and the click handler in
            // setDatas uses both.
            hospitalLocationsModel.setmHospitalId(jsonObject.optString("HospitalId"));
            hospitalLocationsModel.setId(jsonObject.optString("DoctorId"));
            hospitalLocationsModel.setmLocationName(jsonObject.optString("LocationName"));
            hospitalLocationsModel.setmAddress(jsonObject.optString("Address"));
            hospitalLocationsModel.setmCountryId(jsonObject.optString("CountryId"));
            hospitalLocationsModel.setmHospitalImage(jsonObject.optString("Image"));
            hospitalLocationsModel.setmType(jsonObject.optString("Type"));
            hospitalLocationsModel.setmPhoneNumber(jsonObject.optString("PhoneNumber"));
            hospitalLocationsModel.setmWaitingTime(jsonObject.optString("WaitingTime"));
            hospitalLocationsModel.setmPhoneNumber(jsonObject.optString("PhoneNumber"));
            hospitalLocationsModel.setmDescription(jsonObject.optString("Description"));
            hospitalLocationsModel.setmFacebookUrl(jsonObject.optString("FacebookUrl"));
            hospitalLocationsModel.setmTwitterUrl(jsonObject.optString("TwitterUrl"));
            hospitalLocationsModel.setmGooglePlus(jsonObject.optString("GooglePlus"));
            hospitalLocationsModel.setmEmail(jsonObject.optString("Email"));
            hospitalLocationsModel.setmVimeo(jsonObject.optString("Vimeo"));
            hospitalLocationsModel.setmWebsiteUrl(jsonObject.optString("WebsiteUrl"));
            hospitalLocationsModel.setmDepartmentName(jsonObject.optString("DepartmentName"));
            hospitalLocationsModel.setmDepartmentName(jsonObject.optString("DepartmentName"));
            hospitalLocationsModel.setmFees(jsonObject.optString("Fees"));
            hospitalLocationsModel.setmCurrencyFees(jsonObject.optString("FeesString"));
            hospitalLocationsModel.setmBusinessType(jsonObject.optString("BusinessType"));
            hospitalLocationsModel.setmIsSecondOpinion(jsonObject.optString("IsSecondOpinion"));
            hospitalLocationsModel.setmHospitalName(jsonObject.optString("HospitalName"));
            hospitalLocationsModel.setmImage(jsonObject.optString("HospitalImage"));
            // The click handler reads this to choose the next screen, with "6" going to
            // AvailableDoctorActivity.
            hospitalLocationsModel.setmAppointmentTypeId(jsonObject.optString("AppointmentTypeId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hospitalLocationsModel;
    }

    /**
     * Renders the doctor tab: it fills the list in distance order, replaces all markers, adds the
     * device marker, places the camera and installs the doctor click listener. It needs onMapReady
     * and setData to have run first. Earlier calls fail inside the try and are dropped without a
     * message.
     */
    public void setDatas() {
        try {

            arraylist = new ArrayList<ProviderLookupModel>();
            for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                // Each entry is wrapped in a new model through the ProviderLookupModel
                // constructor. Sorting reorders only arraylist and leaves
                // hospitalLocationsModelArrayList in server order for the markers.
                ProviderLookupModel wp = new ProviderLookupModel(hospitalLocationsModelArrayList.get(i));
                arraylist.add(wp);
            }
            // Nearest providers first
            Collections.sort(arraylist, new Comparator<ProviderLookupModel>() {
                @Override
                public int compare(ProviderLookupModel lhs, ProviderLookupModel rhs) {
                    return Double.compare(distanceValue(lhs.getmDistance()), distanceValue(rhs.getmDistance()));
                }
            });

            providerlocationAdapter = new ProviderlocationAdapter(mActivity, arraylist);
            lvList.setAdapter(providerlocationAdapter);
            // Removes every marker, including those of a previously shown tab, so returning to
            // this tab redraws everything from scratch.
            googleMap.clear();
            Bitmap image = null;
            if (hospitalLocationsModelArrayList != null) {
                for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {

                    if (hospitalLocationsModelArrayList.get(i).getmType().equals("Practitioner")) {
                        image = BitmapFactory.decodeResource(getResources(), R.drawable.pr_doctor);
                    } else {
                        image = BitmapFactory.decodeResource(getResources(), R.drawable.pr_doctor);
                    }

                    LatLng mapSearchLatLng = new LatLng(hospitalLocationsModelArrayList.get(i).getmLatitude(),
                            hospitalLocationsModelArrayList.get(i).getmLongitude());

                    // Creating an instance of MarkerOptions to set position
                    markerOptionsstart = new MarkerOptions();
                    markerOptionsstart.position(mapSearchLatLng);
                    markerOptionsstart.title(hospitalLocationsModelArrayList.get(i).getmLocationName());
                    markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(image));
                    // The tag is the index i in hospitalLocationsModelArrayList. The click
                    // listener reads it back to find the tapped entry.
                    googleMap.addMarker(markerOptionsstart).setTag(i);
                }

                // Marker for the user's own position
                try {
                    // The position is read again from gps instead of reusing the values from
                    // initialiseUI. If the tracker throws, the empty catch leaves out only the
                    // device marker.
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Bitmap image11 = null;


                    image11 = BitmapFactory.decodeResource(getResources(), R.drawable.defaultmappin);


                    LatLng mapSearchLatLng = new LatLng(latitude, longitude);

                    // Creating an instance of MarkerOptions to set position
                    markerOptionsstart = new MarkerOptions();
                    markerOptionsstart.position(mapSearchLatLng);
                    markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(image11));
                    // This marker has neither title nor tag, so a click on it falls back to the
                    // title match in the listener.
                    googleMap.addMarker(markerOptionsstart);
                } catch (Exception e) {
                }

                // The camera uses the position saved in initialiseUI. An empty saved value counts
                // as 0, which sends the camera to the first entry.
                String savedLat = PrefernceManager.getaData(mActivity, "providerlatitude");
                String savedLongt = PrefernceManager.getaData(mActivity, "providerlongitude");
                lat = savedLat.isEmpty() ? 0 : Double.valueOf(savedLat);
                longt1 = savedLongt.isEmpty() ? 0 : Double.valueOf(savedLongt);

                // With lat 0, the camera goes to entry 0 of the unsorted list at zoom 18. With a
                // saved fix and value "0", it goes to the saved fix, and any other value goes to
                // entry 0. If the filter in setData dropped every entry, get(0) throws and the
                // catch ends the method before the click listener is set.
                if (lat == 0) {
                    CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(new LatLng(hospitalLocationsModelArrayList.get(0).getmLatitude(), hospitalLocationsModelArrayList.get(0).getmLongitude()), 18);
                    googleMap.animateCamera(zoom);
                } else {
                    if (savedLat.isEmpty()) {
                        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(new LatLng(hospitalLocationsModelArrayList.get(0).getmLatitude(), hospitalLocationsModelArrayList.get(0).getmLongitude()), 18);
                        googleMap.animateCamera(zoom);
                    } else {
                        // value is compared as text, so only the exact string "0" selects the
                        // saved device position.
                        if (value.equals("0")) {
                            CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, longt1), 18);
                            googleMap.animateCamera(zoom);
                        } else {
                            CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(new LatLng(hospitalLocationsModelArrayList.get(0).getmLatitude(), hospitalLocationsModelArrayList.get(0).getmLongitude()), 18);
                            googleMap.animateCamera(zoom);
                        }
                    }

                }

                // Replaces whatever info-window listener an earlier tab installed. Only one
                // listener is active at a time.
                googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        marker.getId().replace("m", "");
                        int position = 0;
                        String title = marker.getTitle();
                        // Provider markers carry their index in the unsorted list, the one the
                        // markers were built from, as tag. Other markers are matched by title, the
                        // last match wins, and a title with no match falls back to entry 0.
                        for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++) {
                            if (hospitalLocationsModelArrayList.get(i).getmLocationName().equals(title)) {
                                position = i;
                            }
                        }
                        if (marker.getTag() instanceof Integer) {
                            position = (Integer) marker.getTag();
                        }

                        // Type "6" opens AvailableDoctorActivity for the doctor id. Every other
                        // type opens MedicalCenterDoctorActivity after the selection is saved to
                        // preferences.
                        if (hospitalLocationsModelArrayList.get(position).getmAppointmentTypeId().equals("6")) {
                            Intent i = new Intent(mActivity, AvailableDoctorActivity.class);
                            i.putExtra("pos", "0");
                            i.putExtra("docid", hospitalLocationsModelArrayList.get(position).getId());
                            i.putExtra("flag", "1");
                            mActivity.startActivity(i);
                        } else {


                            Intent i = new Intent(mActivity, MedicalCenterDoctorActivity.class);
                            i.putExtra("DoctorId", hospitalLocationsModelArrayList.get(position).getmHospitalId());
                            PrefernceManager.saveaData(mActivity, "doctorfees", hospitalLocationsModelArrayList.get(position).getmFees());
                            // Intent extras are keyed, so this second DoctorId put replaces the
                            // hospital id set above, and the extra carries the doctor id.
                            i.putExtra("DoctorId", hospitalLocationsModelArrayList.get(position).getId());

                            // Selection details go to fixed preference keys, and depId is written
                            // as an empty string.
                            PrefernceManager.saveaData(mActivity, "hospitalid", hospitalLocationsModelArrayList.get(position).getmHospitalId());
                            PrefernceManager.saveaData(mActivity, "countryid", hospitalLocationsModelArrayList.get(position).getmCountryId());
                            PrefernceManager.saveaData(mActivity, "docid", hospitalLocationsModelArrayList.get(position).getId());
                            PrefernceManager.saveaData(mActivity, "docName", hospitalLocationsModelArrayList.get(position).getmLocationName());
                            PrefernceManager.saveaData(mActivity, "docDept", hospitalLocationsModelArrayList.get(position).getmDepartmentName());
                            PrefernceManager.saveaData(mActivity, "depId", "");
                            PrefernceManager.saveaData(mActivity, "depId", "");

                            PrefernceManager.saveaData(mActivity, "feesstring", hospitalLocationsModelArrayList.get(position).getmCurrencyFees());
                            i.putExtra("IsSecondOpinion", hospitalLocationsModelArrayList.get(position)
                                    .getmIsSecondOpinion());
                            // The screen header text is taken from resources and passed as an
                            // extra.
                            i.putExtra("providerHeader", mActivity.getResources().getString(R.string.providerlookupheader));
                            mActivity.startActivity(i);
                        }


                    }
                });
            } else {
                Utils.showtoast(mActivity, "mActivity.getResources().getString(R.string.no_locations_msg)");
            }
        } catch (Exception e) {
        }
    }


    /**
     * Draws the markers of a non-doctor tab from businesstypelist, with one icon for all of them
     * picked by type name. It then adds the device marker, centres on the first entry and installs
     * the detail-screen click listener.
     */
    public void setMapDatas(String businesstype) {
        // This clear sits outside the try, so with a null map the exception reaches the caller,
        // where setHospitalData's catch absorbs it.
        googleMap.clear();

        try {
            if (businesstypelist != null) {
                for (int i = 0; i < businesstypelist.size(); i++) {

                    // For each of the four names onTabClick passes, exactly one branch matches.
                    // For any other name, image1 keeps the icon from the previous call.
                    if (businesstype.equals("Pharmacy")) {
                        image1 = BitmapFactory.decodeResource(getResources(), R.drawable.pr_pharmacy);
                    } else if (businesstype.equals("Medical Tourism")) {
                        image1 = BitmapFactory.decodeResource(getResources(), R.drawable.pr_treatment);
                    } else if (businesstype.equals("Laboratories")) {
                        image1 = BitmapFactory.decodeResource(getResources(), R.drawable.pr_lab);
                    } else if (businesstype.equals("Hospital")) {
                        image1 = BitmapFactory.decodeResource(getResources(), R.drawable.pr_hospital);
                    }
                    LatLng mapSearchLatLng = new LatLng(businesstypelist.get(i).getmLatitude(),
                            businesstypelist.get(i).getmLongitude());

                    // Creating an instance of MarkerOptions to set position
                    markerOptionsstart = new MarkerOptions();
                    markerOptionsstart.position(mapSearchLatLng);
                    markerOptionsstart.title(businesstypelist.get(i).getmLocationName());
                    markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(image1));
                    // The tag is the index i in businesstypelist, which the listener below reads
                    // back.
                    googleMap.addMarker(markerOptionsstart).setTag(i);
                }
                // Marker for the user's own position
                try {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Bitmap image11 = null;


                    image11 = BitmapFactory.decodeResource(getResources(), R.drawable.defaultmappin);


                    LatLng mapSearchLatLng = new LatLng(latitude, longitude);

                    // Creating an instance of MarkerOptions to set position
                    markerOptionsstart = new MarkerOptions();
                    markerOptionsstart.position(mapSearchLatLng);
                    markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(image11));
                    googleMap.addMarker(markerOptionsstart);
                } catch (Exception e) {
                }
                // With an empty businesstypelist, get(0) throws here after the device marker is
                // added. The catch ends the method, so the camera does not move and the previous
                // tab's click listener stays installed.
                CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(new LatLng(businesstypelist.get(0).getmLatitude(), businesstypelist.get(0).getmLongitude()), 18);
                googleMap.animateCamera(zoom);

                // This replaces the Doctor tab's listener. Entries are matched by tag or title the
                // same way.
                googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        marker.getId().replace("m", "");
                        int position = 0;
                        String title = marker.getTitle();
                        for (int i = 0; i < businesstypelist.size(); i++) {
                            if (businesstypelist.get(i).getmLocationName().equals(title)) {
                                position = i;
                            }
                        }
                        if (marker.getTag() instanceof Integer) {
                            position = (Integer) marker.getTag();
                        }
                        // The coordinates are passed on as text, so 10.5 becomes "10.5". Entries
                        // that had null coordinates send "0.0".
                        Double latt = businesstypelist.get(position).getmLatitude();
                        Double longt = businesstypelist.get(position).getmLongitude();

                        Intent i = new Intent(mActivity, HospitalDetailview.class);
                        // This is the JSON Id field, which getModelValues1 stores as the hospital
                        // id.
                        i.putExtra("id", businesstypelist.get(position).getmHospitalId());
                        i.putExtra("hospitalImage", businesstypelist.get(position).getmHospitalImage());
                        i.putExtra("hospitalName", businesstypelist.get(position).getmLocationName());
                        PrefernceManager.saveaData(mActivity, "hospitalName", businesstypelist.get(position).getmLocationName());
                        i.putExtra("time", businesstypelist.get(position).getmWaitingTime());
                        i.putExtra("dec", businesstypelist.get(position).getmDescription());
                        i.putExtra("lat", String.valueOf(latt));
                        i.putExtra("longt", String.valueOf(longt));
                        i.putExtra("phone", businesstypelist.get(position).getmPhoneNumber());
                        i.putExtra("FacebookUrl", businesstypelist.get(position).getmFacebookUrl());
                        i.putExtra("TwitterUrl", businesstypelist.get(position).getmTwitterUrl());
                        System.out.println("03032017 TwitterUrl:::" + businesstypelist.get(position).getmTwitterUrl());
                        i.putExtra("GooglePlus", businesstypelist.get(position).getmGooglePlus());
                        i.putExtra("Vimeo", businesstypelist.get(position).getmVimeo());
                        i.putExtra("Email", businesstypelist.get(position).getmEmail());
                        i.putExtra("WebsiteUrl", businesstypelist.get(position).getmWebsiteUrl());
                        startActivity(i);


                    }
                });
            } else {
                Utils.showtoast(mActivity, "mActivity.getResources().getString(R.string.no_locations_msg)");
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * The map is cleared after super.onBackPressed. The null check covers a back press that comes
     * before onMapReady has supplied the map.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (googleMap != null) {
            googleMap.clear();
        }
    }

    /**
     * Entry point of the doctor rendering. The map arrives asynchronously from getMapAsync, and
     * only then is the response extra read and parsed, because setDatas draws on googleMap.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // Terrain type is set once here and is kept by the later clear calls, which remove only
        // markers and overlays.
        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        try {

            getIntentData();
            setData();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Parses the "response" extra as a JSON array of doctors, skipping AppointmentTypeId "2". It
     * renders only when the array has at least one element, and a parse failure is dropped
     * silently.
     */
    public void setData() {
        // A fresh list is made on each call, and it stays non-null even when parsing fails, so a
        // later setDatas call from the Doctor tab finds an empty list rather than null.
        hospitalLocationsModelArrayList = new ArrayList<ProviderLookupModel>();
        try {

            jsonArray = new JSONArray(response);

            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // The filter compares text. optString also turns a numeric 2 into "2", so such
                    // entries are skipped too.
                    if (!jsonObject.optString("AppointmentTypeId").equals("2")) {
                        hospitalLocationsModelArrayList.add(getModelValues(jsonObject));
                    }
                }

                // If every element was filtered out, this still runs with an empty list, and the
                // camera step in setDatas then stops it.
                setDatas();
            }


        } catch (Exception e) {
        }
    }


    /**
     * Builds the five tabs in the order onTabClick's positions expect: 0 Doctor, 1 Hospital, 2
     * Laboratories, 3 Pharmacy and 4 Medical Tourism. Reordering the names needs the same change
     * in onTabClick.
     */
    private void setTab() {
        tablist = new ArrayList<>();

        tablist.add("Doctor");
        tablist.add("Hospital");
        tablist.add("Laboratories");
        tablist.add("Pharmacy");
        tablist.add("Medical Tourism");

        // A horizontal orientation gives a single scrolling row of tabs.
        mManagertab = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mManagertab.setReverseLayout(false);
        tab.setHasFixedSize(true);
        tab.setLayoutManager(mManagertab);
        tablistAdapter = new TablistAdapter(getHospitalDataSet(), mActivity, 1);
        tab.setAdapter(tablistAdapter);
        // The activity receives tab clicks through onTabClick, and the first tab is marked as
        // selected.
        tablistAdapter.setOnItemClickListener(this);
        tablistAdapter.selected(0);
    }

    /**
     * Wraps each tab name in an UpdateData at the same index, so adapter positions match tablist
     * positions.
     */
    private ArrayList<UpdateData> getHospitalDataSet() {
        ArrayList<UpdateData> results = new ArrayList<UpdateData>();
        for (int index = 0; index < tablist.size(); index++) {
            UpdateData obj = new UpdateData(tablist.get(index));
            results.add(index, obj);
        }
        return results;
    }

    public void tabMode(int position) {
        tablistAdapter.TabchangeMode(position);
    }

    /**
     * Marks the tapped tab, sets map or list visibility from flag, then renders. Position 0
     * redraws doctors from data already parsed, with no request, while positions 1 to 4 fetch
     * their business type from the server.
     */
    @Override
    public void onTabClick(int position) {
        tablistAdapter.selected(position);
        if (flag == 1) {
            fargment.setVisibility(View.GONE);
            lvList.setVisibility(View.VISIBLE);


        } else {
            fargment.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.GONE);

        }
        if (position == 0) {

            // Doctor data is not fetched again here. This relies on onMapReady having filled
            // hospitalLocationsModelArrayList.
            setDatas();
        } else if (position == 1) {
            String businesstype = "Hospital";
            getLocationsApiPrfernce(businesstype);

        } else if (position == 2) {
            String businesstype = "Laboratories";
            getLocationsApiPrfernce(businesstype);

        } else if (position == 3) {
            String businesstype1 = "Pharmacy";
            getLocationsApiPrfernce(businesstype1);

        } else if (position == 4) {
            String businesstype2 = "Medical Tourism";
            getLocationsApiPrfernce(businesstype2);

        }
    }

    /**
     * Shows businesstypelist in the list, then redraws the map for it. It runs after every
     * request, success or failure, and any exception, including one from a null map, is absorbed
     * here.
     */
    public void setHospitalData(String businesstype) {
        try {
            providerHospitalAdapter = new SpecialityAdapter(mActivity, businesstypelist);
            lvList.setAdapter(providerHospitalAdapter);
            setMapDatas(businesstype);

        } catch (Exception e) {
        }
    }


    // Loads the locations of the given business type and shows them in the list and on the map
    public void getLocationsApiPrfernce(final String businesstype) {
        // Reset before the request so that a failed request renders an empty list instead of the
        // previous tab's entries.
        businesstypelist = new ArrayList<>();
        try {
            // Spaces are encoded by hand, so "Medical Tourism" becomes "Medical%20Tourism", which
            // is then appended directly to url.
            String businesstype1 = businesstype.replace(" ", "%20");

            String mApi = url + businesstype1;

            // The request runs without a progress indicator. Its result is handled in the listener
            // below, which replaces businesstypelist again.
            new InternetManager(mApi).getResponseNoProgressBar(mActivity, new InternetManager.ResponseListener() {
                @Override
                public void responseSuccess(String result) {
                    // Reset again inside the callback so that only this response's entries remain,
                    // whatever happened in between.
                    businesstypelist = new ArrayList<>();
                    try {
                        JSONArray jsonarray = new JSONArray(result);
                        if (jsonarray.length() > 0) {


                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonObject = jsonarray.getJSONObject(i);
                                // The same AppointmentTypeId "2" filter as the doctor data uses,
                                // compared as text.
                                if (!jsonObject.optString("AppointmentTypeId").equals("2")) {
                                    businesstypelist.add(getModelValues1(jsonObject));
                                }
                            }
                        } else {
                            // An empty array hides the list, clears the map and shows a toast.
                            // setHospitalData still runs below with the empty list and redraws
                            // only the device marker.
                            lvList.setVisibility(View.GONE);
                            googleMap.clear();
                            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_SHORT).show();
                        }


                        // A JSON parse error jumps past this call, leaving the previous tab's list
                        // and markers on screen.
                        setHospitalData(businesstype);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }

                @Override
                public void responseFailure(String failureMsg) {
                    // On failure, businesstypelist is still the empty list from the start of the
                    // method, so the tab shows no entries.
                    setHospitalData(businesstype);
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Maps one business-type JSON object to a HospitalLocationsModel. Unlike getModelValues, it
     * uses a local model and never falls back to a server-sent distance.
     */
    private HospitalLocationsModel getModelValues1(JSONObject jsonObject) {
        HospitalLocationsModel hospitalLocationsModel = new HospitalLocationsModel();
        try {


            // As in getModelValues, a JSON null reads as the text "null", while a missing key
            // gives an empty string that parseDouble rejects.
            if (!jsonObject.optString("Latitude").equals("null")) {
                hospitalLocationsModel.setmLatitude(Double.parseDouble(jsonObject.optString("Latitude")));
                hospitalLocationsModel.setmLongitude(Double.parseDouble(jsonObject.optString("Longitude")));
                // When the device position is known, the distance here is always computed, from
                // 0,0 when the coordinates are null. The argument order puts the entry first and
                // the device second.
                if (latitude != null && longitude != null) {
                    hospitalLocationsModel.setmDistance(Utils.Distance(Double.parseDouble(jsonObject.optString("Latitude")), Double.parseDouble(jsonObject.optString("Longitude")), latitude, longitude));
                }
            } else {
                hospitalLocationsModel.setmLatitude(Double.parseDouble("0"));
                hospitalLocationsModel.setmLongitude(Double.parseDouble("0"));
                if (latitude != null && longitude != null) {
                    hospitalLocationsModel.setmDistance(Utils.Distance(Double.parseDouble("0"), Double.parseDouble("0"), latitude, longitude));
                }
            }

            // The id comes from Id, not from the HospitalId key that the doctor parser reads.
            hospitalLocationsModel.setmHospitalId(jsonObject.optString("Id"));
            // The match ignores case, so "individual practitioner" is also shown as "Providers".
            if (jsonObject.optString("LocationName").equalsIgnoreCase("Individual Practitioner")) {
                hospitalLocationsModel.setmLocationName("Providers");
            } else {
                hospitalLocationsModel.setmLocationName(jsonObject.optString("LocationName"));
            }
            hospitalLocationsModel.setmAddress(jsonObject.optString("Address"));
            hospitalLocationsModel.setmCountryId(jsonObject.optString("CountryId"));
            hospitalLocationsModel.setmHospitalImage(jsonObject.optString("Image"));
            hospitalLocationsModel.setmType(jsonObject.optString("Type"));
            hospitalLocationsModel.setmWaitingTime(jsonObject.optString("WaitingTime"));
            hospitalLocationsModel.setmPhoneNumber(jsonObject.optString("PhoneNumber"));
            hospitalLocationsModel.setmDescription(jsonObject.optString("Description"));
            hospitalLocationsModel.setmFacebookUrl(jsonObject.optString("FacebookUrl"));
            hospitalLocationsModel.setmTwitterUrl(jsonObject.optString("TwitterUrl"));
            hospitalLocationsModel.setmGooglePlus(jsonObject.optString("GooglePlus"));
            hospitalLocationsModel.setmEmail(jsonObject.optString("Email"));
            hospitalLocationsModel.setmVimeo(jsonObject.optString("Vimeo"));
            hospitalLocationsModel.setmWebsiteUrl(jsonObject.optString("WebsiteUrl"));
            hospitalLocationsModel.setmDepartmentName(jsonObject.optString("DepartmentName"));
            hospitalLocationsModel.setmCountryName(jsonObject.optString("CountryName"));
            hospitalLocationsModel.setmFees(jsonObject.optString("Fees"));
            hospitalLocationsModel.setmBusinessId(jsonObject.optString("BusinessTypeId"));
            hospitalLocationsModel.setmAppointmentTypeId(jsonObject.optString("AppointmentTypeId"));

            // A JSON null BusinessType becomes "Others". A missing key gives an empty string,
            // which is kept as it is.
            if (!jsonObject.optString("BusinessType").equals("null")) {
                hospitalLocationsModel.setmBusinessType(jsonObject.optString("BusinessType"));
            } else {
                hospitalLocationsModel.setmBusinessType("Others");
            }

        } catch (Exception e) {
            // A bad Latitude or Longitude ends parsing here, so the returned model lacks every
            // field set after that point.
            e.printStackTrace();

        }
        return hospitalLocationsModel;
    }

    public void setActionBar() {
    }

}
