/*
 * Hosts the main screen: a pager of four fragments with four clickable tab containers whose icons
 * and text colours are restyled on every switch. onCreate sets the layout, binds views, starts a
 * force-update check, builds the tab arrays, wires the click listeners, fragments and adapter, and
 * may then send a promotion report. Tab changes pass through switchTab, which can divert to login,
 * a red packet screen or a web page, and then through showTab, which moves the pager and restyles
 * the tabs. The static MyApplication.pendingCount is shared with other code as a pending-tab
 * marker; the value -2 means nothing is pending.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.fragment.MyBankFragment;
import com.qz.qian.fragment.ProductListFragment;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.UpdateFileBean;
import com.qz.qian.mvp.ui.fragment.HomepageFragment;
import com.qz.qian.mvp.ui.fragment.MeFragment;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.Logger;
import com.qz.qian.utils.ToastUtil;
import com.qz.qian.widgets.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 主页面，包含四个tab
 */
public class MainTabActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the page name returned by getPageName.
     */
    private static final String logTag = MainTabActivity.class.getSimpleName();
    @Bind(R.id.mainTabShowView)
    NoScrollViewPager mViewPager;
    @Bind(R.id.homepageImage)
    ImageView mHomepageImageView;
    @Bind(R.id.homepageText)
    TextView mHomepageTextView;
    @Bind(R.id.productListImage)
    ImageView mProductlistImageView;
    @Bind(R.id.productListText)
    TextView mProductlistTextView;
    @Bind(R.id.myBankImage)
    ImageView mMybankImageView;
    @Bind(R.id.myBankText)
    TextView mMybankTextView;
    @Bind(R.id.moreImage)
    ImageView mMoreImageView;
    @Bind(R.id.moreText)
    TextView mMoreTextView;
    /**
     * The four tab arrays are parallel and indexed by tab position 0 to 3, in the same order as
     * the fragments. updateTabStyles loops over tabImageViews and indexes the other three arrays
     * with the same index, so all four must have the same length.
     */
    private ImageView[] tabImageViews;
    private TextView[] tabTextViews;
    private int[] tabIconsNormal;
    private int[] tabIconsSelected;
    private FragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;
    /**
     * Tab requested before a forced login. onActivityResult acts only on the values 2 and 21; any
     * other value sends the user to home.
     */
    private int pendingTabIndex;

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, MainTabActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View rootView = layoutInflater.inflate(R.layout.activity_main_tab, null);
        setContentView(rootView);
        // Must follow setContentView, because the required lookups search the layout that was just
        // set.
        ButterKnife.bind(this);
        initHomeData();

        // Builds the tab arrays from the bound views, so it has to run after ButterKnife.bind and
        // before any showTab call, since showTab indexes these arrays.
        createLoadingDialog();
        createSecondaryDialog();

        // The promotion report is sent only while UserPrefs.isPromotionStatus() returns false.
        if (!UserPrefs.isPromotionStatus()) {
            checkAppUpdate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logWarn(logTag, "[MyReceiver] MainTabActivity onResume() ");
        //有待跳转的tab时切换过去
        if (MyApplication.pendingCount != -2) {
            switchTab(MyApplication.pendingCount, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see it instead of the intent the
        // activity was first started with.
        setIntent(intent);
    }



    private void initHomeData() {
        // Assigns the shared subscription field. When checkAppUpdate runs later in onCreate, it
        // overwrites this reference.
        subscription = RetrofitManager.getInstance(MainTabActivity.this).getMessageService()
                .checkForceUpdate(new MainTabUpdateCallback(MainTabActivity.this));
    }


    /**
     * 显示更新的dialog
     */
    void showUpdateDialog(UpdateFileBean bean) {
        // Only types "1" and "2" open the update screen. Any other type, including null, shows
        // nothing, because TextUtils.equals returns false for it.
        String type = bean.getType();
        if (TextUtils.equals("1", type)
                || TextUtils.equals("2", type)) {
            UpdateDialogActivity.start(this, bean);
        }
    }

    private void createLoadingDialog() {
        tabImageViews = new ImageView[]{mHomepageImageView, mProductlistImageView, mMybankImageView,
                mMoreImageView};
        tabTextViews = new TextView[]{mHomepageTextView, mProductlistTextView, mMybankTextView,
                mMoreTextView};
        tabIconsNormal = new int[]{R.drawable.tab_home_normal, R.drawable.tab_product_normal,
                R.drawable.tab_mybank_normal, R.drawable.tab_me_normal};
        tabIconsSelected = new int[]{R.drawable.tab_home_selected, R.drawable.tab_product_selected,
                R.drawable.tab_mybank_selected, R.drawable.tab_me_selected};
    }

    private void createSecondaryDialog() {
        // All four containers route to onClick, which maps each container id to a tab index.
        findViewById(R.id.tab_homepage_container).setOnClickListener(this);
        findViewById(R.id.tab_productlist_container).setOnClickListener(this);
        findViewById(R.id.tab_my_bank_container).setOnClickListener(this);
        findViewById(R.id.tab_more_container).setOnClickListener(this);

        // The fragment list must be filled before setOffscreenPageLimit below reads
        // fragments.size().
        createGuideOverlay();
        initAdapter();

        mViewPager.setCanScroll(false);
        mViewPager.setAdapter(pagerAdapter);
        // With four fragments the limit is 4, which is more than the three other pages, so every
        // tab stays alive once it has been created.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(new MainTabPageChangeListener(this));
    }


    private void createGuideOverlay() {
        // Clearing an existing list keeps a repeated call from adding duplicates. The insertion
        // order that follows fixes the tab indexes 0 to 3.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        HomepageFragment homepageFragment = new HomepageFragment();
        ProductListFragment productListFragment = new ProductListFragment();
        MyBankFragment myBankFragment = new MyBankFragment();
        MeFragment meFragment = new MeFragment();

        fragments.add(homepageFragment);
        fragments.add(productListFragment);
        fragments.add(myBankFragment);
        fragments.add(meFragment);
    }

    private void initAdapter() {
        pagerAdapter = new MainTabPagerAdapter(this, getSupportFragmentManager());
    }

    @Override
    protected String getPageName() {
        return logTag;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Starts at 0, so a click from any view that is not one of the four containers goes to the
        // home tab.
        int tabId = 0;
        switch (id) {
            case R.id.tab_homepage_container:
                tabId = 0;
                break;
            case R.id.tab_productlist_container:
                tabId = 1;
                break;
            case R.id.tab_my_bank_container:
                tabId = 2;
                break;
            case R.id.tab_more_container:
                tabId = 3;
                break;
        }
        switchTab(tabId, false);
    }

    void switchTab(int tabId, boolean isClose) {
        //登陆后跳到tab（21=红包, 2=我的银行tab, 4=网页）
        //跳转至“我的银行”Page
        if (tabId == 2 || tabId == 21) {
            if (!TextUtils.isEmpty(UserPrefs.getOauthToken())) {
                //红包
                if (tabId == 21) {
                    // When a token exists, 21 opens MyRedpacketActivity and is rewritten to 2, so
                    // the bank tab is shown behind it. A plain 2 falls through unchanged.
                    MyRedpacketActivity.start(this);
                    MyApplication.pendingCount = -2;
                    tabId = 2;
                }
            } else {
                //未登录，记下要去的tab后先登录
                pendingTabIndex = tabId;
                // Toggles the marker each time login is forced: -1 becomes -2, and any other
                // value, such as -2 or a tab index, becomes -1.
                MyApplication.pendingCount = MyApplication.pendingCount == -1 ? -2 : -1;
                // Request code 33 is one of the two codes that onActivityResult treats as a return
                // from login.
                LoginActivity.startForResult(this, 33);
                return;
            }
        }
        else if (tabId == 4) {
            MyApplication.pendingCount = -2;
            // The web page opens only when MyApplication.userToken is non-empty. The pending
            // marker is cleared in either case.
            if (!TextUtils.isEmpty(MyApplication.userToken)) {
                WebViewActivity.start(this, getString(R.string.app_name), MyApplication.userToken);
            }
            // 4 is no tab: the current tab stays as it is.
            return;
        }

        //直接跳转
        MyApplication.pendingCount = -2;
        // Reached for tabs 0, 1 and 3, for 2 when logged in, and for 21 after it has been
        // rewritten to 2.
        showTab(tabId, isClose);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of 20 counts as a successful login. Any other result takes the else branch.
        if (requestCode == 33 || requestCode == 32) {
            //从登陆界面返回
            if (resultCode == 20) {
                //回到登录前要去的tab
                if (pendingTabIndex == 2) {
                    switchTab(2, false);
                    return;
                } else if (pendingTabIndex == 21) {
                    switchTab(21, false);
                    return;
                }
                // A pending index other than 2 or 21, including the default 0, lands on home.
                switchTab(0, false);
            } else {
                // After a failed or cancelled login the bank tab is not kept. For example, current
                // item 2 becomes 0. pendingCount is set to that 0, so onResume then calls
                // switchTab(0), which shows home and resets pendingCount to -2.
                int currentItem = mViewPager.getCurrentItem();
                if (currentItem == 2) {
                    currentItem = 0;
                }
                MyApplication.pendingCount = currentItem;
                showTab(currentItem, false);
            }
        } else if (requestCode == 35) {
            // Results for requests 35 and 36 are forwarded by hand to the home fragment at index
            // 0.
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 36) {
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateTabStyles(int position) {
        // Every tab gets its normal icon and colour except the one at position. A position outside
        // 0 to 3 leaves all four tabs in the normal style.
        for (int i = 0; i < tabImageViews.length; i++) {
            int imageRes = tabIconsNormal[i];
            // colorRes holds a resolved colour value, not a resource id, which is what
            // setTextColor expects.
            int colorRes = getResources().getColor(R.color.tab_text_normal);
            if (i == position) {
                imageRes = tabIconsSelected[i];
                colorRes = getResources().getColor(R.color.app_main);
            }
            tabImageViews[i].setImageResource(imageRes);
            tabTextViews[i].setTextColor(colorRes);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys return false without calling super, so the base class never sees them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return false;
    }

    //两秒内再按一次返回键才退出
    private void handleBackPress() {
        // The first press only sets the flag, shows a toast and schedules a task for 2000 ms
        // later. A second press while the flag is still true finishes the activity and calls
        // markExit.
        if (!backPressedOnce) {
            backPressedOnce = true;
            ToastUtil.getInstance().showToast(getString(R.string.app_exit_twice));
            new Timer().schedule(new MainTabResetTimerTask(this), 2000);
        } else {
            finish();
            markExit();
        }
    }

    /**
     * Static, so the flag is shared by every instance of this activity, not kept per screen.
     */
    static Boolean backPressedOnce = false;

    @Override
    public void onWechatShare() {
        showTab(0, false);
    }

    @Override
    public void onMomentsShare() {
        showTab(1, false);
    }

    @Override
    public void onQqShare() {
        showTab(2, false);

    }

    private void showTab(int i, boolean isClose) {
        // Skips the page change when the pager is null or already on tab i, but the tab styles are
        // refreshed either way.
        if (mViewPager != null &&
                mViewPager.getCurrentItem() != i) {
            mViewPager.setCurrentItem(i, isClose);
        }
        updateTabStyles(i);
    }

    /**
     * 查询登录状态
     */
    private void checkAppUpdate() {
        // Sends reportPromotion through the group service and replaces the subscription field that
        // initHomeData set.
        subscription = RetrofitManager.getInstance(MainTabActivity.this).getGroupService()
                .reportPromotion(new MainTabLoginStateCallback(this));
    }
}
