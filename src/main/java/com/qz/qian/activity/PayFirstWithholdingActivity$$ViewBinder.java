/*
 * Generated binder for the activity's @Bind field: bind looks up the reset-bank-card view in the
 * source and stores it, and unbind clears the field again.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.qz.qian.R;

public class PayFirstWithholdingActivity$$ViewBinder<T extends PayFirstWithholdingActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.withholding_reset_bankcard, "field 'withholdingResetBankcard'");
    target.withholdingResetBankcard = finder.castView(view, R.id.withholding_reset_bankcard, "field 'withholdingResetBankcard'");
  }

  @Override public void unbind(T target) {
    // Drops the view reference so the activity no longer holds it.
    target.withholdingResetBankcard = null;
  }
}
