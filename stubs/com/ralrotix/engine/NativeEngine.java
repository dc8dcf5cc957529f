/*
 * Stand-in for the game's native engine (the C++ library that HeroTDActivity loads): Robolectric shadows
 * of the native methods of HeroTDRenderer, HeroTDGameService and HeroTDEditBoxDialog. Each call is
 * recorded as "name(arg, ...)" in calls and printed; nothing is rendered.
 */
package com.ralrotix.engine;

import android.content.Context;
import android.content.res.AssetManager;

import com.ralrotix.htdt.HeroTDEditBoxDialog;
import com.ralrotix.htdt.HeroTDGameService;
import com.ralrotix.htdt.HeroTDRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NativeEngine {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	static void record(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i];
			if (i > 0)
				call.append(", ");
			if (arg instanceof int[])
				call.append(Arrays.toString((int[]) arg));
			else if (arg instanceof float[])
				call.append(Arrays.toString((float[]) arg));
			else
				call.append(arg);
		}
		String text = call.append(')').toString();
		calls.add(text);
		System.out.println("engine: " + text);
	}

	@Implements(HeroTDRenderer.class)
	public static class Renderer {
		@Implementation
		protected static void nativeInit(int width, int height, Context context, AssetManager amgr,
				String packagename, String filesDir, float diagonal, int language) {
			record("nativeInit", width, height, packagename, filesDir, diagonal, language);
		}

		@Implementation
		protected static void nativeOnPause() {
			record("nativeOnPause");
		}

		@Implementation
		protected static void nativeOnResume() {
			record("nativeOnResume");
		}

		@Implementation
		protected static void nativeOnSurfaceChanged(int w, int h) {
			record("nativeOnSurfaceChanged", w, h);
		}

		@Implementation
		protected static void nativeRender() {
			record("nativeRender");
		}

		@Implementation
		protected static void nativeSetExpansionInfo(String fileName, String absolutePath) {
			record("nativeSetExpansionInfo", fileName, absolutePath);
		}

		@Implementation
		protected static void nativeSetVersionString(String version) {
			record("nativeSetVersionString", version);
		}

		@Implementation
		protected static void nativeTouchesBegin(int id, float x, float y) {
			record("nativeTouchesBegin", id, x, y);
		}

		@Implementation
		protected static void nativeTouchesCancel(int[] id, float[] x, float[] y) {
			record("nativeTouchesCancel", id, x, y);
		}

		@Implementation
		protected static void nativeTouchesEnd(int id, float x, float y) {
			record("nativeTouchesEnd", id, x, y);
		}

		@Implementation
		protected static void nativeTouchesMove(int[] id, float[] x, float[] y) {
			record("nativeTouchesMove", id, x, y);
		}
	}

	@Implements(HeroTDGameService.class)
	public static class GameService {
		@Implementation
		protected static void AddScoreResult(String id, int rank, int score) {
			record("AddScoreResult", id, rank, score);
		}

		@Implementation
		protected static void SetCurrentPlayerName(String name) {
			record("SetCurrentPlayerName", name);
		}

		@Implementation
		protected static void SetCurrentPlayerRankAndScore(int rank, int score) {
			record("SetCurrentPlayerRankAndScore", rank, score);
		}

		@Implementation
		protected static void SetSubmitScoreStatus(int status) {
			record("SetSubmitScoreStatus", status);
		}
	}

	@Implements(HeroTDEditBoxDialog.class)
	public static class EditBox extends ShadowDialog {
		@Implementation
		protected static void nativeSetEditTextDialogResult(byte[] bytes) {
			record("nativeSetEditTextDialogResult", new String(bytes, StandardCharsets.UTF_8));
		}
	}
}
