/*
 * Stand-in for Google Play Games' API client (not served). Connecting signs in the device's first
 * com.google account as the player, or fails with code 4 (sign-in required) when it has none; the
 * callbacks arrive on the main thread.
 */
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.a;
import com.google.android.gms.games.Player;

import java.util.concurrent.TimeUnit;

public class p {
	static final Handler mainThread = new Handler(Looper.getMainLooper());

	private final Context context;
	private final r callbacks;
	private final s failedListener;
	private volatile Player player;

	p(Context context, r callbacks, s failedListener) {
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	/**
	 * Timeout and unit are ignored here, and the answer comes at once from the accounts; Google's
	 * blocking connect waits for the service up to the timeout.
	 */
	public a a(long timeout, TimeUnit unit) {
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		if (accounts.length == 0) {
			final a result = new a(4);
			mainThread.post(() -> failedListener.a(result));
			return result;
		}
		player = new Player(accounts[0].name);
		mainThread.post(() -> callbacks.a((Bundle) null));
		return new a(0);
	}

	public void b() {
		a(0, TimeUnit.SECONDS);
	}

	public void c() {
		player = null;
	}

	public boolean d() {
		return player != null;
	}

	public Player player() {
		return player;
	}
}
