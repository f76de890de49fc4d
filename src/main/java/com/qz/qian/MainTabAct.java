/*
 * Main screen with four tabs (home, product list, personal account, more), each backed by its own
 * activity intent, plus a custom bottom bar whose four areas share one click listener. The TabHost
 * is stored on MyApplication along with this activity as app.context, and the tab shown first
 * comes from app.currentTab. The intents must exist before the tab specs that reference them, and
 * the tabs must be added before one is selected. Exiting takes two Back presses.
 */
package com.qz.qian;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.UserSession;
import com.qz.qian.homepage.HomePageActivity;
import com.qz.qian.homepage.ProductListGaiAct;
import com.qz.qian.more.MoreAct;
import com.qz.qian.my.MyGaiAct;
import com.qz.qian.tools.AppStateUtils;
import com.umeng.update.c;

import java.util.Timer;

public class MainTabAct extends TabActivity {

    private Intent myIntent;//我的钱庄
    private Intent productIntent;//产品列表
    private Intent homeIntent;//首页
    private Intent moreIntent;//更多

    private RelativeLayout tab3Layout;
    private LinearLayout tab2Layout;
    private LinearLayout tab1Layout;
    private LinearLayout tab0Layout;

    ImageView tab0Icon;
    ImageView tab1Icon;
    ImageView tab2Icon;
    ImageView tab3Icon;
    TextView tab0Text;
    TextView tab1Text;
    TextView tab2Text;
    TextView tab3Text;

    private ImageView messageRemindIcon;
    MyApplication app;
    private long lastBackPressTime = 0;
    private Typeface iconFont = null;

    /**
     * Static, so one flag is shared by all instances; the first Back press sets it, and a Back
     * press while it is true exits the process.
     */
    static Boolean exitPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab);

        app = (MyApplication) getApplication();
        c.a();
        c.a(false);
        c.a(this);
        app.context = this; // 设置全局变量app中context为当前Activity
        iconFont = Typeface.createFromAsset(this.getAssets(), "iconfont.ttf");
        initIntents();
        initTabs();
        bindTabViews();
        AppStateUtils.initAppState();
        // app.currentTab indexes the tabs in the order they were added: 0 home, 1 products, 2
        // personal, 3 more.
        app.tabHost.setCurrentTab(app.currentTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initIntents() {
        myIntent = new Intent(this, MyGaiAct.class);
        productIntent = new Intent(this, ProductListGaiAct.class);
        homeIntent = new Intent(this, HomePageActivity.class);
        moreIntent = new Intent(this, MoreAct.class);
    }

    private void initTabs() {
        app.tabHost = this.getTabHost(); // 获取TabActivity中的TabHost。

        app.tabHost.setup();  // 初始化TabHost。

        // 设置各Tab的标签和内容。
        TabHost.TabSpec home = app.tabHost.newTabSpec("首页").setIndicator("首页").setContent(homeIntent);
        TabHost.TabSpec collectionTab = app.tabHost.newTabSpec("产品列表").setIndicator("产品列表").setContent(productIntent);
        TabHost.TabSpec personTab = app.tabHost.newTabSpec("我的钱庄").setIndicator("我的钱庄").setContent(myIntent);
        TabHost.TabSpec moreTab = app.tabHost.newTabSpec("更多").setIndicator("更多").setContent(moreIntent);
        // 将四个Tab加入到tabHost中。
        app.tabHost.addTab(home);
        app.tabHost.addTab(collectionTab);
        app.tabHost.addTab(personTab);
        app.tabHost.addTab(moreTab);
        // Every tab change, whether from a bar click or from setCurrentTab, goes to a
        // TabChangeListener bound to this activity.
        app.tabHost.setOnTabChangedListener(new TabChangeListener(this));
    }

    private void bindTabViews() {
        tab0Layout = (LinearLayout) findViewById(R.id.main_tab0);
        tab0Icon = (ImageView) findViewById(R.id.main_tab0_iv);

        tab0Text = (TextView) findViewById(R.id.main_tab0_tv);

        tab1Layout = (LinearLayout) findViewById(R.id.main_tab1);
        tab1Icon = (ImageView) findViewById(R.id.main_tab1_iv);
        tab1Text = (TextView) findViewById(R.id.main_tab1_tv);

        tab2Layout = (LinearLayout) findViewById(R.id.main_tab2);
        tab2Icon = (ImageView) findViewById(R.id.main_tab2_iv);
        tab2Text = (TextView) findViewById(R.id.main_tab2_tv);

        tab3Layout = (RelativeLayout) findViewById(R.id.main_tab3);
        tab3Icon = (ImageView) findViewById(R.id.main_tab3_iv);
        tab3Text = (TextView) findViewById(R.id.main_tab3_tv);


        messageRemindIcon = (ImageView) findViewById(R.id.more_messageremind_btn);

        // The initial highlight is always tab 0, whichever tab onCreate later selects.
        setTabIcon(tab0Icon, R.drawable.tab_1home_s);
        setTabTextColor(tab0Text, R.color.tab_select);
        TabClickListener listener = new TabClickListener(this);

        tab0Layout.setOnClickListener(listener);
        tab1Layout.setOnClickListener(listener);
        tab2Layout.setOnClickListener(listener);
        tab3Layout.setOnClickListener(listener);
    }

    /**
     * Takes a color resource id and resolves it, not a raw color value.
     */
    void setTabTextColor(TextView tab, int ResId) {
        tab.setTextColor(this.getResources().getColor(ResId));
    }


    void setTabIcon(ImageView tab, int ResId) {
        tab.setImageResource(ResId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Always returns false; only Back runs the exit logic.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }
        return false;
    }

    /**
     * The first press shows a hint and schedules ExitTask on a Timer 2000 ms later. A press while
     * exitPressed is still true sets the session state to "0", finishes and ends the process with
     * System.exit(0).
     */
    private void handleBackPress() {
        if (!exitPressed) {
            exitPressed = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new ExitTask(this), 2000);
        } else {
            UserSession.setState("0");
            this.finish();
            System.exit(0);
        }
    }
}
