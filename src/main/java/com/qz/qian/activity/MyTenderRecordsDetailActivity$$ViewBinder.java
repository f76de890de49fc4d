/*
 * Connects the view fields of MyTenderRecordsDetailActivity to its layout, and later releases
 * them. bind looks up each of 27 view ids in the source through ButterKnife's Finder, casts the
 * view to the field's type and stores it on the target. unbind sets the same 27 fields back to
 * null. The two methods must stay in step with each other and with the @Bind fields of the
 * activity: a field added to one but not the others is either never filled or never cleared.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.qz.qian.R;

/**
 * T is the activity or a subclass of it, so every target field named below can be reached. This
 * works because those fields are package-private in the activity and this binder is in the same
 * package.
 */
public class MyTenderRecordsDetailActivity$$ViewBinder<T extends com.qz.qian.activity.MyTenderRecordsDetailActivity> implements ViewBinder<T> {
  /**
   * For an activity bound with ButterKnife.bind(this), source is the activity itself and views are
   * searched in its content view. For that reason bind only works after setContentView.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view to the castView call on
    // the next line.
    View view;
    // findRequiredView fails with an error that carries the given field description when the id is
    // not in the source. A layout missing any of these ids therefore stops binding at that view,
    // and later fields stay unset.
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'mNameTextView'");
    // castView returns the view as the field's declared type through an unchecked generic cast,
    // which is why bind suppresses unchecked warnings. The real type check happens when the result
    // is stored in the field, so a view of another class makes this line throw.
    target.mNameTextView = finder.castView(view, R.id.name_text_view, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.name_area, "field 'mNameLayout'");
    target.mNameLayout = finder.castView(view, R.id.name_area, "field 'mNameLayout'");
    view = finder.findRequiredView(source, R.id.tender_money_text_view, "field 'mTenderMoneyTextView'");
    target.mTenderMoneyTextView = finder.castView(view, R.id.tender_money_text_view, "field 'mTenderMoneyTextView'");
    view = finder.findRequiredView(source, R.id.wait_income_text_view, "field 'mWaitIncomeTextView'");
    target.mWaitIncomeTextView = finder.castView(view, R.id.wait_income_text_view, "field 'mWaitIncomeTextView'");
    // The LinearLayout fields bound here and below are the areas the activity shows, hides or
    // makes clickable. The text views are the ones it writes values into.
    view = finder.findRequiredView(source, R.id.expire_income_area, "field 'mExpireIncomeLayout'");
    target.mExpireIncomeLayout = finder.castView(view, R.id.expire_income_area, "field 'mExpireIncomeLayout'");
    view = finder.findRequiredView(source, R.id.reward_income_status_text_view, "field 'mRewardIncomeStatusTextView'");
    target.mRewardIncomeStatusTextView = finder.castView(view, R.id.reward_income_status_text_view, "field 'mRewardIncomeStatusTextView'");
    view = finder.findRequiredView(source, R.id.expire_income_text_view, "field 'mExpireIncomeTextView'");
    target.mExpireIncomeTextView = finder.castView(view, R.id.expire_income_text_view, "field 'mExpireIncomeTextView'");
    view = finder.findRequiredView(source, R.id.repayment_time_text_view, "field 'mRepaymentTimeTextView'");
    target.mRepaymentTimeTextView = finder.castView(view, R.id.repayment_time_text_view, "field 'mRepaymentTimeTextView'");
    view = finder.findRequiredView(source, R.id.repayment_place_text_view, "field 'mRepaymentPlaceTextView'");
    target.mRepaymentPlaceTextView = finder.castView(view, R.id.repayment_place_text_view, "field 'mRepaymentPlaceTextView'");
    view = finder.findRequiredView(source, R.id.payment_way_text_view, "field 'mPaymentWayTextView'");
    target.mPaymentWayTextView = finder.castView(view, R.id.payment_way_text_view, "field 'mPaymentWayTextView'");
    view = finder.findRequiredView(source, R.id.order_no_text_view, "field 'mOrderNoTextView'");
    target.mOrderNoTextView = finder.castView(view, R.id.order_no_text_view, "field 'mOrderNoTextView'");
    view = finder.findRequiredView(source, R.id.tender_time_text_view, "field 'mTenderTimeTextView'");
    target.mTenderTimeTextView = finder.castView(view, R.id.tender_time_text_view, "field 'mTenderTimeTextView'");
    view = finder.findRequiredView(source, R.id.return_plan_area, "field 'mReturnPlanLayout'");
    target.mReturnPlanLayout = finder.castView(view, R.id.return_plan_area, "field 'mReturnPlanLayout'");
    view = finder.findRequiredView(source, R.id.protocol_area, "field 'mProtocolLayout'");
    target.mProtocolLayout = finder.castView(view, R.id.protocol_area, "field 'mProtocolLayout'");
    view = finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.status_layout, "field 'mStatusLayout'");
    view = finder.findRequiredView(source, R.id.transfer_info_layout, "field 'mTransferInfoLayout'");
    target.mTransferInfoLayout = finder.castView(view, R.id.transfer_info_layout, "field 'mTransferInfoLayout'");
    view = finder.findRequiredView(source, R.id.transfered_money_text_view, "field 'mTransferedMoneyText'");
    target.mTransferedMoneyText = finder.castView(view, R.id.transfered_money_text_view, "field 'mTransferedMoneyText'");
    view = finder.findRequiredView(source, R.id.pay_interest_text_view, "field 'mPayInterestText'");
    target.mPayInterestText = finder.castView(view, R.id.pay_interest_text_view, "field 'mPayInterestText'");
    view = finder.findRequiredView(source, R.id.service_money_text_view, "field 'mServiceMoneyText'");
    target.mServiceMoneyText = finder.castView(view, R.id.service_money_text_view, "field 'mServiceMoneyText'");
    view = finder.findRequiredView(source, R.id.rest_money_text_view, "field 'mRestMoneyText'");
    target.mRestMoneyText = finder.castView(view, R.id.rest_money_text_view, "field 'mRestMoneyText'");
    // This is the only ImageView field; the activity switches its drawable and visibility by
    // repayment state.
    view = finder.findRequiredView(source, R.id.status_image_view, "field 'mStatusImageView'");
    target.mStatusImageView = finder.castView(view, R.id.status_image_view, "field 'mStatusImageView'");
    view = finder.findRequiredView(source, R.id.status_text_view, "field 'mStatusTextView'");
    target.mStatusTextView = finder.castView(view, R.id.status_text_view, "field 'mStatusTextView'");
    // The last five ids have the same names as the fields they fill. Each description string still
    // repeats the field name, so any error message points at the right field.
    view = finder.findRequiredView(source, R.id.tenderRepaymentRecordsDetailPlanValue, "field 'tenderRepaymentRecordsDetailPlanValue'");
    target.tenderRepaymentRecordsDetailPlanValue = finder.castView(view, R.id.tenderRepaymentRecordsDetailPlanValue, "field 'tenderRepaymentRecordsDetailPlanValue'");
    view = finder.findRequiredView(source, R.id.tenderRepaymentRecordsDetailReturnPlanLay, "field 'tenderRepaymentRecordsDetailReturnPlanLay'");
    target.tenderRepaymentRecordsDetailReturnPlanLay = finder.castView(view, R.id.tenderRepaymentRecordsDetailReturnPlanLay, "field 'tenderRepaymentRecordsDetailReturnPlanLay'");
    view = finder.findRequiredView(source, R.id.tenderRepaymentRecordsDetailAcitivtyTagText, "field 'tenderRepaymentRecordsDetailAcitivtyTagText'");
    target.tenderRepaymentRecordsDetailAcitivtyTagText = finder.castView(view, R.id.tenderRepaymentRecordsDetailAcitivtyTagText, "field 'tenderRepaymentRecordsDetailAcitivtyTagText'");
    view = finder.findRequiredView(source, R.id.tenderRepaymentRecordsDetailTypeTagText, "field 'tenderRepaymentRecordsDetailTypeTagText'");
    target.tenderRepaymentRecordsDetailTypeTagText = finder.castView(view, R.id.tenderRepaymentRecordsDetailTypeTagText, "field 'tenderRepaymentRecordsDetailTypeTagText'");
    view = finder.findRequiredView(source, R.id.tenderRepaymentRecordsDetailIsEarly, "field 'tenderRepaymentRecordsDetailIsEarly'");
    target.tenderRepaymentRecordsDetailIsEarly = finder.castView(view, R.id.tenderRepaymentRecordsDetailIsEarly, "field 'tenderRepaymentRecordsDetailIsEarly'");
  }

  /**
   * unbind clears every field that bind set, in the same order, so the target no longer holds the
   * views after unbinding. It only changes the target's fields and leaves the views themselves as
   * they are.
   */
  @Override
  public void unbind(T target) {
    // Any field added to bind needs a matching null assignment here, or the target keeps a
    // reference to that view.
    target.mNameTextView = null;
    target.mNameLayout = null;
    target.mTenderMoneyTextView = null;
    target.mWaitIncomeTextView = null;
    target.mExpireIncomeLayout = null;
    target.mRewardIncomeStatusTextView = null;
    target.mExpireIncomeTextView = null;
    target.mRepaymentTimeTextView = null;
    target.mRepaymentPlaceTextView = null;
    target.mPaymentWayTextView = null;
    target.mOrderNoTextView = null;
    target.mTenderTimeTextView = null;
    target.mReturnPlanLayout = null;
    target.mProtocolLayout = null;
    target.mStatusLayout = null;
    target.mTransferInfoLayout = null;
    target.mTransferedMoneyText = null;
    target.mPayInterestText = null;
    target.mServiceMoneyText = null;
    target.mRestMoneyText = null;
    target.mStatusImageView = null;
    target.mStatusTextView = null;
    target.tenderRepaymentRecordsDetailPlanValue = null;
    target.tenderRepaymentRecordsDetailReturnPlanLay = null;
    target.tenderRepaymentRecordsDetailAcitivtyTagText = null;
    target.tenderRepaymentRecordsDetailTypeTagText = null;
    target.tenderRepaymentRecordsDetailIsEarly = null;
  }
}
