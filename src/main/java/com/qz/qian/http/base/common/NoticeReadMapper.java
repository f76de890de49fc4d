/*
 * An Rx map step that, for each notice list fetched by CommonApi.getBankNotices, asks the owning
 * CommonApi to mark the first notice read and then passes the list on unchanged.
 */
package com.qz.qian.http.base.common;

import com.qz.qian.http.bean.MyBankNoticeListDataBean;

import rx.functions.Func1;

class NoticeReadMapper implements Func1<MyBankNoticeListDataBean ,MyBankNoticeListDataBean> {
        final CommonApi owner;

        NoticeReadMapper(CommonApi owner) {
            this.owner = owner;
        }

        @Override
        public MyBankNoticeListDataBean call(MyBankNoticeListDataBean dataBean) {
            return markFirstNoticeRead(dataBean);
        }

    public MyBankNoticeListDataBean markFirstNoticeRead(MyBankNoticeListDataBean noticeList) {
        String noticeId = null;
        // A null response, null result data, a null list or an empty list all leave noticeId null.
        // markNoticeRead is still called, and Retrofit leaves a null field out of the form.
        if (null != noticeList && null != noticeList.getResultData()
                && null != noticeList.getResultData().getNoticelist()
                && noticeList.getResultData().getNoticelist().size() > 0) {
            MyBankNoticeListDataBean.ResultDataBean.MyBankNoticeDataBean notice = noticeList.getResultData()
                    .getNoticelist().get(0);

            noticeId = notice.getNoticeid();
        }
        owner.markNoticeRead(noticeId);

        return noticeList;
    };
}
