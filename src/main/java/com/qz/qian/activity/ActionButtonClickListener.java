package com.qz.qian.activity;

import android.view.View;

/**
 * Tap on a photo slot: remembers which slot was tapped, then opens the photo picker.
 */
class ActionButtonClickListener implements View.OnClickListener {
    final UnbindBankCardActivity activity;

    ActionButtonClickListener(UnbindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // setPreviewImage reads currentViewId when the picked image comes back.
        activity.currentViewId = v.getId();
        activity.createLoadingDialog();
    }
}
