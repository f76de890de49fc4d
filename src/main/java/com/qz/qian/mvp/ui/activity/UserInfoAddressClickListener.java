/*
 * Sends a tap on the address row of the user info screen to the activity's address navigation.
 * Clicks arrive through Butter Knife's debouncing doClick.
 */
package com.qz.qian.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserInfoAddressClickListener extends DebouncingOnClickListener {
  final UserInfoActivity$$ViewBinder binder;

  final UserInfoActivity activity;

  UserInfoAddressClickListener(UserInfoActivity$$ViewBinder binder, UserInfoActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.gotoAddress();
  }
}
