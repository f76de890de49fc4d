/*
 * Shows the detail of one debt-transfer record and opens related pages. start passes a borrowId
 * extra; onCreate binds the views and hands that id to a TransferDetailPresenter, then calls
 * start. showDetail and showCountdown implement TransferDetailView: showDetail fills every text
 * field, picks a status label and color, and for the two open states asks the presenter to count
 * down to a computed deadline that showCountdown then renders. The click handlers read ids or a
 * token from the presenter and open web pages or the deal record list.
 */
package com.qz.qian.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.activity.BaseActivity;
import com.qz.qian.activity.ProductDetailWebViewActivity;
import com.qz.qian.activity.TransferRecordActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.http.bean.TransferDetailBean;
import com.qz.qian.mvp.presenter.TransferDetailPresenter;
import com.qz.qian.mvp.ui.view.TransferDetailView;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.DateFormatUtils;

/**
 * 转让记录详情（债权转让）
 */

public class TransferDetailActivity extends BaseActivity implements TransferDetailView{
    @Bind(R.id.transfer_product_name_text) TextView mTransferProductNameText;
    @Bind(R.id.original_product_name_text) TextView mOriginalProductNameText;

    @Bind(R.id.application_money_text) TextView mApplicationMoneyText;
    @Bind(R.id.transfer_interest_rate_text) TextView mTransferInterestRateText;
    @Bind(R.id.application_time_text) TextView mApplicationTimeText;
    @Bind(R.id.audit_time_text) TextView mAuditTimeText;

    @Bind(R.id.transfered_money_text) TextView mTransferedMoneyText;
    @Bind(R.id.expected_pay_interest_text) TextView mExpectedPayInterestText;
    @Bind(R.id.service_money_text) TextView mServiceMoneyText;

    @Bind(R.id.deadline_layout) RelativeLayout mDeadlineLayout;
    @Bind(R.id.deadline_text) TextView mDeadlineText;
    @Bind(R.id.expected_arrival_text) TextView mExpectedArrivalText;

    @Bind(R.id.audit_status_layout) LinearLayout mAuditStatusLayout;
    @Bind(R.id.audit_status_text) TextView mAuditStatusText;
    @Bind(R.id.audit_rest_time_text) TextView mAuditRestTimeText;

    private static final String TAG = TransferDetailActivity.class.getSimpleName();
    private TransferDetailPresenter presenter;

    /**
     * The id travels only as the "borrowId" intent extra, which onCreate and gotoDealRecord both
     * read back.
     */
    public static void start(Context context, String borrowId) {
        Intent intent = new Intent(context, TransferDetailActivity.class);
        intent.putExtra("borrowId", borrowId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_detail);
        ButterKnife.bind(this);
        // The presenter is built after ButterKnife.bind, so the view fields exist before start can
        // lead to any view callback; a missing extra yields a null borrowId.
        presenter = new TransferDetailPresenter(this, getIntent().getStringExtra("borrowId"));
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels the presenter's pending request once the page is destroyed.
        presenter.cancelRequest();
    }

    @Override
    public void showDetail(TransferDetailBean transferDetailBean) {
        // Every value goes through setTextOrDash, so a null or empty result shows the dash
        // placeholder instead of a blank row.
        setTextOrDash(mTransferProductNameText, transferDetailBean.getResultData().getBorrowName());
        setTextOrDash(mOriginalProductNameText, transferDetailBean.getResultData().getOriginBorrowName());

        setTextOrDash(mApplicationMoneyText, CommonUtils.formatTwoDecimals(transferDetailBean.getResultData().getApplyMoney()));
        setTextOrDash(mTransferInterestRateText, getString(R.string.transfer_interest_rate_value, String.valueOf(transferDetailBean.getResultData().getDebtApr())));
        setTextOrDash(mApplicationTimeText, DateFormatUtils.formatDateTime(transferDetailBean.getResultData().getApplyDate()));
        setTextOrDash(mAuditTimeText, DateFormatUtils.formatDateTime(transferDetailBean.getResultData().getVerifyDate()));

        setTextOrDash(mTransferedMoneyText, CommonUtils.formatTwoDecimals(transferDetailBean.getResultData().getAccountYes()));
        setTextOrDash(mExpectedPayInterestText, CommonUtils.formatTwoDecimals(transferDetailBean.getResultData().getInterest()));
        setTextOrDash(mServiceMoneyText, CommonUtils.formatTwoDecimals(transferDetailBean.getResultData().getFee()));

        setTextOrDash(mDeadlineText, DateFormatUtils.formatDateTime(transferDetailBean.getResultData().getNowTime()));
        setTextOrDash(mExpectedArrivalText, CommonUtils.formatTwoDecimals(transferDetailBean.getResultData().getMoney()));

        // color starts at 0 and statusTextValue empty; if none of the four status flags is set,
        // both stay so and the status layout's visibility is left unchanged.
        int color = 0;
        String statusTextValue = "";
        // Flags are tested in the order cancel, finish, applying, transfering, so the first true
        // flag wins. The two closed states hide the rest-time text and show the deadline row; the
        // two open states start a countdown and hide the deadline row.
        if (transferDetailBean.getResultData().isCancel()) {
            color = getResources().getColor(R.color.time_text_color);
            statusTextValue = getString(R.string.cancel_status_text_value);
            hideRestTime();
            mDeadlineLayout.setVisibility(View.VISIBLE);
        } else if (transferDetailBean.getResultData().isFinish()) {
            color = getResources().getColor(R.color.time_text_color);
            statusTextValue = getString(R.string.complete_status_text_value);
            hideRestTime();
            mDeadlineLayout.setVisibility(View.VISIBLE);
        } else if (transferDetailBean.getResultData().isApplying()) {
            color = getResources().getColor(R.color.waterBlue);
            statusTextValue = getString(R.string.applying_status_text_value);
            // While applying, the deadline is the apply date plus the verify-day limit; the
            // transfering branch below instead uses the verify date plus the tender-day limit.
            long deadlineMillis = computeDeadlineMillis(transferDetailBean.getResultData().getApplyDate(), transferDetailBean.getResultData().getLimitVerifyDay());
            presenter.startCountdown(deadlineMillis);
            mDeadlineLayout.setVisibility(View.GONE);
        } else if (transferDetailBean.getResultData().isTransfering()) {
            color = getResources().getColor(R.color.waterBlue);
            statusTextValue = getString(R.string.transfering_status_text_value);
            long deadlineMillis = computeDeadlineMillis(transferDetailBean.getResultData().getVerifyDate(), transferDetailBean.getResultData().getLimitTenderDay());
            presenter.startCountdown(deadlineMillis);
            mDeadlineLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(statusTextValue)) {
            mAuditStatusText.setTextColor(color);
            setTextOrDash(mAuditStatusText, statusTextValue);
            mAuditStatusLayout.setVisibility(View.VISIBLE);
        }
    }

    private long computeDeadlineMillis(long startMillis, int limitation) {
        // Returns milliseconds left until startMillis plus limitation whole days, measured against
        // MyApplication.getServerTime. Example: start 0, limitation 3, server time 86,400,000
        // gives 259,200,000 minus 86,400,000, i.e. 172,800,000 ms, two days. The 24L literal makes
        // the product long, so large day counts do not overflow int; a deadline already past gives
        // a negative result.
        return startMillis + limitation * 24L * 60 * 60 * 1000 - MyApplication.getServerTime();
    }

    private void setTextOrDash(TextView referencedTextView, String text) {
        // TextUtils.isEmpty treats null and "" alike, so both show "- -".
        referencedTextView.setText(TextUtils.isEmpty(text) ? "- -" : text);
    }

    private void hideRestTime() {
        mAuditRestTimeText.setVisibility(View.GONE);
    }

    @Override
    public void showCountdown(long tenderRestTime) {
        // Splits the remaining milliseconds into whole hours and minutes within the hour, dropping
        // partial seconds via the int cast. Example: 3,725,000 ms gives 3725 seconds, 62 minutes
        // so 2 after modulo 60, and 1 hour. Above 60 seconds the hours-and-minutes string is used;
        // at 60 or fewer, the seconds string. Both go through Html.fromHtml so markup in the
        // resources is rendered.
        int totalSeconds = (int) (tenderRestTime / 1000);
        int restMinutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 60 / 60;
        mAuditRestTimeText.setVisibility(View.VISIBLE);
        if (totalSeconds > 60) {
            mAuditRestTimeText.setText(Html.fromHtml(getString(R.string.tender_rest_time_text, hours, restMinutes)));
        } else {
            mAuditRestTimeText.setText(Html.fromHtml(getString(R.string.tender_rest_seconds_text, totalSeconds)));
        }
    }

    @OnClick(R.id.transfer_product_detail_layout) void gotoTransferProductDetail() {
        // Each detail handler does nothing while the presenter returns an empty id or token;
        // createLoadingDialog returns this activity, which serves as the Context for starting the
        // page.
        String borrowId = presenter.getBorrowId();
        if (!TextUtils.isEmpty(borrowId)) {
            ProductDetailWebViewActivity.start(createLoadingDialog(), borrowId);
        }
    }

    @OnClick(R.id.original_product_detail_layout) void gotoOriginalProductDetail() {
        String originBorrowId = presenter.getOriginBorrowId();
        if (!TextUtils.isEmpty(originBorrowId)) {
            ProductDetailWebViewActivity.start(createLoadingDialog(), originBorrowId);
        }
    }

    @OnClick(R.id.transfer_protocol_layout) void gotoTransferProtocol() {
        String token = presenter.getToken();
        if (!TextUtils.isEmpty(token)) {
            WebViewActivity.start(createLoadingDialog(), getString(R.string.transfer_protocol_title), token);
        }
    }

    @OnClick(R.id.my_recent_deal_layout) void gotoDealRecord() {
        // Uses the borrowId extra from the launching intent, not a value from the presenter.
        TransferRecordActivity.launch(this, getIntent().getStringExtra("borrowId"));
    }

    @Override
    protected void closePage() {
        // closePage is routed to the same deal record page as the row tap.
        gotoDealRecord();
    }

    @Override
    public Context createLoadingDialog() {
        return this;
    }

    @Override
    public void initView() {
        // Sets the page title and a right-hand text label from string resources.
        setTitle(R.string.transfer_detail_title);
        setRightTextValue(getString(R.string.deal_record_detail_btn_text));
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
