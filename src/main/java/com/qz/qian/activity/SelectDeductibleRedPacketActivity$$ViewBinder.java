/*
 * Binds the single list view of the deductible red packet picker into mListview and clears it on
 * unbind. It uses the same resource id as the cash picker's list, since both screens inflate the
 * same layout.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SelectDeductibleRedPacketActivity$$ViewBinder<T extends com.qz.qian.activity.SelectDeductibleRedPacketActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493280, "field 'mListview'");
    target.mListview = finder.castView(view, 2131493280, "field 'mListview'");
  }

  @Override
  public void unbind(T target) {
    target.mListview = null;
  }
}
