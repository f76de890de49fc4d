/*
 * Bridges update broadcasts to an UpdateNotification: each of the three overridden callbacks calls
 * the matching progress, success or failure method on the notification it was built with.
 */
package com.qz.qian.notification;

import com.qz.qian.receiver.UpdateReceiver;

class UpdateNotificationReceiver extends UpdateReceiver {

	final UpdateNotification notification;
	
	UpdateNotificationReceiver(UpdateNotification notification) {
		super();
		
		this.notification = notification;
	}

	@Override
	public void onUpdateProgress(int progress) {
		notification.updateProgress(progress);
	}

	@Override
	public void onUpdateSuccess(String filePath) {
		notification.showSuccess(filePath);
	}

	@Override
	public void onUpdateFailure(String retMsg) {
		notification.showFailure(retMsg);
	}

}
