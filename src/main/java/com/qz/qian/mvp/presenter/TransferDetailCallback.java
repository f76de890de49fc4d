/*
 * Receives a transfer-detail response. If the presenter's model accepts it, the callback stores it
 * on the presenter and shows it. Failure is ignored.
 */
package com.qz.qian.mvp.presenter;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.TransferDetailBean;

class TransferDetailCallback implements ResultCallback {
    final TransferDetailPresenter presenter;

    TransferDetailCallback(TransferDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HttpBeanBase bean) {
        handleDetail((TransferDetailBean) bean);
    }

    public void handleDetail(TransferDetailBean outputBean) {

        if (presenter.model.isValid(outputBean)) {
            // Storing the bean lets getBorrowId and getOriginBorrowId read it later. A rejected
            // response leaves the earlier detail in place.
            presenter.detail = outputBean;
            presenter.view.showDetail(outputBean);
        }
    }

    /**
     * Nothing is shown on failure.
     */
    @Override
    public void onFailure(HttpBeanBase bean) {
    }
}
