/*
 * Opens the tender sort view when the bound view is tapped. Butter Knife's debouncing base class
 * routes each accepted click into doClick.
 */
package com.qz.qian.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyTenderSortClickListener extends DebouncingOnClickListener {
  final MyTenderActivity$$ViewBinder binder;

  final MyTenderActivity activity;

  MyTenderSortClickListener(MyTenderActivity$$ViewBinder binder, MyTenderActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.showSortView();
  }
}
