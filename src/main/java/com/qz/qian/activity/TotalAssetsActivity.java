/*
 * Shows a breakdown of a user's total assets. start packs five amounts into the intent under fixed
 * keys. onCreate reads them back, sets the toolbar title and icon, and fills five text views with
 * two-decimal values. On the first onResume, a runnable posted on the chart view after 500 ms
 * drives the chart. createSecondaryDialog turns the amounts into colored chart segments. closePage
 * is overridden to open a glossary web page instead.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.widgets.ArcRateChartView;
import com.qz.qian.widgets.ChartSegment;

import java.util.ArrayList;
import java.util.List;

/**
 *总资产的页面
 */
public class TotalAssetsActivity extends BaseActivity{

    /*View Holders*/
    @Bind(R.id.activity_totalAssets_chartView)ArcRateChartView mTotalAssetsRateChartView;
    @Bind(R.id.activity_totalAssets_totalAssets)TextView mTotalAssetsSum;
    @Bind(R.id.activity_totalAssets_investingCapital)TextView mTotalAssetsInvestingCapital;
    @Bind(R.id.activity_totalAssets_investingWaitInterest)TextView mTotalAssetsInvestingWaitInterest;
    @Bind(R.id.activity_totalAssets_canUseMoney)TextView  mTotalAssetsUseMoney;
    @Bind(R.id.activity_totalAssets_freeze)TextView  mTotalAssetsFreeze;

    /*Logical Data*/
    private static final String TAG = TotalAssetsActivity.class.getSimpleName();
    /**
     * Kept true until the first onResume schedules the chart, so returning to this screen does not
     * schedule it again.
     */
    private boolean shouldAnimateChart = true;
    double totalAssets;//总资产
    private double investingCapital;//出借总额
    private double investingWaitInterest;//出借待收益
    private double useMoney;//可用余额
    private double freeze;//冻结金额

    /**
     * The extra keys here must match the ones read in readIntentExtras, or the amounts arrive as
     * 0.
     */
    public static void start(Context context, double totalAssets, double investingCapital,
                             double investingWaitInterest, double useMoney, double freeze) {
        Intent intent = new Intent(context, TotalAssetsActivity.class);
        intent.putExtra("total_assets", totalAssets);
        intent.putExtra("investing_capital", investingCapital);
        intent.putExtra("investing_wait_interest", investingWaitInterest);
        intent.putExtra("use_money", useMoney);
        intent.putExtra("freeze", freeze);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_assets);
        ButterKnife.bind(this);
        // Extras must be read before createLoadingDialog, which formats these fields into the text
        // views.
        readIntentExtras();
        createLoadingDialog();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Any missing extra, or a missing intent, leaves its amount at 0.
        if (intent != null) {
            totalAssets = intent.getDoubleExtra("total_assets", 0);
            investingCapital = intent.getDoubleExtra("investing_capital", 0);
            investingWaitInterest = intent.getDoubleExtra("investing_wait_interest", 0);
            useMoney = intent.getDoubleExtra("use_money", 0);
            freeze = intent.getDoubleExtra("freeze", 0);
        }
    }

    /**
     * Sets the toolbar through createGuideOverlay, then writes each amount with two decimals.
     */
    private void createLoadingDialog(){
        createGuideOverlay();
        mTotalAssetsSum.setText(CommonUtils.formatTwoDecimals(totalAssets));
        mTotalAssetsInvestingCapital.setText(CommonUtils.formatTwoDecimals
                (investingCapital));
        mTotalAssetsInvestingWaitInterest.setText(CommonUtils.formatTwoDecimals
                (investingWaitInterest));
        mTotalAssetsUseMoney.setText(CommonUtils.formatTwoDecimals(useMoney));
        mTotalAssetsFreeze.setText(CommonUtils.formatTwoDecimals(freeze));
        if (totalAssets <= 0) {
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips scheduling when the chart view is not bound. Clearing the flag
        // first makes the post happen at most once per activity instance.
        if (shouldAnimateChart && mTotalAssetsRateChartView != null) {
            shouldAnimateChart = false;
            // The 500 ms delay runs TotalAssetsRefreshRunnable on the chart view's message queue,
            // after the screen has been shown.
            mTotalAssetsRateChartView.postDelayed(
                    new TotalAssetsRefreshRunnable(this), 500);
        }
    }

    /**
     * Builds the chart segments. A total of exactly 0 gives a single segment of value 100 in the
     * assets_center color, so the chart still draws a full ring. Otherwise only positive parts are
     * added. For example, capital 800, interest 0, balance 200 and freeze 0 give two segments, 800
     * and 200. If the total is non-zero but no part is positive, the list is empty.
     */
    final void createSecondaryDialog() {
        List<ChartSegment> segments = new ArrayList<>();

        if (totalAssets == 0) {
            segments.add(new ChartSegment(100, R.color.assets_center));
            mTotalAssetsRateChartView.setSegments(segments);
        } else {
            if (investingCapital > 0) {
                segments.add(new ChartSegment(investingCapital, R.color.assets_center));
            }
            if (investingWaitInterest > 0) {
                segments.add(new ChartSegment(investingWaitInterest, R.color.assets_lent_total));
            }
            if (useMoney > 0) {
                segments.add(new ChartSegment(useMoney, R.color.assets_available));
            }
            if (freeze > 0) {
                segments.add(new ChartSegment(freeze, R.color.assets_freeze));
            }
            mTotalAssetsRateChartView.setSegments(segments);
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void createGuideOverlay(){
        setTitle(R.string.total_assets_title);
        setRightIcon(R.drawable.test_export);
    }

    /**
     * Here the page-close action opens the assets glossary web page; it does not close this
     * screen.
     */
    @Override
    protected void closePage() {
        openAssetsWebPage(this);
    }

    /**
     * Gets the glossary URL from ApiUrlBuilder, logs it, and opens it in WebViewActivity under the
     * total-assets title.
     */
    private void openAssetsWebPage(Context context) {
        String url = ApiUrlBuilder.getInstance(context)
                .getGlossaryUrl(context);
        Log.i(TAG, "总资产明url = " + url);
        WebViewActivity.start(context, context.getString(R.string.total_assets_title), url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after the base class has finished its own teardown.
        ButterKnife.unbind(this);
    }
}
