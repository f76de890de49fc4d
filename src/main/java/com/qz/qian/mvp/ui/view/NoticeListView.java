/*
 * View contract for the paged notice list. The first page replaces the list, later pages append,
 * and endRefresh comes after every response.
 */
package com.qz.qian.mvp.ui.view;

import com.qz.qian.http.bean.NoticeMessageListDataBean;

import java.util.List;

public interface NoticeListView extends BaseView {
    void endRefresh();

    void showError();

    void showFirstPage(List<NoticeMessageListDataBean.ResultDataBean.MessageDataBean>
                   list, boolean last);

    void appendPage(List<NoticeMessageListDataBean.ResultDataBean.MessageDataBean>
                           resultList, boolean last);
}
