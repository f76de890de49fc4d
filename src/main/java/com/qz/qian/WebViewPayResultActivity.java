/*
 * Opens a WebView on the URL passed through start, under an action bar showing an icon-font back
 * button and the given title. onCreate reads the two extras, registers the login and logout
 * broadcast receivers, builds the action bar and then loads the page. onDestroy unregisters the
 * same two receivers, so the register and unregister calls must stay paired. onRestart reloads the
 * page only when needReload is set, then clears the flag. gotoMainTab switches the shared
 * application's tab host to tab 1 and then starts the main tab activity.
 */
package com.qz.qian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.custom.MyApplication;

/**
 * 充值成功后的web页面
 */
public class WebViewPayResultActivity extends KeyPatternActivity {
	private WebView webView4;
	/**
	 * Filled from the "web_url" and "title" extras in onCreate; each stays null if the activity
	 * was started without that extra.
	 */
	String url, title;
	TextView rightText;

	/**
	 * Read and reset in onRestart, so a true value causes at most one reload per return to this
	 * activity.
	 */
	boolean needReload = false;

	/**
	 * The extra keys written here must match the ones read in onCreate.
	 */
	public static void start(Context context, String title, String url) {
		Intent intent = new Intent();
		intent.setClass(context, WebViewPayResultActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("web_url", url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);
		// Read before initActionBar and initWebView4, which use title and url.
		url = getIntent().getStringExtra("web_url");
		title = getIntent().getStringExtra("title");
		initWebView();
		initActionBar();
		initWebView4();
	}

	private void initActionBar() {
		TextView backView = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		backView.setVisibility(View.VISIBLE);
		Typeface myFont = Typeface.createFromAsset(getAssets(),
				"iconfont.ttf");
		backView.setTypeface(myFont);
		backView.setTextSize(25);
		backView.setOnClickListener(new BackClickListener(this));

		// The left text slot and the right-side group are hidden; the right text view is also
		// hidden but keeps its click listener, so it only takes clicks once something makes it
		// visible.
		findViewById(R.id.actionbar_side_left).setVisibility(View.GONE);
		((TextView) findViewById(R.id.actionbar_side_name))
				.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.actionbar_side_name)).setText(title);
		((LinearLayout) findViewById(R.id.actionbar_side_right_linear))
				.setVisibility(View.GONE);
		rightText = ((TextView) findViewById(R.id.actionbar_side_right_text));
		rightText.setVisibility(View.GONE);
		rightText.setOnClickListener(new RightTextClickListener(this));
	}

	final void gotoMainTab() {
		MyApplication app = MyApplication.getInstance();
		// The shared currentTab is updated first and the tab host is then moved to that same
		// index, so app.tabHost must already be set on the application.
		app.currentTab = 1;
		app.tabHost.setCurrentTab(app.currentTab);
		Intent qianIntent = new Intent(this, MainTabAct.class);
		startActivity(qianIntent);
	}

	private void initWebView4() {
		webView4 = (WebView) findViewById(R.id.webview);
		// setWebView and setCallbackListener come from the base class; the view is handed to it
		// before the URL is loaded.
		setWebView(webView4);
		webView4.loadUrl(url);
		Log.d("web_url", url);
		setCallbackListener(new PayResultCallback(this));
	}

	/* 注册 loginReceiver,logoutReceiver */
	private BroadcastReceiver loginReceiver = new LoginReceiver(this);
	private BroadcastReceiver logoutReceiver = new LogoutReceiver(this);

	public void initWebView() {
		// Registered in onCreate and unregistered in onDestroy; each receiver must be registered
		// exactly once for the unregister calls to succeed.
		registerReceiver(loginReceiver, new IntentFilter("qian_login"));
		registerReceiver(logoutReceiver, new IntentFilter("qian_login_out"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 反注册 loginReceiver,logoutReceiver
		unregisterReceiver(loginReceiver);
		unregisterReceiver(logoutReceiver);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// webView4 is null only if onCreate did not reach initWebView4; the flag is cleared in
		// either case.
		if (webView4 != null) {
			if (needReload)
				webView4.reload();
		}
		needReload = false;
	}

}
