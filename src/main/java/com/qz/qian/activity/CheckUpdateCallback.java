/*
 * Handles an update check for AboutActivity. For any non-null result, a type of "1" or "2" counts
 * as an update and any other type counts as none, and the matching text goes into the activity's
 * update tips view. The showToast flag, fixed at construction, controls the extra feedback: only
 * when it is set does an update open UpdateDialogActivity, or the no-update case show a toast.
 */
package com.qz.qian.activity;

import android.text.TextUtils;

import com.qz.qian.R;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.UpdateFileBean;
import com.qz.qian.http.bean.UpdateFileDataBean;
import com.qz.qian.utils.ToastUtil;

class CheckUpdateCallback implements ResultCallback {
    final AboutActivity activity;
    final boolean showToast;

    CheckUpdateCallback(AboutActivity activity, boolean showToast) {
        this.activity = activity;
        this.showToast = showToast;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        handleUpdateResult((UpdateFileDataBean) httpBeanBase);
    }

    /**
     * Failure changes nothing, so the tips text keeps its earlier value.
     */
    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {

    }

    public void handleUpdateResult(UpdateFileDataBean result) {
        if (result != null) {
            UpdateFileBean updateFileBean = result.getResultData();
            String txtResult;
            if (updateFileBean != null
                    && ((TextUtils.equals("1", updateFileBean.getType())
                    || TextUtils.equals("2", updateFileBean.getType())))) {
                if (showToast) {
                    UpdateDialogActivity.start(activity, updateFileBean);
                }
                txtResult = activity.getString(R.string.has_update);
            } else {
                txtResult = activity.getString(R.string.no_update);
                if (showToast) {
                    ToastUtil.getInstance().showToast(txtResult);
                }
            }
            activity.mCheckUpdateTipsTextView.setText(txtResult);
        }
    }
}
