/*
 * Chooses what a tap on the first tender filter does, based on the saved tender sort value: "1"
 * opens the secondary dialog, and any other value, null included, shows the guide overlay.
 */
package com.qz.qian.mvp.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.qz.qian.prefs.UserPrefs;

class MyTenderFirstFilterClickListener implements View.OnClickListener {
  final MyTenderActivity activity;

  MyTenderFirstFilterClickListener(MyTenderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (TextUtils.equals(UserPrefs.getMyTenderSort(), "1")) {
      activity.createSecondaryDialog();
    } else {
      activity.createGuideOverlay();
    }
  }
}
