/*
 * Listens to the recharge payment flow. Start, success and failure all hide dialogs and re-enable
 * the recharge button. Success also opens the recharge result page for the amount and finishes the
 * activity, and failure shows the server message.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.pay.PayInfoData;
import com.qz.qian.pay.PayStateListener;
import com.qz.qian.utils.ToastUtil;

class RechargePayCallback implements PayStateListener {

    final RechargeBalanceActivity activity;
    /**
     * Given at construction; it is used only in the result URL.
     */
    final double amount;

    RechargePayCallback(final RechargeBalanceActivity activity, final double amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onPaySuccess(PayInfoData payInfoData, HttpBeanBase resultBean, String errorBean) {
        activity.hideAllDialogs();
        WebViewActivity.start(activity, "充值结果",
                ApiUrlBuilder.getInstance().buildRechargeResultUrl(activity, amount + ""));
        activity.rechargeBalanceBtn.setEnabled(true);
        // Finishes after the result page is started, so the result page takes its place.
        activity.finish();
    }

    @Override
    public void onPayFailure(PayInfoData payInfoData, HttpBeanBase resultBean, String errorBean) {
        activity.hideAllDialogs();
        activity.rechargeBalanceBtn.setEnabled(true);
        // The change-bank error opens a message dialog. Any other failure shows the result message
        // as a toast; a transport failure or no network comes without a bean (and has had its toast).
        if (resultBean == null) {
            return;
        }
        if(TextUtils.equals("CAN_NOT_TENDER_WHEN_CHANGE_BANK",resultBean.errorCode)){
            BalanceWithdrawActivity.showMessage(activity, resultBean.resultMsg);
        }else {
            ToastUtil.getInstance().showToast(resultBean.getResultMsg());
        }
    }

    @Override
    public void onPayStart(PayInfoData payInfoData) {
        activity.hideAllDialogs();
        activity.rechargeBalanceBtn.setEnabled(true);
    }
}
