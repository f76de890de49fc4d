/*
 * Shows the main tab fragments from FragmentProviderImpl once the view is initialised, and
 * replaces them with the extended list on request.
 */
package com.qz.qian.mvp.presenter;

import com.qz.qian.mvp.model.FragmentProvider;
import com.qz.qian.mvp.model.impl.FragmentProviderImpl;
import com.qz.qian.mvp.ui.view.TabFragmentsView;

public class MainTabsPresenter extends BasePresenter<TabFragmentsView> {

    private FragmentProvider tabs = new FragmentProviderImpl();

    public MainTabsPresenter(TabFragmentsView view) {
        super(view);
    }

    @Override
    public void start() {
        super.start();
        // Runs after super.start so initView has completed before fragments are passed to the
        // view.
        view.showFragments(tabs.getFragments());
    }

    public void showExtraTabs() {
        view.updateFragments(tabs.getExtraFragments());
    }

}
