/*
 * Binds the pull-to-refresh frame, the expandable list and the blank placeholder of a
 * TransferRecordActivity by numeric view id. unbind nulls all three fields.
 */
package com.qz.qian.activity;

import android.view.View;

public class TransferRecordActivity$$ViewBinder<T extends com.qz.qian.activity.TransferRecordActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131492874, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, 2131492874, "field 'ptrClassicFrameLayout'");
    view = finder.findRequiredView(source, 2131492872, "field 'mListView'");
    target.mListView = finder.castView(view, 2131492872, "field 'mListView'");
    // mBlankView is typed as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, 2131493321, "field 'mBlankView'");
    target.mBlankView = view;
  }

  @Override public void unbind(T target) {
    target.ptrClassicFrameLayout = null;
    target.mListView = null;
    target.mBlankView = null;
  }
}
