/* Stand-in for Google Play Games' API client builder (not served): the stand-in serves every API. */
package com.google.android.gms.common.api;

import android.content.Context;

public class q {
	private final Context context;
	private r callbacks;
	private s failedListener;

	public q(Context context) {
		this.context = context;
	}

	public q a(r callbacks) {
		this.callbacks = callbacks;
		return this;
	}

	public q a(s failedListener) {
		this.failedListener = failedListener;
		return this;
	}

	public q a(Api api) {
		return this;
	}

	public p b() {
		return new p(context, callbacks, failedListener);
	}
}
