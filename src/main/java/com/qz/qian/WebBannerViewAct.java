/*
 * Hosts a web page under a title bar and loads the given URL unchanged, with no access token
 * added. start packs the URL and title into extras. onCreate registers receivers that close the
 * screen on login or logout, builds the action bar, then loads the page and installs the
 * JsCallbackLsn handlers. The back icon walks the WebView history before closing the screen. A
 * login request from the page sets needReload, so onRestart reloads the page once the user
 * returns.
 */
package com.qz.qian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.ProductShareUtils;

/**
 * 内嵌网页WebBannerViewAct 有导航栏 是不需要accessToken的网页
 */
public class WebBannerViewAct extends KeyPatternActivity {

	private WebView webView2;
	String url, title;
	TextView rightText;

	/**
	 * Set only by onGoToLoginPageClicked, then read and cleared in onRestart.
	 */
	boolean needReload = false;

	/**
	 * Any "qian_login" broadcast closes this screen; registered in initWebView and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/**
	 * @param context
	 * @param url
	 * @param title
	 */
	public static void start(Context context, String url, String title) {
		// The extra keys "web_url" and "title" must match the ones onCreate reads.
		Intent it = new Intent(context, WebBannerViewAct.class);
		it.putExtra("web_url", url);
		it.putExtra("title", title);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);
		url = getIntent().getStringExtra("web_url");
		title = getIntent().getStringExtra("title");
		// initWebView only registers the two receivers; it runs first so the unregister calls in
		// onDestroy always have a matching registration.
		initWebView();
		initActionBar();
		initWebView2();
	}

	private void initActionBar() {
		TextView titleIconFont = (TextView) this.findViewById(R.id.actionbar_side_left_iconfont);
		titleIconFont.setVisibility(TextView.VISIBLE);
		Typeface iconTypeface = Typeface.createFromAsset(this.getAssets(), "iconfont.ttf");
		titleIconFont.setTypeface(iconTypeface);
		titleIconFont.setTextSize(25);
		titleIconFont.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// When there is history, the cache mode is set before going back: away from the
				// start URL, back navigation prefers cached copies, while on the start URL the
				// default mode is restored. Both SDK branches apply the same rule, and with no
				// history the screen closes.
				if (webView2.canGoBack()) {
					if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
						if (!webView2.getUrl().equals(url)) {
							webView2.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
						} else {
							webView2.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
						}
					} else {
						if (!webView2.getUrl().equals(url)) {
							webView2.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
						} else {
							webView2.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
						}
					}
					webView2.goBack();
				} else {
					WebBannerViewAct.this.finish();
				}
			}
		});
		TextView accountNameText = (TextView) this.findViewById(R.id.actionbar_side_left);
		// This home link is hidden, so its IF_MAIN_BACK_HOME broadcast can only fire if the view
		// is made visible.
		accountNameText.setVisibility(TextView.GONE);
		accountNameText.setText(R.string.main_tab_text_result);
		accountNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Constants.IF_MAIN_BACK_HOME);
				sendBroadcast(intent);
			}
		});
		TextView titleText = (TextView) this.findViewById(R.id.actionbar_side_name);
		titleText.setVisibility(TextView.VISIBLE);
		titleText.setText(title);
		((LinearLayout) this.findViewById(R.id.actionbar_side_right_linear)).setVisibility(TextView.GONE);
		rightText = (TextView) this.findViewById(R.id.actionbar_side_right_text);
		rightText.setVisibility(TextView.VISIBLE);
		rightText.setTypeface(iconTypeface);
		rightText.setTextSize(25);
		rightText.setText(R.string.iconfont_product_fenxiang);
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share icon opens SharingAct with a fixed invite page under SHARE_URL_KEY,
				// not the URL currently shown.
				String url_s = "https://www.app.example/page/templates/invite_friend.html";
				Intent intent = new Intent(WebBannerViewAct.this, SharingAct.class)
				.putExtra(Constants.SHARE_URL_KEY, url_s);
				startActivity(intent);
			}
		});
	}

	private void initWebView2() {
		webView2 = (WebView) findViewById(R.id.webview);
		setWebView(webView2);
		webView2.loadUrl(url);

		setCallbackListener(new JsCallbackLsn() {
			@Override
			public void onGotoShareClicked() {
			}

			@Override
			public void onAccessTokenExpired() {
				goToLoginPage();
			}

			@Override
			public void onGeustLoginPageClicked(String type, String productUrl) {
			}

			@Override
			public void onGoToLoginPageClicked() {
				// Marks the page for a reload on return before opening the login page.
				showMsg("onGoToLoginPageClicked()");
				needReload = true;
				goToLoginPage();
			}

			@Override
			public void onGoBacklicked() {
			}

			@Override
			public void onGetTaskListClicked() {
				showMsg("onGetTaskListClicked()");
				startActivity(new Intent(WebBannerViewAct.this, MyTaskAct.class));
			}

			@Override
			public void onGetShareInfo(String type, String picUrl, String title, String content,
					String url, String isAward) {
				com.qz.qian.tools.ProductShareUtils.shareToWeixin(WebBannerViewAct.this, type,
						picUrl, title, content, url, isAward, new ProductShareUtils.OnShareSucess() {
							@Override
							public void onSucess() {
								showMsg("onSUCESS()");
							}
						});
			}
		});
	}

	public void initWebView() {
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
		// The page reloads only after a login request came from it, and the flag is cleared either
		// way, so later restarts do not reload.
		if (webView2 != null && needReload) {
			webView2.reload();
		}
		needReload=false;
	}

}
