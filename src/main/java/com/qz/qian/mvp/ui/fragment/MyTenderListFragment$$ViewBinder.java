/*
 * Looks up three views of the tender list layout by id and assigns them to the fragment's fields.
 * It also attaches the row click listener, and unbind clears those fields again.
 */
package com.qz.qian.mvp.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

public class MyTenderListFragment$$ViewBinder<T extends MyTenderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131492874, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, 2131492874, "field 'ptrClassicFrameLayout'");
    // findRequiredView fails on a missing view instead of returning null, so the cast and the
    // listener setup below always get a real view.
    view = finder.findRequiredView(source, 2131492873, "field 'mListView' and method 'clickItem'");
    target.mListView = finder.castView(view, 2131492873, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new MyTenderItemClickListener(this, target));
    view = finder.findRequiredView(source, 2131493321, "field 'mBlankView'");
    target.mBlankView = view;
  }

  /**
   * Only the three fields are nulled here; the item click listener set in bind stays on the list
   * view.
   */
  @Override public void unbind(T target) {
    target.ptrClassicFrameLayout = null;
    target.mListView = null;
    target.mBlankView = null;
  }
}
