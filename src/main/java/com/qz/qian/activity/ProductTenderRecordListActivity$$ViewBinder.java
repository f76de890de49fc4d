/*
 * Looks up the four views that ProductTenderRecordListActivity uses in the given source and stores
 * them in the target's fields, then clears those fields on unbind. Each lookup uses
 * findRequiredView, so binding fails if the layout lacks one of these ids.
 */
package com.qz.qian.activity;

import android.view.View;

public class ProductTenderRecordListActivity$$ViewBinder<T extends ProductTenderRecordListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493238, "field 'mHeaderLayout'");
    target.mHeaderLayout = finder.castView(view, 2131493238, "field 'mHeaderLayout'");
    view = finder.findRequiredView(source, 2131492874, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, 2131492874, "field 'ptrClassicFrameLayout'");
    view = finder.findRequiredView(source, 2131492873, "field 'mListView'");
    target.mListView = finder.castView(view, 2131492873, "field 'mListView'");
    view = finder.findRequiredView(source, 2131493239, "field 'mBlankView'");
    // mBlankView is declared as a plain View, so the found view is stored without the castView
    // step the other fields use.
    target.mBlankView = view;
  }

  /**
   * Nulls all four references so the target no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mHeaderLayout = null;
    target.ptrClassicFrameLayout = null;
    target.mListView = null;
    target.mBlankView = null;
  }
}
