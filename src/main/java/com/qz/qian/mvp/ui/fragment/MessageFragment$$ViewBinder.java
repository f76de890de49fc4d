/*
 * Connects MessageFragment's four view fields and its item click handler to an inflated layout.
 * bind finds each view by id, failing if one is missing, and attaches a MessageItemClickListener
 * to the list; unbind clears the fields.
 */
package com.qz.qian.mvp.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MessageFragment$$ViewBinder<T extends com.qz.qian.mvp.ui.fragment.MessageFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131492874, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, 2131492874, "field 'ptrClassicFrameLayout'");
    view = finder.findRequiredView(source, 2131492873, "field 'mListView' and method 'doItemClick'");
    target.mListView = finder.castView(view, 2131492873, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new MessageItemClickListener(this, target)
    );
    view = finder.findRequiredView(source, 2131493477, "field 'mBlankView'");
    // The blank and running views are stored as plain View, so no cast is needed.
    target.mBlankView = view;
    view = finder.findRequiredView(source, 2131493478, "field 'mProductlistRunningView'");
    target.mProductlistRunningView = view;
  }

  @Override public void unbind(T target) {
    target.ptrClassicFrameLayout = null;
    target.mListView = null;
    target.mBlankView = null;
    target.mProductlistRunningView = null;
  }
}
