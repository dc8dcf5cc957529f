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
		o loadScoresResult = (o) result;
		handlePlayerScore(loadScoresResult);
	}

	public void handlePlayerScore(o scoreResult) {
		int playerScore = (int) scoreResult.c().e();
		int playerRank = (int) scoreResult.c().q_();
		HeroTDGameService.SetCurrentPlayerRankAndScore(playerRank, playerScore);
	}
}
