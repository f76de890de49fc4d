/*
 * Permission-rejection listener for the register screen that only shows the permission failure
 * toast and never touches the activity.
 */
package com.qz.qian.activity;

import com.qz.qian.R;
import com.qz.qian.utils.OnRejectListener;
import com.qz.qian.utils.ToastUtil;

class RegisterToastCallback implements OnRejectListener {

    final RegisterActivity activity;

    RegisterToastCallback(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReject() {
        ToastUtil.getInstance().showToast(R.string.permission_fail_info);
    }
}
