/*
 * Connects the eight view fields of RegisterActivity to views in its layout through ButterKnife's
 * ViewBinder, and clears them again on unbind.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.ViewBinder;

public class RegisterActivity$$ViewBinder<T extends com.qz.qian.activity.RegisterActivity> implements ViewBinder<T> {
  /**
   * Each pair of calls finds the view by numeric id, failing if it is absent under source, then
   * casts it to the field's type. The quoted field name only labels the failure. Fields are
   * assigned in the order they are declared.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493267, "field 'mRegTopIntro'");
    target.mRegTopIntro = finder.castView(view, 2131493267, "field 'mRegTopIntro'");
    view = finder.findRequiredView(source, 2131493268, "field 'mRegVerifyCode'");
    target.mRegVerifyCode = finder.castView(view, 2131493268, "field 'mRegVerifyCode'");
    view = finder.findRequiredView(source, 2131493269, "field 'mRegVerifyCodeBtn'");
    target.mRegVerifyCodeBtn = finder.castView(view, 2131493269, "field 'mRegVerifyCodeBtn'");
    view = finder.findRequiredView(source, 2131493270, "field 'mRegVerifyWithVoice'");
    target.mRegVerifyWithVoice = finder.castView(view, 2131493270, "field 'mRegVerifyWithVoice'");
    view = finder.findRequiredView(source, 2131493271, "field 'mRegPassword'");
    target.mRegPassword = finder.castView(view, 2131493271, "field 'mRegPassword'");
    view = finder.findRequiredView(source, 2131493272, "field 'mRegRecommendPhoneNumber'");
    target.mRegRecommendPhoneNumber = finder.castView(view, 2131493272, "field 'mRegRecommendPhoneNumber'");
    view = finder.findRequiredView(source, 2131493273, "field 'mRegProtocol'");
    target.mRegProtocol = finder.castView(view, 2131493273, "field 'mRegProtocol'");
    view = finder.findRequiredView(source, 2131493274, "field 'mRegBtn'");
    target.mRegBtn = finder.castView(view, 2131493274, "field 'mRegBtn'");
  }

  /**
   * Nulls all eight fields that bind assigned, leaving the activity without view references.
   */
  @Override public void unbind(T target) {
    target.mRegTopIntro = null;
    target.mRegVerifyCode = null;
    target.mRegVerifyCodeBtn = null;
    target.mRegVerifyWithVoice = null;
    target.mRegPassword = null;
    target.mRegRecommendPhoneNumber = null;
    target.mRegProtocol = null;
    target.mRegBtn = null;
  }
}
