/* Stand-in for the APK expansion downloader's helper (not served): the expansion file's name and folder. */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

public class h {
	public static String a(Context context, boolean mainFile, int versionCode) {
		return (mainFile ? "main." : "patch.") + versionCode + "." + context.getPackageName() + ".obb";
	}

	public static String a(Context context) {
		return Environment.getExternalStorageDirectory() + "/Android/obb/" + context.getPackageName();
	}
}
