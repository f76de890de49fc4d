/*
 * Debounced click handler that calls readAll() on the stored MessageNoticeActivity for any click;
 * the clicked view is ignored, and the creating binder is kept alongside.
 */
package com.qz.qian.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReadAllClickListener extends DebouncingOnClickListener {
  final MessageNoticeActivity$$ViewBinder binder;
  final MessageNoticeActivity activity;

  ReadAllClickListener(MessageNoticeActivity$$ViewBinder binder, MessageNoticeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.readAll();
  }
}
