/*
 * Handles the record detail response, hiding loading in every case. The detail is shown when the
 * bean and its result data are present. A null bean, missing data or a request failure shows the
 * failed state.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.QianBaoBaoRecordDetailDataBean;

class QbbRecordDetailDataCallback implements ResultCallback {

    final QbbRecordDetailActivity activity;

    QbbRecordDetailDataCallback(final QbbRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase resultBean) {
        final QianBaoBaoRecordDetailDataBean baoBaoRecordDetailDataBean = (QianBaoBaoRecordDetailDataBean) resultBean;
        handleDetail(baoBaoRecordDetailDataBean);
    }

    public void handleDetail(QianBaoBaoRecordDetailDataBean baoBaoRecordDetailDataBean) {
        activity.hideLoading();
        // A success whose bean carries no result data is treated like a failure.
        if (baoBaoRecordDetailDataBean != null && baoBaoRecordDetailDataBean.getResultData() != null) {
            activity.showDetail(baoBaoRecordDetailDataBean);
        } else {
            activity.showLoadFailed();
        }
    }

    @Override
    public void onFailure(HttpBeanBase resultBean) {
        activity.hideLoading();
        activity.showLoadFailed();
    }

}
