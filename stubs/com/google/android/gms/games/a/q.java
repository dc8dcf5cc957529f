/* Stand-in for Google Play Games (not served): the status of a submitted score. */
package com.google.android.gms.games.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.w;

public class q implements w {
	private final Status status;

	public q(Status status) {
		this.status = status;
	}

	public Status a() {
		return status;
	}
}
