/*
 * Debounced click handler that calls back() on the MessageNoticeActivity it was built with,
 * whatever view was clicked; it also keeps the binder that created it.
 */
package com.qz.qian.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final MessageNoticeActivity$$ViewBinder binder;
  final MessageNoticeActivity activity;

  BackClickListener(MessageNoticeActivity$$ViewBinder binder, MessageNoticeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.back();
  }
}
