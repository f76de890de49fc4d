/*
 * Attaches ForgetPayPasswordFragment's seven view fields to views looked up by id in the given
 * source, and clears them again on unbind.
 */
package com.qz.qian.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class ForgetPayPasswordFragment$$ViewBinder<T extends ForgetPayPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and castView fails when the view is not of
    // the field's type, so the layout must contain every one of these views.
    view = finder.findRequiredView(source, 2131493432, "field 'mCardEditText'");
    target.mCardEditText = finder.castView(view, 2131493432, "field 'mCardEditText'");
    view = finder.findRequiredView(source, 2131493433, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, 2131493433, "field 'mPhoneTextView'");
    view = finder.findRequiredView(source, 2131493434, "field 'mVerifyEditText'");
    target.mVerifyEditText = finder.castView(view, 2131493434, "field 'mVerifyEditText'");
    view = finder.findRequiredView(source, 2131493435, "field 'mVerifyTextView'");
    target.mVerifyTextView = finder.castView(view, 2131493435, "field 'mVerifyTextView'");
    view = finder.findRequiredView(source, 2131493436, "field 'mInputView'");
    target.mInputView = finder.castView(view, 2131493436, "field 'mInputView'");
    view = finder.findRequiredView(source, 2131493437, "field 'mSureButton'");
    target.mSureButton = finder.castView(view, 2131493437, "field 'mSureButton'");
    view = finder.findRequiredView(source, 2131493438, "field 'mNumberKeyBoard'");
    target.mNumberKeyBoard = finder.castView(view, 2131493438, "field 'mNumberKeyBoard'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the fragment drop its views once ButterKnife.unbind runs in
    // onDestroyView.
    target.mCardEditText = null;
    target.mPhoneTextView = null;
    target.mVerifyEditText = null;
    target.mVerifyTextView = null;
    target.mInputView = null;
    target.mSureButton = null;
    target.mNumberKeyBoard = null;
  }
}
