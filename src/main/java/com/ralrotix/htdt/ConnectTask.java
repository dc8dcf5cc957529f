/*
 * Calls `a(15, TimeUnit.SECONDS)` on the first `p` given to execute, on the AsyncTask background
 * thread, then logs the returned `a` on the main thread. The stored `service` is not read here.
 */
package com.ralrotix.htdt;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.a;
import com.google.android.gms.common.api.p;

import java.util.concurrent.TimeUnit;

class ConnectTask extends AsyncTask<p, Void, a> {
	ConnectTask(HeroTDGameService service) {
		this.service = service;
	}

	final HeroTDGameService service;

	@Override
	protected a doInBackground(p... apiClients) {
		// Only the first argument is used, so execute must be given at least one client or this
		// index throws.
		p googleAPIClient = apiClients[0];

		long timeOutValueinSeconds = 15;
		return googleAPIClient.a(timeOutValueinSeconds, TimeUnit.SECONDS);
	}

	@Override
	protected void onPostExecute(a connectResult) {
		Log.i(HeroTDGameService.TAG, "block connect : " + connectResult);
	}
}
