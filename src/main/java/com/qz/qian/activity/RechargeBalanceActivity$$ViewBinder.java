/*
 * Connects the eight view fields of RechargeBalanceActivity to views in its layout through
 * ButterKnife's ViewBinder contract, and releases them again. bind looks up each view by numeric
 * id, casts it to the field's declared type and assigns it; unbind sets the same eight fields back
 * to null.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.ViewBinder;

public class RechargeBalanceActivity$$ViewBinder<T extends com.qz.qian.activity.RechargeBalanceActivity> implements ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView fails when no view with that id exists under
   * source, and castView converts the view to the field's type. The quoted field name only
   * describes which field failed, and both calls of a pair use the same id.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493259, "field 'rechargeBalanceFirstIntro'");
    target.rechargeBalanceFirstIntro = finder.castView(view, 2131493259, "field 'rechargeBalanceFirstIntro'");
    view = finder.findRequiredView(source, 2131493261, "field 'rechargeBalanceBankIconImg'");
    target.rechargeBalanceBankIconImg = finder.castView(view, 2131493261, "field 'rechargeBalanceBankIconImg'");
    view = finder.findRequiredView(source, 2131493262, "field 'rechargeBalanceBankNameTv'");
    target.rechargeBalanceBankNameTv = finder.castView(view, 2131493262, "field 'rechargeBalanceBankNameTv'");
    view = finder.findRequiredView(source, 2131493260, "field 'rechargeBalanceBankNameLay'");
    target.rechargeBalanceBankNameLay = finder.castView(view, 2131493260, "field 'rechargeBalanceBankNameLay'");
    view = finder.findRequiredView(source, 2131493263, "field 'rechargeBalanceFirstRightArrow'");
    target.rechargeBalanceFirstRightArrow = finder.castView(view, 2131493263, "field 'rechargeBalanceFirstRightArrow'");
    view = finder.findRequiredView(source, 2131493264, "field 'rechargeBalanceBankLimitIntroTv'");
    target.rechargeBalanceBankLimitIntroTv = finder.castView(view, 2131493264, "field 'rechargeBalanceBankLimitIntroTv'");
    view = finder.findRequiredView(source, 2131493265, "field 'rechargeBalanceInputMoneyEt'");
    target.rechargeBalanceInputMoneyEt = finder.castView(view, 2131493265, "field 'rechargeBalanceInputMoneyEt'");
    view = finder.findRequiredView(source, 2131493266, "field 'rechargeBalanceBtn'");
    target.rechargeBalanceBtn = finder.castView(view, 2131493266, "field 'rechargeBalanceBtn'");
  }

  /**
   * Clears exactly the fields that bind set, so after unbinding the activity holds no references
   * to the layout's views.
   */
  @Override public void unbind(T target) {
    target.rechargeBalanceFirstIntro = null;
    target.rechargeBalanceBankIconImg = null;
    target.rechargeBalanceBankNameTv = null;
    target.rechargeBalanceBankNameLay = null;
    target.rechargeBalanceFirstRightArrow = null;
    target.rechargeBalanceBankLimitIntroTv = null;
    target.rechargeBalanceInputMoneyEt = null;
    target.rechargeBalanceBtn = null;
  }
}
