/*
 * Shows the user's investments as pager pages supplied by FragmentListPresenter, keeping two title
 * radio buttons in step with the selected page. initView sets the titles, registers the page
 * listener and builds the filter popup once, and setFragments installs the pages. Opening the
 * filter marks the row that matches the stored sort value and places the popup near the right edge
 * of the top layout. The two posting methods send a Label on the shared bus and then dismiss the
 * popup.
 */
package com.qz.qian.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qz.qian.R;
import com.qz.qian.activity.BaseActivity;
import com.qz.qian.activity.TransferActivity;
import com.qz.qian.bus.BusHolder;
import com.qz.qian.bus.model.Label;
import com.qz.qian.fragment.BaseFragment;
import com.qz.qian.mvp.presenter.FragmentListPresenter;
import com.qz.qian.mvp.ui.view.FragmentListView;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.widgets.NoScrollViewPager;
import com.squareup.otto.Produce;

import java.util.List;

//投资管理
public class MyTenderActivity extends BaseActivity implements ViewPager.OnPageChangeListener, FragmentListView {
    private static final String TAG = MyTenderActivity.class.getSimpleName();

    @Bind(R.id.title_left_radio_btn) RadioButton mLeftRadioButton;
    @Bind(R.id.title_right_radio_btn) RadioButton mRightRadioButton;
    @Bind(R.id.vpg_sub_mine_tender) NoScrollViewPager mViewPager;

    private FragmentListPresenter presenter;
    private PopupWindow popupWindow;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyTenderActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_tender);
        ButterKnife.bind(this);

        presenter = new FragmentListPresenter(this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void setFragments(List<BaseFragment> items) {

        mViewPager.setAdapter(createAdapter(items));
        // The limit equals the page count, so every page stays in memory and keeps its state while
        // switching.
        mViewPager.setOffscreenPageLimit(items.size());
    }

    private FragmentPagerAdapter createAdapter(List<BaseFragment> items) {
        FragmentManager fm = getSupportFragmentManager();
        return new MyTenderPagerAdapter(this, fm, items);
    }

    @Override
    public Context createLoadingDialog() {
        return this;
    }

    @Override
    public void initView() {
        setTitle(R.string.drawer_tender);
        setRightTextValue(getString(R.string.filter_string));
        mViewPager.addOnPageChangeListener(this);

        initPopupWindow();
    }

    private void initPopupWindow() {
        // The null check builds the popup only once, so repeated initView calls reuse it and its
        // row listeners.
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.filter_dropdown_view, null, false);

            // The final true makes the popup focusable. Together with outside touches enabled and
            // a transparent background, a tap outside dismisses it.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            popupWindow.setAnimationStyle(R.style.AnimTopRightPopupWindow);

            View itemLayout = view.findViewById(R.id.dropdown_view_layout_1);
            itemLayout.setOnClickListener(new MyTenderFirstFilterClickListener(this));

            itemLayout = view.findViewById(R.id.dropdown_view_layout_2);
            itemLayout.setOnClickListener(new MyTenderSecondFilterClickListener(this));
        }
    }

    /**
     * Dismisses the filter popup only when it is showing. popupWindow must already exist, so
     * initView has to have run first.
     */
    final void createSecondaryDialog() {
        if (popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * Posts the "1" label, the value showSortView treats as the first row being selected, then
     * closes the popup.
     */
    final void createGuideOverlay() {
        BusHolder.getInstance().post(createTenderSortEvent());
        createSecondaryDialog();
    }

    /**
     * Posts the "0" label, which showSortView treats like any non-"1" value by marking the second
     * row, then closes the popup.
     */
    final void postReturnSort() {
        BusHolder.getInstance().post(createReturnSortEvent());
        createSecondaryDialog();
    }

    @Produce
    public Label createTenderSortEvent() {
        return new Label("1");
    }

    @Produce
    public Label createReturnSortEvent() {
        return new Label("0");
    }

    /**
     * Closing this page launches TransferActivity.
     */
    @Override
    protected void closePage() {
        TransferActivity.launch(this);
    }

    @OnClick(R.id.title_left_radio_btn)
    void clickLeftRadioButton() {
        mViewPager.setCurrentItem(0, false);
    }

    @OnClick(R.id.title_right_radio_btn)
    void clickRightRadioButton() {
        mViewPager.setCurrentItem(1, false);
    }

    @OnClick(R.id.title_right_layout)
    void showSortView() {
        // A stored sort of "1" marks the first row, and any other value, null included, marks the
        // second.
        if (TextUtils.equals(UserPrefs.getMyTenderSort(), "1")) {
            popupWindow.getContentView().findViewById(R.id.right_select_imgview_1).setVisibility(View.VISIBLE);
            popupWindow.getContentView().findViewById(R.id.right_select_imgview_2).setVisibility(View.INVISIBLE);
        } else {
            popupWindow.getContentView().findViewById(R.id.right_select_imgview_1).setVisibility(View.INVISIBLE);
            popupWindow.getContentView().findViewById(R.id.right_select_imgview_2).setVisibility(View.VISIBLE);
        }

        View v = findViewById(R.id.regular_financial_top_layout);
        int width = v.getWidth();
        // Measuring with UNSPECIFIED specs gives the popup's natural width before it is shown,
        // which the right alignment below needs.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupWindow.getContentView().measure(widthSpec, heightSpec);
        // Right-aligns the popup under the top layout with a 3% margin. For example, a width of
        // 1080 and a popup width of 300 give 780, minus 32 (1080 × 0.03 truncated), for an offset
        // of 748.
        int xoff = width - popupWindow.getContentView().getMeasuredWidth();
        xoff = xoff - (int) (width * 0.03);
        popupWindow.showAsDropDown(v, xoff, 0);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    // region Implementation of ViewPager.OnPageChangeListener

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Keeps exactly one radio button checked: page 0 checks the left one and any other page checks
     * the right one.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            mLeftRadioButton.setChecked(true);
            mRightRadioButton.setChecked(false);
        } else {
            mLeftRadioButton.setChecked(false);
            mRightRadioButton.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    // endregion
}
