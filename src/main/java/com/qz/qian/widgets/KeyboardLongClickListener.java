/*
 * Long-pressing the delete key calls onClear; other keys are left unconsumed.
 */
package com.qz.qian.widgets;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class KeyboardLongClickListener implements AdapterView.OnItemLongClickListener {

    final NumberKeyBoard keyboard;

    KeyboardLongClickListener(NumberKeyBoard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Starts true, so long presses are also consumed while the keyboard is hidden or has no
        // callback.
        boolean swallow = true;
        if (keyboard.keyboardShown && keyboard.itemClickCallback != null) {
            String item = keyboard.keys.get(position);
            if (TextUtils.equals("删除", item)) {
                keyboard.itemClickCallback.onClear();
            } else {
                // Returning false leaves the long press unconsumed for every key except delete.
                swallow = false;
            }
        }
        return swallow;
    }
}
