/* Stand-in for Google Play Games (not served): told when connecting fails. */
package com.google.android.gms.common.api;

public interface s {
	void a(com.google.android.gms.common.a result);
}
