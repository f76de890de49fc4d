/*
 * Connects the two views of the repay plan screen to its fields: bind finds each required view by
 * resource id in the source and casts it to the field's type, and unbind sets both fields back to
 * null.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RepayPlanActivity$$ViewBinder<T extends com.qz.qian.activity.RepayPlanActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493275, "field 'repayPlanTopIntro'");
    target.repayPlanTopIntro = finder.castView(view, 2131493275, "field 'repayPlanTopIntro'");
    view = finder.findRequiredView(source, 2131492871, "field 'idCommonListview'");
    target.idCommonListview = finder.castView(view, 2131492871, "field 'idCommonListview'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the activity holds no view after unbinding.
    target.repayPlanTopIntro = null;
    target.idCommonListview = null;
  }
}
