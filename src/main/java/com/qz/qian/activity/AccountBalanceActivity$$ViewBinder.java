/*
 * Connects the account balance page's fields to their views. bind finds each required view by
 * integer id in source and stores it on the target, and unbind sets all seven fields back to null.
 * Six lookups are cast to the field's declared type. The quoted field name lets ButterKnife
 * identify the field if a required view is missing.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AccountBalanceActivity$$ViewBinder<T extends com.qz.qian.activity.AccountBalanceActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493042, "field 'mBalanceMoneyTextView'");
    target.mBalanceMoneyTextView = finder.castView(view, 2131493042, "field 'mBalanceMoneyTextView'");
    view = finder.findRequiredView(source, 2131493044, "field 'mWithdrawalsMoneyTextView'");
    target.mWithdrawalsMoneyTextView = finder.castView(view, 2131493044, "field 'mWithdrawalsMoneyTextView'");
    view = finder.findRequiredView(source, 2131493046, "field 'mWebView'");
    target.mWebView = finder.castView(view, 2131493046, "field 'mWebView'");
    view = finder.findRequiredView(source, 2131493047, "field 'mWebViewBlankView'");
    // No cast is needed here because the target field is a plain View, so any view found under
    // this id is accepted.
    target.mWebViewBlankView = view;
    view = finder.findRequiredView(source, 2131493049, "field 'mWithdrawalsTextView'");
    target.mWithdrawalsTextView = finder.castView(view, 2131493049, "field 'mWithdrawalsTextView'");
    view = finder.findRequiredView(source, 2131493045, "field 'accountBalanceWithdrawalsRecordLayout'");
    target.accountBalanceWithdrawalsRecordLayout = finder.castView(view, 2131493045, "field 'accountBalanceWithdrawalsRecordLayout'");
    view = finder.findRequiredView(source, 2131493048, "field 'accountBalanceRechargeText'");
    target.accountBalanceRechargeText = finder.castView(view, 2131493048, "field 'accountBalanceRechargeText'");
  }

  @Override public void unbind(T target) {
    target.mBalanceMoneyTextView = null;
    target.mWithdrawalsMoneyTextView = null;
    target.mWebView = null;
    target.mWebViewBlankView = null;
    target.mWithdrawalsTextView = null;
    target.accountBalanceWithdrawalsRecordLayout = null;
    target.accountBalanceRechargeText = null;
  }
}
