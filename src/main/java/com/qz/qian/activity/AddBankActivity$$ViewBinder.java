/*
 * Connects the add-bank-card page's clear icon, card number input, name and id labels, commit
 * button and supported-banks link to the target's fields. bind finds each required view by integer
 * id in source, casts it to the field type and stores it. unbind sets all six fields back to null.
 * ButterKnife uses the quoted field names when a required view cannot be found.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AddBankActivity$$ViewBinder<T extends com.qz.qian.activity.AddBankActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493069, "field 'clear'");
    target.clear = finder.castView(view, 2131493069, "field 'clear'");
    view = finder.findRequiredView(source, 2131493070, "field 'addBankInputNumberEt'");
    target.addBankInputNumberEt = finder.castView(view, 2131493070, "field 'addBankInputNumberEt'");
    view = finder.findRequiredView(source, 2131493065, "field 'addBankUserNameValue'");
    target.addBankUserNameValue = finder.castView(view, 2131493065, "field 'addBankUserNameValue'");
    view = finder.findRequiredView(source, 2131493067, "field 'addBankUserIdCardValue'");
    target.addBankUserIdCardValue = finder.castView(view, 2131493067, "field 'addBankUserIdCardValue'");
    view = finder.findRequiredView(source, 2131493072, "field 'addBankCommitBtn'");
    target.addBankCommitBtn = finder.castView(view, 2131493072, "field 'addBankCommitBtn'");
    view = finder.findRequiredView(source, 2131493073, "field 'addBankSupportBankTv'");
    target.addBankSupportBankTv = finder.castView(view, 2131493073, "field 'addBankSupportBankTv'");
  }

  @Override public void unbind(T target) {
    target.clear = null;
    target.addBankInputNumberEt = null;
    target.addBankUserNameValue = null;
    target.addBankUserIdCardValue = null;
    target.addBankCommitBtn = null;
    target.addBankSupportBankTv = null;
  }
}
