/*
 * Sends a tap on the transfer product entry of the transfer detail screen to the activity, which
 * opens that product's detail. Clicks arrive through Butter Knife's debouncing doClick.
 */
package com.qz.qian.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TransferDetailProductClickListener extends DebouncingOnClickListener {
  final TransferDetailActivity$$ViewBinder binder;

  final TransferDetailActivity activity;

  TransferDetailProductClickListener(TransferDetailActivity$$ViewBinder binder,
      TransferDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.gotoTransferProductDetail();
  }
}
