/*
 * Handles the notice dialog's confirm button. A notice of type "0" opens MyTenderActivity. Any
 * other type opens its url in WebViewActivity with the notice title, and an empty url opens
 * nothing.
 */
package com.qz.qian.fragment;

import android.text.TextUtils;
import android.view.View;

import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.dialog.CommonDialog;
import com.qz.qian.mvp.ui.activity.MyTenderActivity;

class NoticeDialogActionListener implements View.OnClickListener {

    final MyBankNoticeCallback callback;
    final String type;
    final String url;
    final String title;
    final CommonDialog dialog;

    NoticeDialogActionListener(MyBankNoticeCallback callback, String type, String url, String title, CommonDialog dialog) {
        this.callback = callback;
        this.type = type;
        this.url = url;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.equals("0", this.type)) {
            MyTenderActivity.start(this.callback.fragment.getActivity());
        } else if (!TextUtils.isEmpty(this.url)) {
            WebViewActivity.start(this.callback.fragment.getActivity(), this.title, this.url);
        }
        // The dialog is dismissed in every case, including when no screen was opened.
        this.dialog.dismiss();
    }
}
