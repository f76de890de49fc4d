/*
 * Passes a tap on a tender record row to MyTenderListFragment.clickItem. Only the row position is
 * passed, and the fragment uses it as an index into its adapter.
 */
package com.qz.qian.mvp.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class MyTenderItemClickListener implements AdapterView.OnItemClickListener {
    final MyTenderListFragment$$ViewBinder binder;
    final MyTenderListFragment fragment;

    MyTenderItemClickListener(MyTenderListFragment$$ViewBinder binder, MyTenderListFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.clickItem(position);
    }
}
