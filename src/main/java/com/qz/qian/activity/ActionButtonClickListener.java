package com.qz.qian.activity;

import android.view.View;

import com.qz.qian.R;

/**
 * Records which photo slot was tapped on the activity, then opens the dialog; other ids are
 * ignored.
 */
class ActionButtonClickListener implements View.OnClickListener {
    final UnbindBankCardActivity activity;

    ActionButtonClickListener(UnbindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.unbind_bank_idCard_font_layout:
            case R.id.unbind_bank_idCard_back_layout:
            case R.id.unbind_bank_idCard_and_user_layout:
                activity.currentViewId = v.getId();
                activity.createLoadingDialog();
                break;
        }
    }
}
