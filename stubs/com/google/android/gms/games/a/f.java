/* Stand-in for Google Play Games (not served): a list of leaderboard scores. */
package com.google.android.gms.games.a;

import java.util.List;

public class f {
	private final List<e> scores;

	public f(List<e> scores) {
		this.scores = scores;
	}

	public int c() {
		return scores.size();
	}

	public e b(int index) {
		return scores.get(index);
	}

	// Release: the stand-in holds nothing to free
	public void b() {
	}
}
