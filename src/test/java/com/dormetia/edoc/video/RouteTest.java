/*
 * Checks that the location screen, opened with an appointment's place as "lat" and "lon" string
 * extras, asks the backend for directions from the device's last known GPS fix to that place, then
 * draws a polyline between the two points. The location permission and the fix are set through
 * Robolectric shadows before the activity is built.
 */
package com.dormetia.edoc.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.FragmentActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.location.VideocallLocationActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** D7: the route from my location to the appointment place. */
public class RouteTest extends VideoTestCase {

	@Test
	public void drawsTheRouteFromHereToTheAppointmentPlace() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(12.97);
		here.setLongitude(77.59);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// the map icon of an appointment sends its place
		Intent open = new Intent(app, VideocallLocationActivity.class).putExtra("lat", "13.01").putExtra("lon", "77.65");

		FragmentActivity screen = Robolectric.buildActivity(VideocallLocationActivity.class, open).setup().get();
		// A one-element array lets the map-ready lambda hand the GoogleMap out, since a lambda can
		// only capture effectively final locals.
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
		// Waits for the map and for at least one polyline, because the route appears only once the
		// directions answer has come back.
		idleUntil(() -> map[0] != null && !map[0].getPolylines().isEmpty());

		// The query after "?" must carry the GPS fix as origin and the extras as destination, in
		// that order: 12.97,77.59 then 13.01,77.65.
		assertEquals("origin=12.97,77.59&destination=13.01,77.65&sensor=false", backend().last("directions").uri.split("\\?")[1]);
		List<LatLng> route = map[0].getPolylines().get(0).getPoints();
		// Only the first and last points are compared, so the points in between may be anything.
		assertEquals("12.97,77.59 13.01,77.65", route.get(0).latitude + "," + route.get(0).longitude + " "
				+ route.get(route.size() - 1).latitude + "," + route.get(route.size() - 1).longitude);
	}
}
