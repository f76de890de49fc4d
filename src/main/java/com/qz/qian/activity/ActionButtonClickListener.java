package com.qz.qian.activity;

import android.view.View;

import com.qz.qian.R;

/**
 * Records which action button was tapped on the activity, then opens the dialog; other ids are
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
            case R.id.action_front:
            case R.id.action_back:
            case R.id.action_all:
                activity.currentViewId = v.getId();
                activity.createLoadingDialog();
                break;
        }
    }
}
