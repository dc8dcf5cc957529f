/* Stand-in for Google Play Games (not served): hands a result to its callback on the main thread. */
package com.google.android.gms.common.api;

public class PendingResult {
	private final w result;

	public PendingResult(w result) {
		this.result = result;
	}

	public void a(final x callback) {
		p.mainThread.post(() -> callback.a(result));
	}
}
