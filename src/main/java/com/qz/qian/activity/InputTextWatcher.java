/*
 * Attached to CheckIdentityActivity fields; after any edit it calls the activity's
 * createGuideOverlay and has no logic or state of its own.
 */
package com.qz.qian.activity;

import android.text.Editable;

import com.qz.qian.utils.SimpleTextWatcher;

/**
 * Shared by the code, name and ID fields; any edit re-evaluates the next button.
 */
class InputTextWatcher extends SimpleTextWatcher {
    final CheckIdentityActivity activity;

    InputTextWatcher(CheckIdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.createGuideOverlay();
    }
}
