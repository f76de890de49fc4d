/*
 * Binds the three views that BalanceRecordsListActivity needs into its fields and clears them
 * again on unbind. Each lookup uses findRequiredView, so every one of these views must be in the
 * inflated layout.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class BalanceRecordsListActivity$$ViewBinder<T extends com.qz.qian.activity.BalanceRecordsListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131492874, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, 2131492874, "field 'ptrClassicFrameLayout'");
    view = finder.findRequiredView(source, 2131492873, "field 'mListView'");
    target.mListView = finder.castView(view, 2131492873, "field 'mListView'");
    view = finder.findRequiredView(source, 2131493090, "field 'mBlankView'");
    // The blank view is stored as a plain View, so it needs no castView step.
    target.mBlankView = view;
  }

  /**
   * Nulling the fields drops the activity's references to its views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.ptrClassicFrameLayout = null;
    target.mListView = null;
    target.mBlankView = null;
  }
}
