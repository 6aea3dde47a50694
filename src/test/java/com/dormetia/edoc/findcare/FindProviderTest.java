/*
 * Tests for finding providers. One test has a simulated GPS fix and the other has location turned
 * off. Each picks a country, starts a provider search and opens the results screen with a map and
 * a list. tap() scrolls a RecyclerView and runs the main looper so the row's holder exists before
 * it is clicked. The map comes from getMapAsync, so each test waits until both the list adapter
 * and the map are ready. The first test then switches to hospitals and checks a hospital's mail
 * chooser; the second clicks a marker's info window.
 */
package com.dormetia.edoc.findcare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.providerlocation.NewFindProviderActivity;
import com.dormetia.edoc.activities.providerlocation.NewFindProviderDetailActivity;
import com.dormetia.edoc.activities.specialties.HospitalDetailview;
import com.dormetia.edoc.backend.Backend;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowLocationManager;

/** E4: find providers near me, on the map and in the list, then the hospitals among them. */
public class FindProviderTest extends FindCareTestCase {

	/** Taps a row of a list once it is laid out. */
	private static void tap(RecyclerView list, int position) {
		// Scrolls first because findViewHolderForAdapterPosition returns null for a row that has
		// not been laid out.
		list.scrollToPosition(position);
		// One second of main-looper time lets the scroll and layout finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
	}

	@Test
	public void providersNearMe() {
		// Grants fine location and simulates a GPS fix at the given coordinates before the screen
		// asks for a location.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		ShadowLocationManager shadowLocations = shadowOf(locations);
		shadowLocations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(10.6596);
		here.setLongitude(-61.5186);
		shadowLocations.simulateLocation(here);

		NewFindProviderActivity find = open(NewFindProviderActivity.class, new Intent(context, NewFindProviderActivity.class));
		RecyclerView countries = find.findViewById(R.id.spnCountry);
		// Waits until the three countries are listed.
		idleUntil(() -> countries.getAdapter() != null && countries.getAdapter().getItemCount() == 3);
		tap(countries, 0);
		tap(countries, 0);
		find.findViewById(R.id.btnBook).performClick();
		// The results screen is started after the search, so once it is pending the search request
		// can be read.
		idleUntil(() -> shadowOf(find).peekNextStartedActivity() != null);
		Backend.Request search = backend().last("Doctor/ProviderFind");
		// The location search was sent with distance "50".
		assertEquals("50", search.param("distance"));

		NewFindProviderDetailActivity results = follow(find, NewFindProviderDetailActivity.class);
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) results.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
		ListView list = results.findViewById(R.id.lvList);
		idleUntil(() -> list.getAdapter() != null && map[0] != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Dr. Marcus Chen", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtName)).getText().toString());
		// The map's markers are counted apart from the list: 3 markers against 2 list rows.
		assertEquals(3, map[0].getMarkers().size());

		RecyclerView tabs = results.findViewById(R.id.tab);
		// Tab 1 switches the list to hospitals, which leaves a single row.
		tap(tabs, 1);
		idleUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("City General Hospital", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtTitle)).getText().toString());
		list.getAdapter().getView(0, null, list).performClick();
		HospitalDetailview hospital = follow(results, HospitalDetailview.class);
		hospital.findViewById(R.id.iv_mail).performClick();
		// The mail icon starts a chooser, and the mail intent is carried in its EXTRA_INTENT
		// extra.
		Intent mail = shadowOf(hospital).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("info@cgh.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void providersInACountryWithoutLocation() {
		ShadowLocationManager shadowLocations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		// GPS and network providers are both disabled, so the screen has no location to use.
		shadowLocations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowLocations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

		NewFindProviderActivity find = open(NewFindProviderActivity.class, new Intent(context, NewFindProviderActivity.class));
		RecyclerView countries = find.findViewById(R.id.spnCountry);
		idleUntil(() -> countries.getAdapter() != null && countries.getAdapter().getItemCount() == 3);
		// Country row 1 is picked, and no location fix is available.
		tap(countries, 1);
		find.findViewById(R.id.btnBook).performClick();
		idleUntil(() -> shadowOf(find).peekNextStartedActivity() != null);

		NewFindProviderDetailActivity results = follow(find, NewFindProviderDetailActivity.class);
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) results.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
		ListView list = results.findViewById(R.id.lvList);
		idleUntil(() -> list.getAdapter() != null && map[0] != null);
		assertEquals(2, list.getAdapter().getCount());
		// Clicking the first marker's info window starts a screen with DoctorId "1".
		map[0].clickInfoWindow(map[0].getMarkers().get(0));
		assertEquals("1", shadowOf(results).getNextStartedActivity().getStringExtra("DoctorId"));
	}
}
