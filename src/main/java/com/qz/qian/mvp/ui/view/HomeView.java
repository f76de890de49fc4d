/*
 * Contract for the home screen. It covers sign-in state, the unread count, status icons, one
 * featured product (name, tag, type, rates, time and invest limits, buy button), an activity
 * picture, notices, banners and delayed refresh. The product fields are set one by one, and the
 * product layout can be shown or hidden as a whole.
 */
package com.qz.qian.mvp.ui.view;

import com.qz.qian.http.bean.ActivityPicDataBean;
import com.qz.qian.http.bean.BorrowHomePageBean;
import com.qz.qian.http.bean.HomepageDataBean;
import com.qz.qian.http.bean.NoticeMessageListDataBean;

import java.util.ArrayList;
import java.util.List;

public interface HomeView extends BaseView{
    void setSignStatus(boolean isChecked);

    void updateUnreadCount(int unreadCount);

    void showStatusIcons(List<String> statusIconUrls);

    void showProductLayout();

    void hideProductLayout();

    void showProductName(String productName);

    void showProductTag(String tag);

    /**
     * ProductType includes a NULL constant alongside the real kinds.
     */
    void showProductType(ProductType type);

    void showEarningsRate(double earningsRate);

    void showExtraRate(double extraRate);

    void showTimeLimit(boolean isDay, int timeLimit);

    void showInvestLimit(String investLimit);

    void showBuyButtonText(String text);

    void showActivityPic(ActivityPicDataBean ad);

    /**
     * The notices reuse the message bean type from the notice list.
     */
    void showNotices(List<NoticeMessageListDataBean.ResultDataBean.MessageDataBean>
                   noticesList);

    void showBanners(ArrayList<HomepageDataBean.ResultDataBean.BannerDataBean> banners);

    /**
     * The delay is given in milliseconds.
     */
    void scheduleRefresh(long delayMillis);

    void openProductDetail();

    /**
     * Receives the bean for the product whose buy button was pressed.
     */
    void handleBuyClick(BorrowHomePageBean bean);
}
