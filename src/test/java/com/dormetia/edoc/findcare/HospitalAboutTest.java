/*
 * Tests the hospital about page and the locations map, driving each screen through clicks on views
 * and on Google Map markers. The map helper waits for the SupportMapFragment to hand over its
 * GoogleMap, and each map test reads markers from it. Nine markers are expected once the locations
 * have loaded. Other tests cover the map with both location providers off, the release of location
 * updates when the screen is destroyed, and a failed refresh that must leave the locations shown
 * on the next opening.
 */
package com.dormetia.edoc.findcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.location.AboutHospitalActivity;
import com.dormetia.edoc.activities.location.LocationsActivity;
import com.dormetia.edoc.activities.medicalservice.MedicalServicesActivity;
import com.dormetia.edoc.activities.specialties.HospitalDetailview;
import com.dormetia.edoc.backend.Backend;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** E6: a hospital's about page, and the locations map. */
public class HospitalAboutTest extends FindCareTestCase {

	/**
	 * getMapAsync hands the map to a callback, so a one-slot array carries it out of the lambda,
	 * and the wait lasts until the callback has run.
	 */
	private static GoogleMap map(AppCompatActivity screen) {
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
		idleUntil(() -> map[0] != null);
		return map[0];
	}

	@Test
	public void aboutPageShowsHospitalAndItsServices() {
		AboutHospitalActivity about = open(AboutHospitalActivity.class, new Intent(context, AboutHospitalActivity.class)
				.putExtra("hospitalId", "1").putExtra("hospitalName", "City General Hospital"));
		TextView description = about.findViewById(R.id.txtAbtHospDesc);
		// The description comes from the backend after opening, so the wait is on its expected
		// text; the page marks the hospital with a single map marker.
		idleUntil(() -> description.getText().toString().equals("A general hospital with emergency care."));
		assertEquals(1, map(about).getMarkers().size());
		View services = about.findViewById(R.id.btn_getconnect);
		assertEquals(View.VISIBLE, services.getVisibility());
		// The services button passes the hospital id on, so the services screen opens with
		// hospitalId 1.
		services.performClick();
		assertEquals("1", follow(about, MedicalServicesActivity.class).getIntent().getStringExtra("hospitalId"));
	}

	@Test
	public void locationsMapOpensHospital() {
		Backend.put(backend().first("Hospital", "Id", "2"), "Vimeo", "https://vimeo.example/cdl");
		LocationsActivity locations = open(LocationsActivity.class, new Intent(context, LocationsActivity.class));
		GoogleMap map = map(locations);
		idleUntil(() -> map.getMarkers().size() == 9);
		Marker lab = null;
		// The lab's marker is found among the nine by its title.
		for (Marker marker : map.getMarkers()) {
			if ("Central Diagnostics Lab".equals(marker.getTitle())) {
				lab = marker;
			}
		}
		map.clickInfoWindow(lab);
		HospitalDetailview detail = follow(locations, HospitalDetailview.class);
		assertEquals("Blood tests and imaging.", ((TextView) detail.findViewById(R.id.txtDiscription)).getText().toString());
		detail.findViewById(R.id.iv_mail).performClick();
		// The mail icon starts an intent that wraps the mail intent under EXTRA_INTENT, as a
		// chooser does; its first recipient must be the lab's address.
		Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("lab@cdl.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void locationsMapOpensTheTappedOneOfSameNamedProviders() {
		// Doctors 1 and 2 get the same name, so the screen must open the doctor by the marker
		// tapped and not by the name.
		Backend.put(backend().first("Doctor", "DoctorId", "1"), "DoctorName", "Individual Practitioner");
		Backend.put(backend().first("Doctor", "DoctorId", "2"), "DoctorName", "Individual Practitioner");
		LocationsActivity locations = open(LocationsActivity.class, new Intent(context, LocationsActivity.class));
		GoogleMap map = map(locations);
		idleUntil(() -> map.getMarkers().size() == 9);
		Marker first = null;
		for (Marker marker : map.getMarkers()) {
			// The marker is picked by its latitude, which the assertions below tie to doctor 1.
			if (marker.getPosition().latitude == 10.6610) {
				first = marker;
			}
		}
		// Provider markers share the title Providers, so the title cannot tell them apart; the
		// started intent must still carry DoctorId 1.
		assertEquals("Providers", first.getTitle());
		map.clickInfoWindow(first);
		assertEquals("1", shadowOf(locations).getNextStartedActivity().getStringExtra("DoctorId"));
	}

	@Test
	public void locationsMapWithLocationOffOpensHospital() {
		LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// With GPS and network providers both disabled, the map must still show its nine markers
		// and open a hospital from an info window.
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		LocationsActivity locations = open(LocationsActivity.class, new Intent(context, LocationsActivity.class));
		GoogleMap map = map(locations);
		idleUntil(() -> map.getMarkers().size() == 9);
		map.clickInfoWindow(map.getMarkers().get(0));
		// The detail screen receives the tapped marker's title as its hospitalName extra.
		assertEquals(map.getMarkers().get(0).getTitle(), follow(locations, HospitalDetailview.class).getIntent().getStringExtra("hospitalName"));
	}

	@Test
	public void closedLocationsMapStopsWaitingForAFix() {
		// Fine location is granted so the screen registers for location updates; the first
		// assertion confirms that a listener exists before teardown.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		ActivityController<LocationsActivity> screen = Robolectric.buildActivity(LocationsActivity.class, new Intent(context, LocationsActivity.class)).setup();
		assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
		// Pausing, stopping and destroying must leave no location listener registered.
		screen.pause().stop().destroy();
		assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void failedRefreshKeepsTheLocations() {
		LocationsActivity locations = open(LocationsActivity.class, new Intent(context, LocationsActivity.class));
		GoogleMap map = map(locations);
		idleUntil(() -> map.getMarkers().size() == 9);
		// From here HospitalList answers 500, so the refresh fails; the refresh button showing
		// again marks the failed request as handled.
		backend().on("Settings/HospitalList", req -> Backend.json(500, Backend.obj("Message", "Server error")));
		View refresh = locations.findViewById(R.id.imgRefersh);
		refresh.performClick();
		idleUntil(() -> refresh.getVisibility() == View.VISIBLE);
		// A new screen opened after the failure must still show nine markers, so the error must
		// not have replaced the locations it had.
		GoogleMap reopened = map(open(LocationsActivity.class, new Intent(context, LocationsActivity.class)));
		idleUntil(() -> reopened.getMarkers().size() == 9);
	}
}
