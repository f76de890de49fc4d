/*
 * Loads paged notice messages from the server, marks them read and keeps a local copy; the isEvent
 * flag picks which list each call works on, and list responses can be validated before use.
 */
package com.qz.qian.mvp.model;

import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.NoticeMessageListDataBean;
import com.qz.qian.http.bean.NoticeMessageListDataBean.ResultDataBean.MessageDataBean;

import java.util.List;

import rx.Subscription;

public interface NoticeMessageModel<T> extends BeanValidator<NoticeMessageListDataBean> {

    Subscription loadMessages(RetrofitManager httpClient, boolean isEvent, int page, ResultCallback<NoticeMessageListDataBean> callback);

    /**
     * NoticeMessagePresenter passes null here for its mark-all action.
     */
    void markAsRead(RetrofitManager httpClient, MessageDataBean bean);

    void saveMessages(boolean isEvent, List<MessageDataBean> messageDataBeen);

    List<MessageDataBean> getLocalMessages(boolean isEvent);

}
