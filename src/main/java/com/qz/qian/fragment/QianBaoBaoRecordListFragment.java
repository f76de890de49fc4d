/*
 * Hosts the two record lists in a pager, income at index 0 and outgoing at index 1, switched by
 * two radio buttons. The pager and tab listeners are set up in onCreateView right after binding,
 * and the pages are managed through this fragment's child fragment manager.
 */
package com.qz.qian.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.widgets.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class QianBaoBaoRecordListFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.mLeftRadioButton)
    RadioButton mLeftRadioButton;
    @Bind(R.id.mRightRadioButton)
    RadioButton mRightRadioButton;

    @Bind(R.id.mViewPager)
    NoScrollViewPager mViewPager;

    List<Fragment> fragments;

    private FragmentPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qian_bao_bao_record_list, container, false);

        ButterKnife.bind(this, view);

        initPager();
        bindTabListeners();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void initPager() {

        // Fragments must exist before the adapter and the offscreen limit, which reads
        // fragments.size().
        initFragments();
        initPagerAdapter();

        mViewPager.setCanScroll(true);
        mViewPager.setAdapter(pagerAdapter);
        // With two fragments the limit is 2, so both pages stay alive and switching tabs does not
        // rebuild a list.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(new InRecordPageChangeListener(this, getActivity()));

    }

    private void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            // On a rebuilt view the list is reused but emptied, so two new fragment objects
            // replace the old ones each time.
            fragments.clear();
        }

        Fragment fragment = new QbbInRecordListFragment();
        Fragment outFragment = new QbbOutRecordListFragment();

        fragments.add(fragment);
        fragments.add(outFragment);
    }

    private void initPagerAdapter() {
        // Uses the child fragment manager so the pages live and die with this fragment.
        pagerAdapter = new RecordListPagerAdapter(this, getChildFragmentManager());
    }

    private void refresh() {
    }

    private void bindTabListeners() {
        mLeftRadioButton.setOnClickListener(this);
        mRightRadioButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftRadioButton:
                // false switches without the smooth scroll; the index matches the order set in
                // initFragments.
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.mRightRadioButton:
                mViewPager.setCurrentItem(1, false);
                break;
            default:
                break;
        }
    }
}
