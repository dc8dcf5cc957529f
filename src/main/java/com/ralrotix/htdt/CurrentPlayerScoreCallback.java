/*
 * Handles the result of the request made by HeroTDGameService.loadCurrentPlayerScore. It casts the
 * result to `o` and passes `q_()` as the rank and `e()` as the score to native code through
 * SetCurrentPlayerRankAndScore.
 */
package com.ralrotix.htdt;

import com.google.android.gms.common.api.w;
import com.google.android.gms.common.api.x;
import com.google.android.gms.games.a.o;

class CurrentPlayerScoreCallback implements x {
	CurrentPlayerScoreCallback(HeroTDGameService service) {
		this.service = service;
	}

	final HeroTDGameService service;

	@Override
	public void a(w result) {
		handlePlayerScore((o) result);
	}

	public void handlePlayerScore(o scoreResult) {
		// No score yet on this leaderboard, or the load failed: -1 for both
		com.google.android.gms.games.a.e score = scoreResult.c();
		// Both values are narrowed to int by cast before they cross to native code.
		int playerScore = (score != null) ? (int) score.e() : -1;
		int playerRank = (score != null) ? (int) score.q_() : -1;
		HeroTDGameService.SetCurrentPlayerRankAndScore(playerRank, playerScore);
	}
}
