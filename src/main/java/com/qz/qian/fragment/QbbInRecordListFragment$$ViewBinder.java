/*
 * Copies three views from the source into the fragment's fields by resource id. Each view is
 * required and cast to its field's type, and unbind later clears the same three fields to null.
 */
package com.qz.qian.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class QbbInRecordListFragment$$ViewBinder<T extends com.qz.qian.fragment.QbbInRecordListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493321, "field 'mBlankView'");
    // The same id is used for lookup and for the cast. The quoted text names the field in the
    // error raised when the view is missing from the source.
    target.mBlankView = finder.castView(view, 2131493321, "field 'mBlankView'");
    view = finder.findRequiredView(source, 2131492874, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, 2131492874, "field 'ptrClassicFrameLayout'");
    view = finder.findRequiredView(source, 2131492873, "field 'mListView'");
    target.mListView = finder.castView(view, 2131492873, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mBlankView = null;
    target.ptrClassicFrameLayout = null;
    target.mListView = null;
  }
}
