/*
 * Wires UserInfoActivity's views for ButterKnife. bind fetches each required view from source,
 * stores seven of them in target fields, and attaches eight click listeners that receive this
 * binder and the target and forward to the activity's navigation and logout methods. unbind clears
 * the seven fields; a missing id or wrong view type makes bind throw with the description string
 * in the message.
 */
package com.qz.qian.mvp.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.qz.qian.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_text_ttpp, "field 'mAccountTextView'");
    target.mAccountTextView = finder.castView(view, R.id.account_text_ttpp, "field 'mAccountTextView'");
    // This row is both a field and a click target: the one looked-up view is cast into the field
    // and then given its listener, which lets showUserInfo enable or disable the click through the
    // field.
    view = finder.findRequiredView(source, R.id.accountinfo_realstatus_layout, "field 'mAccountinfoRealstatusLayout' and method 'gotoRealNameAuthentication'");
    target.mAccountinfoRealstatusLayout = finder.castView(view, R.id.accountinfo_realstatus_layout, "field 'mAccountinfoRealstatusLayout'");
    view.setOnClickListener(
      new UserInfoRealNameClickListener(this, target));
    view = finder.findRequiredView(source, R.id.real_status_text_ttpp, "field 'mRealStatusTextView'");
    target.mRealStatusTextView = finder.castView(view, R.id.real_status_text_ttpp, "field 'mRealStatusTextView'");
    view = finder.findRequiredView(source, R.id.real_status_arrow, "field 'mRealStatusArrow'");
    target.mRealStatusArrow = finder.castView(view, R.id.real_status_arrow, "field 'mRealStatusArrow'");
    view = finder.findRequiredView(source, R.id.accountinfo_bank_cnt, "field 'mAccountinfoBankCnt'");
    target.mAccountinfoBankCnt = finder.castView(view, R.id.accountinfo_bank_cnt, "field 'mAccountinfoBankCnt'");
    view = finder.findRequiredView(source, R.id.modify_trade_password_text, "field 'mModifyTradePasswordTextView'");
    target.mModifyTradePasswordTextView = finder.castView(view, R.id.modify_trade_password_text, "field 'mModifyTradePasswordTextView'");
    // Same field-plus-listener pattern for the forget-trade-password row, whose visibility the
    // activity switches by trade-password state.
    view = finder.findRequiredView(source, R.id.forget_trade_password_layout, "field 'mForgetTradePasswordLayout' and method 'gotoResetTradePassword'");
    target.mForgetTradePasswordLayout = finder.castView(view, R.id.forget_trade_password_layout, "field 'mForgetTradePasswordLayout'");
    view.setOnClickListener(
      new UserInfoResetTradePasswordClickListener(this, target));
    // The remaining six rows only get listeners and no fields, so unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.accountinfo_bankcard_layout, "method 'gotoBankCard'");
    view.setOnClickListener(
      new UserInfoBankCardClickListener(this, target));
    view = finder.findRequiredView(source, R.id.accountinfo_address_layout, "method 'gotoAddress'");
    view.setOnClickListener(
      new UserInfoAddressClickListener(this, target));
    view = finder.findRequiredView(source, R.id.accountinfo_change_phone_layout, "method 'gotoChangePhoneNumber'");
    view.setOnClickListener(
      new UserInfoChangePhoneClickListener(this, target));
    view = finder.findRequiredView(source, R.id.accountinfo_change_password_layout, "method 'gotoModifyLoginPassword'");
    view.setOnClickListener(
      new UserInfoModifyLoginPasswordClickListener(this, target));
    view = finder.findRequiredView(source, R.id.account_tradepass_layout, "method 'gotoSetOrModifyTradePassword'");
    view.setOnClickListener(
      new UserInfoTradePasswordClickListener(this, target));
    view = finder.findRequiredView(source, R.id.account_logout, "method 'exit'");
    view.setOnClickListener(
      new UserInfoExitClickListener(this, target));
  }

  /**
   * Only the seven fields are nulled; the listeners remain attached to their views.
   */
  @Override public void unbind(T target) {
    target.mAccountTextView = null;
    target.mAccountinfoRealstatusLayout = null;
    target.mRealStatusTextView = null;
    target.mRealStatusArrow = null;
    target.mAccountinfoBankCnt = null;
    target.mModifyTradePasswordTextView = null;
    target.mForgetTradePasswordLayout = null;
  }
}
