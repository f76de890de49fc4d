/*
 * Handles the reply to the add-bank-card request made from AddBankActivity. On success it copies
 * the allowed amount onto the returned card bean. It then either submits a bind request with the
 * card's id and the typed card number, or hands the amount and card back to the activity. On
 * failure it only hides the loading indicator.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.AddBankCardDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.MyBankCardDataBean;

class AddBankCardCallback2 implements ResultCallback {
    final AddBankActivity activity;
    final String cardNumber;

    AddBankCardCallback2(AddBankActivity activity, String cardNumber) {
        this.activity = activity;
        this.cardNumber = cardNumber;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        handleAddBankSuccess((AddBankCardDataBean) httpBeanBase);
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideLoading();
    }

    /**
     * 添加成功后, 需要绑卡时提交绑定银行卡接口, 否则返回结果.
     */
    public void handleAddBankSuccess(AddBankCardDataBean cardDataBean) {
        activity.hideLoading();
        // If the result or the card bean is missing, nothing happens beyond hiding the loading
        // indicator.
        if (cardDataBean != null && cardDataBean.getResultData() != null
                && cardDataBean.getResultData().getBankCardDataBean() != null) {
            MyBankCardDataBean dataBean = cardDataBean.getResultData().getBankCardDataBean();
            // The allowed amount arrives next to the card rather than on it, so it is copied onto
            // the card bean before that bean is passed on.
            dataBean.setAllowAmount(cardDataBean.getResultData().getAllowAmount());
            String bankCardId = dataBean.getId();
            if (activity.isBindCard) {
                activity.submitBindCard(bankCardId, cardNumber);
            } else {
                activity.returnResult(cardDataBean.getResultData().getAllowAmount(), dataBean);
            }
        }
    }
}
