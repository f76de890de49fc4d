/*
 * Handles the pay-channel response for a balance recharge of a fixed amount. Status 1 shows the
 * server message and re-enables the recharge button. Status 0 maps the bank channel to a
 * pay-channel code and calls goToPayment with the amount and the returned phone. Failure
 * re-enables the button and, for one error code, shows a message.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

import com.qz.qian.dialog.MessageDialog;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.PayChoiceChannel;

class RechargeChannelCallback implements ResultCallback {

    final RechargeBalanceActivity activity;
    /**
     * Fixed at construction and passed to goToPayment unchanged.
     */
    final double amount;

    RechargeChannelCallback(final RechargeBalanceActivity activity, final double amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onSuccess(HttpBeanBase resultBean) {
        final PayChoiceChannel payChoiceChannel = (PayChoiceChannel) resultBean;
        handleChannel(payChoiceChannel);
    }

    public void handleChannel(PayChoiceChannel payChoiceChannel) {
        // Success starts with hideAllDialogs, while failure uses hideLoading. A status other than
        // 0 or 1 does nothing further.
        activity.hideAllDialogs();
        if (payChoiceChannel.getResultData().getStatus() == 1) {
            final MessageDialog dialog = new MessageDialog(activity, null, payChoiceChannel.getResultData().getMsg());
            dialog.show();
            activity.rechargeBalanceBtn.setEnabled(true);
        } else if (payChoiceChannel.getResultData().getStatus() == 0) {
            // Same mapping as on the product confirm screen: 1 gives 1 and 3 gives 3. Channel 2
            // gives 201 if getNeedPhone() is 1 and 2 otherwise, and any other channel stays at 1.
            int payChannel = 1;
            if (payChoiceChannel.getResultData().getBankChannel() == 1) {
                payChannel = 1;
            } else if (payChoiceChannel.getResultData().getBankChannel() == 2) {
                if (payChoiceChannel.getResultData().getNeedPhone() == 1) {
                    payChannel = 201;
                } else {
                    payChannel = 2;
                }
            } else if (payChoiceChannel.getResultData().getBankChannel() == 3) {
                payChannel = 3;
            }
            activity.goToPayment(amount, payChannel,
                    payChoiceChannel.getResultData().getPhone());
        }
    }

    @Override
    public void onFailure(HttpBeanBase resultBean) {
        // Failure re-enables recharge. Only this error code opens a message dialog; a transport
        // failure or no network comes without a bean.
        activity.hideLoading();
        activity.rechargeBalanceBtn.setEnabled(true);
        if(resultBean != null && TextUtils.equals("CAN_NOT_TENDER_WHEN_CHANGE_BANK",resultBean.errorCode)){
            BalanceWithdrawActivity.showMessage(activity, resultBean.resultMsg);
        }

    }
}
