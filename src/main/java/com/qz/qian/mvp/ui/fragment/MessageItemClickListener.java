/*
 * Forwards a tap on a message list row to MessageFragment.doItemClick with the tapped row view and
 * its position. The parent and the row id are not passed on.
 */
package com.qz.qian.mvp.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment$$ViewBinder binder;
    final MessageFragment fragment;

    MessageItemClickListener(MessageFragment$$ViewBinder binder, MessageFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.doItemClick(view, position);
    }
}
