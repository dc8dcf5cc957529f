/* Stand-in for Google Play Games (not served): takes a result on the main thread. */
package com.google.android.gms.common.api;

public interface x {
	void a(w result);
}
