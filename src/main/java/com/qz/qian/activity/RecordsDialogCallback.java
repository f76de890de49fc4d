/*
 * When the dialog's action fires, resets the right-hand text of BalanceRecordsListActivity to the
 * default filter label read from resources.
 */
package com.qz.qian.activity;

import com.qz.qian.R;
import com.qz.qian.dialog.ActionCallback;

class RecordsDialogCallback implements ActionCallback {
    final BalanceRecordsListActivity activity;

    RecordsDialogCallback(BalanceRecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.setRightTextValue(activity.getResources().getString(
                R.string.filter_default));
    }
}
