/*
 * Chooses what a tap on the second tender filter does from the saved sort value: "0" opens the
 * secondary dialog, and any other value, null included, posts the return sort.
 */
package com.qz.qian.mvp.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.qz.qian.prefs.UserPrefs;

class MyTenderSecondFilterClickListener implements View.OnClickListener {
  final MyTenderActivity activity;

  MyTenderSecondFilterClickListener(MyTenderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (TextUtils.equals(UserPrefs.getMyTenderSort(), "0")) {
      activity.createSecondaryDialog();
    } else {
      activity.postReturnSort();
    }
  }
}
