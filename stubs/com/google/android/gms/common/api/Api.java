/* Stand-in for Google Play Games (not served): an API or scope that a client asks for. */
package com.google.android.gms.common.api;

public class Api {
}
