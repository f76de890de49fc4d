/*
 * Looks up five required views by resource id in the given source and stores them in a
 * ProductListFragment's bound fields. The list frame, the list and the float button are cast to
 * their field types, while the blank and running views are kept as plain views.
 */
package com.qz.qian.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class ProductListFragment$$ViewBinder<T extends com.qz.qian.fragment.ProductListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131492874, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, 2131492874, "field 'ptrClassicFrameLayout'");
    view = finder.findRequiredView(source, 2131492873, "field 'mListView'");
    target.mListView = finder.castView(view, 2131492873, "field 'mListView'");
    view = finder.findRequiredView(source, 2131493507, "field 'mProductlistBlankView'");
    target.mProductlistBlankView = view;
    view = finder.findRequiredView(source, 2131493508, "field 'mProductlistRunningView'");
    target.mProductlistRunningView = view;
    view = finder.findRequiredView(source, 2131493509, "field 'mFloatButton'");
    target.mFloatButton = finder.castView(view, 2131493509, "field 'mFloatButton'");
  }

  /**
   * Clears all five fields, so the fragment holds no references to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ptrClassicFrameLayout = null;
    target.mListView = null;
    target.mProductlistBlankView = null;
    target.mProductlistRunningView = null;
    target.mFloatButton = null;
  }
}
