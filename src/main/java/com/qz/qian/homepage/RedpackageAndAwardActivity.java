/*
 * Shows a red packet page and a cash award record page in one WebView, with two tab buttons to
 * switch between them. onCreate registers login and logout receivers, binds the views, builds both
 * signed URLs through buildUrl and loads the red packet page first. Each tab calls a load method
 * that records the current page in showingAward. On restart with needsReload set, both URLs are
 * rebuilt and the last shown page is loaded again; the receivers are unregistered in onDestroy.
 */
package com.qz.qian.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.qz.qian.BaseWebActivity;
import com.qz.qian.R;
import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.custom.UserSession;
import com.qz.qian.tools.Constants;

import java.util.ArrayList;

public class RedpackageAndAwardActivity extends BaseWebActivity implements View.OnClickListener {
	private WebView webView;
	private TextView sideLeftView;
	private Button redPacketButton;
	private Button awardButton;
	private String redPacketUrl;
	private String awardRecordUrl;
	/**
	 * Package-visible, and read then cleared in onRestart; when true, the next restart rebuilds
	 * both URLs and reloads the current page.
	 */
	boolean needsReload = false;
	/**
	 * Remembers which tab was last loaded so that onRestart reloads the same one.
	 */
	private boolean showingAward = false;
	/**
	 * Registered in initWebView and unregistered in onDestroy, so those two steps must stay
	 * paired.
	 */
	private BroadcastReceiver loginReceiver = new LoginReceiver(this);
	private BroadcastReceiver logoutReceiver = new LogoutReceiver(this);

	/**
	 * Starts this activity from any Context, passing no extras.
	 */
	public static void buildDeviceInfo(Context context) {
		context.startActivity(new Intent(context, RedpackageAndAwardActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_redpackage_award);
		// Order matters: initViews assigns webView and initUrls fills both URLs before
		// loadRedPacketPage uses them.
		initWebView();
		initViews();
		initUrls();
		loadRedPacketPage();
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.my_redpackets_webView);
		sideLeftView = (TextView) findViewById(R.id.actionbar_side_left);
		redPacketButton = (Button) findViewById(R.id.my_redpackets_btn);
		awardButton = (Button) findViewById(R.id.my_action_btn);
		redPacketButton.setOnClickListener(this);
		awardButton.setOnClickListener(this);
		sideLeftView.setOnClickListener(this);
		TextView sideLeftIconfontView = (TextView) findViewById(R.id.actionbar_side_left_iconfont);
		sideLeftIconfontView.setVisibility(View.VISIBLE);
		Typeface fromAsset = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
		sideLeftIconfontView.setTypeface(fromAsset);
		sideLeftIconfontView.setTextSize(25);
		sideLeftIconfontView.setTextColor(getResources().getColor(R.color.white));
		sideLeftIconfontView.setOnClickListener(this);
		// Hides the plain-text left view, so only the iconfont view shows as the back control;
		// onClick only handles the iconfont id.
		findViewById(R.id.actionbar_side_left).setVisibility(View.GONE);

		super.setWebView(webView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_side_left_iconfont:
			finish();
			break;
		case R.id.my_redpackets_btn:
			Log.e(" H5 url = ", Constants.RED_PACKET_H5_URL);
			// The chosen tab gets white text on no_background_color and the other gets black on
			// white.
			awardButton.setTextColor(getResources().getColor(R.color.black));
			awardButton.setBackgroundColor(getResources().getColor(R.color.white));

			redPacketButton.setTextColor(getResources().getColor(R.color.white));
			redPacketButton.setBackgroundColor(getResources().getColor(R.color.no_background_color));
			loadRedPacketPage();

			break;
		case R.id.my_action_btn:
			Log.e(" H5 url = ", Constants.CASH_AWARD_RECORD_H5_URL);
			redPacketButton.setTextColor(getResources().getColor(R.color.black));
			redPacketButton.setBackgroundColor(getResources().getColor(R.color.white));

			awardButton.setTextColor(getResources().getColor(R.color.white));
			awardButton.setBackgroundColor(getResources().getColor(R.color.no_background_color));
			loadAwardRecordPage();
			break;
		}
	}

	private void initUrls() {
		redPacketUrl = buildUrl("redPacketH5", Constants.RED_PACKET_H5_URL);
		awardRecordUrl = buildUrl("cashAwardRecordH5", Constants.CASH_AWARD_RECORD_H5_URL);

	}

	/**
	 * Puts six name/value pairs into parallel lists, signs their "name=value" strings, then adds
	 * the signature as a seventh pair. With seven pairs the URL reads url?n1=v1&...&n7=v7, with
	 * six ampersands, because '&' is only added while i is below size minus one.
	 */
	private String buildUrl(String path, String url) {
		MyApplication instance = MyApplication.getInstance();
		String method = path;
		String signMethod = instance.signAlgorithm;
		ArrayList<String> argsList = new ArrayList<String>();
		ArrayList<String> paramsList = new ArrayList<String>();
		argsList.add(Constants.PARAM_TOKEN);
		// The token is read when the URL is built, so a URL keeps this value until initUrls runs
		// again.
		paramsList.add(UserSession.getToken()); // 用户token

		argsList.add(Constants.PARAM_APP_ID);
		paramsList.add(MyApplication.appId); // 应用 appid

		argsList.add(Constants.PARAM_METHOD);
		paramsList.add(method);

		argsList.add(Constants.PARAM_SIGN_METHOD);
		paramsList.add(signMethod); // 签名方法

		argsList.add("systemType"); // 系统类型
		paramsList.add(Constants.SYSTEM_TYPE);
		argsList.add("version");
		paramsList.add(Constants.getVersionName(MyApplication.getInstance().getApplicationContext()));
		String[] paracopy = new String[argsList.size()];
		for (int i = 0; i < argsList.size(); i++) {
			paracopy[i] = argsList.get(i) + "=" + paramsList.get(i);
		}
		// 生成签名串
		RequestSigner signer = new RequestSigner();
		String signString = signer.sign(paracopy);
		// The signature is added after signing, so it is not part of its own input.
		argsList.add(Constants.PARAM_SIGN);
		paramsList.add(signString);
		StringBuffer pageUrl = new StringBuffer();
		pageUrl.append(url);
		pageUrl.append("?");
		for (int i = 0; i < paramsList.size(); i++) {
			pageUrl.append(argsList.get(i));
			pageUrl.append("=");
			pageUrl.append(paramsList.get(i));
			if (i < paramsList.size() - 1)
				pageUrl.append("&");
		}
		return pageUrl.toString().trim();
	}

	private void loadRedPacketPage() {
		showingAward = false;
		webView.loadUrl(redPacketUrl);
	}

	private void loadAwardRecordPage() {
		showingAward = true;
		webView.loadUrl(awardRecordUrl);
	}

	public void initWebView() {
		// Registers for the qian_login and qian_login_out broadcasts; it runs from onCreate before
		// any view is bound.
		registerReceiver(loginReceiver, new IntentFilter("qian_login"));
		registerReceiver(logoutReceiver, new IntentFilter("qian_login_out"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loginReceiver);
		unregisterReceiver(logoutReceiver);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The null check keeps this from running before the WebView has been bound. The URLs are
		// rebuilt so that values such as the token are read again before reloading.
		if (webView != null && needsReload) {
			initUrls();
			if (showingAward) {
				loadAwardRecordPage();
			} else {
				loadRedPacketPage();
			}
		}
		// The flag is cleared on every restart, whether or not a reload happened.
		needsReload = false;
	}

}
