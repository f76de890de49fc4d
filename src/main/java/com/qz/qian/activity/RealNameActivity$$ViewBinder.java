/*
 * Binds the four views of RealNameActivity: the name and ID-card inputs, the confirm button and
 * the customer-phone text. Each one is required and cast to its field's type, so a missing id or a
 * wrong view type fails the bind.
 */
package com.qz.qian.activity;

import android.view.View;

public class RealNameActivity$$ViewBinder<T extends RealNameActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493255, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, 2131493255, "field 'mNameEditText'");
    view = finder.findRequiredView(source, 2131493256, "field 'mCardEditText'");
    target.mCardEditText = finder.castView(view, 2131493256, "field 'mCardEditText'");
    view = finder.findRequiredView(source, 2131493257, "field 'mSureButton'");
    target.mSureButton = finder.castView(view, 2131493257, "field 'mSureButton'");
    view = finder.findRequiredView(source, 2131493258, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, 2131493258, "field 'mPhoneTextView'");
  }

  /**
   * Nulls all four view fields set in bind.
   */
  @Override public void unbind(T target) {
    target.mNameEditText = null;
    target.mCardEditText = null;
    target.mSureButton = null;
    target.mPhoneTextView = null;
  }
}
