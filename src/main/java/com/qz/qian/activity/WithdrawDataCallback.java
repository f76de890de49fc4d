/*
 * Loads withdrawal data into BalanceWithdrawActivity and takes one of three routes. If there is no
 * bank card, or the card lacks its hidden number or its short bank name, the user is sent to bind
 * a card and this page closes. A card whose isneed is "1" goes to the activity's bank-card page.
 * Otherwise the balance, the free-withdraw amount and the fee percentage are copied into the
 * activity, the amounts are refreshed and the card is shown.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.GetWithdrawDataBean;
import com.qz.qian.http.bean.HttpBeanBase;

class WithdrawDataCallback implements ResultCallback {
    final BalanceWithdrawActivity activity;

    WithdrawDataCallback(BalanceWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        onWithdrawDataLoaded((GetWithdrawDataBean) httpBeanBase);
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideAllDialogs();
    }

    public void onWithdrawDataLoaded(GetWithdrawDataBean result) {
        // Dialogs are hidden before any check, so a null result leaves the page open with no
        // dialog and no data.
        activity.hideAllDialogs();
        if (result != null && result.getResultData() != null) {
            GetWithdrawDataBean.ResultDataBean dataBean = result
                    .getResultData();
            if (dataBean.getBankcard() == null
                    || TextUtils.isEmpty(dataBean.getBankcard()
                    .getHiddenCardNo())
                    || TextUtils.isEmpty(dataBean.getBankcard()
                    .getBankShortName())) {
                // 未绑定银行卡
                AddBankActivity.startForBindCard(activity);
                activity.finish();
            } else if (TextUtils.equals(
                    "1", dataBean.getBankcard()
                            .getIsneed())) {
                activity.openBankCardPage(dataBean.getBankcard());
            } else {
                // withdrawFee and feeRate both take the case fee percentage.
                activity.canWithdrawMoney = dataBean
                        .getBalance();
                activity.freeBalance = dataBean
                        .getFreeWithdraw();
                activity.withdrawFee = dataBean
                        .getCaseFeePercent();
                activity.feeRate = dataBean
                        .getCaseFeePercent();
                activity.refreshAmounts();
                activity.showBankCard(dataBean.getBalance(),
                        dataBean.getBankcard());
            }
        }
    }
}
