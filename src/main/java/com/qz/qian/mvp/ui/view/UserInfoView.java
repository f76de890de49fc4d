/*
 * Receives the display-ready user fields that UserInfoPresenter2 builds; bankBound is "1" or "0".
 */
package com.qz.qian.mvp.ui.view;

public interface UserInfoView extends BaseView {
    void showUserInfo(String mobile, String bankBound, String realName, String bankCard, boolean isVerified, boolean isSecurityEnabled);
}
