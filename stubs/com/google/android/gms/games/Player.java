/* Stand-in for Google Play Games (not served): the signed-in player, named after the account. */
package com.google.android.gms.games;

public class Player {
	private final String name;

	public Player(String name) {
		this.name = name;
	}

	public String c() {
		return name;
	}
}
