/*
 * Supplies two tender list tabs, built with the arguments 1 and 2, and no extra tabs.
 */
package com.qz.qian.mvp.model.impl;

import com.qz.qian.fragment.BaseFragment;
import com.qz.qian.mvp.model.FragmentProvider;
import com.qz.qian.mvp.ui.fragment.MyTenderListFragment;

import java.util.ArrayList;
import java.util.List;

public class TenderFragmentProviderImpl implements FragmentProvider {

    private List<BaseFragment> tabs = new ArrayList<>();

    @Override
    public List getFragments() {
        // Each call appends two more fragments to the same list.
        tabs.add(MyTenderListFragment.newInstance(1));
        tabs.add(MyTenderListFragment.newInstance(2));
        return tabs;
    }

    @Override
    public List getExtraFragments() {
        // Returns null rather than an empty list, so callers of getExtraFragments must check for
        // it.
        return null;
    }

}
