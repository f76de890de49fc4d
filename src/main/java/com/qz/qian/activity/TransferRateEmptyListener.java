/*
 * Listener for invalid rate input in ApplyTransferActivity; its onInvalidInput handler does
 * nothing.
 */
package com.qz.qian.activity;

import com.qz.qian.utils.OnInvalidInputListener;

class TransferRateEmptyListener implements OnInvalidInputListener {
    final ApplyTransferActivity activity;

    TransferRateEmptyListener(ApplyTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInvalidInput() {
    }
}
