/*
 * Shows MyBankFragment's notice dialog from the notice-list response. The first notice's title and
 * content go into a CommonDialog; its confirm button is wired to NoticeDialogActionListener and
 * its cancel button to NoticeDialogDismissListener. The fragment's cardFetched flag limits this to
 * a single dialog.
 */
package com.qz.qian.fragment;

import com.qz.qian.R;
import com.qz.qian.dialog.CommonDialog;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.MyBankNoticeListDataBean;

class MyBankNoticeCallback implements ResultCallback {

    final MyBankFragment fragment;

    MyBankNoticeCallback(MyBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpBeanBase data) {
        handleNoticeList((MyBankNoticeListDataBean) data);
    }

    public void handleNoticeList(MyBankNoticeListDataBean data) {
        // Only the first notice is shown, and only once
        if (data == null || data.getResultData() == null || data.getResultData().getNoticelist() == null || data.getResultData().getNoticelist().size() < 1 || this.fragment.cardFetched) {
            this.fragment.cardFetched = true;
            return;
        }
        this.fragment.cardFetched = true;
        MyBankNoticeListDataBean.ResultDataBean.MyBankNoticeDataBean noticeData = data.getResultData().getNoticelist().get(0);
        String type = noticeData.getType();
        String title = noticeData.getTitle();
        String content = noticeData.getContent();
        String url = noticeData.getUrl();
        CommonDialog dialog = new CommonDialog(this.fragment.getActivity(), R.layout.dialog_my_bank_notice);
        dialog.setCancelListener(new NoticeDialogDismissListener(this, dialog));
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setConfirmListener(new NoticeDialogActionListener(this, type, url, title, dialog));
        dialog.show();
    }

    /**
     * Failure leaves cardFetched untouched, so a later successful request can still show the
     * dialog.
     */
    @Override
    public void onFailure(HttpBeanBase baseBean) {
    }
}
