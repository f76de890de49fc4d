/*
 * Supplies the tender screen's pager with fragments taken from a list by position, so the page
 * count and order follow the list handed in at construction.
 */
package com.qz.qian.mvp.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class MyTenderPagerAdapter extends FragmentPagerAdapter {
  /**
   * Held by reference, not copied. Each element must be a Fragment, or getItem throws
   * ClassCastException.
   */
  final List items;

  final MyTenderActivity activity;

  MyTenderPagerAdapter(MyTenderActivity activity, FragmentManager fm, List items) {
    super(fm);
    this.activity = activity;
    this.items = items;
  }

  @Override
  public Fragment getItem(int position) {
    return ((Fragment)items.get(position));
  }

  @Override
  public int getCount() {
    return items.size();
  }
}
