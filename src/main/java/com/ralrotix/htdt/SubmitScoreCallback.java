/*
 * Handles the result of submitScore by passing `result.a().f()` to native code through
 * SetSubmitScoreStatus, with no checks in between.
 */
package com.ralrotix.htdt;

import com.google.android.gms.common.api.w;
import com.google.android.gms.common.api.x;
import com.google.android.gms.games.a.q;

class SubmitScoreCallback implements x {
	SubmitScoreCallback(HeroTDGameService service) {
		this.service = service;
	}

	final HeroTDGameService service;

	@Override
	public void a(w result) {
		handleSubmitResult((q) result);
	}

	public void handleSubmitResult(q result) {
		HeroTDGameService.SetSubmitScoreStatus(result.a().f());
	}
}
