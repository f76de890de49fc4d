/*
 * Forwards update download events to UpdateDialogActivity. Progress values go to sendProgress, a
 * finished download passes its file path to onDownloadSuccess, and a failure passes its error
 * message to onDownloadFailure.
 */
package com.qz.qian.activity;

import com.qz.qian.receiver.UpdateReceiver;

class UpdateDialogReceiver extends UpdateReceiver {
    final UpdateDialogActivity activity;

    UpdateDialogReceiver(UpdateDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateProgress(int progress) {
        activity.sendProgress(progress);
    }

    @Override
    public void onUpdateSuccess(String filePath) {
        activity.onDownloadSuccess(filePath);
    }

    @Override
    public void onUpdateFailure(String errorMessage) {
        activity.onDownloadFailure(errorMessage);
    }
}
