/*
 * Tests HeroTDSdkShare: a share opens a chooser whose ACTION_SEND carries the text and, as the
 * stream, the external-storage file named after the first argument, or else the share drawable
 * saved as share.png. While HeroTDActivity.isRunning is true, the share carries empty text and no
 * stream. The app checked by isFacebookAppValid counts as valid only once its package has an
 * activity.
 */
package com.ralrotix.htdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

// Native graphics: the legacy BitmapFactory decodes any path, even a missing file
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class HeroTDSdkShareTest {
	private HeroTDActivity activity;

	@Before
	public void startGame() throws Exception {
		activity = Robolectric.buildActivity(HeroTDActivity.class).setup().get();
		GlDriver.finish(activity);
	}

	/**
	 * The share is wrapped in a chooser, and the ACTION_SEND intent is the chooser's EXTRA_INTENT.
	 */
	private Intent sharedIntent() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void shareCarriesTextAndIconFileElseTheSavedShareDrawable() throws Exception {
		File icon = new File(Environment.getExternalStorageDirectory(), "level.png");
		File drawable = new File(Environment.getExternalStorageDirectory(), "share.png");
		HeroTDSdkShare.showGameShare("share", "Saved the kingdom");
		// share.png exists only once the first share has saved it, so the copy that makes
		// level.png comes after that share.
		Files.copy(drawable.toPath(), icon.toPath());
		Intent shared = sharedIntent();
		assertEquals("Saved the kingdom", shared.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(drawable), shared.getParcelableExtra(Intent.EXTRA_STREAM));
		assertNotNull(BitmapFactory.decodeFile(drawable.getPath()));
		assertEquals(1, HeroTDSdkShare.GetShareState());
		assertEquals(0, HeroTDSdkShare.GetPlatformId());

		HeroTDSdkShare.showGameShare("level", "Wave 12");
		shared = sharedIntent();
		assertEquals("Wave 12", shared.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(icon), shared.getParcelableExtra(Intent.EXTRA_STREAM));

		HeroTDActivity.isRunning = true;
		HeroTDSdkShare.showGameShare("level", "Wave 13");
		// isRunning is static, so it is reset at once to keep it from leaking into later tests.
		HeroTDActivity.isRunning = false;
		shared = sharedIntent();
		assertEquals("", shared.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void facebookAppIsValidOnlyWhenInstalled() {
		assertFalse(HeroTDSdkShare.isFacebookAppValid());
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
				new ComponentName("com.facebook.katana", "com.facebook.katana.ProxyAuth"));
		assertTrue(HeroTDSdkShare.isFacebookAppValid());
	}
}
