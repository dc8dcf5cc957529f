/*
 * Tests HeroTDGameService: a player is signed in only when the shadowed AccountManager holds a
 * com.google account at connect time. Results reach the engine as strings in NativeEngine.calls
 * once the main looper runs their posted callbacks.
 */
package com.ralrotix.htdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.games.c;
import com.ralrotix.engine.NativeEngine;
import com.ralrotix.htdt.apus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HeroTDGameServiceTest {
	private ActivityController<HeroTDActivity> controller;
	private HeroTDActivity activity;

	@Before
	public void startGame() throws Exception {
		// With this executor, AsyncTasks run on the calling thread and finish before the next
		// line.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(HeroTDActivity.class).setup();
		activity = controller.get();
		GlDriver.finish(activity);
	}

	private void signInAs(String accountName) {
		// Disconnects first, because the client picks its account when it connects; with no
		// account, the connect fails.
		activity.gameService.disconnect();
		shadowOf(AccountManager.get(activity)).removeAllAccounts();
		if (accountName != null)
			shadowOf(AccountManager.get(activity)).addAccount(new Account(accountName, "com.google"));
		HeroTDGameService.doSignin();
		// Runs the callbacks posted to the main looper, then clears the calls so each check sees
		// only what follows.
		shadowOf(Looper.getMainLooper()).idle();
		NativeEngine.calls.clear();
	}

	private String engineCalls() {
		shadowOf(Looper.getMainLooper()).idle();
		return NativeEngine.calls.toString();
	}

	private String shownMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void signInNeedsAGoogleAccountAndFailureShowsTheError() {
		signInAs(null);
		assertFalse(HeroTDGameService.isPlayerSignin());
		assertEquals(activity.getString(R.string.signin_other_error), shownMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		signInAs("ann@example.com");
		assertTrue(HeroTDGameService.isPlayerSignin());
		// A cancelled sign-in result shows the error dialog even while a player is signed in.
		activity.onActivityResult(HeroTDGameService.activityResultCodeSignIn, Activity.RESULT_CANCELED, null);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(activity.getString(R.string.signin_other_error), shownMessage());

		activity.gameService.disconnect();
		activity.onActivityResult(HeroTDGameService.activityResultCodeSignIn, Activity.RESULT_OK, null);
		assertTrue(HeroTDGameService.isPlayerSignin());

		controller.destroy();
		assertFalse(HeroTDGameService.isPlayerSignin());
	}

	@Test
	public void scoresKeepEachPlayersBestAndAnswerRanksAndLists() {
		signInAs(null);
		HeroTDGameService.doSubmitScore("waves", 500);
		HeroTDGameService.doLoadCurrentPlayerScore("waves");
		HeroTDGameService.doLoadTopScores("waves", 5);
		// While signed out, not even the submit reports anything to the engine.
		assertEquals("[]", engineCalls());

		signInAs("ann@example.com");
		HeroTDGameService.doSubmitScore("waves", 300);
		signInAs("bob@example.com");
		HeroTDGameService.doSubmitScore("waves", 900);
		HeroTDGameService.doSubmitScore("waves", 100);
		signInAs("cid@example.com");
		HeroTDGameService.doSubmitScore("waves", 300);
		// The board keeps each player's best score: ann 300, bob 900 (his 100 is dropped) and cid
		// 300. Only the last submit's status is left, since each signInAs clears the calls.
		assertEquals("[SetSubmitScoreStatus(0)]", engineCalls());

		signInAs("bob@example.com");
		HeroTDGameService.doLoadCurrentPlayerScore("waves");
		assertEquals("[SetCurrentPlayerRankAndScore(1, 900)]", engineCalls());
		signInAs("dan@example.com");
		HeroTDGameService.doLoadCurrentPlayerScore("waves");
		assertEquals("[SetCurrentPlayerRankAndScore(-1, -1)]", engineCalls());

		// The player is not switched here, so the previous answer is cleared by hand.
		NativeEngine.calls.clear();
		HeroTDGameService.doLoadTopScores("waves", 2);
		// Bob leads with 900, while ann and cid tie at 300. Ann comes first by name, so cid falls
		// off a list of 2.
		assertEquals("[AddScoreResult(bob@example.com, 1, 900), AddScoreResult(ann@example.com, 2, 300)]",
				engineCalls());

		signInAs("cid@example.com");
		HeroTDGameService.doLoadPlayerCenteredScores("waves", 2);
		// The ranking is bob (1), ann (2) and cid (2, tied). Centring on cid at index 2 with 2
		// results starts at max(0, min(2 - 1, 3 - 2)) = 1, which gives ann and cid.
		assertEquals("[SetCurrentPlayerName(cid@example.com), AddScoreResult(ann@example.com, 2, 300), "
				+ "AddScoreResult(cid@example.com, 2, 300)]", engineCalls());
	}

	@Test
	public void leaderboardScreenAndAchievementsNeedTheSignedInPlayer() {
		signInAs("ann@example.com");
		HeroTDGameService.StartLeaderboardRequest("waves");
		HeroTDGameService.doUnlockAchievement("first-blood");

		org.robolectric.shadows.ShadowActivity.IntentForResult screen = shadowOf(activity)
				.getNextStartedActivityForResult();
		assertEquals(HeroTDGameService.activityResultCodeLeaderboard, screen.requestCode);
		assertEquals("waves", screen.intent.getStringExtra("leaderboardId"));
		// Ann is signed in, so the unlock is expected under her name only.
		assertTrue(c.g.isUnlocked("ann@example.com", "first-blood"));
		assertFalse(c.g.isUnlocked("bob@example.com", "first-blood"));
	}
}
