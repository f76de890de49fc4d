/*
 * Shows one product's detail page in a WebView, with a calculator button and a buy bar below it.
 * onCreate takes borrowId from the intent, loads the page URL built from it and requests the
 * product detail, passing this activity to the detail callback. detail and infoDialog are only
 * read in this class. updateBuyButton turns the detail's status into the bar's text, background,
 * icon and clickability, and runs again in onRestart and onResume once detail is present. A click
 * on the bar passes onBuyClicked's login, verification, pay-password and brType checks before
 * reaching a purchase page.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.dialog.InterestCalculatorDialog;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.BorrowDetailBean;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CountDownHelper;
import com.qz.qian.utils.Logger;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.TimeUtils;
import com.qz.qian.utils.ToastUtil;
import com.qz.qian.widgets.LoadingHelper;

public class ProductDetailWebViewActivity extends BaseWebActivity implements View.OnClickListener {

    /**
     * Log tag and the page name that getPageName returns.
     */
    final static String TAG22 = ProductDetailWebViewActivity.class.getSimpleName();

    @Bind(R.id.productdetail_webview)
    WebView productdetailWebview;
    @Bind(R.id.layout_web_view_blank)
    View mWebViewBlankView;
    @Bind(R.id.productdetail_loading_image)
    View productdetailLoadingImage;
    @Bind(R.id.productdetail_calculator_button)
    ImageView productdetailCalculatorButton;
    @Bind(R.id.productdetail_gotobuy_text)
    TextView productdetailGotobuyText;
    @Bind(R.id.productdetail_gotobuy_layout)
    LinearLayout productdetailGotobuyLayout;

    /**
     * Read from the "borrowId" extra in loadApiUrl. The page URL and the detail request both use
     * it, so it is null until that method runs.
     */
    private String borrowId;

    private boolean canBuy;

    /**
     * Pre-sale countdown created by updateBuyButton for status 0; onDestroy stops it and clears
     * the reference.
     */
    private CountDownHelper countDown;
    /**
     * Used only when above zero, in which case it replaces the countdown length that
     * updateBuyButton computes from server time; the initial -1 means no override.
     */
    long remainingMillis = -1;
    InterestCalculatorDialog infoDialog;
    BorrowDetailBean detail;

    public static void start(Context context, String borrowId) {
        Intent intent = new Intent(context, ProductDetailWebViewActivity.class);
        intent.putExtra("borrowId", borrowId);
        context.startActivity(intent);
    }

    /**
     * Views are bound before createGuideOverlay uses them, and loadApiUrl runs before fetchDetail
     * because it is the step that fills borrowId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_web_view);
        ButterKnife.bind(this);
        createGuideOverlay();
        loadApiUrl();
        fetchDetail();
        LoadingHelper.showLoading(productdetailLoadingImage);
    }

    /**
     * Refreshes the buy bar when the page comes back, and skips the call until a detail is
     * present.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (detail != null) {
            updateBuyButton(detail);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the application-wide isInitialized flag every time this page resumes.
        MyApplication.isInitialized = false;
        if (detail != null) {
            updateBuyButton(detail);
        }
    }

    /**
     * Stops and drops the pre-sale countdown before the base class tears the page down.
     */
    @Override
    protected void onDestroy() {
        if (countDown != null) {
            countDown.stop();
            countDown = null;
        }
        super.onDestroy();
    }

    /**
     * Only the calculator gets its click listener here; updateBuyButton sets or removes the buy
     * bar's listener according to status.
     */
    private void createGuideOverlay() {
        setTitleText(getString(R.string.product_details));
        productdetailCalculatorButton.setOnClickListener(this);
        setWebView(productdetailWebview);
        setWebStateListener(new ProductDetailWebViewLoadCallback(this));
        setRightIcon(R.mipmap.title_share_unselect);
        setJsBridge(new ProductDetailShareCallback(this));
    }

    /**
     * The base class's closePage hook calls shareDefaultMoments on this page.
     */
    @Override
    protected void closePage() {
        shareDefaultMoments();
    }

    /**
     * The blank placeholder view serves as the base class's loading view rather than a dialog.
     */
    @Override
    protected View createLoadingDialog() {
        return mWebViewBlankView;
    }

    /**
     * When ApiUrlBuilder returns null or an empty string, the WebView loads nothing.
     */
    private void loadApiUrl() {
        borrowId = getIntent().getStringExtra("borrowId");
        String apiUrl = ApiUrlBuilder.getInstance(this).buildBorrowDetailUrl(this, borrowId);
        if (!TextUtils.isEmpty(apiUrl)) {
            Logger.logDebug("Api-Url", apiUrl);
            productdetailWebview.loadUrl(apiUrl);
        }
    }

    /**
     * Status codes follow the comment below: 0 pre-sale, 1 on sale, 2 sold out, 3 completed, 4
     * repaying. Only status 1 wires the bar's click to this activity, and the listed branches
     * other than 1 remove it. The brType check at the end reads the detail field, not bean, so
     * detail must be non-null whenever this runs.
     */
    void updateBuyButton(BorrowDetailBean bean) {
        if (bean != null) {
            Drawable leftDrawable = null;
            //brState 0 预售 1 抢购中 2 已售罄 3 已完成  4 还款中
            int status = bean.getProductStatus();
            if (status == 2) {
                //结束售卖
                productdetailGotobuyLayout.setOnClickListener(null);
                productdetailGotobuyText.setText(R.string.sold_out);
                productdetailGotobuyLayout.setBackgroundResource(R.drawable.product_detail_gotobuy_button_background);
                leftDrawable = getResources().getDrawable(R.mipmap.product_status_sold_out);
            } else if (status == 1) {
                // No icon is set for status 1, so the null leftDrawable below removes any icon
                // left from an earlier status.
                productdetailGotobuyLayout.setOnClickListener(this);
                productdetailGotobuyLayout.setBackgroundColor(getResources().getColor(R.color.running_sale));
                updateBuyText(bean);
            } else if (status == 4) {
                productdetailGotobuyLayout.setOnClickListener(null);
                productdetailGotobuyLayout.setBackgroundResource(R.drawable.product_detail_gotobuy_button_background);
                productdetailGotobuyText.setText(R.string.repaying);
                leftDrawable = getResources().getDrawable(R.mipmap.product_status_repaying);
            } else if (status == 0) {
                productdetailGotobuyLayout.setOnClickListener(null);
                productdetailGotobuyText.setText(CommonUtils.formatSaleTitle(bean.getPreSaleTimeDes()));
                productdetailGotobuyLayout.setBackgroundResource(R.drawable.product_detail_gotobuy_button_background);
                leftDrawable = getResources().getDrawable(R.mipmap.product_status_sold_out);
                // Pre-sale: if the sale start (addtime) is still ahead of server time, the gap is
                // counted down. For example, a gap of 90,061,000 ms logs "25:1:1": 90,061 s is 25
                // whole hours plus 61 s, which is 1 minute and 1 second. Hours are not wrapped at
                // 24.
                long serverTime = MyApplication.getServerTime();
                long addTime = bean.getAddtime();
                if (addTime > serverTime) {
                    long duration = addTime - serverTime;

                    if (remainingMillis > 0) {
                        duration = remainingMillis;
                    }
                    Logger.logDebug(TAG22, "预告倒计时 毫秒 = " + duration + "， "
                            + duration / 1000 / (60 * 60) + ":"
                            + duration / 1000 / 60 % 60 + ":"
                            + duration / 1000 % 60);
                    countDown = CountDownHelper.create(duration, new ProductDetailCountdownCallback(this));
                    if (!countDown.isRunning()) {
                        countDown.start();
                    }
                } else {
                    // The start time has already passed, so the detail is requested again instead
                    // of starting a countdown.
                    fetchDetail();
                }
            } else if (status == 3) {
                productdetailGotobuyLayout.setOnClickListener(null);
                productdetailGotobuyText.setText(R.string.repay_success);
                productdetailGotobuyLayout.setBackgroundResource(R.drawable.product_detail_gotobuy_button_background);
                leftDrawable = getResources().getDrawable(R.mipmap.product_status_sold_out);
            }
            productdetailGotobuyText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);

            // brType 3 overrides the status handling: whatever the status, the calculator is
            // hidden and the bar becomes clickable with updateBuyText's wording.
            if (detail.getBrType() == 3) {
                productdetailCalculatorButton.setVisibility(View.GONE);
                productdetailGotobuyLayout.setOnClickListener(this);
                updateBuyText(bean);
            } else {
                productdetailCalculatorButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs borrowId from loadApiUrl; the new request's subscription replaces the one held in
     * subscription.
     */
    final void fetchDetail() {
        subscription = RetrofitManager.getInstance(this).getFileService()
                .getProductDetail(borrowId, new ProductDetailDataCallback(this));
    }

    /**
     * The checks run in this order. A missing OAuth token or detail goes to login, and an empty
     * real status or one equal to realStatusUnpassed goes to real-name verification. A
     * pay-password flag other than payPwdSetValue goes to setting a trading password. After that,
     * brType 1 opens the confirm page only when newHandStatus equals newHandDoneValue and
     * otherwise shows a toast; any other brType opens it directly.
     */
    private void onBuyClicked() {
        if ((!TextUtils.isEmpty(UserPrefs.getOauthToken())) && detail != null) {
            if (TextUtils.isEmpty(UserPrefs.getRealStatus())
                    || TextUtils.equals(UserPrefs.getRealStatus(), UserPrefs.realStatusUnpassed)) {
                //没有实名认证，跳转到实名认证页
                RealNameActivity.start(ProductDetailWebViewActivity.this,
                        PayScene.BUY_PRODUCT,
                        detail);
            } else if (!TextUtils.equals(UserPrefs.payPwdSetValue, UserPrefs.getPayPwdFlag())) {
                //未设置交易密码
                PasswordActivity.start(this, PasswordOperation.SET_PAY_PWD, PayScene.BUY_PRODUCT, detail);
            } else {
                //已认证，已设置交易密码，跳转到商品购买页
                if (1 == detail.getBrType()) {
                    if (TextUtils.equals(UserPrefs.getNewHandStatus(), UserPrefs.newHandDoneValue)) {
                        ProductConfirmActivity.launch(this, detail);
                    } else {
                        ToastUtil.getInstance().showToast(R.string.toast_new_hand_used);
                    }
                } else {
                    ProductConfirmActivity.launch(this, detail);
                }
            }
        } else {
            LoginActivity.start(this);
        }
    }

    /**
     * Picks the bar wording from the login and real-status preferences. No token asks the user to
     * register, and an empty or "0" real status asks for verification. Only past those checks does
     * brType 1 show the buy-now text with canBuy set; any other brType shows the call-me text.
     */
    private void updateBuyText(BorrowDetailBean bean) {
        if (TextUtils.isEmpty(UserPrefs.getOauthToken())) {
            productdetailGotobuyText.setText(R.string.register_now);
        } else if (TextUtils.isEmpty(UserPrefs.getRealStatus())
                || TextUtils.equals("0", UserPrefs.getRealStatus())) {
            productdetailGotobuyText.setText(R.string.certificate_now);
        } else if (1 == bean.getBrType()) {
            productdetailGotobuyText.setText(R.string.buy_now);
            canBuy = true;
        } else {
            productdetailGotobuyText.setText(R.string.call_me);
            canBuy = false;
        }
    }

    @Override
    protected String getPageName() {
        return TAG22;
    }

    /**
     * Clicks from views other than the calculator and the buy bar are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.productdetail_calculator_button:
                onCalculatorClicked();
                break;
            case R.id.productdetail_gotobuy_layout:
                onBuyClicked();
                break;
        }
    }

    /**
     * For style 3 the plan dates come from the detail. The origin tender time is originTenderTime
     * for transfer products and addtime otherwise. The start is the current time while on sale,
     * addtime for a transfer product, and the origin tender time otherwise. The end is
     * lastRepayTime read as milliseconds, or the start itself when lastRepayTime is empty. Other
     * styles show infoDialog when it exists.
     */
    private void onCalculatorClicked() {
        if (detail != null) {
            if (detail.getStyle() == 3) {
                //跳转私企收益计算界面
                long originTenderTime = System.currentTimeMillis();
                if (detail.isTransferProduct()) {
                    originTenderTime = detail.getOriginTenderTime();
                } else {
                    originTenderTime = detail.getAddtime();
                }
                long startTime = System.currentTimeMillis();

                if (detail.getProductStatus() == 1) {
                    startTime = System.currentTimeMillis();
                } else if (detail.isTransferProduct()) {
                    //转让产品
                    startTime = detail.getAddtime();
                } else {
                    startTime = originTenderTime;
                }
                // A non-empty lastRepayTime must be a plain millisecond number, or Long.parseLong
                // throws.
                long endTime = TextUtils.isEmpty(detail.getLastRepayTime()) ? startTime : Long.parseLong(detail.getLastRepayTime());
                int days = TimeUtils.daysBetweenMillis(startTime, endTime);
                RepaymentPlanActivity.start(this, true,
                        0.0,
                        getTotalRate(),
                        startTime + "",
                        true,
                        days,
                        originTenderTime + "",
                        detail.getLastRepayTime(),
                        getRemainingAmount());
            } else if (infoDialog != null) {
                infoDialog.show();
            }
        }
    }

    /**
     * Sums the annual rate and the extra rate, each counted only when above zero. For example, apr
     * 8.5 with extraApr -1 gives 8.5, and no detail gives 0.0.
     */
    private double getTotalRate() {
        double total = 0.0;
        if (detail != null) {
            double apr = detail.getApr() > 0 ? detail.getApr() : 0;
            double extraApr = detail.getExtraApr() > 0 ? detail.getExtraApr() : 0;
            total = apr + extraApr;
        }
        return total;
    }

    /**
     * Subtracts the filled part (accountYes) from the total account after flooring each input at
     * zero; 10000 and 2500 give 7500. The result itself is not floored, so an accountYes above
     * account gives a negative value.
     */
    private double getRemainingAmount() {
        double remaining = 0.0;
        if (detail != null) {
            double accountYes = detail.getAccoutYes();
            double account = detail.getAccount();
            account = account > 0.0 ? account : 0.0;
            accountYes = accountYes > 0.0 ? accountYes : 0.0;
            remaining = account - accountYes;
        }
        return remaining;
    }

    /**
     * After the base retry, the detail is requested again.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        fetchDetail();
    }

    /**
     * The back key is consumed and handled by exitPage; any other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
