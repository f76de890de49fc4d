/*
 * Reject listener for ModifyLoginPasswordFragment that shows the fixed reject_tip string and
 * nothing else; the stored fragment is never used.
 */
package com.qz.qian.fragment;

import com.qz.qian.R;
import com.qz.qian.utils.OnRejectListener;
import com.qz.qian.utils.ToastUtil;

/**
 * Shows the reject tip toast when a request is refused.
 */
class ModifyLoginPasswordConfirmTipCallback implements OnRejectListener {

    final ModifyLoginPasswordFragment fragment;

    ModifyLoginPasswordConfirmTipCallback(ModifyLoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReject() {
        ToastUtil.getInstance().showToast(R.string.reject_tip);
    }
}
