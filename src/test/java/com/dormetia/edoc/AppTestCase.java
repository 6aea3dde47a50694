package com.dormetia.edoc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dormetia.edoc.backend.Backend;
import com.dormetia.edoc.controller.AppController;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tests' shared setup: one backend stand-in for the run, the app pointed at it, emptied before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	private static Backend backend;

	protected static synchronized Backend backend() {
		if (backend == null) {
			backend = Backend.start();
		}
		return backend;
	}

	@Before
	public void pointAppAtBackend() {
		System.setProperty("edoc.backend", backend().url());
		backend().reset();
	}

	/** An answer still on its way would otherwise reach the next test. */
	@After
	public void dropAnswersInFlight() {
		AppController.getInstance().getRequestQueue().cancelAll(request -> true);
	}

	/** Runs the main looper (where Volley delivers answers) until done holds; fails after 30 s. */
	protected static void idleUntil(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 30_000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				fail("Still waiting after 30 s");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
