/*
 * Runs the app end to end inside Robolectric with a local Backend whose URL goes into the
 * edoc.backend system property. SplashActivity is built, then each screen's started intent is
 * built in turn until a screen starts nothing. The landing screen is drawn into a PNG named after
 * its class, and the backend is stopped even if a step fails.
 */
package com.dormetia.edoc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dormetia.edoc.activities.common.SplashActivity;
import com.dormetia.edoc.backend.Backend;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README: mvn -B test -Dtest=StartProgram): the backend stand-in on loopback, the app pointed
 * at it, SplashActivity launched and followed to the screen it lands on, whose screenshot goes to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

	@Test
	public void start() throws Exception {
		Backend backend = Backend.start();
		// Set before any activity is built, so the property is in place when the screens below
		// run.
		System.setProperty("edoc.backend", backend.url());
		try {
			Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
			// getNextStartedActivity pops one intent, and the update step asks the newly built
			// screen. Only the first intent each screen started is followed, and a null ends the
			// loop.
			for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) {
				// asSubclass throws a ClassCastException if the named class is not an Activity.
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				screen = Robolectric.buildActivity(type, next).setup().get();
			}
			// Drains pending main-looper tasks so the landing screen's posted work is done before
			// it is drawn.
			shadowOf(Looper.getMainLooper()).idle();
			View root = screen.getWindow().getDecorView();
			// The configured 360dp by 640dp screen at xhdpi's 2x density gives roughly 720 by 1280
			// pixels.
			Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(shot));
			String file = "target/start-" + screen.getClass().getSimpleName() + ".png";
			try (FileOutputStream out = new FileOutputStream(file)) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Started at " + backend.url() + "; landed on " + screen.getClass().getSimpleName() + "; screenshot " + file);
		} finally {
			// In finally, so a failed step or assertion still stops the backend.
			backend.stop();
		}
	}
}
