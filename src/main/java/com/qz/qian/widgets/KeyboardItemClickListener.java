/*
 * Turns a tap on a keyboard cell into a KeyboardListener call: the delete key calls onDelete,
 * empty or clear-labelled cells do nothing, and any other label goes to onKeyInput.
 */
package com.qz.qian.widgets;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class KeyboardItemClickListener implements AdapterView.OnItemClickListener {

    final NumberKeyBoard keyboard;

    KeyboardItemClickListener(NumberKeyBoard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are dropped while the keyboard is hidden or hiding or no callback is set; position
        // indexes keys, so it must match the adapter's order.
        if (keyboard.keyboardShown && keyboard.itemClickCallback != null) {
            String item = keyboard.keys.get(position);
            if (TextUtils.equals("清空", item) || TextUtils.isEmpty(item)) {
                // do nothing
            } else if (TextUtils.equals("删除", item)) {
                keyboard.itemClickCallback.onDelete();
            } else {
                keyboard.itemClickCallback.onKeyInput(item);
            }
        }
    }
}
