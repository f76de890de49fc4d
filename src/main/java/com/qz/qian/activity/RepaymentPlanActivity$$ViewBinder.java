/*
 * Connects the four views of the repayment calculator screen to their fields. bind finds each one
 * as a required view by resource id in the source and casts it to the field's declared type: an
 * EditText, a TextView, a LinearLayout and a ListView. unbind sets all four fields back to null.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RepaymentPlanActivity$$ViewBinder<T extends com.qz.qian.activity.RepaymentPlanActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493277, "field 'repaymentPlanBuyMoney'");
    target.repaymentPlanBuyMoney = finder.castView(view, 2131493277, "field 'repaymentPlanBuyMoney'");
    view = finder.findRequiredView(source, 2131493278, "field 'repaymentPlanIncome'");
    target.repaymentPlanIncome = finder.castView(view, 2131493278, "field 'repaymentPlanIncome'");
    view = finder.findRequiredView(source, 2131493276, "field 'repaymentPlanTopLay'");
    target.repaymentPlanTopLay = finder.castView(view, 2131493276, "field 'repaymentPlanTopLay'");
    view = finder.findRequiredView(source, 2131493279, "field 'repaymentPlanListview'");
    target.repaymentPlanListview = finder.castView(view, 2131493279, "field 'repaymentPlanListview'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these lets the views be released with the layout once the activity is unbound.
    target.repaymentPlanBuyMoney = null;
    target.repaymentPlanIncome = null;
    target.repaymentPlanTopLay = null;
    target.repaymentPlanListview = null;
  }
}
