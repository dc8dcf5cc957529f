/* Stand-in for Google Play Games (not served): a loaded list of scores. */
package com.google.android.gms.games.a;

import com.google.android.gms.common.api.w;

public class p implements w {
	private final f scores;

	public p(f scores) {
		this.scores = scores;
	}

	public f c() {
		return scores;
	}
}
