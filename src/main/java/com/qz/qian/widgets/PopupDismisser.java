/*
 * Runnable posted by LoadingPopup.dismiss that closes the popup window if it is showing, logging
 * any exception instead of throwing.
 */
package com.qz.qian.widgets;

import com.qz.qian.utils.Logger;

class PopupDismisser implements Runnable {

    final LoadingPopup loadingDialog;

    PopupDismisser(LoadingPopup loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void run() {
        // The isShowing check turns repeated dismiss posts into no-ops.
        if (loadingDialog.popupWindow != null && loadingDialog.popupWindow.isShowing()) {
            try {
                loadingDialog.popupWindow.dismiss();
            } catch (Exception e) {
                Logger.logInfo(LoadingPopup.TAG, e.getMessage());
            }
        }
    }

}
