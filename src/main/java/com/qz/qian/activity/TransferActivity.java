/*
 * Shows the debt-transfer home screen as two tabs in a pager. The first tab is the
 * transferable-tender list and the second is the transferred-record list. onCreate fills the
 * fragment list, creates TransferFragmentPagerAdapter, configures the pager, sets the toolbar, and
 * attaches click handlers to the two radio buttons. A tab click jumps the pager straight to index
 * 0 or 1. closePage is overridden to open the transfer description screen.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.fragment.TransferableTenderListFragment;
import com.qz.qian.fragment.TransferredRecordListFragment;
import com.qz.qian.widgets.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 *债权转让的首页
 */
public class TransferActivity extends BaseActivity implements View.OnClickListener {

    /*View Holders*/
    @Bind(R.id.activity_transfer_LeftRadioButton)RadioButton mLeftRadioButton;
    @Bind(R.id.activity_transfer_RightRadioButton)RadioButton mRightRadioButton;
    @Bind(R.id.activity_transfer_ViewPager)NoScrollViewPager mViewPager;

    /*Logical Data*/
    private static final String TAG = TransferActivity.class.getSimpleName();
    /*Fragment storage*/
    List<Fragment>fragments;
    private FragmentPagerAdapter pagerAdapter;

    public static void launch(Context context){
        Intent intent = new Intent(context, TransferActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        ButterKnife.bind(this);
        setupViewPager();
        initToolbar();
        bindTabListeners();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    //--------------------- ViewPager ---------------------------//

    private void setupViewPager(){
        // The order matters: the fragment list has to be filled before the adapter is created and
        // before its size is read on the offscreen-limit line.
        createLoadingDialog();
        createSecondaryDialog();

        mViewPager.setCanScroll(true);
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the fragment count (2), so both tabs stay alive while the other one is
        // shown.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // The activity is passed twice, once as context and once as the click-listener type that
        // the page listener takes.
        mViewPager.addOnPageChangeListener(new TransferPageChangeListener(this, this));
    }
    private void createLoadingDialog(){
        // Reuses an existing list but clears it first, so a second call does not add the two
        // fragments again.
        if(fragments == null){
            fragments = new ArrayList<>();
        }else {
            fragments.clear();
        }

        TransferableTenderListFragment fragment1 = new TransferableTenderListFragment();
        TransferredRecordListFragment fragment2 = new TransferredRecordListFragment();

        fragments.add(fragment1);
        fragments.add(fragment2);
    }

    private void createSecondaryDialog(){
        // The adapter receives the activity and the support fragment manager.
        pagerAdapter = new TransferFragmentPagerAdapter(this, getSupportFragmentManager());
    }

    private void createGuideOverlay(){
        setTitle(R.string.transfer_center_title);
        setRightIcon(R.drawable.test_export);
    }

    //--------------------- ToolBar --------------------------//
    private void initToolbar() {
        createGuideOverlay();
    }

    @Override
    protected void closePage() {
        ApplyTransferActivity.openDescription(this);
    }

    //-------------------- Tab click listeners -------------------//
    private void bindTabListeners(){
        mLeftRadioButton.setOnClickListener(this);
        mRightRadioButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from other views match no case and are ignored.
        switch (v.getId()) {
            case R.id.activity_transfer_LeftRadioButton:
                // Passing false switches pages without the smooth-scroll animation. Index 0 is the
                // first fragment added, the transferable-tender list.
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.activity_transfer_RightRadioButton:
                mViewPager.setCurrentItem(1, false);
                break;
        }
    }

}
