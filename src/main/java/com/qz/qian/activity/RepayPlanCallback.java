/*
 * Passes the repayment plan response's result data to the activity's showPlanData, and ignores a
 * null bean.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.RepayPlanDataBean;

class RepayPlanCallback implements ResultCallback {
    final RepayPlanActivity activity;

    RepayPlanCallback(final RepayPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase resultBean) {
        handlePlan((RepayPlanDataBean) resultBean);
    }

    public void handlePlan(RepayPlanDataBean repayPlanBean) {
        // Only the bean is null-checked; a null result data is still passed on.
        if (repayPlanBean != null) {
            activity.showPlanData(repayPlanBean.getResultData());
        }
    }

    @Override
    public void onFailure(HttpBeanBase resultBean) {

    }
}
