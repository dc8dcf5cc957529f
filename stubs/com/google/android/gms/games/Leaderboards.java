/*
 * Stand-in for Google Play Games' leaderboards (not served): keeps each player's best score per
 * leaderboard in memory and answers ranks and lists from it (one all-time public board per id).
 * Submitting on a client that is not connected throws, as the service does.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.p;
import com.google.android.gms.games.a.e;
import com.google.android.gms.games.a.f;
import com.google.android.gms.games.a.o;
import com.google.android.gms.games.a.q;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {
	private final Map<String, Map<String, Long>> boards = new HashMap<>();

	public Intent a(p client, String leaderboardId) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
	}

	public synchronized PendingResult a(p client, String leaderboardId, long score) {
		if (!client.d())
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		Map<String, Long> board = boards.computeIfAbsent(leaderboardId, k -> new HashMap<>());
		// Every board keeps the higher of two scores for a player here, while Play Games
		// leaderboards can also be set to rank lower scores first and keep those.
		board.merge(client.player().c(), score, Math::max);
		return new PendingResult(new q(new Status(0)));
	}

	public synchronized PendingResult a(p client, String leaderboardId, int span, int collection) {
		List<e> ranked = ranked(leaderboardId);
		int at = indexOf(ranked, client);
		return new PendingResult(new o(at < 0 ? null : ranked.get(at)));
	}

	public synchronized PendingResult a(p client, String leaderboardId, int span, int collection, int maxResults) {
		List<e> ranked = ranked(leaderboardId);
		return list(ranked, 0, maxResults);
	}

	public synchronized PendingResult b(p client, String leaderboardId, int span, int collection, int maxResults) {
		List<e> ranked = ranked(leaderboardId);
		int from = Math.max(0, Math.min(indexOf(ranked, client) - maxResults / 2, ranked.size() - maxResults));
		return list(ranked, from, maxResults);
	}

	private static PendingResult list(List<e> ranked, int from, int maxResults) {
		List<e> page = ranked.subList(from, Math.min(from + maxResults, ranked.size()));
		return new PendingResult(new com.google.android.gms.games.a.p(new f(new ArrayList<>(page))));
	}

	private static int indexOf(List<e> ranked, p client) {
		for (int i = 0; i < ranked.size(); i++)
			if (ranked.get(i).g().equals(client.player().c()))
				return i;
		return -1;
	}

	// Best first; equal scores share a rank
	private List<e> ranked(String leaderboardId) {
		List<Map.Entry<String, Long>> scores = new ArrayList<>(boards.getOrDefault(leaderboardId, Map.of()).entrySet());
		scores.sort(Map.Entry.<String, Long>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
		List<e> ranked = new ArrayList<>();
		for (int i = 0; i < scores.size(); i++) {
			long score = scores.get(i).getValue();
			long rank = (i > 0 && ranked.get(i - 1).e() == score) ? ranked.get(i - 1).q_() : i + 1;
			ranked.add(new e(scores.get(i).getKey(), rank, score));
		}
		return ranked;
	}
}
