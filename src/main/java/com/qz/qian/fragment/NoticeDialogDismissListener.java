/*
 * Closes the notice dialog when its cancel button is pressed, without opening anything. Only the
 * dialog is used in onClick, though the callback reference is also kept.
 */
package com.qz.qian.fragment;

import android.view.View;

import com.qz.qian.dialog.CommonDialog;

class NoticeDialogDismissListener implements View.OnClickListener {

    final MyBankNoticeCallback callback;
    final CommonDialog dialog;

    NoticeDialogDismissListener(MyBankNoticeCallback callback, CommonDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
