/* Stand-in for Google Play Games (not served): one player's score on a leaderboard. */
package com.google.android.gms.games.a;

public class e {
	private final String playerName;
	private final long rank;
	private final long score;

	public e(String playerName, long rank, long score) {
		this.playerName = playerName;
		this.rank = rank;
		this.score = score;
	}

	public long e() {
		return score;
	}

	public long q_() {
		return rank;
	}

	public String g() {
		return playerName;
	}
}
