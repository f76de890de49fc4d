/*
 * View contract for the paged tender-record list. MyTenderRecordCallback calls it, and endRefresh
 * comes after every response.
 */
package com.qz.qian.mvp.ui.view;

import com.qz.qian.http.bean.MyTenderRecordListDataBean;

import java.util.List;

public interface MyTenderRecordView extends BaseView {
    void endRefresh();

    void showError();

    /**
     * last is true once the current page reaches the reported total.
     */
    void showFirstPage(List<MyTenderRecordListDataBean.ResultDataBean.
                    MyTenderRecordDataBean> list, boolean last);

    void appendPage(List<MyTenderRecordListDataBean.ResultDataBean.
                           MyTenderRecordDataBean> resultList, boolean last);
}
