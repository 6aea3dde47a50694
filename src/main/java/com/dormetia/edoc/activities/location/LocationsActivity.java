/*
 * Shows hospital, practitioner and doctor locations as map markers, drawn from a local MedienDB
 * table that is filled from a hospital-list web request. Once the map is ready, onMapReady loads
 * the stored rows through getLaoctionLacalDB. When the table is empty, or the filter keeps no
 * rows, getLocationsApiPrfernce downloads the list, parses each entry with getModelValues, writes
 * every row to the table and reloads from it. setDatas then places one marker per row, tagged with
 * its index in hospitalLocationsModelArrayList, adds a pin at the device position, and opens a
 * detail screen when a marker's info window is tapped. The refresh button forces a new download of
 * hospitals and wipes the table before the new rows are written.
 */
package com.dormetia.edoc.activities.location;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.activities.localDB.MedienDB;
import com.dormetia.edoc.activities.provider_lists.MedicalCenterDoctorActivity;
import com.dormetia.edoc.activities.specialties.HospitalDetailview;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.HospitalLocationsModel;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so that the getMapAsync(this) call in initialiseUI hands the map
 * to onMapReady, which starts the first load.
 */
public class LocationsActivity extends AppCompatActivity implements
        APIConstants, JsonTagConstants,OnMapReadyCallback {
    MapView mapView;
    /**
     * Set only in onMapReady. setDatas, getLaoctionLacalDB and onBackPressed draw on or clear it,
     * so they depend on the map being ready first.
     */
    private GoogleMap googleMap;
    ArrayList<Bitmap> bitmapsArray;
    ArrayList<String> bitmapsList;
    Marker TP;
    private LatLng PORTOFSPAIN = new LatLng(10.6549, -61.50193);
    private Activity mActivity;
    private MapFragment mapFragment;
    /*Variables*/
    private HospitalLocationsModel hospitalLocationsModel;
    /**
     * Rows currently shown on the map. getLaoctionLacalDB replaces it with a new list and clears
     * the map before setDatas adds markers, so a row marker's integer tag is the index of its row
     * in this list.
     */
    private ArrayList<HospitalLocationsModel> hospitalLocationsModelArrayList;
    /**
     * Rows parsed from the latest download. They are held only until each one has been inserted
     * into the table.
     */
    private ArrayList<HospitalLocationsModel> hospitalLocationsModelArrayList1;
    ImageView imgRefersh;
    private int count;
    Dialog pDialog;
    byte[] data;
    /**
     * Opened in onCreate and closed in onDestroy; every read and write of stored locations in this
     * activity goes through it.
     */
    MedienDB db;
    int pos;
    int position;
    public GPSTracker gps;
    /**
     * Device position, which stays null until GPSTracker reports a fix. It is read in initialiseUI
     * and read again near the end of each setDatas. getModelValues measures distances from it, and
     * setDatas centres the camera on it.
     */
    private Double latitude;
    private Double longitude;
    MarkerOptions markerOptionsstart ;
    int flag =1;
    /**
     * Set by the refresh button and reset by a non-empty reply, an empty reply or a failure. While
     * it is true, the next non-empty download wipes the table before inserting.
     */
    private boolean clearOnRefresh;
    private static final LatLng DAVAO = new LatLng(24.48887, 54.35274);
    private Double lat = 8.571;
    private Double longt1 = -76.8663;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locations);
        /* Initiate Context*/
        mActivity = LocationsActivity.this;
        // The table is opened before initialiseUI, so it is already open when the map callback or
        // a refresh tap reaches getLaoctionLacalDB or the insert loop.
        db = new MedienDB(this);
        db.open();

        initialiseUI();
        setActionBar();

    }


    public void setActionBar() {}

    /* Initialise all UI elements*/
    private void initialiseUI() {
        try {
            TextView title = findViewById(R.id.custom_header_title_text);
            title.setText(getResources().getString(R.string.more_locations));
            imgRefersh = findViewById(R.id.imgRefersh);
            // googleMap is still null on a fresh instance, so the map is requested here.
            // onMapReady later stores it and loads the stored rows.
            if (googleMap == null) {
                ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
            }
            gps = new GPSTracker(mActivity);

            // Without a fix, latitude and longitude stay null. Distances are then measured from 0,
            // 0, and setDatas leaves the camera where it is.
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            } else {
                // Can't get location.
                gps.showSettingsAlert();
            }

            try{
                imgRefersh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            if (Utils.checkInternetConnection(mActivity))
                            {
                                // The local table is cleared once the download returns rows, so
                                // the reload after the response sees only fresh rows. The button
                                // stays hidden until the response has been handled.
                                clearOnRefresh = true;

                                imgRefersh.setVisibility(View.GONE);
                                // Trace: this call ends in getLaoctionLacalDB("1", "Hospital"), so
                                // after the reply the map shows only rows whose type is Hospital.
                                getLocationsApiPrfernce("Hospital", "1");
                            }

                            else
                            {
                                Toast.makeText(mActivity,getResources().getString(R.string.NetworkOffline),Toast.LENGTH_LONG).show();
                            }
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

            }

            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        catch(Exception ex)
        {}
    }

    /**
     * Type goes into the query string and vaules is only carried through to the reload. On a
     * non-empty reply the call becomes getLaoctionLacalDB(vaules, Type), so vaules acts as the
     * filter code and Type as the download type. Any exception while building the request is
     * swallowed.
     */
    public void getLocationsApiPrfernce(final String Type, final String vaules) {
        System.out.println("06092016 API call");
        try
        {
            // Type is inserted as given. An empty Type, as on the first load from onMapReady,
            // gives "Type=" with no value. The language part of the query comes from
            // PrefernceManager.
            String url = "https://api.example/api/Settings/HospitalList?AppointmentType=33&Type=" + Type + "&count=0&status=false"+ PrefernceManager.getLanguageAPI(mActivity);


            new InternetManager(url).getResponse(mActivity, new InternetManager.ResponseListener()
            {
                @Override
                public void responseSuccess(String response)
                {
                    // A new list is made for each response, so rows from an earlier download are
                    // not inserted a second time.
                    hospitalLocationsModelArrayList1 = new ArrayList<>();
                    JSONArray jsonArray;
                    try
                    {
                        jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0)
                        {

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                hospitalLocationsModelArrayList1.add(getModelValues(jsonObject));
                            }

                            // The wipe comes only after every entry has parsed. A reply that
                            // throws while parsing jumps to the catch and leaves the old table as
                            // it was.
                            if (clearOnRefresh)
                            {
                                clearOnRefresh = false;
                                db.clearMap();
                            }
                            String Lati,Longi;

                            System.out.println("06092016 hospitalLocationsModelArrayList1 size::"+hospitalLocationsModelArrayList1.size());
                            for (int i = 0; i<hospitalLocationsModelArrayList1.size();i++ )
                            {

                                // Coordinates are written to the table as text. Rows whose
                                // latitude text is "null" are stored with "0" for both values.
                                if(!hospitalLocationsModelArrayList1.get(i).getmLatitude().toString().equals("null"))
                                {
                                    Lati = hospitalLocationsModelArrayList1.get(i).getmLatitude().toString();

                                    Longi=  hospitalLocationsModelArrayList1.get(i).getmLongitude().toString();
                                }
                                else
                                {
                                    Lati  = "0";
                                    Longi = "0";
                                }

                                // Rows are appended. Without a preceding wipe, a second download
                                // adds its rows next to those already stored.
                                db.insertLocation(Lati, Longi, hospitalLocationsModelArrayList1.get(i).getmHospitalId(),
                                        hospitalLocationsModelArrayList1.get(i).getmLocationName(),
                                        hospitalLocationsModelArrayList1.get(i).getmAddress(),
                                        hospitalLocationsModelArrayList1.get(i).getmCountryId(),
                                        hospitalLocationsModelArrayList1.get(i).getmHospitalImage(),
                                        hospitalLocationsModelArrayList1.get(i).getmType(),
                                        hospitalLocationsModelArrayList1.get(i).getmWaitingTime(),
                                        hospitalLocationsModelArrayList1.get(i).getmPhoneNumber(),
                                        hospitalLocationsModelArrayList1.get(i).getmDescription(),
                                        hospitalLocationsModelArrayList1.get(i).getmFacebookUrl(),
                                        hospitalLocationsModelArrayList1.get(i).getmTwitterUrl(),
                                        hospitalLocationsModelArrayList1.get(i).getmGooglePlus(),
                                        hospitalLocationsModelArrayList1.get(i).getmEmail(),
                                        hospitalLocationsModelArrayList1.get(i).getmVimeo(),
                                        hospitalLocationsModelArrayList1.get(i).getmWebsiteUrl(),
                                        hospitalLocationsModelArrayList1.get(i).getmDepartmentName(),
                                        hospitalLocationsModelArrayList1.get(i).getmFees(),
                                        String.valueOf(hospitalLocationsModelArrayList1.get(i).getmDistance()),
                                        hospitalLocationsModelArrayList1.get(i).getmCountryName(),
                                        hospitalLocationsModelArrayList1.get(i).getmFeesString(),
                                        hospitalLocationsModelArrayList1.get(i).getmBusinessId(),
                                        hospitalLocationsModelArrayList1.get(i).getmBusinessType());
                            }

                            // The map is reloaded from the table rather than from the parsed list,
                            // so it shows what getLocation returns, with the filter code applied.
                            getLaoctionLacalDB(vaules,Type);
                        }
                        else
                        {
                            // An empty array also resets the flag, so a later download does not
                            // wipe the table. It also brings back the button hidden by the refresh
                            // tap.
                            clearOnRefresh = false;
                            imgRefersh.setVisibility(View.VISIBLE);
                            Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void responseFailure(String failureReason)
                {
                    // A failed request restores the button and the flag in the same way as an
                    // empty reply; the stored rows and markers stay untouched.
                    clearOnRefresh = false;
                    imgRefersh.setVisibility(View.VISIBLE);
                    Toast.makeText(mActivity, getResources().getString(R.string.AlertNoData), Toast.LENGTH_LONG).show();
                }
            });
        }
        catch (Exception e)
        {

        }

    }
    public static byte[] getBitmapAsByteArray(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 0 does not lower image quality. The returned
        // bytes hold the whole compressed image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
        return outputStream.toByteArray();
    }

    /* Get Model Values*/
    private HospitalLocationsModel getModelValues(JSONObject jsonObject)
    {
        try
        {
            // The model is built in the shared field, which each call replaces with a new object,
            // so rows already added to a list are not changed by the next call. If a step throws,
            // the partly filled model is still returned.
            hospitalLocationsModel = new HospitalLocationsModel();
            // optDouble returns NaN for a JSON null, a missing key or a non-numeric value. Such
            // coordinates are stored as 0, 0 like a null.
            if (!Double.isNaN(jsonObject.optDouble("Latitude")) && !Double.isNaN(jsonObject.optDouble("Longitude")))
            {
                // optDouble also accepts numeric strings. For example, "10.65" passes the check
                // above, and parseDouble of the optString value gives 10.65.
                hospitalLocationsModel.setmLatitude(Double.parseDouble(jsonObject.optString("Latitude")));
                hospitalLocationsModel.setmLongitude(Double.parseDouble(jsonObject.optString("Longitude")));
                // The distance is measured from the device position read in initialiseUI or at the
                // last setDatas call, or from 0, 0 while there has been no fix.
                Double mDistance=Utils.Distance(Double.parseDouble(jsonObject.optString("Latitude")),Double.parseDouble(jsonObject.optString("Longitude")),latitude == null ? 0 : latitude,longitude == null ? 0 : longitude);
                hospitalLocationsModel.setmDistance(mDistance);
            }
            else
            {
                hospitalLocationsModel.setmLatitude(Double.parseDouble("0"));
                hospitalLocationsModel.setmLongitude(Double.parseDouble("0"));
                // Example: a row with no coordinates, read while there is no GPS fix, gets the
                // distance from 0, 0 to 0, 0.
                Double mDistance=Utils.Distance(Double.parseDouble("0"),Double.parseDouble("0"),latitude == null ? 0 : latitude,longitude == null ? 0 : longitude);
                hospitalLocationsModel.setmDistance(mDistance);
            }

            // With Android's org.json, optString returns the text "null" for a JSON null value.
            // This is why setDatas compares the waiting time with "null".
            hospitalLocationsModel.setmHospitalId(jsonObject.optString("Id"));
            // "Individual Practitioner", matched in any case, is stored as "Providers". Marker
            // titles use this stored name.
            if (jsonObject.optString("LocationName").equalsIgnoreCase("Individual Practitioner"))
            {
                hospitalLocationsModel.setmLocationName("Providers");
            }
            else
            {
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
            hospitalLocationsModel.setmFees(jsonObject.optString("Fees"));
            hospitalLocationsModel.setmCountryName(jsonObject.optString("CountryName"));
            hospitalLocationsModel.setmFeesString(jsonObject.optString("FeesString"));
            hospitalLocationsModel.setmBusinessId(jsonObject.optString("BusinessTypeId"));
            hospitalLocationsModel.setmBusinessType(jsonObject.optString("BusinessType"));

        }
        catch (Exception e)
        {
            System.out.println(e.toString()+"1612018");
            e.printStackTrace();
        }
        return hospitalLocationsModel;
    }

    /**
     * Draws markers for hospitalLocationsModelArrayList on the map, installs the info window
     * listener and then adds the device pin. It needs googleMap to be set. Exceptions are
     * swallowed, so markers added before a failure stay on the map.
     */
    public void setDatas()
    {



        // setDatas ends each load that finds stored rows, so the refresh button hidden by a tap
        // reappears here.
        imgRefersh.setVisibility(View.VISIBLE);

        try
        {
            if (hospitalLocationsModelArrayList != null )
            {
                Bitmap icon;
                for (int i = 0; i < hospitalLocationsModelArrayList.size(); i++)
                {
                    // The type picks the icon: "Hospital" and "Practitioner" have their own, and
                    // any other type, "Doctor" included, uses the doctor icon.
                    if (hospitalLocationsModelArrayList.get(i).getmType().equals("Hospital"))
                    {
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.pr_hospital);
                    }
                    else if (hospitalLocationsModelArrayList.get(i).getmType().equals("Practitioner"))
                    {
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.pr_practitioner);
                    }
                    else
                    {
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.pr_doctor);
                    }

                    LatLng latLng = new LatLng(hospitalLocationsModelArrayList.get(i).getmLatitude(), hospitalLocationsModelArrayList.get(i).getmLongitude());
                    markerOptionsstart = new MarkerOptions();
                    markerOptionsstart.position(latLng);
                    markerOptionsstart.title(hospitalLocationsModelArrayList.get(i).getmLocationName());

                    // Both branches set the same icon, so the waiting time does not change how a
                    // marker looks.
                    if (hospitalLocationsModelArrayList.get(i).getmWaitingTime().equals("null"))
                    {
                        markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(icon));
                    }
                    else
                    {
                        markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(icon));
                    }

                    // The tag is the row index i. The click listener prefers it over the title to
                    // find the row.
                    googleMap.addMarker(markerOptionsstart).setTag(i);
                }

                try
                {
                    if (latitude != null && longitude != null)
                    {
                        // Zoom level 8 around the device. Without a fix this step is skipped and
                        // the camera does not move.
                        CameraUpdate center =
                                CameraUpdateFactory.newLatLngZoom(new LatLng(latitude
                                        , longitude), 8);
                        googleMap.animateCamera(center);
                    }
                    // The listener is replaced on each call and reads
                    // hospitalLocationsModelArrayList at tap time, so it always sees the list from
                    // the latest load.
                    googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener()
                    {
                        @Override
                        public void onInfoWindowClick(Marker marker)
                        {

                            // Row markers carry their row index as tag, so rows that share a name
                            // each open their own details. Other markers are matched by title, the
                            // last match wins, and when nothing matches the first row is opened.
                            String title = marker.getTitle();
                            int getPos=0;
                            for(int i = 0; i < hospitalLocationsModelArrayList.size();i++)
                            {
                                if(hospitalLocationsModelArrayList.get(i).getmLocationName().equals(title) )
                                {
                                    getPos=i;
                                }
                            }
                            // Example: the device pin has no title and no tag. getTitle returns
                            // null, no row name matches, and getPos stays 0, so the first row
                            // opens.
                            if (marker.getTag() instanceof Integer)
                            {
                                getPos=(Integer) marker.getTag();
                            }

                            // Practitioner and Doctor rows open the same provider screen, with the
                            // row id as DoctorId. Every other type opens the hospital detail
                            // screen.
                            if(hospitalLocationsModelArrayList.get(getPos).getmType().equals("Practitioner"))
                            {
                                System.out.println("26082016 Id:"+hospitalLocationsModelArrayList.get(getPos).getmHospitalId());
                                Intent intent=new Intent(LocationsActivity.this.mActivity, MedicalCenterDoctorActivity.class);
                                intent.putExtra("DoctorId",hospitalLocationsModelArrayList.get(getPos).getmHospitalId());
                                intent.putExtra("providerHeader", getResources().getString(R.string.more_locations));
                                startActivity(intent);
                            }
                            else if(hospitalLocationsModelArrayList.get(getPos).getmType().equals("Doctor"))
                            {
                                System.out.println("26082016 Id:"+hospitalLocationsModelArrayList.get(getPos).getmHospitalId());
                                Intent intent=new Intent(LocationsActivity.this.mActivity, MedicalCenterDoctorActivity.class);
                                intent.putExtra("DoctorId",hospitalLocationsModelArrayList.get(getPos).getmHospitalId());
                                intent.putExtra("providerHeader", getResources().getString(R.string.more_locations));
                                startActivity(intent);
                            }
                            else
                            {
                                Double getLat=hospitalLocationsModelArrayList.get(getPos).getmLatitude();
                                Double getLongt=hospitalLocationsModelArrayList.get(getPos).getmLongitude();

                                Intent intent=new Intent(LocationsActivity.this.mActivity, HospitalDetailview.class);
                                intent.putExtra("id",hospitalLocationsModelArrayList.get(getPos).getmHospitalId());
                                intent.putExtra("hospitalImage",hospitalLocationsModelArrayList.get(getPos).getmHospitalImage());
                                intent.putExtra("hospitalName",hospitalLocationsModelArrayList.get(getPos).getmLocationName());
                                intent.putExtra("time",hospitalLocationsModelArrayList.get(getPos).getmWaitingTime());
                                intent.putExtra("dec",hospitalLocationsModelArrayList.get(getPos).getmDescription());
                                // Coordinates are passed as text. For example, 10.6549 becomes
                                // "10.6549", and a row stored without coordinates passes "0.0".
                                intent.putExtra("lat",String.valueOf(getLat));
                                intent.putExtra("longt",String.valueOf(getLongt));
                                intent.putExtra("phone",hospitalLocationsModelArrayList.get(getPos).getmPhoneNumber());
                                intent.putExtra("FacebookUrl",hospitalLocationsModelArrayList.get(getPos).getmFacebookUrl());
                                intent.putExtra("TwitterUrl",hospitalLocationsModelArrayList.get(getPos).getmTwitterUrl());
                                intent.putExtra("GooglePlus",hospitalLocationsModelArrayList.get(getPos).getmGooglePlus());
                                intent.putExtra("Vimeo",hospitalLocationsModelArrayList.get(getPos).getmVimeo());
                                intent.putExtra("Email",hospitalLocationsModelArrayList.get(getPos).getmEmail());
                                intent.putExtra("WebsiteUrl",hospitalLocationsModelArrayList.get(getPos).getmWebsiteUrl());
                                startActivity(intent);
                            }



                        }
                    });
                }
                catch(Exception ex)
                {

                }
                try
                {
                    // Reading the GPS again here updates the position that later downloads use for
                    // distances. If this block throws, no pin is drawn, but the row markers stay.
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();

                    System.out.println("1942016::"+latitude+longitude);
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.defaultmappin);
                    LatLng latLng = new LatLng(latitude, longitude);
                    markerOptionsstart = new MarkerOptions();
                    markerOptionsstart.position(latLng);


                    markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(icon));

                    // The device pin has no title or tag, which leads to the first-row case in the
                    // click listener.
                    googleMap.addMarker(markerOptionsstart);

                }
                catch(Exception ex)
                {

                }

            }
            else
            {
                Utils.showtoast(mActivity, mActivity.getResources().getString(R.string.no_locations_msg));
            }
        }
        catch(Exception ex)
        {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Closes the table opened in onCreate before the activity goes away.
        db.close();
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setMapType(this.googleMap.MAP_TYPE_TERRAIN);
        try {


            // Filter "0" loads every stored row. The empty type matters only if the table is empty
            // and a download has to be made.
            getLaoctionLacalDB("0","");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Filter codes: "0" keeps every stored row, "1" only Hospital, "2" only Practitioner and "3"
     * only Doctor. The type argument is only passed on to a download. It reads all rows with
     * getLocation(""), clears the map and calls setDatas. When the table is empty, it downloads if
     * online or shows the offline toast. In that case nothing is cleared or drawn, and the old
     * markers remain.
     */
    public void getLaoctionLacalDB(String filter,String type)
    {
        try 
        {

            hospitalLocationsModelArrayList = new ArrayList<>();

            // All rows are read and filtered in memory. The empty argument to getLocation is
            // passed as is.
            List<HospitalLocationsModel> allLocations = db.getLocation("");

            if (allLocations.isEmpty())
            {
                if (Utils.checkInternetConnection(mActivity))
                {
                    getLocationsApiPrfernce(type, filter);
                }

                else
                {
                    Toast.makeText(mActivity,getResources().getString(R.string.NetworkOffline),Toast.LENGTH_LONG).show();
                }
            } 

            else
            {

                for (HospitalLocationsModel cn : allLocations)
                {

                    if (filter.equals("1"))
                    {
                        if (cn.getmType().equals("Hospital"))
                        {
                            hospitalLocationsModelArrayList.add(cn);
                        }
                        // The map is cleared once per stored row, before setDatas adds markers. A
                        // filter other than "0" to "3" keeps no rows and leaves the map uncleared.
                        LocationsActivity.this.googleMap.clear();

                    }
                    else if(filter.equals("2"))
                    {
                        if (cn.getmType().equals("Practitioner"))
                        {
                            hospitalLocationsModelArrayList.add(cn);
                        }
                        LocationsActivity.this.googleMap.clear();

                    }
                    else if(filter.equals("3"))
                    {
                        if (cn.getmType().equals("Doctor"))
                        {
                            hospitalLocationsModelArrayList.add(cn);
                        }
                        LocationsActivity.this.googleMap.clear();

                    }
                    else if(filter.equals("0")){

                        hospitalLocationsModelArrayList.add(cn);
                        googleMap.clear();
                    }

                }
                int val = hospitalLocationsModelArrayList.size();
                System.out.print("19092016 "+val+"Values");
                // When the filter keeps nothing, a download starts, but setDatas still runs at
                // once with the empty list. Only the device pin is drawn until the reply triggers
                // a reload.
                if (hospitalLocationsModelArrayList.isEmpty() )
                {
                    getLocationsApiPrfernce(type, filter);
                }
                setDatas();
            }
        } 

        catch (Exception e) 
        {
            System.out.println(e.toString()+"1612018");

            e.printStackTrace();
            e.toString();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Markers are removed after the back navigation has started. googleMap is still null if
        // the map never became ready, hence the check.
        if (googleMap != null) {
            LocationsActivity.this.googleMap.clear();
        }
    }
}
