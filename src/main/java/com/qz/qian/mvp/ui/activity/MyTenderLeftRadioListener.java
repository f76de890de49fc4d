/*
 * Debounced click handler that forwards any click to the stored MyTenderActivity's
 * clickLeftRadioButton(); the clicked view is ignored, and the creating binder is kept alongside.
 */
package com.qz.qian.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyTenderLeftRadioListener extends DebouncingOnClickListener {
  final MyTenderActivity$$ViewBinder binder;
  final MyTenderActivity activity;

  MyTenderLeftRadioListener(MyTenderActivity$$ViewBinder binder, MyTenderActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.clickLeftRadioButton();
  }
}
