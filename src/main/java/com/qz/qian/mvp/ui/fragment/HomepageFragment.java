/*
 * Shows the home screen: a banner carousel, a notice marquee, four shortcut components with status
 * icons, a featured product card and a floating activity button. The flow runs in a loop.
 * onCreateView binds the views and starts a HomePresenter. loadData, run on resume and on
 * pull-to-refresh, fills sign and unread state from UserPrefs and then asks the presenter to load.
 * The presenter answers through the HomeView show* and update* methods, which only write into the
 * bound views. Clicks either open other screens directly or pass back through the presenter, which
 * calls handleBuyClick or openProductDetail. viewReady and the Otto bus registration set when work
 * may run: the view binding covers onCreateView to onDestroyView, and the bus covers onCreate to
 * onDestroy.
 */
package com.qz.qian.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.indicator.CircleIndicator;

import com.qz.qian.R;
import com.qz.qian.activity.LoginActivity;
import com.qz.qian.activity.PasswordActivity;
import com.qz.qian.activity.PasswordOperation;
import com.qz.qian.activity.PayScene;
import com.qz.qian.activity.ProductConfirmActivity;
import com.qz.qian.activity.ProductDetailWebViewActivity;
import com.qz.qian.activity.RealNameActivity;
import com.qz.qian.activity.WebBannerNeedAccessTokenActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.bus.BusHolder;
import com.qz.qian.bus.model.Position;
import com.qz.qian.fragment.BaseFragment;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.ActivityPicDataBean;
import com.qz.qian.http.bean.BorrowHomePageBean;
import com.qz.qian.http.bean.HomepageDataBean;
import com.qz.qian.http.bean.NoticeMessageListDataBean;
import com.qz.qian.image.ImageManager;
import com.qz.qian.mvp.presenter.HomePresenter;
import com.qz.qian.mvp.ui.activity.MessageNoticeActivity;
import com.qz.qian.mvp.ui.view.HomeView;
import com.qz.qian.mvp.ui.view.ProductType;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.receiver.MessageReceiver;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.FontUtil;
import com.qz.qian.utils.Logger;
import com.qz.qian.utils.UrlUtils;
import com.qz.qian.utils.ToastUtil;
import com.qz.qian.widgets.FloatButton;
import com.qz.qian.widgets.VerticalMarquee;
import com.qz.qian.widgets.slogan.SloganView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomepageFragment extends BaseFragment implements cn.lightsky.infiniteindicator.slideview.BaseSliderView.OnSliderClickListener, HomeView {

    private static final String TAG = HomepageFragment.class.getSimpleName();

    @Bind(R.id.homepage_ptr_refresh)
    PtrClassicFrameLayout mHomepagePtrRefresh;

    @Bind(R.id.homepage_content)
    LinearLayout mContent;

    @Bind(R.id.homepage_banner_image)
    InfiniteIndicatorLayout mBannerViewPager;

    @Bind(R.id.homepage_notice_marquee)
    VerticalMarquee mVerticalMarquee;

    @Bind(R.id.homepage_sign_image_view)
    ImageView mSignIV;

    @Bind(R.id.homepage_sign_text_view)
    TextView mSignTV;

    @Bind(R.id.homepage_newbee_image_view)
    ImageView mNewbeeIV;

    @Bind(R.id.homepage_message_image_view)
    ImageView mMessageIV;

    @Bind(R.id.homepage_statistics_image_view)
    ImageView mStatisticsIV;

    @Bind(R.id.homepage_sign_pointview)
    View mSignPoint;

    @Bind(R.id.homepage_message_pointview)
    View mMessagePoint;

    @Bind(R.id.homepage_product_name_text)
    TextView mHomepageProductName;

    @Bind(R.id.poduct_type_text)
    TextView mHomepageProductTypeText;

    @Bind(R.id.homepage_product_earnings_rate)
    TextView mHomepageProductEarningsRate;

    @Bind(R.id.homepage_product_extra_rate)
    TextView mHomepageProductExtraRate;

    @Bind(R.id.homepage_product_time_limit)
    TextView mHomepageProductTimeLimit;

    @Bind(R.id.homepage_product_invest_limit)
    TextView mHomepageProductInvestLimit;

    @Bind(R.id.homepage_product_buy)
    TextView mHomepageGotoBuyButton;

    @Bind(R.id.homepage_float_button)
    FloatButton mHomepageFloatButton;

    @Bind(R.id.product_tag_text)
    TextView homepageProductTagText;

    /**
     * Null until showProductLayout first inflates the ViewStub, after which the inflated layout is
     * kept and only toggled.
     */
    private LinearLayout productLayout;

    /**
     * Kept across view recreation, so initRefresh reuses the same header instead of building a new
     * one each time.
     */
    private SloganView sloganView;
    /**
     * Holds the sign, newbee, message and statistics icons in that fixed order, which must match
     * the order of the URLs given to showStatusIcons. It stays null until initView runs.
     */
    private List<ImageView> statusIcons;

    HomePresenter presenter;

    /**
     * True only between onCreateView and onDestroyView; loadData checks it so no view is touched
     * while the bound fields are null.
     */
    private boolean viewReady;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        ButterKnife.bind(this, view);
        // The presenter is created before viewReady is set, and it receives this fragment as its
        // HomeView.
        presenter = new HomePresenter(this);
        presenter.start();
        viewReady = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // loadData runs on every resume, so returning to the screen re-reads prefs and reloads
        // from the presenter.
        loadData();
        mBannerViewPager.startAutoScroll();
    }

    @Override
    public void initView() {
        initRefresh();

        statusIcons = new ArrayList<>();
        statusIcons.add(mSignIV);
        statusIcons.add(mNewbeeIV);
        statusIcons.add(mMessageIV);
        statusIcons.add(mStatisticsIV);

        // Only the earnings-rate text gets the custom font.
        FontUtil.applyFont(getActivity(), mHomepageProductEarningsRate);
    }

    private void initRefresh() {
        // Android lets a view have only one parent. The reused header is therefore detached from
        // the previous view tree before setHeaderView attaches it to the new one.
        if (sloganView == null) {
            sloganView = new SloganView(createLoadingDialog());
        } else if (sloganView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sloganView.getParent()).removeView(sloganView);
        }
        mHomepagePtrRefresh.setLastUpdateTimeRelateObject(this);

        mHomepagePtrRefresh.setDurationToCloseHeader(1500);
        mHomepagePtrRefresh.setHeaderView(sloganView);
        // The slogan view is both the header and a UI handler, so it follows the pull progress it
        // is drawn in.
        mHomepagePtrRefresh.addPtrUIHandler(sloganView);
        mHomepagePtrRefresh.setPtrHandler(new HomepagePtrHandler(this));
        mHomepagePtrRefresh.setPullToRefresh(false);
        // With setPullToRefresh(false), refresh starts on release rather than when the pull
        // threshold is crossed. The header stays visible while refreshing and closes over 1500 ms.
        mHomepagePtrRefresh.setKeepHeaderWhenRefresh(true);
        // Horizontal swipes, such as on the banner carousel, do not start a pull-to-refresh.
        mHomepagePtrRefresh.disableWhenHorizontalMove(true);
    }

    @Override
    public void showBanners(ArrayList<HomepageDataBean.ResultDataBean.BannerDataBean> banners) {
        // All sliders are dropped first, so repeated loads replace the banners rather than append
        // to them.
        mBannerViewPager.removeAllSliders();
        for (HomepageDataBean.ResultDataBean.BannerDataBean bean : banners) {
            cn.lightsky.infiniteindicator.slideview.DefaultSliderView item = new cn.lightsky.infiniteindicator.slideview.DefaultSliderView(getActivity());
            item.image(UrlUtils.getFullUrl(bean.getImgUrl())).setScaleType(cn.lightsky.infiniteindicator.slideview.BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
            // Each slider carries its whole bean as JSON under "data". onSliderClick decodes that
            // JSON to know which banner was tapped.
            item.getBundle().putString("data", new com.google.gson.Gson().toJson(bean));
            mBannerViewPager.addSlider(item);
        }
        mBannerViewPager.setIndicatorPosition(cn.lightsky.infiniteindicator.InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
        mBannerViewPager.setInterval(3000);
        CircleIndicator bannerIndicator = (CircleIndicator) mBannerViewPager.getPagerIndicator();

        float density = getResources().getDisplayMetrics().density;
        // 0x0000000 is zero, so the indicator background is fully transparent.
        bannerIndicator.setBackgroundColor(0x0000000);
        // The radius is given in dp and converted to pixels: at a density of 2.0 it is 8 px.
        bannerIndicator.setRadius(4 * density);
        bannerIndicator.setPageColor(getResources().getColor(R.color.mc_growing_text_nap_bg_unchecked_color));
        bannerIndicator.setFillColor(getResources().getColor(R.color.mc_growing_text_nap_bg_checked_color));
        bannerIndicator.setStrokeWidth(0);
        // The indicator is told the real banner count, so it draws one dot per banner. For 3
        // banners it draws 3 dots.
        bannerIndicator.setRealViewCount(banners.size());
        mBannerViewPager.startAutoScroll(3000);
    }

    @Override
    public void showNotices(List<NoticeMessageListDataBean.ResultDataBean.MessageDataBean> noticesList) {
        // A null list leaves the marquee and its listener as they were; an empty list clears the
        // notices.
        if (noticesList != null) {
            List<String> notices = new ArrayList<>();
            for (NoticeMessageListDataBean.ResultDataBean.MessageDataBean msg : noticesList) {
                notices.add(msg.getName());
            }
            mVerticalMarquee.updateNotices(notices);
            // The listener gets the full bean list rather than the names, so a clicked position
            // can be matched back to its message.
            mVerticalMarquee.setOnItemClickListener(new HomepageNoticeItemClickListener(this, noticesList));
        }
    }

    @Override
    public void showStatusIcons(List<String> statusIconUrls) {
        // Icons are set only when exactly four URLs and four icon views exist. With 3 URLs, or
        // before initView fills statusIcons, nothing is loaded at all.
        if (statusIconUrls == null || statusIconUrls.size() != 4) {
            return;
        }
        if (statusIcons == null || statusIcons.size() != 4) {
            return;
        }
        ImageManager imageManager = ImageManager.getInstance();
        for (int i = 0; i < 4; i++) {
            imageManager.load(statusIconUrls.get(i), statusIcons.get(i));
        }
    }

    @Override
    public void setSignStatus(boolean isChecked) {
        // Checked in means the dot is hidden and the signed text is shown; otherwise the dot marks
        // that signing is still open.
        if (isChecked) {
            mSignPoint.setVisibility(View.GONE);
            mSignTV.setText(getString(R.string.siging));
        } else {
            mSignPoint.setVisibility(View.VISIBLE);
            mSignTV.setText(getString(R.string.mc_me_sign));
        }
    }

    @Override
    public void updateUnreadCount(int unreadCount) {
        // The count is saved and broadcast before the dot is updated, so other screens reading
        // UserPrefs see the same number. A count of zero or a negative count hides the dot.
        UserPrefs.setUnreadMessageCount(unreadCount);
        MessageReceiver.sendUnreadBroadcast(getActivity());

        int visibility = unreadCount > 0 ? View.VISIBLE : View.GONE;
        mMessagePoint.setVisibility(visibility);
    }

    @Override
    public void hideProductLayout() {
        // Before the first showProductLayout there is no layout to hide, so the call does nothing.
        if (productLayout != null) {
            productLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProductLayout() {
        // A ViewStub can be inflated only once, which is why the result is cached in productLayout
        // and later calls skip this branch.
        if (productLayout == null) {
            // the layout lives in a ViewStub and is inflated on first use
            ViewStub stub = (ViewStub) getView().findViewById(R.id.homepage_no_products);
            productLayout = (LinearLayout) stub.inflate().findViewById(R.id.homepage_product_stub);
        }
        productLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProductName(String productName) {
        mHomepageProductName.setText(productName);
    }

    @Override
    public void showProductType(ProductType productType) {
        String typeText = "";
        int bgResId = 0;
        // A product type outside these three cases leaves typeText empty, and the type label is
        // then hidden.
        switch (productType) {
            case TRANSFER:
                typeText = getString(R.string.transfer_title);
                bgResId = R.drawable.bg_product_type_sale;
                break;
            case NEWBEE:
                typeText = getString(R.string.newbee_title);
                bgResId = R.drawable.bg_product_type_newbee;
                break;
            case PRESELL:
                typeText = getString(R.string.mc_product_presell_title);
                bgResId = R.drawable.bg_product_type_presell;
                break;
        }
        // The type label and the tag label share one spot: each of showProductType and
        // showProductTag hides the other, so whichever runs last decides what shows.
        homepageProductTagText.setVisibility(View.GONE);
        if (TextUtils.isEmpty(typeText)) {
            mHomepageProductTypeText.setVisibility(View.GONE);
        } else {
            mHomepageProductTypeText.setVisibility(View.VISIBLE);
            mHomepageProductTypeText.setText(typeText);
            mHomepageProductTypeText.setBackgroundResource(bgResId);
        }
    }

    @Override
    public void showProductTag(String tag) {
        mHomepageProductTypeText.setVisibility(View.GONE);
        // An empty or null tag hides both labels.
        if (TextUtils.isEmpty(tag)) {
            homepageProductTagText.setVisibility(View.GONE);
        } else {
            homepageProductTagText.setVisibility(View.VISIBLE);
            homepageProductTagText.setText(tag);
        }
    }

    @Override
    public void showEarningsRate(double earningsRate) {
        // The value is turned into a string first and then formatted with the fixed two-decimal
        // pattern.
        String s = CommonUtils.formatWithPattern(String.valueOf(earningsRate), "0.00");
        mHomepageProductEarningsRate.setText(s);
    }

    @Override
    public void showExtraRate(double extraRate) {
        if (extraRate > 0) {
            // strip trailing zeros and a trailing decimal point
            String extra = String.valueOf(extraRate);
            // Trace for 2.0: "2.0" loses its final 0 to give "2.", and the check below removes the
            // point to give "2". For 10.0 the loop stops at "10." because that no longer ends in
            // 0, so the 0 before the point is kept. For 1.5 nothing is stripped.
            while (extra.contains(".") && extra.endsWith("0")) {
                extra = extra.substring(0, extra.lastIndexOf("0"));
            }
            if (extra.endsWith(".")) {
                extra = extra.substring(0, extra.lastIndexOf("."));
            }
            mHomepageProductExtraRate.setText(getString(R.string.project_extra, extra));
            mHomepageProductExtraRate.setVisibility(View.VISIBLE);
        } else {
            mHomepageProductExtraRate.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTimeLimit(boolean isDay, int timeLimit) {
        String text = isDay ? getString(R.string.homepage_time_day_limit, timeLimit) : getString(
            R.string.homepage_time_month_limit, timeLimit);
        // The time-limit strings are passed through Html.fromHtml, so they may carry markup that
        // is rendered rather than shown as text.
        mHomepageProductTimeLimit.setText(Html.fromHtml(text));
    }

    @Override
    public void showInvestLimit(String investLimit) {
        mHomepageProductInvestLimit.setText(getString(R.string.investlimit, investLimit));
    }

    @Override
    public void showBuyButtonText(String text) {
        mHomepageGotoBuyButton.setText(text);
    }

    @Override
    public void showActivityPic(ActivityPicDataBean picDataBean) {
        mHomepageFloatButton.showActivityPic(picDataBean);
    }

    @Override
    public void scheduleRefresh(long delayMillis) {
        // After onDestroyView the bound field is null, and then no refresh is posted.
        if (mHomepagePtrRefresh != null) {
            // A negative delay is raised to 0, so the refresh runs as soon as the message queue
            // allows.
            if (delayMillis < 0) {
                delayMillis = 0;
            }
            mHomepagePtrRefresh.postDelayed(new HomepageRefreshRunnable(this), delayMillis);
        }
    }

    @Override
    public Context createLoadingDialog() {
        // The returned activity serves as the Context for the slogan header and for starting
        // LoginActivity.
        return getActivity();
    }

    @Override
    protected void loadData() {
        // userVisible comes from BaseFragment. Both flags must hold, so a hidden fragment or one
        // with no view skips loading.
        if (viewReady && userVisible) {
            // The order goes from local to remote: sign state, unread count and icons come from
            // stored values first, and then the presenter starts its load.
            loadSignStatus();
            updateUnreadCount(UserPrefs.getUnreadMessageCount());
            showStatusIcons(presenter.getIconUrls());
            presenter.loadData();
        }
    }

    private void loadSignStatus() {
        String oauthToken = UserPrefs.getOauthToken();
        // A logged-out user sees the plain sign text with no dot, whatever the stored check-in
        // flag is.
        if (TextUtils.isEmpty(oauthToken)) {
            mSignPoint.setVisibility(View.GONE);
            mSignTV.setText(getString(R.string.mc_me_sign));
        } else {
            boolean isChecked = UserPrefs.isCheckedIn();
            setSignStatus(isChecked);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        // Auto-scroll runs only while the fragment is resumed; onResume starts it again.
        mBannerViewPager.stopAutoScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // viewReady is cleared right after unbinding, so a later loadData does not reach the
        // nulled fields.
        viewReady = false;
        presenter.cancelRequest();
    }

    @Override
    public void onSliderClick(cn.lightsky.infiniteindicator.slideview.BaseSliderView sliderView) {
        // This reverses the JSON written in showBanners; a slider without "data" would give a null
        // bean, which openBanner ignores.
        String data = sliderView.getBundle().getString("data");
        HomepageDataBean.ResultDataBean.BannerDataBean bannerBean = new com.google.gson.Gson().fromJson(data,
            HomepageDataBean.ResultDataBean.BannerDataBean.class);
        openBanner(bannerBean);
    }

    private void openBanner(HomepageDataBean.ResultDataBean.BannerDataBean bannerBean) {
        if (bannerBean != null) {
            String url = UrlUtils.getFullUrl(bannerBean.getRedirectUrl());
            String title = bannerBean.getTitle();
            String defaultTitle = getString(R.string.default_share_title);
            String imageUrl = UrlUtils.getFullUrl(bannerBean.getImgUrl());
            // The redirect and image paths are expanded to full URLs first, and the default share
            // title is passed along with the banner's own title.
            WebBannerNeedAccessTokenActivity.start(getActivity(), url, title, defaultTitle, imageUrl, true);
        }
    }

    @OnClick(R.id.homepage_sign_component)
    void gotoSign() {
        String oauthToken = UserPrefs.getOauthToken();
        if (TextUtils.isEmpty(oauthToken)) {
            // Request code 36 is matched in onActivityResult, so a successful login returns the
            // user to this sign flow.
            LoginActivity.startForResult(createLoadingDialog(), 36);
        } else {
            String url = ApiUrlBuilder.getInstance(getActivity()).getSignUrl();
            String title = getString(R.string.mc_me_sign);
            Logger.logDebug(TAG, title + "url = " + url);
            WebViewActivity.start(getActivity(), title, url);
        }
    }

    @OnClick(R.id.homepage_message_component)
    void gotoMessageCenter() {
        MessageNoticeActivity.start(getActivity());
    }

    @OnClick(R.id.homepage_newbee_component)
    void gotoNewbeeTask() {
        String oauthToken = UserPrefs.getOauthToken();
        if (TextUtils.isEmpty(oauthToken)) {
            // Request code 35 pairs with onActivityResult in the same way, so a successful login
            // resumes the newbee task.
            LoginActivity.startForResult(createLoadingDialog(), 35);
        } else {
            String url = ApiUrlBuilder.getInstance(getActivity()).getTaskCenterUrl();
            String title = getString(R.string.newbee_me_center);
            Logger.logDebug(TAG, title + "url = " + url);
            WebBannerNeedAccessTokenActivity.startWithDefaultImage(getActivity(), url, title);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 20 triggers a retry; any other result, such as a cancelled login, does
        // nothing.
        if (resultCode == 20) {
            if (requestCode == 35) {
                gotoNewbeeTask();
            } else if (requestCode == 36) {
                gotoSign();
            }
        }
    }

    @OnClick(R.id.homepage_statistics_component)
    void gotoPlatformStatistics() {
        String url = ApiUrlBuilder.getInstance(getActivity()).buildFundsStatisticsUrl(getActivity());
        String title = getString(R.string.platform_statistics_title);
        Logger.logDebug(TAG, title + "url = " + url);
        WebViewActivity.start(getActivity(), title, url);
    }

    @OnClick(R.id.homepage_safety_component)
    void gotoMoneySafety() {
        // Unlike the other builder calls, this one gets the ApiUrlBuilder instance without passing
        // the activity.
        String url = ApiUrlBuilder.getInstance().getSecurityDetailUrl();
        Logger.logDebug(TAG, "安全保障url = " + url);
        WebViewActivity.start(getActivity(), "安全保障", url);
    }

    @OnClick(R.id.homepage_product_content)
    void doClickProductContent() {
        openProductDetail();
    }

    @Override
    public void openProductDetail() {
        String productId = presenter.getProductId();
        // Nothing opens while the presenter has no product id, for example before the first load.
        if (!TextUtils.isEmpty(productId)) {
            ProductDetailWebViewActivity.start(getActivity(), productId);
        }
    }

    @Override
    public void handleBuyClick(BorrowHomePageBean bean) {
        // Buying passes gates in this order. Not logged in opens login. A real-name status other
        // than "1" opens real-name entry. A missing pay password opens password setup. A newbee
        // product (brType 1) bought before the new-hand status is done shows a toast. Only when
        // every gate passes does the confirm screen open. The bean is forwarded to real-name and
        // password setup so the purchase can continue from there.
        String oauthToken = UserPrefs.getOauthToken();
        if (TextUtils.isEmpty(oauthToken)) {
            LoginActivity.start(getActivity());
        } else if (!TextUtils.equals("" + 1, UserPrefs.getRealStatus())) {
            RealNameActivity.start(getActivity(), PayScene.BUY_PRODUCT, bean);
        } else if (!TextUtils.equals(UserPrefs.payPwdSetValue, UserPrefs.getPayPwdFlag())) {
            PasswordActivity.start(getActivity(), PasswordOperation.SET_PAY_PWD, PayScene.BUY_PRODUCT, bean);
        } else if (1 == bean.getBrType() && !TextUtils.equals(UserPrefs.newHandDoneValue, UserPrefs.getNewHandStatus())) {
            ToastUtil.getInstance().showToast(getString(R.string.newbee_not_bought_tip), Toast.LENGTH_SHORT);
        } else {
            ProductConfirmActivity.launch(getActivity(), bean);
        }
    }

    @OnClick(R.id.homepage_product_buy)
    void judgeShowDetailOrGotoBuy() {
        // The buy button does not open a screen itself; the presenter decides and calls back, for
        // example into handleBuyClick.
        presenter.handleProductClick();
    }

    /**
     * Otto delivers any posted Position here. This calls the presenter directly, bypassing
     * loadData's viewReady and userVisible check.
     */
    @Subscribe
    public void refresh(Position position) {
        presenter.loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus registration lasts from onCreate to onDestroy, longer than the view, which lives
        // only from onCreateView to onDestroyView.
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in onCreate, so the bus holds no reference after
        // the fragment is destroyed.
        BusHolder.getInstance().unregister(this);
    }
}
