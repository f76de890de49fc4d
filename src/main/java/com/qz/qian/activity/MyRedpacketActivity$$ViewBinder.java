/*
 * Binds the pull-to-refresh frame, the pinned-section list, and the blank and loading views of
 * MyRedpacketActivity by their numeric ids, and nulls them on unbind.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MyRedpacketActivity$$ViewBinder<T extends MyRedpacketActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131492874, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, 2131492874, "field 'ptrClassicFrameLayout'");
    view = finder.findRequiredView(source, 2131492873, "field 'mListView'");
    target.mListView = finder.castView(view, 2131492873, "field 'mListView'");
    // The blank and loading views are assigned without castView, because their target fields are
    // declared as plain View.
    view = finder.findRequiredView(source, 2131493171, "field 'mBlankView'");
    target.mBlankView = view;
    view = finder.findRequiredView(source, 2131493172, "field 'mRunningView'");
    target.mRunningView = view;
  }

  @Override public void unbind(T target) {
    target.ptrClassicFrameLayout = null;
    target.mListView = null;
    target.mBlankView = null;
    target.mRunningView = null;
  }
}
