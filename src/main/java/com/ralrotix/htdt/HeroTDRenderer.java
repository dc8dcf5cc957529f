/*
 * Drives native game code from a GLSurfaceView. onSurfaceCreated initialises native state with the
 * view size, the screen diagonal, a language flag, package paths and version data;
 * onSurfaceChanged and onDrawFrame forward size changes and frames; the touch methods pass input
 * through. setViewSize must be called before the surface is created, because nativeInit reads
 * viewWidth and viewHeight. onPause reaches native code only after surfaceReady is set at the end
 * of onSurfaceCreated. onDrawFrame sleeps so that native renders are at least a thirtieth of a
 * second apart.
 */
package com.ralrotix.htdt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HeroTDRenderer implements GLSurfaceView.Renderer {
	private boolean surfaceReady = false;
	/**
	 * 33,333,333 ns is one thirtieth of a second, the minimum gap onDrawFrame keeps between calls
	 * to nativeRender.
	 */
	private static long FRAME_NANOS = 33333333;
	private int viewWidth;
	private int viewHeight;
	private long lastFrameTime;

	public HeroTDRenderer() {
		super();
	}

	private static native void nativeInit(int width, int height,
			Context context, AssetManager amgr, String packagename,
			String filesDir, float diagonal, int language);

	private static native void nativeOnPause();

	private static native void nativeOnResume();

	private static native void nativeOnSurfaceChanged(int w, int h);

	private static native void nativeRender();

	private static native void nativeSetExpansionInfo(String fileName,
			String absolutePath);

	private static native void nativeSetVersionString(String version);

	private static native void nativeTouchesBegin(int id, float x, float y);

	private static native void nativeTouchesCancel(int[] id, float[] x, float[] y);

	private static native void nativeTouchesEnd(int id, float x, float y);

	private static native void nativeTouchesMove(int[] id, float[] x, float[] y);

	/**
	 * Skipped until onSurfaceCreated has finished, so native code never gets a pause before
	 * nativeInit.
	 */
	public void onPause() {
		if (!surfaceReady) {
			return;
		} else {
			nativeOnPause();
		}
	}

	public void touchBegin(int id, float x, float y) {
		nativeTouchesBegin(id, x, y);
	}

	public void setViewSize(int w, int h) {
		viewWidth = w;
		viewHeight = h;
	}

	public void touchCancel(int[] id, float[] x, float[] y) {
		nativeTouchesCancel(id, x, y);
	}

	public void onResume() {
		nativeOnResume();
	}

	public void touchEnd(int id, float x, float y) {
		nativeTouchesEnd(id, x, y);
	}

	public void touchMove(int[] id, float[] x, float[] y) {
		nativeTouchesMove(id, x, y);
	}

	@Override
	public void onDrawFrame(GL10 gl) {

		// Let Android do other thing
		long delta = System.nanoTime() - lastFrameTime;
		// Sleeps out the rest of the frame budget; for example, after 20 ms it sleeps (33,333,333
		// - 20,000,000) / 1,000,000 = 13 ms, with integer division dropping the fraction. An
		// interrupted sleep is ignored and the frame renders at once.
		if (delta < FRAME_NANOS) {
			try {
				Thread.sleep((FRAME_NANOS - delta) / 1000000);
			} catch (Exception ignore) {

			}
		}

		// The timestamp is taken after the sleep and before rendering, so render time counts
		// toward the next frame's budget.
		lastFrameTime = System.nanoTime();
		nativeRender();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		nativeOnSurfaceChanged(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Context context = HeroTDActivity.getContext();
		// Get the package name
		String packageName = context.getApplicationInfo().packageName;
		String filesDir = context.getFilesDir().getAbsolutePath();

		String currentLanguage = Locale.getDefault().getLanguage();
		int language = (!currentLanguage.equals("zh")) ? 0 : 1; // 1 for Chinese, 0 otherwise

		nativeInit(viewWidth, viewHeight, context, context.getAssets(), packageName, filesDir, getScreenDiagonal(), language);

		// If the package lookup throws, version 0 and an empty version string are passed on.
		int expansionVersion = 0;
		String versionString = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			expansionVersion = pInfo.versionCode;
			versionString = pInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// versionCode is passed as the third argument of `h.a`. The two `h.a` results go to native
		// code as the file name and, with a trailing separator appended, as the path.
		String expansionFileName = com.google.android.vending.expansion.downloader.h.a(context, true, expansionVersion);
		
		String obbExternalRoot = com.google.android.vending.expansion.downloader.h.a(context);

		nativeSetExpansionInfo(expansionFileName, obbExternalRoot +  File.separator);
		nativeSetVersionString(versionString);
		// Frame timing starts from the end of setup.
		lastFrameTime = System.nanoTime();
		surfaceReady = true;
	}

	/**
	 * Gives the diagonal in inches from pixel counts and dpi; for example, 1080x1920 at 480 dpi on
	 * both axes gives sqrt(2.25^2 + 4^2), about 4.59.
	 */
	private float getScreenDiagonal() {
		Display display = ((WindowManager) HeroTDActivity.getContext()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
		double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
		return (float) Math.sqrt(x + y);
	}

}
