/*
 * Wires a TransferDetailActivity's views for ButterKnife. bind looks up each required view by
 * resource id in source, casts it into the matching target field, and then attaches click
 * listeners to four rows; each listener receives this binder and the target and forwards to one of
 * the activity's navigation methods. unbind clears the fields again, so any use of them after
 * unbind sees null.
 */
package com.qz.qian.mvp.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.qz.qian.R;

public class TransferDetailActivity$$ViewBinder<T extends TransferDetailActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the inflated layout, and the description
   * string names the field or method in that error. So every id listed here must exist in the
   * activity's content view before bind runs.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.transfer_product_name_text, "field 'mTransferProductNameText'");
    // castView converts to the field's declared type, so a layout that puts a different view class
    // under one of these ids fails here rather than later.
    target.mTransferProductNameText = finder.castView(view, R.id.transfer_product_name_text, "field 'mTransferProductNameText'");
    view = finder.findRequiredView(source, R.id.original_product_name_text, "field 'mOriginalProductNameText'");
    target.mOriginalProductNameText = finder.castView(view, R.id.original_product_name_text, "field 'mOriginalProductNameText'");
    view = finder.findRequiredView(source, R.id.application_money_text, "field 'mApplicationMoneyText'");
    target.mApplicationMoneyText = finder.castView(view, R.id.application_money_text, "field 'mApplicationMoneyText'");
    view = finder.findRequiredView(source, R.id.transfer_interest_rate_text, "field 'mTransferInterestRateText'");
    target.mTransferInterestRateText = finder.castView(view, R.id.transfer_interest_rate_text, "field 'mTransferInterestRateText'");
    view = finder.findRequiredView(source, R.id.application_time_text, "field 'mApplicationTimeText'");
    target.mApplicationTimeText = finder.castView(view, R.id.application_time_text, "field 'mApplicationTimeText'");
    view = finder.findRequiredView(source, R.id.audit_time_text, "field 'mAuditTimeText'");
    target.mAuditTimeText = finder.castView(view, R.id.audit_time_text, "field 'mAuditTimeText'");
    view = finder.findRequiredView(source, R.id.transfered_money_text, "field 'mTransferedMoneyText'");
    target.mTransferedMoneyText = finder.castView(view, R.id.transfered_money_text, "field 'mTransferedMoneyText'");
    view = finder.findRequiredView(source, R.id.expected_pay_interest_text, "field 'mExpectedPayInterestText'");
    target.mExpectedPayInterestText = finder.castView(view, R.id.expected_pay_interest_text, "field 'mExpectedPayInterestText'");
    view = finder.findRequiredView(source, R.id.service_money_text, "field 'mServiceMoneyText'");
    target.mServiceMoneyText = finder.castView(view, R.id.service_money_text, "field 'mServiceMoneyText'");
    view = finder.findRequiredView(source, R.id.deadline_layout, "field 'mDeadlineLayout'");
    target.mDeadlineLayout = finder.castView(view, R.id.deadline_layout, "field 'mDeadlineLayout'");
    view = finder.findRequiredView(source, R.id.deadline_text, "field 'mDeadlineText'");
    target.mDeadlineText = finder.castView(view, R.id.deadline_text, "field 'mDeadlineText'");
    view = finder.findRequiredView(source, R.id.expected_arrival_text, "field 'mExpectedArrivalText'");
    target.mExpectedArrivalText = finder.castView(view, R.id.expected_arrival_text, "field 'mExpectedArrivalText'");
    view = finder.findRequiredView(source, R.id.audit_status_layout, "field 'mAuditStatusLayout'");
    target.mAuditStatusLayout = finder.castView(view, R.id.audit_status_layout, "field 'mAuditStatusLayout'");
    view = finder.findRequiredView(source, R.id.audit_status_text, "field 'mAuditStatusText'");
    target.mAuditStatusText = finder.castView(view, R.id.audit_status_text, "field 'mAuditStatusText'");
    view = finder.findRequiredView(source, R.id.audit_rest_time_text, "field 'mAuditRestTimeText'");
    target.mAuditRestTimeText = finder.castView(view, R.id.audit_rest_time_text, "field 'mAuditRestTimeText'");
    // The four rows from here on get click listeners only and no field keeps them, which is why
    // unbind does not mention them.
    view = finder.findRequiredView(source, R.id.transfer_product_detail_layout, "method 'gotoTransferProductDetail'");
    view.setOnClickListener(
      new TransferDetailProductClickListener(this, target));
    view = finder.findRequiredView(source, R.id.original_product_detail_layout, "method 'gotoOriginalProductDetail'");
    view.setOnClickListener(
      new TransferDetailOriginalProductClickListener(this, target));
    view = finder.findRequiredView(source, R.id.transfer_protocol_layout, "method 'gotoTransferProtocol'");
    view.setOnClickListener(
      new TransferDetailProtocolClickListener(this, target));
    view = finder.findRequiredView(source, R.id.my_recent_deal_layout, "method 'gotoDealRecord'");
    view.setOnClickListener(
      new TransferDetailDealRecordClickListener(this, target));
  }

  /**
   * Nulls only the fifteen view fields that bind assigned; the click listeners stay set on their
   * views, which belong to the activity's layout.
   */
  @Override public void unbind(T target) {
    target.mTransferProductNameText = null;
    target.mOriginalProductNameText = null;
    target.mApplicationMoneyText = null;
    target.mTransferInterestRateText = null;
    target.mApplicationTimeText = null;
    target.mAuditTimeText = null;
    target.mTransferedMoneyText = null;
    target.mExpectedPayInterestText = null;
    target.mServiceMoneyText = null;
    target.mDeadlineLayout = null;
    target.mDeadlineText = null;
    target.mExpectedArrivalText = null;
    target.mAuditStatusLayout = null;
    target.mAuditStatusText = null;
    target.mAuditRestTimeText = null;
  }
}
