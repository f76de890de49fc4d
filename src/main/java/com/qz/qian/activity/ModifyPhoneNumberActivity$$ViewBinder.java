/*
 * Binds the phone-number and verification-code inputs and the send-code and next buttons of
 * ModifyPhoneNumberActivity by their numeric ids, and nulls them again on unbind.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ModifyPhoneNumberActivity$$ViewBinder<T extends ModifyPhoneNumberActivity> implements ViewBinder<T> {
  /**
   * Every view here is required, so a layout that lacks one of them fails inside bind, with the
   * quoted field name in the error.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493028, "field 'modifyPhoneNumberEt'");
    target.modifyPhoneNumberEt = finder.castView(view, 2131493028, "field 'modifyPhoneNumberEt'");
    view = finder.findRequiredView(source, 2131493029, "field 'modifyPhoneVerifyEt'");
    target.modifyPhoneVerifyEt = finder.castView(view, 2131493029, "field 'modifyPhoneVerifyEt'");
    view = finder.findRequiredView(source, 2131493030, "field 'modifyPhoneSendVerifyBtn'");
    target.modifyPhoneSendVerifyBtn = finder.castView(view, 2131493030, "field 'modifyPhoneSendVerifyBtn'");
    view = finder.findRequiredView(source, 2131493031, "field 'modifyPhoneNextBtn'");
    target.modifyPhoneNextBtn = finder.castView(view, 2131493031, "field 'modifyPhoneNextBtn'");
  }

  /**
   * Clears the same four fields, so the activity drops its references to the inputs and buttons.
   */
  @Override public void unbind(T target) {
    target.modifyPhoneNumberEt = null;
    target.modifyPhoneVerifyEt = null;
    target.modifyPhoneSendVerifyBtn = null;
    target.modifyPhoneNextBtn = null;
  }
}
