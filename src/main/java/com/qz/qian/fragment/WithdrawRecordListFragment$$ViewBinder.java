/*
 * Wires WithdrawRecordListFragment's refresh layout, pinned-section list and empty-state view by
 * id; unbind clears the three fields again.
 */
package com.qz.qian.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qz.qian.R;

public class WithdrawRecordListFragment$$ViewBinder<T extends WithdrawRecordListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_classic_frame_layout, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, R.id.ptr_classic_frame_layout, "field 'ptrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.fragment_withdraw_record_list_listview, "field 'mListView'");
    // The list id is fragment_withdraw_record_list_listview, not the shared list_view id, and the
    // cast gives the field its pinned-section list type.
    target.mListView = finder.castView(view, R.id.fragment_withdraw_record_list_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.blank, "field 'mBlankView'");
    // The blank view is assigned as a plain View, without a cast.
    target.mBlankView = view;
  }

  @Override
  public void unbind(T target) {
    target.ptrClassicFrameLayout = null;
    target.mListView = null;
    target.mBlankView = null;
  }
}
