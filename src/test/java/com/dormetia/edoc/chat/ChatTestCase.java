package com.dormetia.edoc.chat;

import android.content.Context;

import com.dormetia.edoc.AppTestCase;
import com.dormetia.edoc.manager.PrefernceManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The chat tests start with a new patient, Ann, signed up as the app leads one. */
public abstract class ChatTestCase extends AppTestCase {

	/** Her patient id, as the backend gave it. */
	protected String patient;

	@Before
	public void signUp() {
		patient = PrefernceManager.getSignUpUserId(signUpPatient("5550102030", "Ann"));
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}
}
