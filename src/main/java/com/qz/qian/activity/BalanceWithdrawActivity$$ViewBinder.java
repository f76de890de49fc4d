/*
 * Binds the ten views of the withdrawal form into BalanceWithdrawActivity's fields, and unbind
 * sets every one back to null. Each lookup goes through findRequiredView followed by castView, so
 * all of these views must be in the layout, and each must be of the type its field declares. The
 * string passed with each id names the field it fills, and that name appears in any report the
 * finder makes about that view.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class BalanceWithdrawActivity$$ViewBinder<T extends com.qz.qian.activity.BalanceWithdrawActivity> implements ViewBinder<T> {
  /**
   * Binds fields in a fixed order: the amount labels, the amount input, the fee and credited
   * labels, the password input and its forgot link, the bank icon and text, and finally the
   * confirm button.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493093, "field 'mCanWithdrawMoneyTextView'");
    target.mCanWithdrawMoneyTextView = finder.castView(view, 2131493093, "field 'mCanWithdrawMoneyTextView'");
    view = finder.findRequiredView(source, 2131493094, "field 'mFreeBalanceWithdrawMoney'");
    target.mFreeBalanceWithdrawMoney = finder.castView(view, 2131493094, "field 'mFreeBalanceWithdrawMoney'");
    // The amount input is later read and trimmed by calculateFee, submitWithdraw and
    // updateSureButton.
    view = finder.findRequiredView(source, 2131493097, "field 'mWithdrawMoneyEditText'");
    target.mWithdrawMoneyEditText = finder.castView(view, 2131493097, "field 'mWithdrawMoneyEditText'");
    view = finder.findRequiredView(source, 2131493098, "field 'mBalanceWithdrawFee'");
    target.mBalanceWithdrawFee = finder.castView(view, 2131493098, "field 'mBalanceWithdrawFee'");
    view = finder.findRequiredView(source, 2131493099, "field 'mBalanceWithdrawActualAmountCredited'");
    target.mBalanceWithdrawActualAmountCredited = finder.castView(view, 2131493099, "field 'mBalanceWithdrawActualAmountCredited'");
    // The password input is read without trimming.
    view = finder.findRequiredView(source, 2131493101, "field 'mWithdrawPwdEditText'");
    target.mWithdrawPwdEditText = finder.castView(view, 2131493101, "field 'mWithdrawPwdEditText'");
    view = finder.findRequiredView(source, 2131493102, "field 'mWithdrawPwdForgetTextView'");
    target.mWithdrawPwdForgetTextView = finder.castView(view, 2131493102, "field 'mWithdrawPwdForgetTextView'");
    view = finder.findRequiredView(source, 2131493103, "field 'mWithdrawBankImageView'");
    target.mWithdrawBankImageView = finder.castView(view, 2131493103, "field 'mWithdrawBankImageView'");
    view = finder.findRequiredView(source, 2131493104, "field 'mWithdrawBankTextView'");
    target.mWithdrawBankTextView = finder.castView(view, 2131493104, "field 'mWithdrawBankTextView'");
    view = finder.findRequiredView(source, 2131493105, "field 'mWithdrawSureButton'");
    target.mWithdrawSureButton = finder.castView(view, 2131493105, "field 'mWithdrawSureButton'");
  }

  /**
   * Clears every field set in bind, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mCanWithdrawMoneyTextView = null;
    target.mFreeBalanceWithdrawMoney = null;
    target.mWithdrawMoneyEditText = null;
    target.mBalanceWithdrawFee = null;
    target.mBalanceWithdrawActualAmountCredited = null;
    target.mWithdrawPwdEditText = null;
    target.mWithdrawPwdForgetTextView = null;
    target.mWithdrawBankImageView = null;
    target.mWithdrawBankTextView = null;
    target.mWithdrawSureButton = null;
  }
}
