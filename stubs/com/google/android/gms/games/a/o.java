/* Stand-in for Google Play Games (not served): the current player's score, null when none. */
package com.google.android.gms.games.a;

import com.google.android.gms.common.api.w;

public class o implements w {
	private final e score;

	public o(e score) {
		this.score = score;
	}

	public e c() {
		return score;
	}
}
