/*
 * Wires TransferredRecordListFragment's refresh layout, list view and empty-state view to the
 * inflated layout by id; unbind clears all three fields.
 */
package com.qz.qian.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qz.qian.R;

public class TransferredRecordListFragment$$ViewBinder<T extends TransferredRecordListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails if the id is missing, and the quoted description names the field
    // in the error.
    view = finder.findRequiredView(source, R.id.ptr_classic_frame_layout, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, R.id.ptr_classic_frame_layout, "field 'ptrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.blank, "field 'mBlankView'");
    // The blank view keeps its View type, so no cast is applied.
    target.mBlankView = view;
  }

  @Override
  public void unbind(T target) {
    target.ptrClassicFrameLayout = null;
    target.mListView = null;
    target.mBlankView = null;
  }
}
