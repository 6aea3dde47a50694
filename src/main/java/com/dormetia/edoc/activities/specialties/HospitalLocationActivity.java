/*
 * Shows a map with the device's position, a hospital's position taken from "lat"/"longt" extras,
 * and a route between them. initialiseUI reads the extras, asks the map fragment for its map and
 * takes a first GPS fix. Once onMapReady stores the map, setDatas places both markers, centres the
 * camera on the device and builds a Google Directions request. DownloadTask fetches that request
 * off the UI thread, ParserTask turns the JSON into point lists through DirectionsJSONParser, and
 * its onPostExecute draws a red polyline, so every map call happens at or after onMapReady.
 */
package com.dormetia.edoc.activities.specialties;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.controller.AppController;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.activities.location.DirectionsJSONParser;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HospitalLocationActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap googleMap;

    private String hospitalName;


    private Activity mActivity;


    private GPSTracker gps;


    /**
     * Device coordinates come from GPSTracker and hospital coordinates from intent extras; as
     * boxed Doubles they are null until set.
     */
    private Double currentLatitude, currentLongitude, latitude, longitude;


    /**
     * Reused for both markers; the hospital's MarkerOptions replaces the device's after that one
     * has been added.
     */
    MarkerOptions markerOptionsstart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitallocation);
        mActivity = this;

        initialiseUI();
        setActionBar();

    }

    private void initialiseUI() {


        getIntentData();
        // A GPSTracker is created here and again below; the second instance is the one the rest of
        // the class uses.
        gps = new GPSTracker(mActivity);
        TextView txtHeader = (TextView) findViewById(R.id.custom_header_title_text);
        txtHeader.setText(getResources().getString(R.string.locations));

        // googleMap is still null at this point, so the fragment is asked for its map and the
        // result arrives in onMapReady.
        if (googleMap == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }
        gps = new GPSTracker(mActivity);

        // With no location available a settings alert is shown and the current coordinates stay
        // null for now; setDatas reads the tracker again later.
        if (gps.canGetLocation()) {
            currentLatitude = gps.getLatitude();
            currentLongitude = gps.getLongitude();
        } else {
            gps.showSettingsAlert();
        }

    }

    /*
     * Get intent values
     *
     */

    public void getIntentData() {
        String lat = getIntent().getStringExtra("lat");
        String longt = getIntent().getStringExtra("longt");
        hospitalName = getIntent().getStringExtra("hospitalName");
        // The string extras are parsed with Double.valueOf; a non-numeric or missing value throws
        // out of onCreate.
        latitude = Double.valueOf(lat);
        longitude = Double.valueOf(longt);

    }

    public void setDatas() {
        // Failures while placing the device marker are caught and printed, so the rest of setDatas
        // still runs.
        try {

            // Reads the tracker again so the marker, camera and route origin use its latest fix
            // rather than the one taken in initialiseUI.
            currentLatitude = gps.getLatitude();
            currentLongitude = gps.getLongitude();

            Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                    R.drawable.defaultmappin);
            LatLng position = new LatLng(currentLatitude,
                    currentLongitude);
            markerOptionsstart = new MarkerOptions();

            markerOptionsstart.position(position);
            markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(bmp));

            googleMap.addMarker(markerOptionsstart);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Zoom level 12 centred on the device, animated rather than jumped.
        CameraUpdate yourPlace = CameraUpdateFactory.newLatLngZoom(
                new LatLng(currentLatitude,
                        currentLongitude), 12);
        googleMap.animateCamera(yourPlace);

        //next place

        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.pr_hospital);
        // The hospital marker uses the pr_hospital drawable, distinct from the defaultmappin
        // device marker.
        LatLng position = new LatLng(latitude,
                longitude);
        markerOptionsstart = new MarkerOptions();

        markerOptionsstart.position(position);
        markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(bmp));

        googleMap.addMarker(markerOptionsstart);


        LatLng origin = new LatLng(currentLatitude, currentLongitude);
        LatLng dest = new LatLng(latitude, longitude);

        // Getting URL to the Google Directions API
        String url = getDirectionsUrl(origin, dest);
        System.out.println("06052015 url:" + url);

        // Starts the asynchronous chain: DownloadTask fetches the text, then hands it to
        // ParserTask.
        DownloadTask downloadTask = new DownloadTask();

        // Start downloading json data from Google Directions API
        downloadTask.execute(url);

    }

    /**
     * Builds origin=lat,lng&destination=lat,lng&sensor=false for the JSON output of the Directions
     * service; for example, origin (1.5, 2.0) gives "origin=1.5,2.0". Coordinates use Double's
     * default string form.
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + ","
                + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + ","
                + dest.longitude;

        // Sensor parameter
        String sensor = "sensor=false";

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + sensor;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/"
                + output + "?" + parameters;

        return url;
    }


    /**
     * A method to download json data from url
     */
    private String downloadUrl(String strUrl) throws IOException {
        // Returns the whole body with line breaks dropped, since lines are appended without
        // separators, or an empty string if anything in the try fails, because that exception is
        // swallowed.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            // The parsed URL is passed through AppController.backendUrl, and the URL it returns is
            // the one opened.
            URL url = AppController.backendUrl(new URL(strUrl));

            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.connect();

            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(
                    iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {

        } finally {
            // Stream and connection are released whether or not reading succeeded; an IOException
            // from close is the only exception that leaves this method.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }


    // Fetches data from url passed
    private class DownloadTask extends AsyncTask<String, Void, String> {

        // Downloading data in non-ui thread
        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";

            // Any exception is logged and an empty string returned, so ParserTask still receives a
            // string.
            try {
                // Fetching the data from web service
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A new ParserTask is made for each result, since an AsyncTask instance can execute
            // only once.
            ParserTask parserTask = new ParserTask();

            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);

        }
    }

    /**
     * A class to parse the Google Directions response in JSON format
     */
    private class ParserTask extends
            AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(
                String... jsonData) {

            JSONObject jObject;
            // Stays null when the text isn't valid JSON (such as the empty string from a failed
            // download) or parsing throws; onPostExecute checks for that.
            List<List<HashMap<String, String>>> routes = null;

            try {
                jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();
                // Starts parsing data
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {

            MarkerOptions markerOptions = new MarkerOptions();

            // Parsing failed, nothing to draw
            if (result == null) {
                return;
            }

            System.out.println("06052015 onPostExecute:" + result.size());
            // Traversing through all the routes
            if (result.size() > 0) {
                // Declared outside the loop so the drawing call after it can use it; each
                // iteration replaces it.
                PolylineOptions lineOptions = null;
                for (int i = 0; i < result.size(); i++) {
                    ArrayList<LatLng> points = new ArrayList<LatLng>();
                    lineOptions = new PolylineOptions();

                    // Fetching i-th route
                    List<HashMap<String, String>> path = result.get(i);

                    // Fetching all the points in i-th route
                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);

                        // Each point map must hold "lat" and "lng" as numeric strings; a missing
                        // or non-numeric value makes parseDouble throw.
                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);

                        points.add(position);
                    }

                    // Adding all the points in the route to LineOptions
                    lineOptions.addAll(points);
                    // Width 10 and red, set on each route's options.
                    lineOptions.width(10);
                    lineOptions.color(Color.RED);
                }

                // Drawing polyline in the Google Map for the last route
                googleMap.addPolyline(lineOptions);
            }
        }
    }


    @Override
    public void onMapReady(final GoogleMap googleMap1) {
        // Stores the map before setDatas, which uses the field for markers and camera, and which
        // ParserTask later uses for the polyline.
        googleMap = googleMap1;
        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        setDatas();
    }


    /**
     * Empty; called from onCreate after initialiseUI.
     */
    public void setActionBar() {

    }


}
