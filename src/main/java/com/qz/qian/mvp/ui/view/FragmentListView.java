package com.qz.qian.mvp.ui.view;

import com.qz.qian.fragment.BaseFragment;

import java.util.List;

public interface FragmentListView extends BaseView {
    /**
     * Called from FragmentListPresenter.start() with the provider's fragments.
     */
    void setFragments(List<BaseFragment> fragments);
}
