/* Stand-in for Google Play Games (not served): its APIs, leaderboards, achievements and players. */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.p;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class c {
	public static final Api c = new Api();
	public static final Api b = new Api();
	public static final Leaderboards j = new Leaderboards();
	public static final Achievements g = new Achievements();
	public static final Players o = new Players();

	public static class Achievements {
		private final Map<String, Set<String>> unlocked = new HashMap<>();

		public synchronized void a(p client, String achievementId) {
			unlocked.computeIfAbsent(client.player().c(), k -> new HashSet<>()).add(achievementId);
		}

		/**
		 * No Play Games method matches this one, which lets tests read back the stub's unlocks by
		 * player name.
		 */
		public synchronized boolean isUnlocked(String playerName, String achievementId) {
			return unlocked.getOrDefault(playerName, Set.of()).contains(achievementId);
		}
	}

	public static class Players {
		public Player a(p client) {
			return client.player();
		}
	}
}
