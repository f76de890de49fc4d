/*
 * Builds the message tabs for the main screen: one tab when no OAuth token is stored, two when one
 * is, and a further tab put in front on request. Both methods add to a single list that lives as
 * long as the provider, so each call extends what earlier calls built.
 */
package com.qz.qian.mvp.model.impl;

import android.text.TextUtils;

import com.qz.qian.fragment.BaseFragment;
import com.qz.qian.mvp.model.FragmentProvider;
import com.qz.qian.mvp.ui.fragment.MessageFragment;
import com.qz.qian.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class FragmentProviderImpl implements FragmentProvider {

    private List<BaseFragment> tabs = new ArrayList<>();

    @Override
    public List getFragments() {
        // An empty or missing token counts as logged out, so only the tab built with false is
        // added.
        if (TextUtils.isEmpty(UserPrefs.getOauthToken())) {
            tabs.add(MessageFragment.newInstance(false));
        } else {
            tabs.add(MessageFragment.newInstance(true));
            tabs.add(MessageFragment.newInstance(false));
        }
        return tabs;
    }

    @Override
    public List getExtraFragments() {
        // Inserts at index 0 of the same list; after a logged-out getFragments the result is two
        // tabs, true first and false second.
        tabs.add(0, MessageFragment.newInstance(true));
        return tabs;
    }

}
