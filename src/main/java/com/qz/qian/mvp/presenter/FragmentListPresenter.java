/*
 * Hands the view a fixed list of fragments when the presenter starts. The list comes from a
 * TenderFragmentProviderImpl; no network or preference state is involved.
 */
package com.qz.qian.mvp.presenter;

import com.qz.qian.mvp.model.FragmentProvider;
import com.qz.qian.mvp.model.impl.TenderFragmentProviderImpl;
import com.qz.qian.mvp.ui.view.FragmentListView;

public class FragmentListPresenter extends BasePresenter<FragmentListView> {

    /**
     * The provider is fixed here and cannot be injected.
     */
    private FragmentProvider model = new TenderFragmentProviderImpl();

    public FragmentListPresenter(FragmentListView view) {
        super(view);
    }

    @Override
    public void start() {
        super.start();
        // Runs after super.start(); the list comes from TenderFragmentProviderImpl.
        view.setFragments(model.getFragments());
    }
}
