/*
 * Handles the reply to the request for the withdrawable amount in QianBaoBaoBalanceOutFragment.
 * Success stores and shows the amount. Both paths hide the host activity's loading indicator and
 * then attach the click listeners.
 */
package com.qz.qian.fragment;

import com.qz.qian.activity.BaseActivity;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.QbbCanOutDataBean;

class BalanceOutCanOutCallback implements ResultCallback {
    final QianBaoBaoBalanceOutFragment fragment;

    BalanceOutCanOutCallback(QianBaoBaoBalanceOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBeanBase result) {
        final QbbCanOutDataBean dataBean = (QbbCanOutDataBean) result;
        onCanOutLoaded(dataBean);
    }

    public void onCanOutLoaded(QbbCanOutDataBean dataBean) {
        // The host activity is cast to BaseActivity to hide loading, so this fragment has to be
        // hosted by one.
        if (fragment.getActivity() != null) {
            ((BaseActivity) fragment.getActivity()).hideLoading();
            if (dataBean != null && dataBean.getResultData() != null) {
                fragment.setCanOutMoney(dataBean.getResultData().getCanOutBalance());
                fragment.showCanOutMoney();
                // Listeners are attached only after the amount is stored and shown. A successful
                // reply without result data skips all three calls.
                fragment.bindClickListeners();
            }
        }
    }

    @Override
    public void onFailure(HttpBeanBase result) {
        if (fragment.getActivity() != null) {
            ((BaseActivity) fragment.getActivity()).hideLoading();
            // On failure the listeners are still attached, but this callback stores no amount
            // first.
            fragment.bindClickListeners();
        }
    }

}
