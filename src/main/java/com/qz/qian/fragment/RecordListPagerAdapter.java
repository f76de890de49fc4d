/*
 * Supplies the ViewPager pages of QianBaoBaoRecordListFragment straight from its fragments list:
 * the count is the list size and page n is element n. The list therefore has to be filled before
 * the pager reads this adapter.
 */
package com.qz.qian.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class RecordListPagerAdapter extends FragmentPagerAdapter {
    final QianBaoBaoRecordListFragment fragment;

    RecordListPagerAdapter(QianBaoBaoRecordListFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }
}
