/*
 * Handles the reply to the balance detail request for QianBaoBaoBalanceFragment. On success the
 * reply is cast, and its total, total interest, yesterday's interest and bm id are copied into the
 * fragment's fields before the views are redrawn. On failure only the loading indicator is hidden.
 */
package com.qz.qian.fragment;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.QbbDetailDataBean;

class BalanceDetailCallback implements ResultCallback {
    final QianBaoBaoBalanceFragment fragment;

    BalanceDetailCallback(QianBaoBaoBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBeanBase result) {
        final QbbDetailDataBean dataBean = (QbbDetailDataBean) result;
        onDetailLoaded(dataBean);
    }

    public void onDetailLoaded(QbbDetailDataBean dataBean) {
        // When the fragment is detached, nothing on the success path runs, so neither the loading
        // indicator nor the views are touched.
        if (fragment.getActivity() != null) {
            fragment.hideLoading();
            if (dataBean != null && dataBean.getResultData() != null) {
                fragment.balance = dataBean.getResultData().getTotal();
                fragment.totalProfit = dataBean.getResultData().getTotalInterest();
                fragment.yesterdayProfit = dataBean.getResultData().getYesterdayInterest();
                fragment.productId = dataBean.getResultData().getBmId();
            }
            // This runs even when the reply has no result data, so the views are redrawn from
            // whatever values the fields already held.
            fragment.updateViews();
        }
    }

    @Override
    public void onFailure(HttpBeanBase result) {
        fragment.hideLoading();
    }

}
