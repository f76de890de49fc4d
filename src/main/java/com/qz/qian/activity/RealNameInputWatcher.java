/*
 * Gates the confirm button of RealNameActivity on both the name and ID fields, reading both fresh
 * on every edit of either.
 */
package com.qz.qian.activity;

import android.text.Editable;
import android.text.TextUtils;

import com.qz.qian.utils.SimpleTextWatcher;

/**
 * Shared by the name and ID number fields: confirm is enabled only while both hold text.
 */
class RealNameInputWatcher extends SimpleTextWatcher {
    final RealNameActivity activity;

    RealNameInputWatcher(RealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = activity.mNameEditText.getText().toString().trim();
        String card = activity.mCardEditText.getText().toString().trim();
        // Both values are trimmed first, so "  " in either field keeps confirm disabled.
        activity.mSureButton.setEnabled(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(card));
    }
}
