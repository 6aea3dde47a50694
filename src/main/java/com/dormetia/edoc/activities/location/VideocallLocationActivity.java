/*
 * Shows the device position and a hospital on a Google map and draws a driving route between them.
 * onCreate asks the map fragment for the map asynchronously and starts a GPSTracker. onMapReady
 * stores the map and calls setDatas, which places both markers and starts a DownloadTask. The
 * DownloadTask fetches the Directions JSON in the background and hands it to a ParserTask, whose
 * onPostExecute draws a red polyline. Every map call depends on googleMap, which is only set in
 * onMapReady, so nothing is drawn before that callback.
 */
package com.dormetia.edoc.activities.location;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.gps.GPSTracker;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.controller.AppController;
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

public class VideocallLocationActivity extends AppCompatActivity implements APIConstants, JsonTagConstants, OnMapReadyCallback {
	private Activity mActivity;
	/**
	 * currentlatitude and currentlongitude hold the device position read from gps; latitude and
	 * longitude hold the destination parsed from the "lat" and "lon" intent extras.
	 */
	private Double latitude, longitude, currentlatitude, currentlongitude;
	MarkerOptions markerOptionsstart;
	private GoogleMap googleMap;
	private GPSTracker gps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videolocations);
		mActivity = this;
		initialiseUI();
		setActionBar();
	}

	private void initialiseUI()
	{
		try
		{
			// googleMap is only assigned in onMapReady, so on first creation this test passes and
			// the map is requested; it arrives later through onMapReady.
			if (googleMap == null)
			{
				SupportMapFragment fm =  (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
				fm.getMapAsync(this);
			}
			// Kept in a field because setDatas reads the position from this tracker again once the
			// map is ready.
			gps = new GPSTracker(mActivity);
			// check if GPS enabled
			if (gps.canGetLocation()) {
				currentlatitude = gps.getLatitude();
				currentlongitude = gps.getLongitude();
			} else {
				// can't get location
				// GPS or Network is not enabled
				// Ask user to enable GPS/network in settings
				gps.showSettingsAlert();
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Only called from onMapReady, so googleMap is set here. The two try blocks are independent: a
	 * failure while placing the device marker still lets the hospital marker and route request
	 * run, and the reverse also holds.
	 */
	public void setDatas(){
		try{
			// The position is read again at map-ready time instead of reusing the values from
			// initialiseUI, which are not set when canGetLocation was false.
			currentlatitude = gps.getLatitude();
			currentlongitude = gps.getLongitude();
			Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.defaultmappin);
			LatLng latLng = new LatLng(currentlatitude, currentlongitude);
			markerOptionsstart = new MarkerOptions();
			markerOptionsstart.position(latLng);
			markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(icon));
			googleMap.addMarker(markerOptionsstart);
			CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(currentlatitude, currentlongitude), 12);
			googleMap.animateCamera(center);
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			// A missing extra gives null, and Double.parseDouble(null) throws, as does non-numeric
			// text; the catch then skips the hospital marker and the route.
			latitude = Double.parseDouble(getIntent().getStringExtra("lat"));
			longitude = Double.parseDouble(getIntent().getStringExtra("lon"));
			Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.pr_hospital);
			LatLng latLng = new LatLng(latitude, longitude);
			markerOptionsstart = new MarkerOptions();
			markerOptionsstart.position(latLng);
			markerOptionsstart.icon(BitmapDescriptorFactory.fromBitmap(icon));
			googleMap.addMarker(markerOptionsstart);
			LatLng origin = new LatLng(currentlatitude, currentlongitude);
			LatLng dest = new LatLng(latitude, longitude);
			String url = getDirectionsUrl(origin, dest);
			System.out.println("06052015 url:"+url);
			// Starts a two-stage chain: this task downloads off the main thread, and its
			// onPostExecute launches ParserTask, whose onPostExecute draws on the map.
			DownloadTask downloadTask = new DownloadTask();
			downloadTask.execute(url);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Example: origin (12.5, 77.6) and dest (13.0, 77.5) give
	 * ".../directions/json?origin=12.5,77.6&destination=13.0,77.5&sensor=false", using Java's
	 * default double-to-text form.
	 */
	private String getDirectionsUrl(LatLng origin,LatLng dest){
		String str_origin = "origin="+origin.latitude+","+origin.longitude;
		String str_dest = "destination="+dest.latitude+","+dest.longitude;
		String sensor = "sensor=false";
		String parameters = str_origin+"&"+str_dest+"&"+sensor;
		String output = "json";
		String url = "https://maps.googleapis.com/maps/api/directions/"+output+"?"+parameters;
		return url;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		this.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
		setDatas();
	}

	/**
	 * Any exception inside the try is swallowed, so a failed connect or read returns the empty
	 * string. Only an IOException from closing the stream in finally can escape. Lines are joined
	 * without separators.
	 */
	private String downloadUrl(String strUrl) throws IOException{
		String data = "";
		InputStream iStream = null;
		HttpURLConnection urlConnection = null;
		try{
			// The parsed URL is passed through AppController.backendUrl, and the connection is
			// opened on the URL that call returns.
			URL url = AppController.backendUrl(new URL(strUrl));
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.connect();
			iStream = urlConnection.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
			StringBuffer sb  = new StringBuffer();
			String line = "";
			while( ( line = br.readLine())  != null){
				sb.append(line);
			}
			data = sb.toString();
			br.close();
		}catch(Exception e){
		}finally{
			if (iStream != null) {
				iStream.close();
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return data;
	}



	private class DownloadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... url) {
			String data = "";
			try{
				data = downloadUrl(url[0]);
			}catch(Exception e){
				// Reached only when downloadUrl throws from its finally block; the task then
				// passes the empty string on.
				Log.d("Background Task",e.toString());
			}
			return data;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread, so parsing is moved back to the background in
			// a second task.
			ParserTask parserTask = new ParserTask();
			parserTask.execute(result);
		}
	}

	private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
		@Override
		protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
			JSONObject jObject;
			List<List<HashMap<String, String>>> routes = null;
			try{
				// An empty download makes the JSONObject constructor throw, which leaves routes
				// null and triggers the early return in onPostExecute.
				jObject = new JSONObject(jsonData[0]);
				DirectionsJSONParser parser = new DirectionsJSONParser();
				routes = parser.parse(jObject);
			}catch(Exception e){
				e.printStackTrace();
			}
			return routes;
		}
		@Override
		protected void onPostExecute(List<List<HashMap<String, String>>> result) {
			ArrayList<LatLng> points = null;
			PolylineOptions lineOptions = null;
			MarkerOptions markerOptions = new MarkerOptions();
			// parsing failed (e.g. no network), nothing to draw
			if (result == null) {
				return;
			}
			System.out.println("06052015 onPostExecute:"+result.size());
			if(result.size()>0) {
				// Each route is a list of points, and each point is a map holding "lat" and "lng"
				// as strings. A new PolylineOptions is made on each pass, so the single
				// addPolyline call after the loop uses the one built for the last route in result.
				for (int i = 0; i < result.size(); i++) {
					points = new ArrayList<LatLng>();
					lineOptions = new PolylineOptions();
					List<HashMap<String, String>> path = result.get(i);
					for (int j = 0; j < path.size(); j++) {
						HashMap<String, String> point = path.get(j);
						double lat = Double.parseDouble(point.get("lat"));
						double lng = Double.parseDouble(point.get("lng"));
						LatLng position = new LatLng(lat, lng);
						points.add(position);
					}

					lineOptions.addAll(points);
					// The width is in screen pixels.
					lineOptions.width(10);
					lineOptions.color(Color.RED);

				}
				googleMap.addPolyline(lineOptions);
			}
		}
	}
	public void setActionBar(){

	}
}
