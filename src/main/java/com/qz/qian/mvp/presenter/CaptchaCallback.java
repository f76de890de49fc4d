/*
 * Records whether the last request made with this callback succeeded: success sets the promotion
 * status in UserPrefs to true and failure sets it to false.
 */
package com.qz.qian.mvp.presenter;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.prefs.UserPrefs;

class CaptchaCallback implements ResultCallback {
    final CaptchaPresenter presenter;

    CaptchaCallback(CaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HttpBeanBase bean) {
        // The response bean is not read; only the outcome counts.
        UserPrefs.setPromotionStatus(true);
    }

    @Override
    public void onFailure(HttpBeanBase bean) {
        UserPrefs.setPromotionStatus(false);
    }
}
