/*
 * Walks a second-opinion request from the patient's empty case list to the form, then to the
 * payment page, and back to the reply thread. openForm() waits until the list shows its empty view
 * and the form shows a fee, so each test starts from a loaded form. The first test checks the JSON
 * body posted to the store-and-forward endpoint and simulates the payment page finishing on its
 * success URL. It then inserts a doctor reply and answers it. The second test checks which
 * availability slot is sent when the place-type dialog is confirmed after a slot was chosen.
 */
package com.dormetia.edoc.chat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.storeforward.ReplyActivity;
import com.dormetia.edoc.activities.storeforward.StoreForwardActivity;
import com.dormetia.edoc.activities.storeforward.StoreForwardListActivity;
import com.dormetia.edoc.activities.storeforward.StorePaymentActivity;
import com.dormetia.edoc.activities.storeforward.ViewStoreForwardActivity;
import com.dormetia.edoc.backend.Backend;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J5: a patient asks for a second opinion with a photo and pays; the doctor replies; the patient reads the reply and answers. Tapping the photo leaves the doctor chosen. */
public class SecondOpinionTest extends ChatTestCase {

	@Test
	public void requestWithPhotoIsPaidAnsweredAndRead() throws Exception {
		// Marks doctor 2 for second opinions before the form loads. Adapter position 1 in the
		// doctor list is then expected to be that doctor, as the DoctorId assertion below checks.
		Backend.put(backend().first("Doctor", "DoctorId", "2"), "IsSecondOpinion", "true");
		StoreForwardActivity form = openForm();
		((RecyclerView) form.findViewById(R.id.relDoctors)).findViewHolderForAdapterPosition(1).itemView.performClick();
		type(form, R.id.etxtName, "Maria Lopez");
		type(form, R.id.etxtEmail, "maria@mail.example");
		type(form, R.id.etxtPhone, "868-555-0199");
		type(form, R.id.edtcomplaint, "Chest pain on climbing stairs");
		type(form, R.id.edtdetailed_disc, "Three weeks, worse in the morning");
		type(form, R.id.etxtDesc, "ECG last month");
		form.findViewById(R.id.relyAdd).performClick();
		// relyAdd opens the attachment chooser. Idling lets the chooser appear, so its camera
		// option can then be found through the form's window decor view.
		shadowOf(getMainLooper()).idle();
		form.getWindow().getDecorView().findViewById(R.id.filecamera).performClick();
		// The camera activity is never run. Its result is fed straight back with an 8×8 bitmap in
		// the data extra, which is the shape of a camera thumbnail result.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		shadowOf(getMainLooper()).idle();
		((RecyclerView) form.findViewById(R.id.list1)).findViewHolderForAdapterPosition(0).itemView.performClick();   // her photo
		form.findViewById(R.id.btnSubmit).performClick();
		// Submitting posts the request and later starts the payment screen. peek leaves that
		// intent queued, so getNextStartedActivity can take it below.
		idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);

		JSONObject sent = backend().last("StoreandForward/StoreandForward").body;
		assertEquals("2", sent.getString("DoctorId"));                // the doctor she chose
		assertEquals("Chest pain on climbing stairs", sent.getString("MedicalComplaint"));
		// One attached photo gives a ReportFile array of length one.
		assertEquals(1, sent.getJSONArray("ReportFile").length());
		StorePaymentActivity pay = Robolectric.buildActivity(StorePaymentActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
		WebView page = pay.findViewById(R.id.webView);
		// The payment page is never loaded. Its web client is only told that the success URL
		// finished, and that must bring up the dialog with the success message.
		shadowOf(page).getWebViewClient().onPageFinished(page, "https://api.telemed.example/stripe/Stripe/Success");
		assertEquals(pay.getString(R.string.store_successmsg),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString());

		// the doctor's reply, as her app posts it
		backend().insert("StoreAndForwardReply", "ReplyId", Backend.obj("Id", "1", "DoctorId", sent.getString("DoctorId"),
				"Comment", "Please send me that ECG.", "CreateTime", "2024-03-04T09:40:00Z"));

		StoreForwardListActivity mine = Robolectric.buildActivity(StoreForwardListActivity.class).setup().get();
		ListView cases = mine.findViewById(R.id.lstMenus);
		// Only the request submitted above exists, so the case list has exactly one row.
		idleUntil(() -> cases.getChildCount() == 1);
		cases.getChildAt(0).performClick();
		ViewStoreForwardActivity view = Robolectric.buildActivity(ViewStoreForwardActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		assertEquals("Chest pain on climbing stairs", ((TextView) view.findViewById(R.id.edtcomplaint)).getText().toString());
		view.findViewById(R.id.txtReply).performClick();
		ReplyActivity read = Robolectric.buildActivity(ReplyActivity.class, shadowOf(view).getNextStartedActivity()).setup().get();
		RecyclerView replies = read.findViewById(R.id.msgview);
		idleUntil(() -> replies.getChildCount() == 1);
		assertEquals("Please send me that ECG.", ((TextView) replies.getChildAt(0).findViewById(R.id.msgleft)).getText().toString());
		type(read, R.id.msg, "Here it is, from last month.");
		read.findViewById(R.id.send).performClick();
		// Sending involves delayed work, so the clock moves two seconds. The thread then holds the
		// doctor's reply and the patient's answer, and these two items are counted through the
		// adapter.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		idleUntil(() -> replies.getAdapter().getItemCount() == 2);
	}

	@Test
	public void theSlotChosenBeforeThePlaceTypeIsSent() throws Exception {
		StoreForwardActivity form = openForm();
		form.findViewById(R.id.etxtAvail).performClick();
		ListView slots = ShadowDialog.getLatestDialog().findViewById(R.id.lvList);
		// Position 2 in the slots dialog is the slot expected to be sent as Evening. A null view
		// is passed, so only the position identifies the choice.
		slots.performItemClick(null, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		form.findViewById(R.id.relbusiness_type).performClick();
		// Confirming the place-type dialog after the slot was chosen must leave the chosen
		// Availability in place.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		type(form, R.id.etxtName, "Maria Lopez");
		type(form, R.id.etxtEmail, "maria@mail.example");
		type(form, R.id.etxtPhone, "868-555-0199");
		type(form, R.id.etxtDesc, "ECG last month");
		form.findViewById(R.id.btnSubmit).performClick();
		// The payment screen is not checked here; the test only waits for the post body.
		idleUntil(() -> backend().last("StoreandForward/StoreandForward") != null);

		assertEquals("Evening", backend().last("StoreandForward/StoreandForward").body.getString("Availability"));
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** From the patient's empty list of second opinions, the new request's form once its fee has loaded. */
	private StoreForwardActivity openForm() {
		StoreForwardListActivity list = Robolectric.buildActivity(StoreForwardListActivity.class).setup().get();
		// The empty view showing means the list request has answered with no cases for the new
		// patient, so btnAdd is tapped on a loaded screen.
		idleUntil(() -> list.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
		list.findViewById(R.id.btnAdd).performClick();
		StoreForwardActivity form = Robolectric.buildActivity(StoreForwardActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		TextView fee = form.findViewById(R.id.edtFees);
		// The fee text fills in only after its request answers, so the form is returned only once
		// that data is present.
		idleUntil(() -> fee.getText().length() > 0);
		return form;
	}
}
