/*
 * Stand-in for the Play Games sign-in helper (not served): shows the sign-in error message; it has no
 * resolution screen to offer.
 */
package com.google.b.a.a;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.api.p;

public class a {
	public static void a(Activity activity, int requestCode, int responseCode, int errorMessageId) {
		show(activity, activity.getString(errorMessageId));
	}

	public static boolean a(Activity activity, p client, com.google.android.gms.common.a result, int requestCode,
			String errorMessage) {
		show(activity, errorMessage);
		return false;
	}

	private static void show(Activity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
	}
}
