/* Stand-in for Google Play Games (not served): a call's status code, 0 on success. */
package com.google.android.gms.common.api;

public class Status {
	private final int code;

	public Status(int code) {
		this.code = code;
	}

	public int f() {
		return code;
	}
}
