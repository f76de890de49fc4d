/*
 * Confirm listener for NoticeDialog; the confirm click only dismisses the dialog.
 */
package com.qz.qian.dialog;

import android.view.View;

class NoticeDismissListener implements View.OnClickListener {
    final NoticeDialog dialog;

    NoticeDismissListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
