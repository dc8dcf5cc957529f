/*
 * Opens a ShareSDK OnekeyShare menu and lets native code poll its platform id and share state
 * through static getters, which return 0 before any menu has been shown. Each showGameShare call
 * replaces the stored menu. When HeroTDActivity.isRunning is false, it sets the text and an image
 * path in external storage, first writing a PNG from a bundled drawable if no decodable file is
 * there; otherwise the text is left empty and no image is set.
 */
package com.ralrotix.htdt;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ralrotix.htdt.apus.R;

import java.io.File;
import java.io.FileOutputStream;

public class HeroTDSdkShare {
	private static OnekeyShare shareMenu;

	public static int GetPlatformId() {
		return (shareMenu != null) ? shareMenu.GetPlatformId() : 0;
	}

	public static int GetShareState() {
		return (shareMenu != null) ? shareMenu.GetShareStateFlag() : 0;
	}

	/**
	 * Appends .png and replaces any existing file in the external storage root. Any exception is
	 * only logged, leaving no file.
	 */
	private static void saveBitmapToExternal(Bitmap bmp, String fileName) {
		fileName = fileName + ".png";
		String dirPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/";
		try {
			File dir = new File(dirPath);
			if (!dir.exists())
				dir.mkdirs();
			File file = new File(dirPath, fileName);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			FileOutputStream fOut = new FileOutputStream(file);
			try {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				fOut.flush();
			} finally {
				fOut.close();
			}
		} catch (Exception e) {
			Log.e("saveToExternalStorage()", e.getMessage());
		}
	}

	/**
	 * Asks the PackageManager to resolve an explicit intent for one fixed package and activity
	 * class; a non-null match means that activity is installed.
	 */
	public static boolean isFacebookAppValid() {
		Intent intent = new Intent();
		intent.setClassName("com.facebook.katana",
				"com.facebook.katana.ProxyAuth");
		PackageManager pm = HeroTDActivity.getContext().getPackageManager();
		return pm.resolveActivity(intent, 0) != null;
	}

	public static void showGameShare(String iconName, String txt) {
		ShareSDK.initSDK(HeroTDActivity.getContext());

		shareMenu = new OnekeyShare();
		// Flag 1 is set before show, so GetShareState returns 1 right after this call.
		shareMenu.SetShareStateFlag(1);
		if (!HeroTDActivity.isRunning) {
			shareMenu.setText(txt);
			String iconFilePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + iconName + ".png";

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// Decoding checks both that the file exists and that it is a readable image; the
			// decoded bitmap is not kept.
			if (BitmapFactory.decodeFile(iconFilePath, options) != null) {
				shareMenu.setImagePath(iconFilePath);
			} else {
				// Only the name "share" maps to a bundled drawable. The decoded resource is saved
				// under the same path that is then set as the image.
				int resId = -1;
				if (iconName.equals("share"))
					resId = R.drawable.share;

				Bitmap myBitmap = BitmapFactory.decodeResource(
						HeroTDActivity.getContext().getResources(), resId);
				saveBitmapToExternal(myBitmap, iconName);
				shareMenu.setImagePath(iconFilePath);
			}
		} else
			shareMenu.setText("");

		shareMenu.show(HeroTDActivity.getContext());
	}

}
