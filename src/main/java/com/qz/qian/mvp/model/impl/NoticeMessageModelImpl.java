package com.qz.qian.mvp.model.impl;

import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.NoticeMessageListDataBean;
import com.qz.qian.http.bean.NoticeMessageListDataBean.ResultDataBean.MessageDataBean;
import com.qz.qian.mvp.model.NoticeMessageModel;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.receiver.MessageReceiver;

import java.util.List;

import rx.Subscription;

/**
 * The type argument only fixes the bean that isValid checks.
 */
public class NoticeMessageModelImpl implements NoticeMessageModel<NoticeMessageListDataBean> {

    @Override
    public Subscription loadMessages(RetrofitManager httpClient, boolean event, int page, ResultCallback<NoticeMessageListDataBean> callback) {
        // event picks the event service, otherwise the group service is used.
        if (event)
            return httpClient.getEventService().getMessageList(page, callback);
        else
            return httpClient.getGroupService().getNoticeList(page, callback);
    }

    /**
     * With a bean, marks one message: an already read message returns early with no request or
     * broadcast. With null, id stays null and allRead stays 1, which marks everything.
     */
    @Override
    public void markAsRead(RetrofitManager httpClient, MessageDataBean messageDataBean) {
        int allRead = 1;
        String id = null;
        if (messageDataBean != null) {
            if (messageDataBean.isRead())
                return;
            messageDataBean.setIsRead(true);
            id = messageDataBean.getId();
            // A single-message request sends allRead 0 together with the message id.
            allRead = 0;
            int unreadCount = UserPrefs.getUnreadMessageCount();
            // The decrement stops at zero, so a stored count of 0 stays 0.
            UserPrefs.setUnreadMessageCount(unreadCount > 0 ? unreadCount - 1 : unreadCount);
        }
        httpClient.getEventService().markMessageRead(id, allRead, null);
        // Sent after the request is issued so listeners refresh their unread badge.
        MessageReceiver.sendUnreadBroadcast(httpClient.getContext());
    }

    @Override
    public void saveMessages(boolean event, List<MessageDataBean> messageDataBeen) {
        UserPrefs.saveCachedMessages(event, messageDataBeen);
    }

    @Override
    public List<MessageDataBean> getLocalMessages(boolean event) {
        return UserPrefs.getCachedMessages(event);
    }

    /**
     * An empty list still counts as valid; only a missing bean, result data or list fails.
     */
    @Override
    public boolean isValid(NoticeMessageListDataBean bean) {
        return bean != null && bean.getResultData() != null && bean.getResultData().getList() != null;
    }

}
