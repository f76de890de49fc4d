package com.qz.qian.mvp.presenter;

import android.text.TextUtils;

import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.ActivityPicDataBean;
import com.qz.qian.http.bean.BorrowHomePageBean;
import com.qz.qian.http.bean.GetStartPageDataBean;
import com.qz.qian.http.bean.HomepageDataBean;
import com.qz.qian.http.bean.NoticeMessageListDataBean.ResultDataBean.MessageDataBean;
import com.qz.qian.mvp.model.HomepageModel;
import com.qz.qian.mvp.model.impl.HomepageModelImpl;
import com.qz.qian.mvp.ui.view.HomeView;
import com.qz.qian.mvp.ui.view.ProductType;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.Logger;
import com.qz.qian.utils.RxTimer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Drives the home screen: loadData requests the start page and the homepage, and callback classes
 * in this package feed the responses back. HomepageCallback stores the result in homepageData and
 * calls handleHomepageData, which pushes banners, the latest notice, check-in state, unread count,
 * status icons, the featured product and the activity picture to the view. A presale product
 * starts a countdown whose CountdownCallback writes the remaining time into countdownMillis and
 * reloads the homepage at zero. StartPageCallback stores startPageData and has homeModel cache the
 * start page image.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Also used as the log tag by the callback classes in this package.
     */
    static final String TAG = HomePresenter.class.getSimpleName();

    /**
     * Last homepage response, set by HomepageCallback; getProductId and handleProductClick read
     * the product from it and do nothing useful while it or its parts are null.
     */
    HomepageDataBean homepageData;
    /**
     * Set by StartPageCallback on success and reset to null on failure.
     */
    GetStartPageDataBean startPageData;

    /**
     * Holds only the latest request: loadStartPage and loadHomepage both write it.
     */
    private Subscription subscription;
    private Subscription countdownSubscription;

    /**
     * Remaining countdown in milliseconds from CountdownCallback, or -1 when no countdown has
     * ticked yet or the last one finished.
     */
    long countdownMillis = -1;

    /**
     * Built in a field initializer, which runs after BasePresenter's constructor has set context,
     * so the model receives a non-null context from the view.
     */
    final HomepageModel homeModel = new HomepageModelImpl(context);

    /**
     * Time of the last homepage request; HomepageCallback uses it to schedule the next refresh two
     * seconds after that request.
     */
    long requestTime;

    public HomePresenter(HomeView view) {
        super(view);
    }

    /**
     * Only the most recently assigned request is cancelled. loadData assigns the start page
     * request first and the homepage request second. A running countdown is stopped too.
     */
    public void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        if (countdownSubscription != null)
            countdownSubscription.unsubscribe();
    }

    /**
     * Reads back the icon URLs written by saveIconUrls.
     */
    public List<String> getIconUrls() {
        return UserPrefs.getHomepageIcons();
    }

    /**
     * Called again on each refresh; the start page is requested only until one response has been
     * stored.
     */
    public void loadData() {
        loadStartPage();
        loadHomepage();
    }

    private void loadStartPage() {
        // Skips the request once a start page response has been stored.
        if (startPageData == null) {
            String pushId = cn.jpush.android.api.JPushInterface.getRegistrationID(MyApplication.getInstance().getApplicationContext());
            // The push id is sent only when the app version changed and the id is non-empty;
            // StartPageCallback saves the version after a success with an id, so later launches
            // send null.
            if (!CommonUtils.isVersionChanged(context) || TextUtils.isEmpty(pushId))
                pushId = null;
            subscription = RetrofitManager.getInstance(context).getMessageService().getStartPage(pushId, new StartPageCallback(this, pushId));
        }
    }

    final void loadHomepage() {
        // Recorded before sending so the refresh delay counts from the request rather than the
        // response.
        requestTime = System.currentTimeMillis();
        subscription = homeModel.loadHomepage(httpClient, new HomepageCallback(this));
    }

    void handleHomepageData(HomepageDataBean homepageDataBean) {
        // A null bean or null result data leaves the view untouched.
        if (homepageDataBean != null && homepageDataBean.getResultData() != null) {
            HomepageDataBean.ResultDataBean resultData = homepageDataBean.getResultData();

            if (resultData.getBannerList() != null) {
                showBanners(resultData.getBannerList());
            }

            if (resultData.getLatestArticle() != null) {
                showMessage(resultData.getLatestArticle());
            }

            // Check-in state is stored and shown only while an OAuth token exists; true stores
            // checkInDoneValue, false clears the preference.
            if (!TextUtils.isEmpty(UserPrefs.getOauthToken())) {
                boolean checkInStatus = resultData.isCheckIn();
                if (checkInStatus)
                    UserPrefs.setCheckIn(UserPrefs.checkInDoneValue);
                else
                    UserPrefs.setCheckIn(null);
                view.setSignStatus(checkInStatus);
            }

            view.updateUnreadCount(resultData.getUnreadMsgNum());

            // The icons are persisted first and then read back, so the view shows the stored list.
            if (resultData.getIconUrl() != null) {
                saveIconUrls(resultData.getIconUrl());
                view.showStatusIcons(getIconUrls());
            }

            // Without a product the whole product section is hidden.
            if (resultData.getProduct() != null) {
                showProduct(resultData.getProduct());
                view.showProductLayout();
            } else {
                view.hideProductLayout();
            }

            // Called without a null check, unlike the other parts above.
            showActivityPic(resultData.getActivityTopShow());
        }
    }

    private void showActivityPic(ActivityPicDataBean url) {
        view.showActivityPic(url);
    }

    private void showProduct(BorrowHomePageBean item) {
        view.showProductName(item.getName());
        showProductTag(item);
        showApr(item.getApr());
        showExtraApr(item.getExtraApr());
        showRepayInfo(item);
        showLowestAccount(item);
        showProductStatus(item);
    }

    private void showProductStatus(BorrowHomePageBean item) {
        String status;
        // Status 0 shows a presale title formatted from the presale time text; every other status
        // shows the in-sale string.
        if (item.getProductStatus() == 0)
            status = CommonUtils.formatSaleTitle(item.getPreSaleTimeDes());
        else
            status = context.getString(R.string.msg_sale_status_in_sale);
        view.showBuyButtonText(status);
    }

    private void showLowestAccount(BorrowHomePageBean item) {
        String account = item.getLowestAccount();
        view.showInvestLimit(account);
    }

    private void showRepayInfo(BorrowHomePageBean item) {
        // unitDay is true when getIsday returns 1; only then can advanceRepayFlag 8 switch the
        // count to previousBorrowDay, otherwise timeLimit is used.
        boolean unitDay = (item.getIsday() == 1);
        int count;
        if (unitDay) {
            if (item.getAdvanceRepayFlag() == 8)
                count = item.getPreviousBorrowDay();
            else
                count = item.getTimeLimit();
        } else {
            count = item.getTimeLimit();
        }
        view.showTimeLimit(unitDay, count);
    }

    private void showExtraApr(double extraApr) {
        view.showExtraRate(extraApr);
    }

    private void showApr(double apr) {
        view.showEarningsRate(apr);
    }

    private void showProductTag(BorrowHomePageBean item) {
        // Checked in order and the first match wins: an activity flag shows its text, status 0
        // shows presale and starts the countdown, brType 1 shows newbee, a transfer product shows
        // transfer, anything else shows no type. The countdown therefore starts only for a presale
        // product without an activity flag.
        String tag = item.getActivityFlag();
        if (!TextUtils.isEmpty(tag)) {
            view.showProductTag(tag);
        } else if (item.getProductStatus() == 0) {
            view.showProductType(ProductType.PRESELL);
            startCountdown(item.getAddtime());
        } else if (1 == item.getBrType()) {
            view.showProductType(ProductType.NEWBEE);
        } else if (item.isTransferProduct()) {
            view.showProductType(ProductType.TRANSFER);
        } else {
            view.showProductType(ProductType.NULL);
        }
    }

    private void startCountdown(long startTime) {
        // Uses MyApplication's server time rather than the device clock.
        long currentTime = MyApplication.getServerTime();
        if (startTime > currentTime) {
            long delta = startTime - currentTime;
            // A countdown that has ticked leaves its remainder in countdownMillis, which replaces
            // the recomputed gap. Example: start 10000 and now 4000 give 6000, but a stored 3500
            // is used instead.
            if (countdownMillis > 0)
                delta = countdownMillis;
            Logger.logDebug(TAG, "预告倒计时 毫秒 = " + delta + "， " + delta / 1000 / 3600 + ":" + delta / 1000 / 60 % 60 + ":" + delta / 1000 % 60);
            // A countdown still running is replaced, so reloads never stack timers.
            if (countdownSubscription != null)
                countdownSubscription.unsubscribe();
            countdownSubscription = RxTimer.countdown(delta, new CountdownCallback(this));
        } else {
            // The start time has been reached or passed, so the homepage is reloaded.
            loadHomepage();
        }
    }

    /**
     * Saves the four icon URLs. With exactly four old entries only changed slots are written,
     * otherwise every slot is; old [a,b,c,d] and new [a,x,c,d] write only slot 1.
     */
    private void saveIconUrls(HomepageDataBean.ResultDataBean.IconUrl iconUrl) {
        List<String> newIcons = new ArrayList<>();
        newIcons.add(iconUrl.getApp_index_icon_1());
        newIcons.add(iconUrl.getApp_index_icon_2());
        newIcons.add(iconUrl.getApp_index_icon_3());
        newIcons.add(iconUrl.getApp_index_icon_4());

        List<String> oldIcons = UserPrefs.getHomepageIcons();

        if (oldIcons != null && oldIcons.size() == 4) {
            int count = oldIcons.size();
            for (int index = 0; index < count; index++) {
                String newIcon = newIcons.get(index);
                String oldIcon = oldIcons.get(index);
                if (!TextUtils.equals(newIcon, oldIcon))
                    UserPrefs.setHomepageIcon(index, newIcon);
            }
        } else {
            int count = newIcons.size();
            for (int index = 0; index < count; index++)
                UserPrefs.setHomepageIcon(index, newIcons.get(index));
        }
    }

    /**
     * Wraps the single latest article in a one-element list for the view's list method.
     */
    private void showMessage(MessageDataBean bean) {
        List<MessageDataBean> list = new ArrayList<>();
        list.add(bean);
        view.showNotices(list);
    }

    private void showBanners(ArrayList<HomepageDataBean.ResultDataBean.BannerDataBean> banners) {
        view.showBanners(banners);
    }

    /**
     * Returns the product id as a string, or null while no homepage response with a product is
     * stored.
     */
    public String getProductId() {
        if (homepageData != null && homepageData.getResultData() != null && homepageData.getResultData().getProduct() != null)
            return String.valueOf(homepageData.getResultData().getProduct().getId());
        else
            return null;
    }

    /**
     * A product whose status is not 1 opens the detail page; a status 1 newbee product opens
     * detail when loginstatus is "1" and otherwise goes to the buy handler; any other status 1
     * product goes to the buy handler. Nothing happens until a response with a product is stored.
     */
    public void handleProductClick() {
        if (homepageData != null && homepageData.getResultData() != null && homepageData.getResultData().getProduct() != null) {
            BorrowHomePageBean item = homepageData.getResultData().getProduct();
            boolean isNewbeeProduct = (1 == item.getBrType());
            boolean isLoggedIn = TextUtils.equals("1", homepageData.getResultData().getLoginstatus());
            boolean isSoldProduct = (1 != item.getProductStatus());
            if (isSoldProduct)
                view.openProductDetail();
            else if (isNewbeeProduct)
                if (isLoggedIn)
                    view.openProductDetail();
                else
                    view.handleBuyClick(item);
            else
                view.handleBuyClick(item);
        }
    }

    /**
     * Builds the detail URL from the message id; data must be non-null.
     */
    public String getMessageDetailUrl(MessageDataBean data) {
        return ApiUrlBuilder.getInstance(context).buildNoticeDetailUrl(context, data.getId());
    }

}
