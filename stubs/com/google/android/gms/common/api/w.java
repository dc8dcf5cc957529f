/* Stand-in for Google Play Games (not served): a result handed to an x. */
package com.google.android.gms.common.api;

public interface w {
}
