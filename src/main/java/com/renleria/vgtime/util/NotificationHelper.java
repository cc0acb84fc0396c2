/*
 * Shows one download-progress notification. On completion it turns that notification into a
 * tap-to-install one and also launches the package installer for the downloaded APK. A single
 * Notification.Builder, made in the constructor, is reused and posted again under the same id, so
 * each update replaces the last. createNotification must run first, because it sets the
 * NotificationManager that the other methods use.
 */
package com.renleria.vgtime.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class NotificationHelper {
	Notification.Builder builder;
	private Notification mNotification;
	private NotificationManager mNotificationManager;
	private CharSequence mContentTitle;
	private Context mContext;
	private PendingIntent mContentIntent;
	
	/**
	 * Fixed id used by every post and by cancel, so only one such notification is shown at a time.
	 */
	private int NOTIFICATION_ID = 1;

	public NotificationHelper(Context context) {
		this.mContext=context;
		builder=new Notification.Builder(mContext);
	}

	public void createNotification() {
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence tickerText = "开始下载";
		mContentTitle = "正在下载";
		CharSequence contentText = "0% 完成";

		Intent notificationIntent =new Intent();
		mContentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);

		builder.setTicker(tickerText)
		.setAutoCancel(true)
		.setContentTitle(mContentTitle)
		.setContentText(contentText)
		.setContentIntent(mContentIntent)
		.setSmallIcon(android.R.drawable.stat_sys_download)
		.setWhen(System.currentTimeMillis());
		// From Android O a notification must name a channel; creating the same low-importance
		// 'download' channel again on a later call is accepted by the system.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mNotificationManager.createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
			builder.setChannelId("download");
		}

		mNotification=builder.getNotification();
		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
	}

	
	public void progressUpdate(int percentageComplete) {
		// Only the text changes: 42 shows '42% 完成'.
		CharSequence contentText = percentageComplete + "% 完成";
		builder.setContentText(contentText);
		mNotification=builder.getNotification();
		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
	}

	
	public void completed(String fileName) {
		// Open the downloaded APK with the package installer
		File file = new File(fileName);
		Logs.loge("completed", "fileName="+fileName);
		Intent mIntent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.
                    getUriForFile(mContext, "com.renleria.vgtime.provider", file);
            mIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            mIntent.setDataAndType( Uri.fromFile(file), "application/vnd.android.package-archive");
        }
		PendingIntent mContentIntent = PendingIntent.getActivity(mContext, 0, mIntent, 0);
		CharSequence contentText = "下载完成,点击安装";
		builder.setContentTitle(contentText).setContentIntent(mContentIntent);
		mNotification=builder.getNotification();
		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
		// NEW_TASK lets this start from a non-Activity context; the installer opens at once as
		// well as from the notification.
		mContext.startActivity(mIntent);
	}

	public void cancel() {
		mNotificationManager.cancel(NOTIFICATION_ID);
	}

}
