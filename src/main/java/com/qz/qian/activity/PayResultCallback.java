/*
 * Receives the SecurePayer outcome for a card binding and acts on the activity held by the
 * BindBankCardCallback. Success shows the returned message, records the bank status as on,
 * broadcasts a login change and finishes the activity. Failure shows the message in a dialog and
 * keeps the page open.
 */
package com.qz.qian.activity;

import com.qz.qian.dialog.MessageDialog;
import com.qz.qian.pay.PayCallback;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.LoginBroadcast;
import com.qz.qian.utils.ToastUtil;

class PayResultCallback implements PayCallback {
    final BindBankCardCallback bindCallback;

    PayResultCallback(BindBankCardCallback bindCallback) {
        this.bindCallback = bindCallback;
    }

    @Override
    public void onSuccess(String retCode, String retMsg) {
        ToastUtil.getInstance().showToast(retMsg);
        UserPrefs.setBankStatus(UserPrefs.bankStatusOn);
        LoginBroadcast.sendLoginBroadcast(bindCallback.activity, true);
        bindCallback.activity.finish();
    }

    @Override
    public void onFailure(String retCode, String retMsg) {
        MessageDialog messageDialog = new MessageDialog(
                bindCallback.activity,
                null,
                retMsg);
        messageDialog.show();
    }
}
