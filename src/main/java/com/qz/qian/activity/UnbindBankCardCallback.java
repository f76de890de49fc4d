/*
 * Handles the reply to the unbind request from UnbindBankCardActivity. On success it shows a
 * toast, sets RESULT_OK for the caller and finishes. On failure it hides all dialogs, and for one
 * error code it asks the activity to show its close dialog.
 */
package com.qz.qian.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.qz.qian.R;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.utils.ToastUtil;

class UnbindBankCardCallback implements ResultCallback {
    final UnbindBankCardActivity activity;

    UnbindBankCardCallback(UnbindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        activity.hideAllDialogs();
        ToastUtil.getInstance().showToast(R.string.unbind_commit_success);
        // The result is set before finish, so the screen that launched this one receives
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideAllDialogs();
        // Only CHECK_IDENTITY_FIRST opens the close dialog; other errors (and no answer, null) just
        // dismiss dialogs.
        if (httpBeanBase != null && TextUtils.equals("CHECK_IDENTITY_FIRST", httpBeanBase.errorCode)) {
            activity.showCloseDialog();
        }
    }
}
