/*
 * Handles the start page response for HomePresenter: on success it saves the app version if a push
 * id was sent, stores the data and asks the homepage model to cache the start page image against
 * the path stored so far. On failure it clears startPageData so the next loadData asks again.
 */
package com.qz.qian.mvp.presenter;

import android.text.TextUtils;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.GetStartPageDataBean;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.Logger;

class StartPageCallback implements ResultCallback {

    final HomePresenter presenter;
    final String pushId;

    StartPageCallback(HomePresenter presenter, String pushId) {
        this.presenter = presenter;
        this.pushId = pushId;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        onStartPageLoaded((GetStartPageDataBean) httpBeanBase);
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        presenter.startPageData = null;
    }

    public void onStartPageLoaded(GetStartPageDataBean startPageDataBean) {
        // The version is saved only when a push id was sent, so the id goes out once per version
        // change.
        if (!TextUtils.isEmpty(pushId))
            CommonUtils.saveCurrentVersion(presenter.context);
        presenter.startPageData = startPageDataBean;
        // A successful response is expected to carry result data, which this line dereferences.
        String startPageUrl = presenter.startPageData.getResultData().getStartPageUrl();
        // The previously stored path is passed as originUrl so cacheStartPage can delete it or
        // download it again.
        String originUrl = UserPrefs.getStartPageUrl();

        Logger.logDebug(HomePresenter.TAG, "startPageUrl = " + startPageUrl);
        Logger.logDebug(HomePresenter.TAG, "originUrl = " + originUrl);

        presenter.homeModel.cacheStartPage(startPageUrl, originUrl);
    }

}
