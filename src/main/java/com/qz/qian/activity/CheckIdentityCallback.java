/*
 * Handles the identity-check response for CheckIdentityActivity. Failure only hides dialogs, while
 * success hides them and passes the returned pass code to the activity's next step.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.CheckIdentityDataBean;
import com.qz.qian.http.bean.HttpBeanBase;

class CheckIdentityCallback implements ResultCallback {
    final CheckIdentityActivity activity;

    CheckIdentityCallback(CheckIdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        onCheckIdentityLoaded((CheckIdentityDataBean) httpBeanBase);
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideAllDialogs();
    }

    public void onCheckIdentityLoaded(CheckIdentityDataBean result) {
        // Hiding dialogs first means the next step starts with no dialog showing.
        activity.hideAllDialogs();
        activity.goToNextStep(result.getResultData().getPassCode());
    }
}
