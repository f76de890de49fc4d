/*
 * Binds the eleven widgets of the two-step login screen to the matching fields of a LoginActivity,
 * and clears them on unbind. The widgets cover the phone step (its container, input, floating
 * number toast and next button) and the password step (its containers, scroll view, password
 * input, masked-number label, forgot link and login button). Each field is looked up by layout id
 * and cast to its declared widget type.
 */
package com.qz.qian.activity;

import android.view.View;

import com.qz.qian.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one whose description names the target field, so the layout must
   * contain all eleven ids, even though only one step is visible at a time.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_phone_linear, "field 'mLoginPhoneLinear'");
    finder.castView(view, R.id.login_phone_linear, "field 'mLoginPhoneLinear'");
    target.mLoginPhoneLinear = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.login_phone, "field 'mLoginPhone'");
    finder.castView(view, R.id.login_phone, "field 'mLoginPhone'");
    target.mLoginPhone = (com.qz.qian.widgets.ClearEditText) view;
    view = finder.findRequiredView(source, R.id.login_toast_phone, "field 'mLoginToastPhone'");
    finder.castView(view, R.id.login_toast_phone, "field 'mLoginToastPhone'");
    target.mLoginToastPhone = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.login_next, "field 'mLoginNext'");
    finder.castView(view, R.id.login_next, "field 'mLoginNext'");
    target.mLoginNext = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.login_password_linear, "field 'mLoginPasswordLinear'");
    finder.castView(view, R.id.login_password_linear, "field 'mLoginPasswordLinear'");
    target.mLoginPasswordLinear = (android.widget.LinearLayout) view;
    // The scroll view is bound separately from the password container, so code in the activity's
    // package can reach it directly.
    view = finder.findRequiredView(source, R.id.login_password_scrollview, "field 'mLoginPasswordScrollview'");
    finder.castView(view, R.id.login_password_scrollview, "field 'mLoginPasswordScrollview'");
    target.mLoginPasswordScrollview = (android.widget.ScrollView) view;
    view = finder.findRequiredView(source, R.id.login_password_linear_done, "field 'mLoginPasswordLinearDone'");
    finder.castView(view, R.id.login_password_linear_done, "field 'mLoginPasswordLinearDone'");
    target.mLoginPasswordLinearDone = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.login_password, "field 'mLoginPassword'");
    finder.castView(view, R.id.login_password, "field 'mLoginPassword'");
    target.mLoginPassword = (com.qz.qian.widgets.PasswordEditText) view;
    view = finder.findRequiredView(source, R.id.login_phone_tips, "field 'mLoginPhoneTips'");
    finder.castView(view, R.id.login_phone_tips, "field 'mLoginPhoneTips'");
    target.mLoginPhoneTips = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.login_forget, "field 'mLoginForget'");
    finder.castView(view, R.id.login_forget, "field 'mLoginForget'");
    target.mLoginForget = (android.widget.TextView) view;
    // The Java field is named mLoginPasswordBtn, while its id is login_password_button; the
    // description string uses the field name.
    view = finder.findRequiredView(source, R.id.login_password_button, "field 'mLoginPasswordBtn'");
    finder.castView(view, R.id.login_password_button, "field 'mLoginPasswordBtn'");
    target.mLoginPasswordBtn = (android.widget.Button) view;
  }

  /**
   * Nulls the same eleven fields that bind assigned, releasing the activity's references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.mLoginPhoneLinear = null;
    target.mLoginPhone = null;
    target.mLoginToastPhone = null;
    target.mLoginNext = null;
    target.mLoginPasswordLinear = null;
    target.mLoginPasswordScrollview = null;
    target.mLoginPasswordLinearDone = null;
    target.mLoginPassword = null;
    target.mLoginPhoneTips = null;
    target.mLoginForget = null;
    target.mLoginPasswordBtn = null;
  }
}
