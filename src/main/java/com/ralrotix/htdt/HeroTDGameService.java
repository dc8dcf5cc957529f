/*
 * Keeps one `p` client built in the constructor and exposes static do* entry points that native
 * code can call through the most recent instance, with native methods receiving the results. The
 * constructor passes this object to the builder as both `r` and `s`; the overridden `a` methods
 * log themselves as the connected, suspended and failed handlers. `a(Bundle)` caches the current
 * Player, `a(int)` calls `b()` again, and the failure handler starts a resolution that ends in
 * onActivityResult. Score, leaderboard and achievement calls act only while isConnected is true,
 * and callback objects pass their results to native code.
 */
package com.ralrotix.htdt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;
import com.google.android.gms.common.api.s;
import com.google.android.gms.games.Player;
import com.google.b.a.a.a;
import com.ralrotix.htdt.apus.R;

public class HeroTDGameService implements r, s {

	private final HeroTDActivity activity;
	private p apiClient;
	/**
	 * Overwritten by every constructor call, so the static methods act on the latest instance; the
	 * do* methods do nothing while it is still null.
	 */
	private static HeroTDGameService instance = null;

	public HeroTDGameService(HeroTDActivity activity) {
		this.activity = activity;
		instance = this;

		q builder = new q(this.activity);
		builder = builder.a((r) this);
		builder = builder.a((s) this);
		builder = builder.a(com.google.android.gms.plus.f.c);
		builder = builder.a(com.google.android.gms.plus.f.d);

		builder = builder.a(com.google.android.gms.games.c.c).a(com.google.android.gms.games.c.b);

		apiClient = builder.b();
	}

	static final String TAG = HeroTDGameService.class.getSimpleName();

	// Request codes used with startActivityForResult
	static final int activityResultCodeSignIn = 9001;
	/**
	 * Request codes for startActivityForResult; onActivityResult acts only on
	 * activityResultCodeSignIn.
	 */
	static final int activityResultCodeLeaderboard = 9005;

	/**
	 * resolvingError blocks a second resolution while one is pending. shouldResolve lets the first
	 * failure be resolved automatically once; after that, only a failure that follows signIn,
	 * through signInRequested, is resolved.
	 */
	private boolean resolvingError = false;
	private boolean shouldResolve = true;

	// Set when a sign-in was explicitly requested
	private boolean signInRequested = false;

	public static native void AddScoreResult(String id, int rank, int score);

	public static native void SetCurrentPlayerName(String name);

	public static native void SetCurrentPlayerRankAndScore(int rank, int score);

	public static native void SetSubmitScoreStatus(int status);

	/**
	 * Opens the leaderboard activity for leaderboardID under activityResultCodeLeaderboard; when
	 * not connected, nothing happens.
	 */
	public static void StartLeaderboardRequest(String leaderboardID) {
		if (instance.isConnected()) {
			Intent leaderboardIntent = com.google.android.gms.games.c.j.a(instance.apiClient,
					leaderboardID);
			instance.activity.startActivityForResult(leaderboardIntent,
					activityResultCodeLeaderboard);
		}
	}

	public static void doLoadCurrentPlayerScore(String leaderboardID) {
		if (instance != null) {
			instance.loadCurrentPlayerScore(leaderboardID);
		}
	}

	public static void doLoadPlayerCenteredScores(String leaderboardID, int span) {
		if (instance != null) {
			instance.loadPlayerCenteredScores(leaderboardID, span);
		}
	}

	public static void doLoadTopScores(String leaderboardID, int span) {
		if (instance != null) {
			instance.loadTopScores(leaderboardID, span);
		}
	}

	public static void doSignin() {
		if (instance != null) {
			instance.signIn();
		}
	}

	public static void doSubmitScore(String leaderboardID, int score) {
		if (instance != null) {
			instance.submitScore(leaderboardID, score);
		}
	}

	public static void doUnlockAchievement(String achievementID) {
		if (instance != null) {
			instance.unlockAchievement(achievementID);
		}
	}

	private boolean isConnected() {
		return (apiClient != null) && (apiClient.d());
	}

	public static boolean isPlayerSignin() {
		return (instance != null) ? instance.isConnected() : false;
	}

	/**
	 * signInRequested is set before connecting so that a later failure still starts a resolution
	 * after shouldResolve has been used up.
	 */
	public void signIn() {
		if (!isConnected()) {
			signInRequested = true;
			connectBlocking();
		}
	}

	@Override
	public void a(int cause) {
		Log.d(TAG, "onConnectionSuspended(): attempting to connect");
		apiClient.b();
	}

	/**
	 * Not an Activity override, so it runs only when the owning activity passes its results here.
	 * Both flags are cleared whatever the outcome. On RESULT_OK, `b()` is called on the client
	 * again; otherwise `a.a` is given the codes and an error string id.
	 */
	public void onActivityResult(int requestCode, int responseCode,
			Intent data) {
		if (requestCode == activityResultCodeSignIn) {
			signInRequested = false;
			resolvingError = false;

			if (responseCode == Activity.RESULT_OK) {
				apiClient.b();
			} else {
				a.a(activity, requestCode, responseCode, R.string.signin_other_error);
			}
		}
	}

	private Player currentPlayer = null;

	@Override
	public void a(Bundle connectionHint) {
		Log.d(TAG, "onConnected(): connected to Google APIs");

		currentPlayer = com.google.android.gms.games.c.o.a(apiClient);
		if (null == currentPlayer) {
			Log.w(TAG, "mGamesClient.getCurrentPlayer() is NULL!");
		} else {
			String playerName = currentPlayer.c();
			Log.w(TAG, "player " + playerName + " is logged in.");
		}
	}

	@Override
	public void a(com.google.android.gms.common.a connectionResult) {
		Log.d(TAG, "onConnectionFailed(): attempting to resolve");
		if (resolvingError) {
			Log.d(TAG, "onConnectionFailed(): already resolving");
			return;
		} else if (signInRequested || shouldResolve) {
			shouldResolve = false;
			signInRequested = false;

			resolvingError = true;

			String errorMsg = activity.getString(R.string.signin_other_error);
			if (!a.a(activity, apiClient, connectionResult,
					activityResultCodeSignIn, errorMsg)) {
				resolvingError = false;
			}
		}
	}

	/**
	 * Sends the leaderboard id with the fixed arguments 2 and 0; the single result is delivered to
	 * CurrentPlayerScoreCallback.
	 */
	public void loadCurrentPlayerScore(String leaderboardID) {
		if (isConnected()) {
			com.google.android.gms.games.c.j.a(apiClient, leaderboardID, 2, 0)
					.a(new CurrentPlayerScoreCallback(this));
		}
	}

	public void submitScore(String leaderboardID, int score) {
		if (isConnected()) {
			com.google.android.gms.games.c.j.a(apiClient, leaderboardID, score)
					.a(new SubmitScoreCallback(this));
		}
	}

	public void unlockAchievement(String achievementID) {
		if (isConnected()) {
			com.google.android.gms.games.c.g.a(apiClient, achievementID);
		}
	}

	public void loadTopScores(String leaderboardID, int maxResults) {
		if (isConnected()) {
			com.google.android.gms.games.c.j.a(apiClient, leaderboardID, 2, 0,
					maxResults).a(new ScoreListCallback());
		}
	}

	public boolean isSignedIn() {
		if (null == apiClient)
			return false;
		else
			return apiClient.d();
	}

	/**
	 * Returns at once: the timed wait runs inside ConnectTask on a background thread.
	 */
	public void connectBlocking() {
		new ConnectTask(this).execute(apiClient);
	}

	/**
	 * The name is sent to native code before the request is issued, so it is already set when
	 * ScoreListCallback starts adding entries.
	 */
	public void loadPlayerCenteredScores(String leaderboardID, int maxResults) {
		if (isConnected()) {
			String pName = "???";
			if (null != currentPlayer)
				pName = currentPlayer.c();
			SetCurrentPlayerName(pName);

			com.google.android.gms.games.c.j.b(apiClient,
					leaderboardID, 2, 0, maxResults).a(new ScoreListCallback());
		}
	}

	public void disconnect() {
		apiClient.c();
	}
}
