/*
 * Binds three required views from the source into the activity's fields, and ButterKnife's
 * findRequiredView fails with the quoted field description when a view is absent.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife;

public class BindBankCardActivity$$ViewBinder<T extends BindBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493071, "field 'mTipsTextView'");
    target.mTipsTextView = finder.castView(view, 2131493071, "field 'mTipsTextView'");
    view = finder.findRequiredView(source, 2131493106, "field 'mNumberEditText'");
    target.mNumberEditText = finder.castView(view, 2131493106, "field 'mNumberEditText'");
    view = finder.findRequiredView(source, 2131493107, "field 'mSureButton'");
    target.mSureButton = finder.castView(view, 2131493107, "field 'mSureButton'");
  }

  /**
   * Counterpart of bind, nulling the same three fields.
   */
  @Override public void unbind(T target) {
    target.mTipsTextView = null;
    target.mNumberEditText = null;
    target.mSureButton = null;
  }
}
