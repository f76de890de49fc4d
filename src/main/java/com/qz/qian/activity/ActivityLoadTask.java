/*
 * Popup panel tied to a BaseActivity whose two buttons route back to that activity: the first
 * calls exitPage, the second calls closePage.
 */
package com.qz.qian.activity;

import android.content.Context;

import com.qz.qian.utils.PopupPanel;

class ActivityLoadTask extends PopupPanel {
    final BaseActivity activity;

    ActivityLoadTask(BaseActivity activity, Context context, int mode) {
        super(context, mode);
        this.activity = activity;
    }

    @Override
    protected void onFirstButtonClick() {
        activity.exitPage();
    }

    @Override
    protected void onSecondButtonClick() {
        activity.closePage();
    }
}
