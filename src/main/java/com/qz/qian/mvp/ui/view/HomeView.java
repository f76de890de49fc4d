package com.qz.qian.mvp.ui.view;

import com.qz.qian.http.bean.ActivityPicDataBean;
import com.qz.qian.http.bean.BorrowHomePageBean;
import com.qz.qian.http.bean.HomepageDataBean;
import com.qz.qian.http.bean.NoticeMessageListDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen view; these methods receive data already fetched and prepared by the presenter.
 */
public interface HomeView extends BaseView{
    void showMessageBadge(int badge);

    void setRefreshing(boolean isFetching);

    void showLoggedIn();

    void showLoggedOut();

    void showCountdown(long millis);

    void showTotalIncome(double money);

    void showTotalAmount(double money);

    void endRefresh();

    void showBorrow(BorrowHomePageBean borrow);

    void setAdLink(String link);

    void setMoreLink(String link);

    void showInsurance(String insurance);

    void showCovers(List<String> covers);

    /**
     * ProductType.NULL is an enum constant, not a null reference.
     */
    void showProductType(ProductType type);

    void showRemain(boolean flag, int remain);

    void showInsuranceDetail(String insurance);

    void showActivityPic(ActivityPicDataBean ad);

    /**
     * The marquee reuses the notice message bean type from the notice list.
     */
    void showMarquee(List<NoticeMessageListDataBean.ResultDataBean.MessageDataBean>
                   marqueeData);

    void showBanners(ArrayList<HomepageDataBean.ResultDataBean.BannerDataBean> banners);
}
