/*
 * Binds the five widgets of the password-reset screen to the matching fields of a
 * ForgetPasswordActivity, and clears those fields again on unbind. Each field is looked up by its
 * layout id, cast to the field's widget type and stored on the target.
 */
package com.qz.qian.activity;

import android.view.View;

import com.qz.qian.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view comes from a required lookup whose description string names the target field. The
   * found view is then cast to the field's declared type, so the layout must contain these ids
   * with compatible widget types.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.retrieve_phone_number, "field 'retrievePhoneNumber'");
    finder.castView(view, R.id.retrieve_phone_number, "field 'retrievePhoneNumber'");
    target.retrievePhoneNumber = (com.qz.qian.widgets.ClearEditText) view;
    view = finder.findRequiredView(source, R.id.retrieve_verify_code, "field 'retrieveVerifyCode'");
    finder.castView(view, R.id.retrieve_verify_code, "field 'retrieveVerifyCode'");
    target.retrieveVerifyCode = (com.qz.qian.widgets.ClearEditText) view;
    view = finder.findRequiredView(source, R.id.retrieve_get_verify_code_btn, "field 'retrieveGetVerifyCodeBtn'");
    finder.castView(view, R.id.retrieve_get_verify_code_btn, "field 'retrieveGetVerifyCodeBtn'");
    target.retrieveGetVerifyCodeBtn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.retrieve_password, "field 'retrievePassword'");
    finder.castView(view, R.id.retrieve_password, "field 'retrievePassword'");
    target.retrievePassword = (com.qz.qian.widgets.PasswordEditText) view;
    view = finder.findRequiredView(source, R.id.retrieve_confirm, "field 'retrieveConfirm'");
    finder.castView(view, R.id.retrieve_confirm, "field 'retrieveConfirm'");
    target.retrieveConfirm = (android.widget.Button) view;
  }

  /**
   * Nulls exactly the five fields that bind set, so the activity no longer holds references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.retrievePhoneNumber = null;
    target.retrieveVerifyCode = null;
    target.retrieveGetVerifyCodeBtn = null;
    target.retrievePassword = null;
    target.retrieveConfirm = null;
  }
}
