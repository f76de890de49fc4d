/*
 * Finds the withdrawable-amount text, the amount and password fields, the forgot-password link and
 * the confirm button by resource id, each required. Each is stored on the fragment cast to its
 * field type. unbind sets those five fields back to null, after which the fragment must not use
 * them.
 */
package com.qz.qian.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class QianBaoBaoBalanceOutFragment$$ViewBinder<T extends com.qz.qian.fragment.QianBaoBaoBalanceOutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493515, "field 'mCanOutMoneyTextView'");
    target.mCanOutMoneyTextView = finder.castView(view, 2131493515, "field 'mCanOutMoneyTextView'");
    view = finder.findRequiredView(source, 2131493516, "field 'mOutMoneyEditText'");
    target.mOutMoneyEditText = finder.castView(view, 2131493516, "field 'mOutMoneyEditText'");
    view = finder.findRequiredView(source, 2131493517, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, 2131493517, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, 2131493518, "field 'mForgetPasswordTextView'");
    target.mForgetPasswordTextView = finder.castView(view, 2131493518, "field 'mForgetPasswordTextView'");
    view = finder.findRequiredView(source, 2131493519, "field 'mSureButton'");
    target.mSureButton = finder.castView(view, 2131493519, "field 'mSureButton'");
  }

  @Override public void unbind(T target) {
    target.mCanOutMoneyTextView = null;
    target.mOutMoneyEditText = null;
    // The password field is cleared like the rest, so after unbind the fragment holds no reference
    // to that view.
    target.mPasswordEditText = null;
    target.mForgetPasswordTextView = null;
    target.mSureButton = null;
  }
}
