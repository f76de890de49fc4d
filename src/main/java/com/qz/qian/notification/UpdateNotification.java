/*
 * Shows an app update download as one progress notification and keeps it in step with local
 * broadcasts. The constructor builds a receiver, a custom RemoteViews layout and a notification
 * builder. registerReceiver must then be called before progress, success or failure broadcasts
 * reach UpdateNotificationReceiver, which forwards them to updateProgress, showSuccess or
 * showFailure. Every post goes through postNotification with notification id 1, so each post
 * replaces the last one. showSuccess and showFailure also unregister the receiver, so later
 * broadcasts no longer change the notification.
 */
package com.qz.qian.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.qz.qian.R;
import com.qz.qian.receiver.UpdateReceiver;
import com.qz.qian.utils.InstallIntentUtils;
import com.qz.qian.utils.LocalBroadcastUtils;

import java.io.File;

public class UpdateNotification extends Notification {

	private Context context;

	private NotificationCompat.Builder builder;
	/**
	 * One RemoteViews instance is reused for every post, so text or progress set earlier stays
	 * until it is overwritten; showFailure replaces the message text but the bar keeps its last
	 * value.
	 */
	private RemoteViews remoteViews;
	private NotificationManager notificationManager;

	private static final String CHANNEL_ID = "update";

	/**
	 * Created once in the constructor; the same object is passed to register and unregister, which
	 * lets showSuccess and showFailure remove the registration made by registerReceiver.
	 */
	private UpdateReceiver receiver;

	private IntentFilter filter;

	public UpdateNotification(Context context) {
		this.context = context;
		initReceiver();
		initRemoteViews();
		initNotification();
	}

	private void initReceiver() {
		receiver = new UpdateNotificationReceiver(this);

		// Only these three actions reach the receiver; any other local broadcast is ignored.
		filter = new IntentFilter();
		filter.addAction("com.qz.qian.receiver.action.UPDATE_SUCCESS");
		filter.addAction("com.qz.qian.receiver.action.UPDATE_FAILURE");
		filter.addAction("com.qz.qian.receiver.action.UPDATE_PROGRESS");
	}

	private void initRemoteViews() {
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.common_progress_bar_dialog_item);

		remoteViews.setImageViewResource(R.id.progress_bar_icon, R.drawable.notification_launcher);

		String updateText = context.getString(R.string.update_app_tip) + context.getString(R.string.updating);
		remoteViews.setTextViewText(R.id.progress_bar_message_text, updateText);

		// Determinate bar (last argument false) starting at 0 of a maximum of 100, with the label
		// beside it reading 0%.
		remoteViews.setProgressBar(R.id.progress_bar_progress, 100, 0, false);
		remoteViews.setTextViewText(R.id.progress_bar_progress_text, "" + 0 + "%");
	}

	private void initNotification() {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// From API 26 a notification shows only on a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.update_app_tip), NotificationManager.IMPORTANCE_LOW));
		}
		builder = new NotificationCompat.Builder(context, CHANNEL_ID);
		builder.setSmallIcon(R.drawable.notification_launcher);
		builder.setWhen(System.currentTimeMillis());
		builder.setPriority(Notification.PRIORITY_DEFAULT);
		// Not auto-cancelled while downloading, so tapping the progress notification does not
		// remove it; showSuccess and showFailure switch this on.
		builder.setAutoCancel(false);
	}

	/**
	 * An empty path, or one with no file on disk, yields a PendingIntent around an empty Intent
	 * (request code 1, FLAG_UPDATE_CURRENT); an existing file yields the install intent with
	 * request code 0 and FLAG_CANCEL_CURRENT, which replaces any earlier PendingIntent with that
	 * code. Both are immutable.
	 */
	private PendingIntent createPendingIntent(String filePath) {
		PendingIntent pendingIntent = null;
		if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
			Intent intent = new Intent();
			pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		else {
			Intent intent = InstallIntentUtils.createInstallIntent(filePath);
			pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		return pendingIntent;
	}

	/**
	 * Must be called after construction for any broadcast to be delivered; the registration lasts
	 * until showSuccess or showFailure.
	 */
	public void registerReceiver() {
		LocalBroadcastUtils.registerReceiver(context, receiver, filter);
	}

	@SuppressWarnings("deprecation")
	void updateProgress(int progress) {
		// Example: progress 42 sets the bar to 42 of 100 and the label to 42%.
		remoteViews.setProgressBar(R.id.progress_bar_progress, 100, progress, false);
		remoteViews.setTextViewText(R.id.progress_bar_progress_text, progress + "%");
		builder.setContent(remoteViews);

		// Passing null gives a content intent around an empty Intent, so tapping mid-download does
		// not start an install.
		postNotification(null);
	}

	@SuppressWarnings("deprecation")
	final void showFailure(String retMsg) {
		remoteViews.setTextViewText(R.id.progress_bar_message_text, retMsg);
		builder.setContent(remoteViews);
		builder.setAutoCancel(true);
		postNotification(null);
		// Unregistering after the post means no later progress broadcast can overwrite the failure
		// text.
		LocalBroadcastUtils.unregisterReceiver(context, receiver);
	}

	@SuppressWarnings("deprecation")
	private void postNotification(String apkFilePath) {
		PendingIntent pendingIntent = createPendingIntent(apkFilePath);
		Notification n = null;
		// Builder path from API 16, the deprecated getNotification for API 11 to 15, and a
		// hand-built Notification below that; all three carry the same RemoteViews and content
		// intent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.setContent(remoteViews);
			builder.setContentIntent(pendingIntent);
			n = builder.build();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder.setContent(remoteViews);
			builder.setContentIntent(pendingIntent);
			n = builder.getNotification();
		} else {
			n = new Notification(R.drawable.notification_launcher, context.getString(R.string.update_app_tip),
					System.currentTimeMillis());
			n.contentView = remoteViews;
			n.contentIntent = pendingIntent;
		}

		// The fixed id 1 makes every call replace the same notification instead of stacking new
		// ones.
		notificationManager.notify(1, n);
	}

	final void showSuccess(String filePath) {
		remoteViews.setTextViewText(R.id.progress_bar_message_text, context.getString(R.string.download_finish));
		builder.setContent(remoteViews);
		builder.setAutoCancel(true);
		// With an existing file, tapping the finished notification opens the install intent;
		// otherwise createPendingIntent falls back to the empty intent.
		postNotification(filePath);
		LocalBroadcastUtils.unregisterReceiver(context, receiver);
	}
}
