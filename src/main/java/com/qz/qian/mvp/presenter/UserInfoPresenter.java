/*
 * Requests the user's info through UserInfoModelImpl; UserInfoCallback saves it on success, and
 * the view is used only for BasePresenter's setup.
 */
package com.qz.qian.mvp.presenter;

import com.qz.qian.mvp.model.UserInfoModel;
import com.qz.qian.mvp.model.impl.UserInfoModelImpl;
import com.qz.qian.mvp.ui.view.BaseView;

import rx.Subscription;

public class UserInfoPresenter extends BasePresenter<BaseView> {

    private Subscription subscription;

    UserInfoModel model = new UserInfoModelImpl();

    public UserInfoPresenter(BaseView view) {
        super(view);
    }

    public void loadUserInfo() {
        // Each call replaces the stored subscription, so cancelRequest stops only the latest
        // request.
        subscription = model.loadUserInfo(httpClient, new UserInfoCallback(this));
    }

    public void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

}
