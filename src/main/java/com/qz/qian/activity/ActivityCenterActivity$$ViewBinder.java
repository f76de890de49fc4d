/*
 * Connects the activity center's pull-to-refresh frame, list view and blank view to their target
 * fields by integer id, casting the first two; unbind sets all three to null.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ActivityCenterActivity$$ViewBinder<T extends com.qz.qian.activity.ActivityCenterActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131492874, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, 2131492874, "field 'ptrClassicFrameLayout'");
    view = finder.findRequiredView(source, 2131492873, "field 'mListView'");
    target.mListView = finder.castView(view, 2131492873, "field 'mListView'");
    view = finder.findRequiredView(source, 2131493063, "field 'mBlankView'");
    // Assigned without a cast because the field is a plain View.
    target.mBlankView = view;
  }

  @Override public void unbind(T target) {
    target.ptrClassicFrameLayout = null;
    target.mListView = null;
    target.mBlankView = null;
  }
}
