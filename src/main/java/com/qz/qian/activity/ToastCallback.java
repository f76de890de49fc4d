package com.qz.qian.activity;

import com.qz.qian.R;
import com.qz.qian.utils.Callback;
import com.qz.qian.utils.ToastUtil;

/**
 * When done, shows the get_qrcode_failed string as a toast; the held AboutActivity plays no part
 * in this.
 */
class ToastCallback implements Callback {
    final AboutActivity activity;

    ToastCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        ToastUtil.getInstance().showToast(
                R.string.get_qrcode_failed);
    }
}
