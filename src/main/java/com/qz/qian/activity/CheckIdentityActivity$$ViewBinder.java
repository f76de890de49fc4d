/*
 * Connects a CheckIdentityActivity to its layout: bind looks up eight views by resource id and
 * stores each in the matching package-visible field of the target, and unbind sets those same
 * fields back to null. bind has to run after the content view exists, because every lookup is
 * required. unbind is its counterpart and drops the view references so the activity no longer
 * holds them.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.qz.qian.R;

public class CheckIdentityActivity$$ViewBinder<T extends CheckIdentityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field if the id is absent
   * from source. castView converts the view to the field's declared type and reports the same
   * field name if the type does not match. So a layout missing any of these ids, or holding the
   * wrong widget type, stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_identity_verify_et, "field 'checkIdentityVerifyEt'");
    target.checkIdentityVerifyEt = finder.castView(view, R.id.check_identity_verify_et, "field 'checkIdentityVerifyEt'");
    view = finder.findRequiredView(source, R.id.check_identity_send_verify_btn, "field 'checkIdentitySendVerifyBtn'");
    target.checkIdentitySendVerifyBtn = finder.castView(view, R.id.check_identity_send_verify_btn, "field 'checkIdentitySendVerifyBtn'");
    view = finder.findRequiredView(source, R.id.check_identity_realname_et, "field 'checkIdentityRealnameEt'");
    target.checkIdentityRealnameEt = finder.castView(view, R.id.check_identity_realname_et, "field 'checkIdentityRealnameEt'");
    view = finder.findRequiredView(source, R.id.check_identity_id_card_number_et, "field 'checkIdentityIdCardNumberEt'");
    target.checkIdentityIdCardNumberEt = finder.castView(view, R.id.check_identity_id_card_number_et, "field 'checkIdentityIdCardNumberEt'");
    view = finder.findRequiredView(source, R.id.check_identity_next_btn, "field 'checkIdentityNextBtn'");
    target.checkIdentityNextBtn = finder.castView(view, R.id.check_identity_next_btn, "field 'checkIdentityNextBtn'");
    view = finder.findRequiredView(source, R.id.check_identity_phone_number, "field 'checkIdentityPhoneNumber'");
    target.checkIdentityPhoneNumber = finder.castView(view, R.id.check_identity_phone_number, "field 'checkIdentityPhoneNumber'");
    view = finder.findRequiredView(source, R.id.check_identity_real_lay, "field 'checkIdentityRealLay'");
    target.checkIdentityRealLay = finder.castView(view, R.id.check_identity_real_lay, "field 'checkIdentityRealLay'");
    view = finder.findRequiredView(source, R.id.check_identity_custom_service, "field 'checkIdentityCustomService'");
    target.checkIdentityCustomService = finder.castView(view, R.id.check_identity_custom_service, "field 'checkIdentityCustomService'");
  }

  /**
   * Nulls exactly the eight fields that bind assigns, so any field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.checkIdentityVerifyEt = null;
    target.checkIdentitySendVerifyBtn = null;
    target.checkIdentityRealnameEt = null;
    target.checkIdentityIdCardNumberEt = null;
    target.checkIdentityNextBtn = null;
    target.checkIdentityPhoneNumber = null;
    target.checkIdentityRealLay = null;
    target.checkIdentityCustomService = null;
  }
}
