/* Stand-in for Google+ sign-in (not served): the API and scope a client asks for. */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class f {
	public static final Api c = new Api();
	public static final Api d = new Api();
}
