/*
 * Turns a tender-record page response into view updates for MyTenderRecordPresenter. It checks the
 * bean through the presenter's validator, then replaces the list for page 1 or appends for later
 * pages. In every case it ends the refresh indicator.
 */
package com.qz.qian.mvp.presenter;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.MyTenderRecordListDataBean;

import java.util.ArrayList;

class MyTenderRecordCallback implements ResultCallback {
    final MyTenderRecordPresenter presenter;

    MyTenderRecordCallback(MyTenderRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HttpBeanBase bean) {
        handleRecordList((MyTenderRecordListDataBean) bean);
    }

    public void handleRecordList(MyTenderRecordListDataBean outputBean) {

        // An invalid bean shows nothing, but endRefresh below still runs.
        if (presenter.model.isValid(outputBean)) {

            ArrayList<MyTenderRecordListDataBean.ResultDataBean.MyTenderRecordDataBean> resultList =
                    outputBean.getResultData().getList();
            int currentPage = outputBean.getResultData().getCurrentPage();
            int totalPage = outputBean.getResultData().getPages();

            // true once the last page has been reached
            boolean last = (totalPage > 0 && currentPage >= totalPage);

            // A page number of 1 or lower replaces the list instead of appending.
            if (currentPage > 1) {

                presenter.view.appendPage(resultList, last);
            } else {

                presenter.view.showFirstPage(resultList, last);
            }
        }

        // This sits outside the validity check, so the refresh spinner stops even when the
        // response is rejected.
        presenter.view.endRefresh();
    }

    @Override
    public void onFailure(HttpBeanBase bean) {
        // On failure the error is shown before the refresh ends.
        presenter.view.showError();
        presenter.view.endRefresh();
    }
}
