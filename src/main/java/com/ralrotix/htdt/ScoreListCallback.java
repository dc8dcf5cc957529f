/*
 * Handles the results of loadTopScores and loadPlayerCenteredScores. It passes each entry's player
 * id, rank and score to native code through AddScoreResult, one call per entry in list order, with
 * rank and score narrowed to int.
 */
package com.ralrotix.htdt;

import com.google.android.gms.common.api.w;
import com.google.android.gms.common.api.x;
import com.google.android.gms.games.a.p;

public class ScoreListCallback implements x {
	@Override
	public void a(w result) {
		handleScoreList((p) result);
	}

	public void handleScoreList(p scoreResult) {
		com.google.android.gms.games.a.f scoreList = scoreResult.c();
		int scoreCount = scoreList.c();

		for (int i = 0; i < scoreCount; i++) {
			com.google.android.gms.games.a.e scoreItem = scoreList.b(i);
			int playerRank = (int) scoreItem.q_();
			int playerScore = (int) scoreItem.e();
			String playerId = scoreItem.g();
			HeroTDGameService.AddScoreResult(playerId, playerRank, playerScore);
		}

		// Runs only after every entry has been read; the list is not touched afterwards.
		scoreList.b();
	}
}
