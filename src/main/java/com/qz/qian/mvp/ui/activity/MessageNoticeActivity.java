/*
 * Shows notice pages in a non-swipeable pager whose page list comes from MainTabsPresenter through
 * the TabFragmentsView callbacks. The left tab needs a login token; without one it opens
 * LoginActivity, and the login result decides between adding the extra tabs and showing the first
 * page, or selecting the last page. The read-all layout is shown when a token exists at setup or
 * when the left tab is chosen, and hidden whenever the last page is selected. Clicking it posts a
 * Count event on the shared bus.
 */
package com.qz.qian.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qz.qian.R;
import com.qz.qian.activity.BaseActivity;
import com.qz.qian.activity.LoginActivity;
import com.qz.qian.bus.BusHolder;
import com.qz.qian.bus.model.Count;
import com.qz.qian.fragment.BaseFragment;
import com.qz.qian.mvp.presenter.MainTabsPresenter;
import com.qz.qian.mvp.ui.view.TabFragmentsView;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.widgets.NoScrollViewPager;
import com.squareup.otto.Produce;

import java.util.List;

public class MessageNoticeActivity extends BaseActivity implements TabFragmentsView {
    private static final String TAG = MessageNoticeActivity.class.getSimpleName();

    @Bind(R.id.left_rb) Button mLeftBtn;
    @Bind(R.id.right_rb) Button mRightBtn;
    @Bind(R.id.right_tab_layout) LinearLayout mRightLayout;
    @Bind(R.id.view_pager) NoScrollViewPager mViewPager;

    // request code used when opening the login screen
    private static final int REQUEST_CODE = 34;
    private MainTabsPresenter presenter;

    public static void start(Context context) {
        Intent starter = new Intent(context, MessageNoticeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_notice_message, null, false);
        setContentView(view);
        // Binding comes before the presenter is created, so the bound fields are set before any
        // view callback touches them.
        ButterKnife.bind(this);
        presenter = new MainTabsPresenter(this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public Context createLoadingDialog() {
        return this;
    }

    @Override
    public void initView() {

        mViewPager.setCanScroll(false);
        // An empty or null token means no logged-in user, so the read-all layout starts hidden.
        int visibility = TextUtils.isEmpty(UserPrefs.getOauthToken())?View.GONE:View.VISIBLE;
        mRightLayout.setVisibility(visibility);

    }

    @Override
    public void showFragments(List<BaseFragment> items) {

        setupViewPager(items);
    }

    /**
     * Swaps the page list on the existing adapter, so showFragments must already have installed a
     * NoticePagerAdapter.
     */
    @Override
    public void updateFragments(List<BaseFragment> items) {

        ((NoticePagerAdapter) mViewPager.getAdapter()).setItems(items);
    }

    private void setupViewPager(List<BaseFragment> items) {

        NoticePagerAdapter adapter = createAdapter(items);
        mViewPager.setAdapter(adapter);
        // Keeps two pages alive on each side of the current one, so with three pages none is
        // recreated when switching.
        mViewPager.setOffscreenPageLimit(2);

        // With fewer than two tabs, switch to the last one.
        if (items.size() < 2)
            createSecondaryDialog();
    }

    private NoticePagerAdapter createAdapter(List<BaseFragment> items) {

        FragmentManager fm = getSupportFragmentManager();
        return new NoticePagerAdapter(this, fm, items);
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 20 for the login request counts as a successful login, which adds the extra
        // tabs and shows the first page. Any other result, including a cancelled login or another
        // request, falls back to the last page.
        if (requestCode == REQUEST_CODE && resultCode == 20) {
            presenter.showExtraTabs();
            showLeftTab();
        }else {
            createSecondaryDialog();
        }
    }

    @OnClick(R.id.left_rb)
    void clickLeftRB() {
        // A null or empty token routes to login instead of opening the first page.
        if ( TextUtils.isEmpty(UserPrefs.getOauthToken())) {
            LoginActivity.startForResult(this,REQUEST_CODE);
        } else {
            showLeftTab();
        }
    }

    @OnClick(R.id.right_rb)
    void clickRightRB() {
        createSecondaryDialog();
    }

    private void showLeftTab() {
        setTabStyle(true);
        mViewPager.setCurrentItem(0, false);
        mRightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Selects the last page at count minus one, e.g. index 2 with three pages or 0 with one. It
     * also styles the right tab as selected and hides the read-all layout.
     */
    private void createSecondaryDialog() {
        setTabStyle(false);
        int lastIdx = mViewPager.getAdapter().getCount() - 1;
        mViewPager.setCurrentItem(lastIdx, false);
        mRightLayout.setVisibility(View.GONE);
    }

    /**
     * true highlights the left button and dims the right one, and false does the reverse. Each
     * branch sets both buttons, so no stale style is left behind.
     */
    private void setTabStyle(boolean isLogin) {
        if (isLogin) {
            mLeftBtn.setBackgroundResource(R.drawable.tab_left_selected);
            mLeftBtn.setTextColor(getResources().getColor(R.color.white));
            mRightBtn.setBackgroundResource(R.drawable.tab_right_unselected);
            mRightBtn.setTextColor(getResources().getColor(R.color.nav_color));
        } else {
            mLeftBtn.setBackgroundResource(R.drawable.tab_left_unselected);
            mLeftBtn.setTextColor(getResources().getColor(R.color.nav_color));
            mRightBtn.setBackgroundResource(R.drawable.tab_right_selected);
            mRightBtn.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @OnClick(R.id.back_btn)
    void back() {
        finish();
    }

    @OnClick(R.id.right_tab_layout)
    void readAll() {
        BusHolder.getInstance().post(produceEvent());
    }

    /**
     * Each call builds a fresh Count with value 1. readAll posts it directly, and the annotation
     * also marks the method as an Otto producer of Count events.
     */
    @Produce
    public Count produceEvent() {
        return new Count(1);
    }
}
