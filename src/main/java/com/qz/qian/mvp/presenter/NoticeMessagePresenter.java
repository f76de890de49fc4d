/*
 * Loads notice messages page by page for one list, chosen by the localOnly flag that is passed to
 * the model as isEvent. An offline first page comes from the model's local store; every other page
 * goes to the server through NoticeListCallback. It also builds detail URLs, marks messages read
 * and remembers whether mark-all was used.
 */
package com.qz.qian.mvp.presenter;

import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.NoticeMessageListDataBean.ResultDataBean.MessageDataBean;
import com.qz.qian.mvp.model.NoticeMessageModel;
import com.qz.qian.mvp.model.impl.NoticeMessageModelImpl;
import com.qz.qian.mvp.ui.view.NoticeListView;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.NetworkType;

import java.util.List;

import rx.Subscription;

public class NoticeMessagePresenter extends BasePresenter<NoticeListView> {

    private Subscription subscription;

    NoticeMessageModel model = new NoticeMessageModelImpl();

    /**
     * Fixed at construction; passed as isEvent whenever messages are loaded.
     */
    boolean localOnly;

    private boolean allRead;

    public NoticeMessagePresenter(NoticeListView view, boolean localOnly) {
        super(view);
        this.localOnly = localOnly;
    }

    public void loadMessages(int pageNum) {
        // Only page 1 falls back to local data when offline; later pages are requested even then.
        // endRefresh is called here directly because no request is made.
        if (pageNum == 1 && CommonUtils.getNetworkType(context) == NetworkType.OFFLINE) {
            List<MessageDataBean> data = model.getLocalMessages(localOnly);
            view.showFirstPage(data, true);
            view.endRefresh();
        } else {
            // Only the latest request is kept for cancelRequest.
            subscription = model.loadMessages(httpClient, localOnly, pageNum, new NoticeListCallback(this));
        }
    }

    public String getMessageDetailUrl(MessageDataBean data) {
        return ApiUrlBuilder.getInstance(context).buildNoticeDetailUrl(context, data.getId());
    }

    public void markAsRead(MessageDataBean messageDataBean) {
        model.markAsRead(httpClient, messageDataBean);
    }

    public void markAllAsRead() {
        // Set before the request, so isAllRead reports true from here on whatever the request's
        // outcome.
        allRead = true;
        model.markAsRead(httpClient, null);
    }

    public boolean isLocalOnly() {
        return localOnly;
    }

    public boolean isAllRead() {
        return allRead;
    }

    public void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

}
