/*
 * When the package named by the pkgName extra is not at the top of the most recent task, posts a
 * notification that opens HeroTDActivity. The text comes from the upgradeStr extra. The id is
 * R.id.D_PH_push plus idOffset, so different offsets give separate notifications, while a repeated
 * offset replaces the earlier one.
 */
package com.ralrotix.htdt;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralrotix.htdt.apus.R;

import java.util.List;

public class UpgradeReceiver extends BroadcastReceiver
{


	/**
	 * Looks only at the single most recent task: the app counts as foreground when that task's top
	 * activity belongs to pkgName. An empty list leaves the result true, and any exception counts
	 * as foreground, so no notification is posted.
	 */
	private boolean isAppInBackground(Context context, String pkgName)
	{
		boolean result = true;
		ActivityManager activityManager = null;
		try
		{
			activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningTaskInfo> recentTasks = activityManager.getRunningTasks(1);
			for (RunningTaskInfo runningTaskInfo : recentTasks) {
				
				String foregroundPkgName = runningTaskInfo.topActivity.getPackageName();
				if (foregroundPkgName.equals(pkgName)) {
					result = false;
					break;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			result = false;
		}
		
		return result;

	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String pkgName = intent.getStringExtra("pkgName");
		boolean isAppBackground = isAppInBackground(context, pkgName);

		
		//need launch activity
		if(isAppBackground)
		{
			try{
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


				{
					// add heroes never die
					final Intent mNotificationIntent = new Intent(context, HeroTDActivity.class);
					mNotificationIntent.setAction(Intent.ACTION_MAIN);
					mNotificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					// A receiver context has no task, so NEW_TASK is required. With MAIN and
					// LAUNCHER, the intent behaves like a launcher tap and resumes an existing
					// task.
					mNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

					// Request code 0 with the same intent each time, so every notification shares
					// one PendingIntent.
					final PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, mNotificationIntent, 0);

					Notification.Builder builder = new Notification.Builder(context);
					builder.setContentIntent(mPendingIntent);
					builder.setSmallIcon(R.drawable.ic_launcher);
					builder.setContentTitle("Heroes never die");
					// idOffset defaults to 0 when the extra is missing.
					int idOffset = intent.getIntExtra("idOffset", 0);
					builder.setContentText(intent.getStringExtra("upgradeStr"));
					builder.setWhen(System.currentTimeMillis());
					builder.setAutoCancel(true);
					// 通过声音来提醒新消息。
					builder.setDefaults(Notification.DEFAULT_SOUND);
					// Notification.Builder has no build() before Jelly Bean, so getNotification()
					// is used there.
					if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)
						notificationManager.notify(R.id.D_PH_push+idOffset, builder.getNotification());
					else  
						notificationManager.notify(R.id.D_PH_push+idOffset, builder.build());
		    		}
			}catch(Exception e)
			{
				// Any failure in building or posting is printed, and the broadcast ends without a
				// notification.
				e.printStackTrace();
			}
		}
	}
}
