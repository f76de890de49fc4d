/*
 * Handles homepage responses for HomePresenter: success and failure both schedule the next refresh
 * two seconds after the request, and a success also stores the data and renders it.
 */
package com.qz.qian.mvp.presenter;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HomepageDataBean;
import com.qz.qian.http.bean.HttpBeanBase;

class HomepageCallback implements ResultCallback {

    final HomePresenter presenter;

    HomepageCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        // The cast expects the homepage service to deliver a HomepageDataBean.
        onHomepageLoaded((HomepageDataBean) httpBeanBase);
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        presenter.view.scheduleRefresh(getRemainingDelay());
    }

    public void onHomepageLoaded(HomepageDataBean homepageDataBean) {
        presenter.view.scheduleRefresh(getRemainingDelay());

        presenter.homepageData = homepageDataBean;
        presenter.handleHomepageData(homepageDataBean);
    }

    /**
     * Two seconds minus the time since loadHomepage: a request 500 ms ago gives 1500, one 2600 ms
     * ago gives -600.
     */
    private long getRemainingDelay() {
        return 2000 - (System.currentTimeMillis() - presenter.requestTime);
    }

}
