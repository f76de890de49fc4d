/*
 * Runnable posted by LoadingPopup.show that displays the popup centred over the given root view
 * with no offset.
 */
package com.qz.qian.widgets;

import android.view.Gravity;
import android.view.View;

import com.qz.qian.utils.Logger;

class PopupShower implements Runnable {

    final LoadingPopup loadingDialog;
    final View root;

    PopupShower(LoadingPopup loadingDialog, View root) {
        this.loadingDialog = loadingDialog;
        this.root = root;
    }

    @Override
    public void run() {
        try {
            // Any exception from showing is logged with LoadingPopup's tag and not rethrown.
            loadingDialog.popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            Logger.logInfo(LoadingPopup.TAG, e.getMessage());
        }
    }

}
