/*
 * Handles the bank-tips request of BindBankCardActivity. A response with status "1" stops the flow
 * with a message dialog showing the server's text; anything else, including a missing body,
 * continues to the card-info request.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

import com.qz.qian.dialog.MessageDialog;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.BankTipsDataBean;
import com.qz.qian.http.bean.HttpBeanBase;

class BankTipsCallback implements ResultCallback {
    final BindBankCardActivity activity;

    BankTipsCallback(BindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        onBankTipsLoaded((BankTipsDataBean) httpBeanBase);
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        // Failure hides every dialog and starts no further request, so the flow ends here.
        activity.hideAllDialogs();
    }

    public void onBankTipsLoaded(BankTipsDataBean result) {
        if (result != null && result.getResultData() != null
                && TextUtils.equals("1", result.getResultData().getStatus())) {
            // Loading is hidden only on this branch; the other branch leaves it showing while the
            // card-info request runs.
            activity.hideLoading();
            MessageDialog messageDialog = new MessageDialog(
                    activity,
                    null,
                    result.getResultData().getMsg());
            messageDialog.show();
        } else {
            activity.requestCardInfo();
        }
    }
}
