/*
 * Sends an upgrade broadcast to UpgradeReceiver with the game's package, a message and an id
 * offset. It checks that a notification appears only when the top running task belongs to another
 * package.
 */
package com.ralrotix.htdt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralrotix.htdt.apus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UpgradeReceiverTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) context
			.getSystemService(Context.NOTIFICATION_SERVICE);

	private void upgradeWithInFront(String frontPackage) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(frontPackage, frontPackage + ".Main");
		// The running-task list then holds just this task, so its top activity decides which app
		// counts as in front.
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		context.sendBroadcast(new Intent().setComponent(new ComponentName(context, UpgradeReceiver.class))
				.putExtra("pkgName", "com.ralrotix.htdt.apus").putExtra("upgradeStr", "Version 2 is out")
				.putExtra("idOffset", 3));
		// Idling the main looper delivers the broadcast before the checks run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void notifiesOnlyWhenTheGameIsInTheBackground() {
		upgradeWithInFront("com.ralrotix.htdt.apus");
		assertEquals(0, shadowOf(notifications).size());

		upgradeWithInFront("com.android.launcher");
		// The notification id is R.id.D_PH_push plus the offset 3; its text is the message, and
		// tapping it opens HeroTDActivity.
		Notification notice = shadowOf(notifications).getNotification(R.id.D_PH_push + 3);
		assertEquals("Heroes never die", notice.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Version 2 is out", notice.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(HeroTDActivity.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
