/*
 * Hosts the game: a GLSurfaceView drives HeroTDRenderer, and lifecycle changes and touches reach
 * the renderer only through runOnGlThread, so they run on the GL thread in the order they were
 * queued. onCreate must run before runOnGlThread, since glView is null until then; gameService
 * receives activity results and is disconnected on destroy.
 */
package com.ralrotix.htdt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

public class HeroTDActivity extends Activity {
	// Set by the engine; nothing on the Java side sets it
	public static boolean isRunning = false;

	/**
	 * Only onCreate assigns it and nothing clears it, so getContext gives null before the first
	 * onCreate and the latest activity afterwards.
	 */
	private static HeroTDActivity context = null;

	GLSurfaceView glView;
	HeroTDRenderer renderer;
	HeroTDGameService gameService;

	static {
		System.loadLibrary("herotd");
	}

	public static Context getContext() {
		return context;
	}

	public void runOnGlThread(Runnable runnable) {
		glView.queueEvent(runnable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		renderer = new HeroTDRenderer();
		renderer.setViewSize(metrics.widthPixels, metrics.heightPixels);

		glView = new GLSurfaceView(this);
		// Must come before setRenderer, because GLSurfaceView rejects a client version that is set
		// after its render thread has started.
		glView.setEGLContextClientVersion(2);
		glView.setRenderer(renderer);
		setContentView(glView);

		gameService = new HeroTDGameService(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		runOnGlThread(new Runnable() {
			@Override
			public void run() {
				renderer.onPause();
			}
		});
		glView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
		runOnGlThread(new Runnable() {
			@Override
			public void run() {
				renderer.onResume();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The runnable runs later on another thread, so all pointer data is copied out of the
		// event now.
		final int count = event.getPointerCount();
		final int[] ids = new int[count];
		final float[] xs = new float[count];
		final float[] ys = new float[count];
		for (int i = 0; i < count; i++) {
			ids[i] = event.getPointerId(i);
			xs[i] = event.getX(i);
			ys[i] = event.getY(i);
		}
		final int index = event.getActionIndex();
		final int id = event.getPointerId(index);
		final float x = event.getX(index);
		final float y = event.getY(index);

		// Masking strips the pointer index. For example, a second finger going down gives 0x0105,
		// which masks to ACTION_POINTER_DOWN (5) with action index 1.
		final int action = event.getActionMasked();
		runOnGlThread(new Runnable() {
			@Override
			public void run() {
				switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					renderer.touchBegin(id, x, y);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					renderer.touchEnd(id, x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					renderer.touchMove(ids, xs, ys);
					break;
				case MotionEvent.ACTION_CANCEL:
					renderer.touchCancel(ids, xs, ys);
					break;
				}
			}
		});
		// Returns true even for actions the switch drops, so every touch counts as handled.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		gameService.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		gameService.disconnect();
		super.onDestroy();
	}
}
