/*
 * Wires SetPayPasswordFragment's four view fields to the inflated layout: bind looks each one up
 * by id and casts it to the field's type, and unbind clears the same fields.
 */
package com.qz.qian.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qz.qian.R;

public class SetPayPasswordFragment$$ViewBinder<T extends SetPayPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, with the quoted field description in
    // the error; castView fails on a view of the wrong type.
    view = finder.findRequiredView(source, R.id.fragment_set_pay_password_textview_hint, "field 'mHintTextView'");
    target.mHintTextView = finder.castView(view, R.id.fragment_set_pay_password_textview_hint, "field 'mHintTextView'");
    view = finder.findRequiredView(source, R.id.fragment_set_pay_password_input, "field 'mInputView'");
    target.mInputView = finder.castView(view, R.id.fragment_set_pay_password_input, "field 'mInputView'");
    view = finder.findRequiredView(source, R.id.fragment_set_pay_password_btn_set, "field 'mButton'");
    target.mButton = finder.castView(view, R.id.fragment_set_pay_password_btn_set, "field 'mButton'");
    view = finder.findRequiredView(source, R.id.fragment_set_pay_password_keyboard, "field 'mNumberKeyBoard'");
    target.mNumberKeyBoard = finder.castView(view, R.id.fragment_set_pay_password_keyboard, "field 'mNumberKeyBoard'");
  }

  @Override
  public void unbind(T target) {
    // After these assignments, later access to the fields on the target sees null instead of the
    // old views.
    target.mHintTextView = null;
    target.mInputView = null;
    target.mButton = null;
    target.mNumberKeyBoard = null;
  }
}
