/*
 * Shows the detail of one tender record: amounts, income, repayment dates, order data and a status
 * banner, with links to the borrow detail, the protocol page and the repayment plan. start passes
 * a tender id, an activity name and a monthly-repayment flag as extras. onCreate binds the views,
 * sets two tags from those extras and sends a detail request for the tender id. showDetail takes a
 * Tenderdetail, stores its tender, borrow and bank ids, fills the views through setTextOrDash and
 * showStatus, and only then registers the click listeners whose handlers read those stored ids.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.api.ApiUrlBuilder;
import com.qz.qian.http.bean.MyTenderRecordDetailBean;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.DateFormatUtils;
import com.qz.qian.utils.Logger;

/**
 * 投标还款记录详情
 * Use the {@link MyTenderRecordsDetailActivity#start} method to
 * open this activity.
 */
public class MyTenderRecordsDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The simple class name serves both as the page name and as the log tag.
     */
    private static final String TAG = MyTenderRecordsDetailActivity.class.getSimpleName();

    /**
     * The tender and borrow id fields are set only in showDetail, from the loaded detail, and not
     * from the intent. They stay null until a detail has been shown.
     */
    private String tenderId;
    private String borrowId;
    private String bankId;

    private String activityName;//投标的活动名称
    private boolean isEveryMonth;//是否每月还款

    /**
     * The bound views are package-private so that the binder in this package can assign them. They
     * are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.name_text_view)
    TextView mNameTextView;
    @Bind(R.id.name_area)
    LinearLayout mNameLayout;
    @Bind(R.id.tender_money_text_view)
    TextView mTenderMoneyTextView;
    @Bind(R.id.wait_income_text_view)
    TextView mWaitIncomeTextView;
    @Bind(R.id.expire_income_area)
    LinearLayout mExpireIncomeLayout;
    @Bind(R.id.reward_income_status_text_view)
    TextView mRewardIncomeStatusTextView;
    @Bind(R.id.expire_income_text_view)
    TextView mExpireIncomeTextView;
    @Bind(R.id.repayment_time_text_view)
    TextView mRepaymentTimeTextView;
    @Bind(R.id.repayment_place_text_view)
    TextView mRepaymentPlaceTextView;
    @Bind(R.id.payment_way_text_view)
    TextView mPaymentWayTextView;
    @Bind(R.id.order_no_text_view)
    TextView mOrderNoTextView;
    @Bind(R.id.tender_time_text_view)
    TextView mTenderTimeTextView;
    @Bind(R.id.return_plan_area)
    LinearLayout mReturnPlanLayout;
    @Bind(R.id.protocol_area)
    LinearLayout mProtocolLayout;
    @Bind(R.id.status_layout)
    LinearLayout mStatusLayout;
    @Bind(R.id.transfer_info_layout)
    LinearLayout mTransferInfoLayout;
    @Bind(R.id.transfered_money_text_view)
    TextView mTransferedMoneyText;
    @Bind(R.id.pay_interest_text_view)
    TextView mPayInterestText;
    @Bind(R.id.service_money_text_view)
    TextView mServiceMoneyText;
    @Bind(R.id.rest_money_text_view)
    TextView mRestMoneyText;
    @Bind(R.id.status_image_view)
    ImageView mStatusImageView;
    @Bind(R.id.status_text_view)
    TextView mStatusTextView;
    @Bind(R.id.tenderRepaymentRecordsDetailPlanValue)
    TextView tenderRepaymentRecordsDetailPlanValue;
    @Bind(R.id.tenderRepaymentRecordsDetailReturnPlanLay)
    LinearLayout tenderRepaymentRecordsDetailReturnPlanLay;
    @Bind(R.id.tenderRepaymentRecordsDetailAcitivtyTagText)
    TextView tenderRepaymentRecordsDetailAcitivtyTagText;
    @Bind(R.id.tenderRepaymentRecordsDetailTypeTagText)
    TextView tenderRepaymentRecordsDetailTypeTagText;
    @Bind(R.id.tenderRepaymentRecordsDetailIsEarly)
    TextView tenderRepaymentRecordsDetailIsEarly;

    MyTenderRecordDetailBean detailBean;//详情实例

    /**
     * Starts this activity for the given tender.
     */
    public static void start(Context context,String tenderId,String activityName,boolean isEveryMonth) {
        // The extra keys must match the ones read back in onCreate and createSecondaryDialog:
        // "tenderId", "activityName" and "isEveryMonth".
        Intent intent = new Intent(context, MyTenderRecordsDetailActivity.class);
        intent.putExtra("tenderId", tenderId);
        intent.putExtra("activityName",activityName);
        intent.putExtra("isEveryMonth",isEveryMonth);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tender_records_detail);
        // Binding must come before initViews, because initViews changes the tag views and those
        // fields are null until they are bound.
        ButterKnife.bind(this);
        activityName = getIntent().getStringExtra("activityName");
        // A missing extra gives false, so the monthly tag is hidden.
        isEveryMonth = getIntent().getBooleanExtra("isEveryMonth",false);
        initViews();
        // The detail request is sent last, after the views and tags are ready.
        createSecondaryDialog();
    }

    /**
     * 初始化View
     */
    private void initViews(){
        // createLoadingDialog only sets the page title.
        createLoadingDialog();
        // For example, start(..., true) shows the monthly type tag, while false or no extra
        // removes it from the layout with GONE.
        if(isEveryMonth){
            tenderRepaymentRecordsDetailTypeTagText.setVisibility(View.VISIBLE);
        }else{
            tenderRepaymentRecordsDetailTypeTagText.setVisibility(View.GONE);
        }
        // A null or empty activity name hides the tag. Any other value is shown as the tag text.
        if(!TextUtils.isEmpty(activityName)){
            tenderRepaymentRecordsDetailAcitivtyTagText.setVisibility(View.VISIBLE);
            tenderRepaymentRecordsDetailAcitivtyTagText.setText(activityName);
        }else{
            tenderRepaymentRecordsDetailAcitivtyTagText.setVisibility(View.GONE);
        }
    }

    private void createLoadingDialog() {
        setTitleText(getString(R.string.title_invest_records_detail));
    }

    private void createSecondaryDialog() {
        // This local reads the id from the intent and shadows the field. The field is only filled
        // later, from the loaded detail.
        String tenderId = getIntent().getStringExtra("tenderId");
        // The returned subscription is kept in the field inherited from BaseActivity. The callback
        // is given this activity.
        subscription = RetrofitManager.getInstance(this).getDeviceService().getTenderRecordDetail(tenderId, new MyTenderRecordDetailCallback(this));
    }

    /**
     * 投标还款记录详情页面
     */
    void showDetail(MyTenderRecordDetailBean.ResultData.Tenderdetail data) {
        // The ids are kept as text because the click handlers pass them on as strings.
        tenderId = String.valueOf(data.getTenderId());
        borrowId = String.valueOf(data.getBorrowId());
        bankId = String.valueOf(data.getBankid());
        String collectYes = String.valueOf(data.getCollectYes());
        String collectAll = String.valueOf(data.getCollectAll());
        // For example, collectYes 3 and collectAll 12 are passed as "3" and "12" into the
        // repayment_times_format string.
        String repaymentProgress = getString(R.string.repayment_times_format,collectYes,collectAll);
        tenderRepaymentRecordsDetailPlanValue.setText(repaymentProgress);
        int isEarly = data.getIsEarly();
        // The early tag appears only when both conditions hold. isEarly 1 on a record that is not
        // repaid, or any other isEarly value, hides it.
        if(isEarly==1&&data.isRepayed()){
            tenderRepaymentRecordsDetailIsEarly.setVisibility(View.VISIBLE);
        }else{
            tenderRepaymentRecordsDetailIsEarly.setVisibility(View.GONE);
        }
        setTextOrDash(mNameTextView, data.getBorrowName());


        // The tender amount is formatted with the "0.00" pattern before the dash check.
        setTextOrDash(mTenderMoneyTextView,CommonUtils.formatWithPattern(data.getAccount(),"0.00"));

        double extraAward = data.getExtraAward();

        // By default the income is the interest alone. When extraAward is above zero, the interest
        // and the award both go through the interest-and-award format string.
        String waitIncomeText = CommonUtils.formatTwoDecimals(data.getInterest());
        if(extraAward>0) {
            waitIncomeText = getString(R.string.my_investment_record_format_interest_and_extra_award, CommonUtils.formatTwoDecimals(data.getInterest()), CommonUtils.formatTwoDecimals(extraAward));
        }

        // The expire income view always shows the end interest, without the award.
        setTextOrDash(mExpireIncomeTextView, CommonUtils.formatTwoDecimals(data.getEndInterest()));

        // The status text starts as waiting for repayment and is replaced only for a repaid
        // record.
        String rewardIncomeStatusText = getString(R.string.wait_repayment);
        if (data.isRepayed()) {
            rewardIncomeStatusText = getString(R.string.have_repayment);
            String expireIncomeText = CommonUtils.formatTwoDecimals(data.getEndInterest());
            if(extraAward>0){
                expireIncomeText = getString(R.string.my_investment_record_format_interest_and_extra_award, CommonUtils.formatTwoDecimals(data.getEndInterest()), CommonUtils.formatTwoDecimals(extraAward));
            }
            // For a repaid record, mWaitIncomeTextView shows the end interest (plus any award)
            // instead of the interest. The status text next to it tells which of the two is shown.
            setTextOrDash(mWaitIncomeTextView, expireIncomeText);
        } else {
            setTextOrDash(mWaitIncomeTextView, waitIncomeText);
        }
        setTextOrDash(mRewardIncomeStatusTextView, rewardIncomeStatusText);

        // The repayment time is shown as a date and the add time as a date-time, both through
        // DateFormatUtils.
        setTextOrDash(mRepaymentTimeTextView, DateFormatUtils.formatDate(data.getRepaymentTime()));
        setTextOrDash(mRepaymentPlaceTextView, data.getBackPlace());
        setTextOrDash(mPaymentWayTextView, data.getBuyType());
        setTextOrDash(mOrderNoTextView, String.valueOf(data.getOrderNo()));
        setTextOrDash(mTenderTimeTextView, DateFormatUtils.formatDateTime(data.getAddtime()));

        // The status banner is filled after the fields. Its branch choice also decides whether the
        // return-plan row and the transfer info are shown.
        showStatus(data);
        // Name, protocol and return plan clicks are wired only here, after the detail is shown, so
        // they always open with the loaded ids.
        createGuideOverlay();
    }

    private void showStatus(MyTenderRecordDetailBean.ResultData.Tenderdetail data){
        int debtStatus = data.getDebtStatus();

        // The image is hidden first. Only the two non-transfer branches show it again, so codes 4,
        // 6 and 7 leave it hidden.
        mStatusImageView.setVisibility(View.GONE);

        int color;
        String statusInfo;
        // Codes 4, 6 and 7 all hide the return-plan row and show the transfer amounts. They differ
        // only in color and text.
        if(debtStatus==4){//已转让
            tenderRepaymentRecordsDetailReturnPlanLay.setVisibility(View.GONE);
            color = getResources().getColor(R.color.progress_bar_light_orange);
            statusInfo = getString(R.string.about_to_be_transfer);//已转
            showTransferInfo(data);
        }else if(debtStatus==6){//流标
            tenderRepaymentRecordsDetailReturnPlanLay.setVisibility(View.GONE);
            color = getResources().getColor(R.color.progress_bar_red);
            statusInfo = getString(R.string.flow_borrow);
            showTransferInfo(data);
        }else if(debtStatus==7){//撤标
            tenderRepaymentRecordsDetailReturnPlanLay.setVisibility(View.GONE);
            color = getResources().getColor(R.color.progress_bar_red);
            statusInfo = getString(R.string.cancel_borrow);
            showTransferInfo(data);
        }else{
            // Any other code keeps the return-plan row visible. The banner then depends only on
            // isRepayed.
            tenderRepaymentRecordsDetailReturnPlanLay.setVisibility(View.VISIBLE);
            if(data.isRepayed()){//已还款
                color = getResources().getColor(R.color.user_center_user_name_color);
                statusInfo = getString(R.string.repayment_status_repayed);
                mStatusImageView.setImageResource(R.drawable.ic_repayment_status);
                mStatusImageView.setVisibility(View.VISIBLE);
            }else{//待还款
                color = getResources().getColor(R.color.progress_bar_light_orange);
                String waitRepayIcon = getString(R.string.repayment_status_wait);//待还
                mStatusImageView.setImageResource(R.drawable.ic_wait_repayment_status);
                mStatusImageView.setVisibility(View.VISIBLE);
                // Both timestamps are turned into text with +"" and formatted as slash dates. The
                // count that daysBetween returns for them is then put into the format string as
                // text, so a result of 5 is passed as "5".
                String returnTime = CommonUtils.formatTimestampSlash(data.getRepaymentTime()+"");
                String serverTime = CommonUtils.formatTimestampSlash(MyApplication.getServerTime()+"");
                long day = CommonUtils.daysBetween(returnTime,serverTime);
                statusInfo = getString(R.string.repayment_detailInfo_reveral_format,day+"");
            }
        }
        // Color and text are set once here, from whichever branch ran.
        mStatusTextView.setTextColor(color);
        mStatusTextView.setText(statusInfo);

        // The status layout is made visible only after its content is set.
        mStatusLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 显示转让信息
     * @param data
     */
    private void showTransferInfo(MyTenderRecordDetailBean.ResultData.Tenderdetail data){
        // The transfer area is shown only from the branches for codes 4, 6 and 7. Each of its four
        // amounts is formatted with two decimals.
        mTransferInfoLayout.setVisibility(View.VISIBLE);
        setTextOrDash(mTransferedMoneyText,CommonUtils.formatTwoDecimals(data.getDebtMoney()));
        setTextOrDash(mPayInterestText,CommonUtils.formatTwoDecimals(data.getDebtInterest()));
        setTextOrDash(mServiceMoneyText,CommonUtils.formatTwoDecimals(data.getDebtTip()));
        setTextOrDash(mRestMoneyText,CommonUtils.formatTwoDecimals(data.getLeftMoney()));
    }

    /**
     * A null or empty value is shown as "- -". Every detail field goes through this method, so a
     * blank value never leaves a view empty.
     */
    private void setTextOrDash(TextView targetTextView, String text) {
        if (TextUtils.isEmpty(text)) {
            text = "- -";
        }

        targetTextView.setText(text);
    }

    /**
     * The three clickable areas share this activity as their listener.
     */
    private void createGuideOverlay() {
        mNameLayout.setOnClickListener(this);
        tenderRepaymentRecordsDetailReturnPlanLay.setOnClickListener(this);
        mProtocolLayout.setOnClickListener(this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        // Each case id must match a view given this listener in createGuideOverlay.
        switch (view.getId()) {
            case R.id.name_area:
                //跳转到借款详情页
                openBorrowDetail();
                break;
            case R.id.protocol_area:
                //跳转到协议页
                openProtocol();
                break;
            case R.id.tenderRepaymentRecordsDetailReturnPlanLay:
                //还款计划
                RepayPlanActivity.start(this,tenderId);
                break;
            default:
                break;
        }
    }

    private void openBorrowDetail() {
        // The borrow detail page opens with the borrow id stored in showDetail.
        ProductDetailWebViewActivity.start(this, borrowId);
    }

    private void openProtocol() {
        // The protocol URL is built from both stored ids and logged at debug level before the web
        // page opens.
        final String protocolUrl = ApiUrlBuilder.getInstance(this).buildProtocolUrl(this, tenderId, borrowId);
        Logger.logDebug(TAG, "协议url = " + protocolUrl);
        WebViewActivity.start(this, getString(R.string.title_activity_invest_protocols), protocolUrl);
    }


}
