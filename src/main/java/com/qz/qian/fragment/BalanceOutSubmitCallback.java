/*
 * Handles the reply to a withdrawal submission from QianBaoBaoBalanceOutFragment. The fragment's
 * loading state is cleared on every reply. On success the returned order number is turned into a
 * result page URL, that page is opened in WebViewPayResultActivity, and the current activity is
 * closed.
 */
package com.qz.qian.fragment;

import com.qz.qian.R;
import com.qz.qian.activity.WebViewPayResultActivity;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.QbbBalanceOutDataBean;
import com.qz.qian.utils.Logger;

class BalanceOutSubmitCallback implements ResultCallback {
    final QianBaoBaoBalanceOutFragment fragment;

    BalanceOutSubmitCallback(QianBaoBaoBalanceOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBeanBase result) {
        final QbbBalanceOutDataBean dataBean = (QbbBalanceOutDataBean) result;
        onBalanceOutLoaded(dataBean);
    }

    public void onBalanceOutLoaded(QbbBalanceOutDataBean dataBean) {
        (fragment).setLoading(false);
        if (dataBean != null && dataBean.getResultData() != null && fragment.getActivity() != null) {
            final String orderNo = dataBean.getResultData().getOrderNo();
            // ApiUrlBuilder derives the result page URL from this submission's order number; the
            // fragment's activity serves as the context for both the builder and the URL call.
            final String url = ApiUrlBuilder.getInstance(fragment.getActivity())
                    .buildQbbBuyResultUrl(fragment.getActivity(), orderNo);

            Logger.logDebug(QianBaoBaoBalanceOutFragment.TAG, "钱宝宝转出url = " + url);
            WebViewPayResultActivity.start(fragment.getActivity(), fragment.getString(R.string.qian_bao_bao_title), url);
            if (fragment.getActivity() != null) {
                // The form's activity is finished only after the result page has been started.
                fragment.getActivity().finish();
            }
        }
    }

    /**
     * Failure only clears the loading state; the withdrawal form stays open.
     */
    @Override
    public void onFailure(HttpBeanBase result) {
        (fragment).setLoading(false);
    }

}
