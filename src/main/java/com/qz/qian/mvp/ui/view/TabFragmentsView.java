/*
 * View contract for screens that show a list of fragments and can later swap in a new list.
 */
package com.qz.qian.mvp.ui.view;

import com.qz.qian.fragment.BaseFragment;

import java.util.List;

public interface TabFragmentsView extends BaseView {
    void showFragments(List<BaseFragment> fragments);

    void updateFragments(List<BaseFragment> fragments);
}
