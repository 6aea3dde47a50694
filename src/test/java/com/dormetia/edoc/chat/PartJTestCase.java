package com.dormetia.edoc.chat;

import android.content.Context;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.manager.PrefernceManager;

import org.robolectric.RuntimeEnvironment;

/** Part J's tests: the signed-in prefs as SignUpFragment saves them. */
public abstract class PartJTestCase extends AppTestCase {

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Patient 1, Maria Lopez, as a patient sign-in leaves her. */
	protected static void signInPatient() {
		Context context = context();
		PrefernceManager.save_user_roll(context, "patient");
		PrefernceManager.saveSignUpUserId(context, "1");
		PrefernceManager.saveprofile_pref_fname(context, "Maria");
		PrefernceManager.saveprofile_pref_email(context, "maria@mail.example");
		PrefernceManager.saveprofile_pref_dob(context, "1985-06-15T00:00:00");
		PrefernceManager.saveprofile_pref_gender(context, "Female");
		PrefernceManager.saveaData(context, "QBID", "first_login");
		PrefernceManager.saveLoggedIn(context, 1);
	}
}
