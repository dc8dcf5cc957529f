/*
 * Has no assertions: the test passes as long as nothing throws and the GL queue drains within
 * GlDriver's ten seconds.
 */
package com.ralrotix.htdt;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game under Robolectric: mvn test -Dtest=HeroTDStart. It plays only what the JVM lacks (the
 * GL driver's surface and frame calls, a touch, a pause and a resume); the engine stand-in prints each
 * call it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroTDStart {
	@Test
	public void start() throws Exception {
		ActivityController<HeroTDActivity> controller = Robolectric.buildActivity(HeroTDActivity.class).setup();
		HeroTDActivity activity = controller.get();
		GlDriver.surfaceAndFrames(activity, 5);
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 200, 0));
		controller.pause().resume();
		// Waits for the queued touch, pause and resume to run before the test ends, so their calls
		// are printed too.
		GlDriver.finish(activity);
	}
}
