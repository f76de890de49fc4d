/*
 * Receives the funds-detail request result for BalanceRecordsDetailActivity. Both outcomes dismiss
 * the activity's dialogs first, and only success casts the result to FundsDetailBean and hands it
 * to showDetail.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.FundsDetailBean;
import com.qz.qian.http.bean.HttpBeanBase;

class FundsDetailCallback implements ResultCallback  {

    final BalanceRecordsDetailActivity activity;

    FundsDetailCallback(BalanceRecordsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase result) {
        activity.hideAllDialogs();

        FundsDetailBean detailBean = (FundsDetailBean) result;
        activity.showDetail(detailBean);
    }

    @Override
    public void onFailure(HttpBeanBase result) {
        activity.hideAllDialogs();
    }
}
