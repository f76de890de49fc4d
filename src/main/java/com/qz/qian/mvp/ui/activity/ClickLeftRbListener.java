/*
 * Debounced click handler that forwards any click to the stored MessageNoticeActivity's
 * clickLeftRB(); the clicked view is ignored, and the creating binder is kept alongside.
 */
package com.qz.qian.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClickLeftRbListener extends DebouncingOnClickListener {
  final MessageNoticeActivity$$ViewBinder binder;
  final MessageNoticeActivity activity;

  ClickLeftRbListener(MessageNoticeActivity$$ViewBinder binder, MessageNoticeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.clickLeftRB();
  }
}
