/*
 * Receives the SecurePayer outcome for a card bind. On success it shows the returned message as a
 * toast, sets the bank status in UserPrefs to on, sends a login broadcast with true and closes
 * AddBankActivity. On failure it shows the message in a dialog and leaves the screen open.
 */
package com.qz.qian.activity;

import com.qz.qian.dialog.MessageDialog;
import com.qz.qian.pay.PayCallback;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.LoginBroadcast;
import com.qz.qian.utils.ToastUtil;

class PaymentResultListener implements PayCallback {
    private final BindBankCardCallback2 paymentCallback;

    PaymentResultListener(BindBankCardCallback2 callback) {
        paymentCallback = callback;
    }

    @Override
    public void onSuccess(String result, String errorMessage) {
        ToastUtil.getInstance().showToast(errorMessage);
        UserPrefs.setBankStatus(UserPrefs.bankStatusOn);
        LoginBroadcast.sendLoginBroadcast(paymentCallback.activity, true);
        paymentCallback.activity.finish();
    }

    @Override
    public void onFailure(String result, String errorMessage) {
        MessageDialog dialog = new MessageDialog(paymentCallback.activity, null, errorMessage);
        dialog.show();
    }
}
