package com.dormetia.edoc.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.storeforward.ReplyActivity;
import com.dormetia.edoc.backend.Backend;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J5 from the doctor's side: she replies to a patient's second-opinion request sent to her. */
public class SecondOpinionAnswerTest extends ProviderTestCase {

	@Test
	public void doctorRepliesToARequest() throws Exception {
		backend().insert("StoreAndForward", "Id", Backend.obj("PatientRecordId", PATIENT, "DoctorId", DOCTOR,
				"Name", "Ann Stone", "MedicalComplaint", "Chest pain on climbing stairs", "CreatedDate", "2024-03-01T09:00:00"));
		// the reply screen as the request's view opens it (no doctor's screen lists the requests sent to her)
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class).putExtra("id", "1")).setup().get();
		((EditText) reply.findViewById(R.id.msg)).setText("Please send me your last ECG.");
		reply.findViewById(R.id.send).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		idleUntil(() -> backend().rows("StoreAndForwardReply").size() == 1);

		JSONObject sent = backend().rows("StoreAndForwardReply").get(0);
		assertEquals(DOCTOR, sent.getString("DoctorId"));
		assertEquals("Please send me your last ECG.", sent.getString("Comment"));
		assertEquals("1", sent.getString("Id"));
	}
}
