/*
 * Wires the seven view fields of HaveBankCardFragment. bind looks up each required view by numeric
 * id in the inflated layout and casts it to the field's type. unbind clears the same fields so the
 * fragment no longer holds the views. The fragment calls bind through ButterKnife.bind in
 * onCreateView and calls unbind through ButterKnife.unbind in onDestroy.
 */
package com.qz.qian.fragment.bankcard;

import android.view.View;

import butterknife.ButterKnife;

public class HaveBankCardFragment$$ViewBinder<T extends HaveBankCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // layout, so a layout that drops one of these views fails at bind time rather than later.
    view = finder.findRequiredView(source, 2131493440, "field 'mBankCardBankImageView'");
    // castView converts the view to the declared field type and uses the quoted description in its
    // error if the cast fails.
    target.mBankCardBankImageView = finder.castView(view, 2131493440, "field 'mBankCardBankImageView'");
    view = finder.findRequiredView(source, 2131493441, "field 'mBankCardBankTextView'");
    target.mBankCardBankTextView = finder.castView(view, 2131493441, "field 'mBankCardBankTextView'");
    view = finder.findRequiredView(source, 2131493442, "field 'mBankCardNumberTextView'");
    target.mBankCardNumberTextView = finder.castView(view, 2131493442, "field 'mBankCardNumberTextView'");
    view = finder.findRequiredView(source, 2131493439, "field 'mBankCardInfoLayout'");
    target.mBankCardInfoLayout = finder.castView(view, 2131493439, "field 'mBankCardInfoLayout'");
    view = finder.findRequiredView(source, 2131493446, "field 'mBankCardHintTextView'");
    target.mBankCardHintTextView = finder.castView(view, 2131493446, "field 'mBankCardHintTextView'");
    view = finder.findRequiredView(source, 2131493444, "field 'mOneTimeLimitTextView'");
    target.mOneTimeLimitTextView = finder.castView(view, 2131493444, "field 'mOneTimeLimitTextView'");
    view = finder.findRequiredView(source, 2131493445, "field 'mOneDayLimitTextView'");
    target.mOneDayLimitTextView = finder.castView(view, 2131493445, "field 'mOneDayLimitTextView'");
  }

  @Override public void unbind(T target) {
    // This must clear exactly the fields that bind sets, or the fragment keeps references to
    // destroyed views.
    target.mBankCardBankImageView = null;
    target.mBankCardBankTextView = null;
    target.mBankCardNumberTextView = null;
    target.mBankCardInfoLayout = null;
    target.mBankCardHintTextView = null;
    target.mOneTimeLimitTextView = null;
    target.mOneDayLimitTextView = null;
  }
}
