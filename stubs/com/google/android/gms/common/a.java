/* Stand-in for Google Play Games (not served): the result of connecting, 0 when connected. */
package com.google.android.gms.common;

public class a {
	private final int code;

	public a(int code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "ConnectionResult{code=" + code + "}";
	}
}
