/*
 * Shows the about screen: an action bar with an icon-font back arrow and title, the app logo and
 * version, and rows for feedback, update check and sharing. onCreate builds the bar, then binds
 * the rows, then runs an automatic update check. Taps on the rows and on both back controls all
 * arrive at the single onClick switch. MobclickAgent page and session tracking is opened in
 * onResume and closed in onPause under the same page label.
 */
package com.qz.qian.more;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qz.qian.R;
import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.homepage.SharePopupWindowActivity;
import com.qz.qian.tools.Constants;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 本类描述：更多页面->关于页面的Activity
 * 
 */
public class AboutActivity extends KeyPatternActivity implements View.OnClickListener {
	/**
	 * 声明logo图像的ImageView
	 */
	private ImageView logoView;
	/**
	 * 声明VersionTextView
	 */
	private TextView versionView;
	/**
	 * 声明反馈意见的布局RelativeLayout
	 */
	private RelativeLayout feedbackLayout;
	/**
	 * 声明检查更新的布局RelativeLayout
	 */
	private RelativeLayout updateLayout;
	/**
	 * 检查更新的布局下面的更新的文字提示
	 */
	TextView updateTextView;
	/**
	 * 声明分享好友的布局RelativeLayout
	 */
	private RelativeLayout shareLayout;
	/**
	 * 声明激励支持的布局RelativeLayout
	 */
	private RelativeLayout encourageLayout;

	// ---Activity生命周期相关方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views must be bound before checkUpdate runs. Passing false here, while the update
		// row passes true, lets the listener tell an automatic check from a user one.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_more_about);
		initWebView();
		initViews();
		checkUpdate(false);
	}

	/** 
	 * 设置标题
	 */
	private void initWebView() {
		TextView tv_back = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		tv_back.setVisibility(View.VISIBLE);
		// The back control is a text glyph drawn from the bundled iconfont.ttf asset, so it needs
		// this typeface to show as an arrow.
		Typeface typeFace =Typeface.createFromAsset(getAssets(),"iconfont.ttf");
        tv_back.setTypeface(typeFace);
        tv_back.setTextSize(25);
		tv_back.setOnClickListener(this);
		TextView right = (TextView) findViewById(R.id.actionbar_side_left);
		// The text back button is INVISIBLE, so it keeps its layout space, yet it still gets the
		// click listener; the icon-font arrow is the visible way back.
		right.setVisibility(View.INVISIBLE);
		right.setText(getString(R.string.main_tab_text_result));
		right.setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(R.id.actionbar_side_name);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(getString(R.string.about));
		((LinearLayout) findViewById(R.id.actionbar_side_right_linear))
				.setVisibility(View.GONE);
		((TextView) findViewById(R.id.actionbar_side_right_text))
				.setVisibility(View.GONE);

	}

	/**
	 * 查找并初始化类里面的成员变量
	 */
	private void initViews() {
		logoView = (ImageView) findViewById(R.id.iv_logo);
		versionView = (TextView) findViewById(R.id.tv_version);
		feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
		updateLayout = (RelativeLayout) findViewById(R.id.rl_update);
		updateTextView = (TextView) findViewById(R.id.tv_update);
		shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
		encourageLayout = (RelativeLayout) findViewById(R.id.rl_encourage);
		// The encourage row is hidden at once, so its click branch below is reached only if
		// something makes the row visible again.
		encourageLayout.setVisibility(View.GONE);

		logoView.setImageResource(R.drawable.logo);
		// The version label is a v prefix on the name from Constants.getVersionName, so a version
		// name of 2.1 shows as v2.1.
		versionView.setText("v" + Constants.getVersionName(this));

		feedbackLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		encourageLayout.setOnClickListener(this);
	}

	// ---Activity生命周期相关方法
	// ------------------------------------------------------------
	@Override
	public void onResume() {
		super.onResume();
		// 友盟页面统计
		MobclickAgent.onPageStart("更多 — 关于");
		// 友盟会话统计
		MobclickAgent.onResume(AboutActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟页面统计
		MobclickAgent.onPageEnd("更多 — 关于");
		// 友盟会话统计
		MobclickAgent.onPause(AboutActivity.this);
	}

	// ---监听器和回调方法------------------------------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_feedback: {// 反馈建议
			Intent intent = new Intent(this, FeedbackActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.rl_update:// 检查更新
			// A manual tap reruns the check with true, unlike the automatic one in onCreate.
			checkUpdate(true);
			break;
		case R.id.rl_share: {// 分享好友
			SharePopupWindowActivity.show(this, true ,"2", "");
			break;
		}
		case R.id.rl_encourage:// 激励支持
			Toast.makeText(this, "开发中...", Toast.LENGTH_SHORT).show();
			break;
		case R.id.actionbar_side_left: {// 返回键点击关闭销毁此界面
			finish();
			break;
		}
		case R.id.actionbar_side_left_iconfont:// 返回键点击关闭销毁此界面
			finish();
			break;
		}
	}

	/**
	 * The same flag goes both to UmengUpdateAgent.b and to the new UpdateListener. The listener is
	 * registered before the final UmengUpdateAgent.a call.
	 */
	private void checkUpdate(boolean isShowToast) {
		UmengUpdateAgent.b(isShowToast);
		// 设置监听器
		UmengUpdateAgent.setUpdateListener(new UpdateListener(this, isShowToast));
		// 检查更新
		UmengUpdateAgent.a(this);
	}
}
