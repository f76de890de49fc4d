/*
 * Looks up the list container, the list and the blank view by resource id, each required, and
 * stores them on the fragment; unbind nulls the same three fields.
 */
package com.qz.qian.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class QbbOutRecordListFragment$$ViewBinder<T extends com.qz.qian.fragment.QbbOutRecordListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131492874, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, 2131492874, "field 'ptrClassicFrameLayout'");
    view = finder.findRequiredView(source, 2131492873, "field 'mListView'");
    target.mListView = finder.castView(view, 2131492873, "field 'mListView'");
    view = finder.findRequiredView(source, 2131493321, "field 'mBlankView'");
    // mBlankView is a plain View field, so the found view is stored without a cast.
    target.mBlankView = view;
  }

  @Override public void unbind(T target) {
    target.ptrClassicFrameLayout = null;
    target.mListView = null;
    target.mBlankView = null;
  }
}
