/*
 * Handles the pay-channel response for the product confirm screen and always starts by hiding the
 * activity's loading view. On success, status 1 shows the server message and re-enables the
 * purchase button. Status 0 maps the returned bank channel to a pay-channel code and passes it,
 * with the returned phone, to the activity's startPaymentFlow. On failure it re-enables the button
 * and, for one error code, shows a message.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

import com.qz.qian.dialog.MessageDialog;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.PayChoiceChannel;

class ProductConfirmChannelCallback implements ResultCallback {

    final ProductConfirmActivity activity;

    ProductConfirmChannelCallback(final ProductConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase resultBean) {
        final PayChoiceChannel payChoiceChannel = (PayChoiceChannel) resultBean;
        handleChannel(payChoiceChannel);
    }

    public void handleChannel(PayChoiceChannel payChoiceChannel) {
        activity.hideLoading();
        // Status 1 shows the server message in a dialog and re-enables the button. A status other
        // than 0 or 1 does nothing after hiding loading, so the button state is left unchanged.
        if (payChoiceChannel.getResultData().getStatus() == 1) {
            final MessageDialog dialog = new MessageDialog(activity, null, payChoiceChannel.getResultData().getMsg());
            dialog.show();
            activity.purchaseBtn.setEnabled(true);
        } else if (payChoiceChannel.getResultData().getStatus() == 0) {
            // Bank channel 1 gives 1 and 3 gives 3. Channel 2 gives 201 when getNeedPhone() is 1
            // and 2 otherwise. Any other channel keeps the default 1; for example, channel 2 with
            // needPhone 1 yields 201.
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
            activity.startPaymentFlow(payChannel, payChoiceChannel.getResultData().getPhone());
        }
    }

    @Override
    public void onFailure(HttpBeanBase resultBean) {
        activity.hideLoading();
        activity.purchaseBtn.setEnabled(true);
        // Only this error code opens a message dialog. Other failures just re-enable the button; no
        // network (or a transport failure) comes without a bean.
        if(resultBean != null && TextUtils.equals("CAN_NOT_TENDER_WHEN_CHANGE_BANK",resultBean.errorCode)){
            BalanceWithdrawActivity.showMessage(activity, resultBean.resultMsg);
        }
    }
}
