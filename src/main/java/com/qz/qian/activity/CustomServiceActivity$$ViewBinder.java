/*
 * Connects a CustomServiceActivity to its layout: bind looks up the call image and five contact
 * texts by resource id and stores each in the activity's matching field. unbind clears the same
 * six fields. bind needs the content view to exist already, because each lookup is required and
 * the activity's listener setup uses these fields right after.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.qz.qian.R;

public class CustomServiceActivity$$ViewBinder<T extends CustomServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id, or a view that cannot be cast to the field's type,
   * stops binding with an error naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_service_call_img, "field 'mCustomServiceCallImg'");
    target.mCustomServiceCallImg = finder.castView(view, R.id.custom_service_call_img, "field 'mCustomServiceCallImg'");
    view = finder.findRequiredView(source, R.id.custom_service_weixin_text, "field 'mCustomServiceWeixinText'");
    target.mCustomServiceWeixinText = finder.castView(view, R.id.custom_service_weixin_text, "field 'mCustomServiceWeixinText'");
    view = finder.findRequiredView(source, R.id.custom_service_qq_text, "field 'mCustomServiceQQText'");
    target.mCustomServiceQQText = finder.castView(view, R.id.custom_service_qq_text, "field 'mCustomServiceQQText'");
    view = finder.findRequiredView(source, R.id.custom_service_weibo_text, "field 'mCustomServiceWeiboText'");
    target.mCustomServiceWeiboText = finder.castView(view, R.id.custom_service_weibo_text, "field 'mCustomServiceWeiboText'");
    view = finder.findRequiredView(source, R.id.custom_service_invest_group1_text, "field 'mCustomServiceInvestGroup1Text'");
    target.mCustomServiceInvestGroup1Text = finder.castView(view, R.id.custom_service_invest_group1_text, "field 'mCustomServiceInvestGroup1Text'");
    view = finder.findRequiredView(source, R.id.custom_service_invest_group2_text, "field 'mCustomServiceInvestGroup2Text'");
    target.mCustomServiceInvestGroup2Text = finder.castView(view, R.id.custom_service_invest_group2_text, "field 'mCustomServiceInvestGroup2Text'");
  }

  /**
   * Clears the six references set in bind, so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.mCustomServiceCallImg = null;
    target.mCustomServiceWeixinText = null;
    target.mCustomServiceQQText = null;
    target.mCustomServiceWeiboText = null;
    target.mCustomServiceInvestGroup1Text = null;
    target.mCustomServiceInvestGroup2Text = null;
  }
}
