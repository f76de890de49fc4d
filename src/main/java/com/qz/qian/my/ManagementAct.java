/*
 * Account management screen that sets up icon fonts and the custom action bar, then attaches
 * listeners to four entry rows and the exit button. When the activity restarts, onRestart checks
 * the stored auth value and opens the login screen if it is empty. It then handles the pending
 * userName, sessionToken and userId values held on MyApplication. If userName is "1" it calls
 * handlePendingAction with the token and id first, and in both cases all three values are cleared
 * so they are handled only once.
 */
package com.qz.qian.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.login.LoginGaiAct;
import com.qz.qian.tools.Constants;
import com.umeng.analytics.MobclickAgent;

public class ManagementAct extends KeyPatternActivity {
	private Button exitButton;
	private LinearLayout safeLayout;
	private LinearLayout businessLayout;
	private LinearLayout assetLayout;
	private LinearLayout bankLayout;
	// iconfont图标
	private TextView safeIcon;
	private TextView transactionIcon;
	private TextView registerIcon; 
	private TextView bankCardIcon;
	
	/**
	 * Shared application object whose userName, sessionToken and userId are read and cleared in
	 * onRestart.
	 */
	private MyApplication app18;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		setContentView(R.layout.myhome_management);
		
		app18 = (MyApplication)getApplication();		
		
		// initIcons sets up the icon views and the action bar, and initWebView only attaches click
		// listeners.
		initIcons();
		initWebView();
	}
	
	// 友盟统计应用使用时长
    @Override
	public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("账户管理");
        MobclickAgent.onResume(this);
    }
    @Override
	public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("账户管理");
        MobclickAgent.onPause(this);
    }
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// getString returns "" when no value is stored, so a missing login is seen as an empty
		// string.
		String loginKey = getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE).getString(Constants.KEY_AUTH, "");
		if(loginKey.equals("") || loginKey == null){
			// finish() does not end this method, so the pending-value handling below still runs
			// before the activity closes.
			startActivity(new Intent(ManagementAct.this, LoginGaiAct.class));
			finish();
		}
		// 处理后清空变量值
		if(app18.userName.equals("1")) {
			handlePendingAction(app18.sessionToken, app18.userId);
			// Cleared after the call so a later restart does not repeat the action.
			app18.userName = "";
			app18.sessionToken = "";
			app18.userId = "";
		}else {
			app18.userName = "";
			app18.sessionToken = "";
			app18.userId = "";
		}
	}
	
	// 初始化类正中图标
	private void initIcons() {
		// 获取字体文件
		final Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
		// The same typeface is used for all four center icons at size 80 and for the back icon at
		// size 25.
		safeIcon = (TextView) findViewById(R.id.safeViews);
		safeIcon.setTypeface(iconFont);
		safeIcon.setTextSize(80);
		
		transactionIcon = (TextView) findViewById(R.id.jyzxViews);
		transactionIcon.setTypeface(iconFont);
		transactionIcon.setTextSize(80);
		
		registerIcon = (TextView) findViewById(R.id.zctjViews);
		registerIcon.setTypeface(iconFont);
		registerIcon.setTextSize(80);
		
		bankCardIcon = (TextView) findViewById(R.id.wdyhkViews);
		bankCardIcon.setTypeface(iconFont);
		bankCardIcon.setTextSize(80);
		
		// 设置自定义actionbar
		TextView sideLeftIcon = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		sideLeftIcon.setVisibility(View.VISIBLE);
		sideLeftIcon.setTypeface(iconFont);
		sideLeftIcon.setTextSize(25);
		sideLeftIcon.setOnClickListener(new ManagementBackListener(this));

		TextView sideLeftText = (TextView) findViewById(R.id.actionbar_side_left);
		sideLeftText.setVisibility(View.VISIBLE);
		// Labels come from string resources here, while the other screen sets its labels as
		// literal text.
		sideLeftText.setText(R.string.main_tab_text2);
		sideLeftText.setOnClickListener(new ManagementAccountListener(this));

		TextView sideName = (TextView) findViewById(R.id.actionbar_side_name);
		sideName.setVisibility(View.VISIBLE);
		sideName.setText(R.string.my_management);

		// 隐去右边图标和文字
		LinearLayout lRight = (LinearLayout) findViewById(R.id.actionbar_side_right_linear);
		lRight.setVisibility(View.GONE);
		
		TextView tvRight = (TextView) findViewById(R.id.actionbar_side_right_text);
		tvRight.setVisibility(View.GONE);
	}
	// 初始化事件
	public void initWebView() {
		// 安全中心
		safeLayout = (LinearLayout) findViewById(R.id.my_managerement_safe);
		// Each row gets its own listener object that holds a reference to this activity.
		safeLayout.setOnClickListener(new SafeClickListener(this));

		// 业务咨询
		businessLayout = (LinearLayout) findViewById(R.id.my_managerement_business);
		businessLayout.setOnClickListener(new BusinessClickListener(this));

		// 资产统计
		assetLayout = (LinearLayout) findViewById(R.id.my_managerement_asset);
		assetLayout.setOnClickListener(new AssetClickListener(this));

		// 我的银行卡
		bankLayout = (LinearLayout) findViewById(R.id.my_managerement_bank);
		bankLayout.setOnClickListener(new BankClickListener(this));

		// 注销登录
		exitButton = (Button) findViewById(R.id.user_exit);
		// The exit button's listener also receives this activity.
		exitButton.setOnClickListener(new ExitClickListener(this));
	}

}
