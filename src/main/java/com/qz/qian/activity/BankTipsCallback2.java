/*
 * Handles the bank tips query for a card number. A status of "1" stops there: loading is hidden
 * and the tip message is shown in a dialog. Any other answer, a missing result included, goes on
 * to query the bank info for the same card number. A failed request hides all dialogs.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

import com.qz.qian.dialog.MessageDialog;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.BankTipsDataBean;
import com.qz.qian.http.bean.HttpBeanBase;

class BankTipsCallback2 implements ResultCallback {
    final AddBankActivity activity;
    final String cardNumber;

    BankTipsCallback2(AddBankActivity activity, String cardNumber) {
        this.activity = activity;
        this.cardNumber = cardNumber;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        showBankTips((BankTipsDataBean) httpBeanBase);
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideAllDialogs();
    }

    /**
     * 状态为"1"时显示银行卡提示信息, 否则继续查询银行卡信息.
     */
    public void showBankTips(BankTipsDataBean dataBean) {
        // TextUtils.equals treats a null status as not equal to "1", so that case also falls
        // through to the bank info query.
        if (dataBean != null && dataBean.getResultData() != null &&
                TextUtils.equals("1", dataBean.getResultData().getStatus())) {
            activity.hideLoading();
            MessageDialog dialog = new MessageDialog(activity, null, dataBean.getResultData().getMsg());
            dialog.show();
        } else {
            activity.queryBankInfo(cardNumber);
        }
    }
}
