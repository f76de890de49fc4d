/*
 * Shows the user's account summary. loadUserInfo() builds display values from UserPrefs: it masks
 * the phone number, turns the bank status into "1" or "0", and falls back to "****" when no card
 * is stored. requestUserInfo() fetches fresh data, and UserInfoCallback2 saves it and calls
 * loadUserInfo() again to refresh the view.
 */
package com.qz.qian.mvp.presenter;

import android.text.TextUtils;

import com.qz.qian.mvp.model.UserInfoModel;
import com.qz.qian.mvp.model.impl.UserInfoModelImpl;
import com.qz.qian.mvp.ui.view.UserInfoView;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CommonUtils;

import rx.Subscription;

public class UserInfoPresenter2 extends BasePresenter<UserInfoView> {

    UserInfoModel model = new UserInfoModelImpl();
    private Subscription subscription;

    public UserInfoPresenter2(UserInfoView view) {
        super(view);
    }

    public void loadUserInfo() {
        String phone = CommonUtils.maskPhoneNumber(UserPrefs.getPhone());
        // Example: when the stored bank status equals UserPrefs.bankStatusOn the view gets "1";
        // any other value, including null, gives "0".
        String bankStatus = TextUtils.equals(UserPrefs.bankStatusOn,
                UserPrefs.getBankStatus()) ? "1" : "0";
        String realName = UserPrefs.getRealName();
        String cardId = UserPrefs.getCardId();
        // TextUtils.isEmpty is true for both null and "", so a missing card shows "****" instead
        // of being masked.
        cardId = TextUtils.isEmpty(cardId) ? "****" :
                CommonUtils.maskBankCard(cardId);

        view.showUserInfo(phone, bankStatus, realName, cardId,
                isVerified(), isSecurityEnabled());
    }

    public void requestUserInfo() {
        // The callback redraws the view on success; nothing happens on failure.
        subscription = model.loadUserInfo(httpClient,
                new UserInfoCallback2(this));
    }

    public boolean isVerified() {
        // Verified only when the stored real-name status is exactly "1".
        return TextUtils.equals(UserPrefs.getRealStatus(), "1");
    }

    public boolean isSecurityEnabled() {
        return TextUtils.equals(UserPrefs.getPayPwdFlag(),
                UserPrefs.payPwdSetValue);
    }

    public void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
