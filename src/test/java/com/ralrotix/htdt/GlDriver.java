/*
 * Uses the display size as the surface size, and blocks each time until the queued work has run,
 * so callers can read the results at once.
 */
package com.ralrotix.htdt;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Plays the GL driver's part, which the JVM lacks: surface and frame calls on the GL thread. */
class GlDriver {
	static void surfaceAndFrames(HeroTDActivity activity, final int frames) throws InterruptedException {
		final HeroTDRenderer renderer = activity.renderer;
		final int width = activity.getResources().getDisplayMetrics().widthPixels;
		final int height = activity.getResources().getDisplayMetrics().heightPixels;
		activity.runOnGlThread(new Runnable() {
			@Override
			public void run() {
				// Passes null for GL10 and EGLConfig, which works only while the renderer ignores
				// them.
				renderer.onSurfaceCreated(null, null);
				renderer.onSurfaceChanged(null, width, height);
				for (int i = 0; i < frames; i++)
					renderer.onDrawFrame(null);
			}
		});
		finish(activity);
	}

	/** Waits until the GL thread has run everything queued so far. */
	static void finish(HeroTDActivity activity) throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		activity.runOnGlThread(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});
		// The queue runs in order, so the latch is counted down only after everything queued
		// before it.
		if (!done.await(10, TimeUnit.SECONDS))
			throw new AssertionError("the GL thread ran nothing");
	}
}
