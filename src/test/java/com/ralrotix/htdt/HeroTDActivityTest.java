/*
 * Checks, through the strings in NativeEngine.calls, that surface set-up, frames, touches, pause
 * and resume reach the engine. Each test clears that static list before setup(), and the resume
 * queued by setup() then comes first.
 */
package com.ralrotix.htdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.MotionEvent;

import com.ralrotix.engine.NativeEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HeroTDActivityTest {
	private ActivityController<HeroTDActivity> controller;
	private HeroTDActivity activity;

	@Before
	public void startGame() {
		NativeEngine.calls.clear();
		controller = Robolectric.buildActivity(HeroTDActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void surfaceInitialisesTheEngineAndFramesRenderAtMostThirtyASecond() throws Exception {
		long started = System.nanoTime();
		GlDriver.surfaceAndFrames(activity, 3);
		long elapsedMillis = (System.nanoTime() - started) / 1000000;

		String ext = Environment.getExternalStorageDirectory().getAbsolutePath();
		String pkg = "com.ralrotix.htdt.apus";
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		int h = activity.getResources().getDisplayMetrics().heightPixels;
		// Index 0 is the resume from setup(), so nativeInit sits at 1 and the surface-change call
		// at 4.
		String init = NativeEngine.calls.get(1);
		// The arguments between the files directory and the last one are not checked.
		assertTrue(init, init.startsWith("nativeInit(" + w + ", " + h + ", " + pkg + ", "
				+ activity.getFilesDir().getAbsolutePath() + ", "));
		assertTrue(init, init.endsWith(", 0)"));
		assertEquals("nativeSetExpansionInfo(main.1." + pkg + ".obb, " + ext + "/Android/obb/" + pkg + "/)",
				NativeEngine.calls.get(2));
		assertEquals("nativeSetVersionString(1.0)", NativeEngine.calls.get(3));
		assertEquals("nativeOnSurfaceChanged(" + w + ", " + h + ")", NativeEngine.calls.get(4));
		assertEquals("nativeRender()", NativeEngine.calls.get(7));
		// A cap of thirty frames a second means at least 33.3 ms a frame, or 100 ms for three; the
		// check asks for 90.
		assertTrue("3 frames in " + elapsedMillis + " ms", elapsedMillis >= 90);

		// A second surface under a Chinese default locale gives a new nativeInit at index 8, whose
		// last argument is expected to be 1 rather than 0.
		Locale.setDefault(Locale.CHINESE);
		GlDriver.surfaceAndFrames(activity, 0);
		// The locale is restored before the assert, so a failure cannot leave the Chinese locale
		// for later tests.
		Locale.setDefault(Locale.US);
		assertTrue(NativeEngine.calls.get(8).endsWith(", 1)"));
	}

	@Test
	public void touchesReachTheEngineOnTheGlThread() throws Exception {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 15, 25, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 15, 25, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_CANCEL, 30, 40, 0));
		// Touches are handled on the GL thread, so the queue is drained before the list is read.
		GlDriver.finish(activity);

		assertEquals("[nativeOnResume(), nativeTouchesBegin(0, 10.0, 20.0), nativeTouchesMove([0], [15.0], [25.0]), "
				+ "nativeTouchesEnd(0, 15.0, 25.0), nativeTouchesCancel([0], [30.0], [40.0])]",
				NativeEngine.calls.toString());
	}

	@Test
	public void pauseReachesTheEngineOnlyOnceTheSurfaceIsReady() throws Exception {
		// With no surface yet, the pause leaves no call, while both resumes (setup's and this one)
		// do.
		controller.pause().resume();
		GlDriver.finish(activity);
		assertEquals("[nativeOnResume(), nativeOnResume()]", NativeEngine.calls.toString());

		GlDriver.surfaceAndFrames(activity, 0);
		controller.pause().resume();
		GlDriver.finish(activity);
		assertEquals("[nativeOnPause(), nativeOnResume()]",
				NativeEngine.calls.subList(NativeEngine.calls.size() - 2, NativeEngine.calls.size()).toString());
	}
}
