/*
 * Turns a notice-list page response into view updates for NoticeMessagePresenter. A valid first
 * page is saved through the presenter's model, using the presenter's localOnly flag, and then
 * shown as a new list. Later pages are only appended. The refresh indicator ends on every path.
 */
package com.qz.qian.mvp.presenter;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.NoticeMessageListDataBean;

import java.util.ArrayList;

class NoticeListCallback implements ResultCallback {
    final NoticeMessagePresenter presenter;

    NoticeListCallback(NoticeMessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HttpBeanBase bean) {
        handleNoticeList((NoticeMessageListDataBean) bean);
    }

    public void handleNoticeList(NoticeMessageListDataBean outputBean) {

        // A rejected bean shows nothing new, but the refresh still ends below.
        if (presenter.model.isValid(outputBean)) {

            ArrayList<NoticeMessageListDataBean.ResultDataBean.MessageDataBean> resultList =
                    outputBean.getResultData().getList();
            int currentPage = outputBean.getResultData().getCurrentPage();
            int totalPage = outputBean.getResultData().getPages();

            // true once the last page has been reached
            boolean last = (totalPage > 0 && currentPage >= totalPage);

            if (currentPage > 1) {

                presenter.view.appendPage(resultList, last);

            } else {

                // Only the first page is saved, and it is saved before it is shown. Appended pages
                // are never stored.
                presenter.model.saveMessages(presenter.localOnly, resultList);

                presenter.view.showFirstPage(resultList, last);
            }
        }

        // This runs whether or not the bean was valid, so the spinner always stops.
        presenter.view.endRefresh();
    }

    @Override
    public void onFailure(HttpBeanBase bean) {
        presenter.view.showError();
        presenter.view.endRefresh();
    }
}
