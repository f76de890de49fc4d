/*
 * Feeds a FragmentStatePagerAdapter from a replaceable list of BaseFragment pages: getItem and
 * getCount read the current list, and setItems swaps the list and then notifies the pager. Because
 * getItemPosition returns POSITION_NONE for every object, each notify marks all existing pages as
 * removed, so the pager rebuilds every page from the new list instead of keeping stale fragments.
 */
package com.qz.qian.mvp.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.qz.qian.fragment.BaseFragment;

import java.util.List;

class NoticePagerAdapter extends FragmentStatePagerAdapter {
  final MessageNoticeActivity activity;
  private List<BaseFragment> items;

  public NoticePagerAdapter(MessageNoticeActivity activity, FragmentManager fragmentManager, List<BaseFragment> items) {
    super(fragmentManager);
    this.activity = activity;
    this.items = items;
  }

  @Override
  public Fragment getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  public void setItems(List<BaseFragment> items) {
      this.items = items;
      super.notifyDataSetChanged();
  }
}
