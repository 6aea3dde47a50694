/*
 * One Robolectric test covers both options of the code blue dialog. The test first grants location
 * permission and sets a last known GPS fix. Option 1 needs two confirmations and then posts a
 * CodeblueAlert with that position. Option 2 opens a map of hospitals, where the emergency button
 * posts a second alert and a hospital's info window opens its detail page. The alerts pile up in
 * one backend table, so the second check counts two rows.
 */
package com.dormetia.edoc.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.CodeBlueDialog;
import com.dormetia.edoc.activities.location.CodeBlueDetailActivity;
import com.dormetia.edoc.activities.location.CodeBlueLocationActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** F8: code blue from the Home tab's dialog: the alert with my location, and the hospitals' map. */
public class CodeBlueTest extends RecordsTestCase {

	@Test
	public void codeBlueSendsMyLocationAndShowsTheHospitals() throws Exception {
		// The permission and fix must be in place before the dialog opens, because the alert's lat
		// and lng are compared with exactly 10.65 and -61.5.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(10.65);
		here.setLongitude(-61.5);
		shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// A plain Activity is enough to host the dialog and to record the screens it starts.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();

		// option 1, confirmed twice
		CodeBlueDialog dialog = new CodeBlueDialog(home);
		dialog.show();
		dialog.findViewById(R.id.relLayout1).performClick();
		// Two confirmation dialogs appear in turn; each confirm() clicks the newest one's positive
		// button.
		confirm();
		confirm();
		idleUntil(() -> !backend().rows("CodeblueAlert").isEmpty());
		JSONObject alert = backend().rows("CodeblueAlert").get(0);
		assertEquals(patient + " 10.65 -61.5", alert.getString("PatientRecordId") + " " + alert.getString("lat") + " " + alert.getString("lng"));

		// option 2: the hospitals around me; one opens its code-blue page, the button alerts
		dialog = new CodeBlueDialog(home);
		dialog.show();
		dialog.findViewById(R.id.relLayout2).performClick();
		CodeBlueLocationActivity map = next(home, CodeBlueLocationActivity.class);
		GoogleMap[] google = new GoogleMap[1];
		((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> google[0] = m);
		// More than one marker means index 1 exists; the hospital is expected there, after the
		// first marker.
		idleUntil(() -> google[0] != null && google[0].getMarkers().size() > 1);
		Marker hospital = google[0].getMarkers().get(1);
		assertEquals("City General Hospital", hospital.getTitle());
		map.findViewById(R.id.btnEmergency).performClick();
		idleUntil(() -> map.findViewById(R.id.relRibbon).getVisibility() == View.VISIBLE);
		// The ribbon shows once the second alert is sent, making two rows in all.
		assertEquals(2, backend().rows("CodeblueAlert").size());

		google[0].clickInfoWindow(hospital);
		CodeBlueDetailActivity detail = next(map, CodeBlueDetailActivity.class);
		TextView description = detail.findViewById(R.id.txtAbtHospDesc);
		// The description loads after the screen opens, so the test waits for non-empty text.
		idleUntil(() -> description.getText().length() > 0);
		assertEquals("City General Hospital", ((TextView) detail.findViewById(R.id.custom_header_title_text)).getText().toString());
		assertTrue(description.getText().toString().contains("emergency care"));
	}

	/**
	 * Idling after the click runs the button's handler, which the next confirm or wait depends on.
	 */
	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
