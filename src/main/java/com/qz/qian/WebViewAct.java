/*
 * Hosts a web page under a title bar and loads the URL from the extras unchanged. onCreate
 * registers receivers that close the screen on login or logout, then builds the action bar with
 * its share icon hidden. It then installs the JsCallbackLsn handlers and loads the page. The back
 * icon steps through the WebView history before closing, and a login request from the page sets
 * needReload so onRestart reloads after the user returns.
 */
package com.qz.qian;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.custom.KeyPatternActivity;
import com.qz.qian.tools.Constants;
import com.qz.qian.tools.ProductShareUtils;

/**
 * 内嵌网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewAct extends KeyPatternActivity {

	private WebView webView3;
	String url, title;
	TextView rightText;

	/**
	 * Set by onGoToLoginPageClicked and cleared in onRestart.
	 */
	boolean needReload = false;

	/**
	 * Registered in initWebView and unregistered in onDestroy; either broadcast closes this
	 * screen.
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
	 * The parameters are title then url, the reverse of WebBannerViewAct.start, though both fill
	 * the same "title" and "web_url" extras.
	 */
	public static void start(Context context, String title, String url) {
		Intent it = new Intent();
		it.setClass(context, WebViewAct.class);
		it.putExtra("title", title);
		it.putExtra("web_url", url);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);
		url = getIntent().getStringExtra("web_url");
		title = getIntent().getStringExtra("title");
		initWebView();
		initActionBar();
		initWebView3();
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
				// When there is history, a page other than the start URL goes back with
				// LOAD_CACHE_ELSE_NETWORK and the start URL with LOAD_DEFAULT; with no history the
				// screen closes.
				if (webView3.canGoBack()) {
					if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
						if (!webView3.getUrl().equals(url)) {
							webView3.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
						} else {
							webView3.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
						}
					} else {
						if (!webView3.getUrl().equals(url)) {
							webView3.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
						} else {
							webView3.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
						}
					}
					webView3.goBack();
				} else {
					WebViewAct.this.finish();
				}
			}
		});
		TextView accountNameText = (TextView) this.findViewById(R.id.actionbar_side_left);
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
		rightText = (TextView) this.findViewById(R.id.actionbar_side_right_text);
		// The share icon is hidden, so its listener only acts if the view is made visible.
		rightText.setVisibility(TextView.GONE);
		rightText.setTypeface(iconTypeface);
		rightText.setTextSize(25);
		rightText.setText(R.string.iconfont_product_fenxiang);
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty MainActivity.accessTokenTmp opens SharingAct without a URL extra.
				// Otherwise the session is cleared, "qian_login_out" is broadcast and this screen
				// finishes.
				if (MainActivity.accessTokenTmp != null && !MainActivity.accessTokenTmp.equals("")) {
					Intent intent = new Intent(WebViewAct.this, SharingAct.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent("qian_login_out", null);
					com.qz.qian.custom.UserSession.clear();
					sendBroadcast(intent);
					WebViewAct.this.finish();
				}

			}
		});
	}

	private void initWebView3() {
		webView3 = (WebView) findViewById(R.id.webview);
		setWebView(webView3);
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
				// Flags the page for a reload after the login page closes.
				needReload = true;
				goToLoginPage();
			}

			@Override
			public void onGoBacklicked() {
			}

			@Override
			public void onGetTaskListClicked() {
				Intent intent = new Intent(WebViewAct.this, MyTaskAct.class);
				startActivity(intent);
			}

			@Override
			public void onGetShareInfo(String type, String picUrl, String title, String content,
					String url, String isAward) {
				ProductShareUtils.shareToWeixin(WebViewAct.this, type, picUrl, title, content, url,
						isAward, new ProductShareUtils.OnShareSucess() {
							@Override
							public void onSucess() {
								if (!status.equals("isawarded")) {
									shareActivity();
								}

							}
						});

			}
		});
		// The page loads after the handlers are installed, and the URL is logged under the
		// "web_url" tag.
		webView3.loadUrl(url);
		Log.d("web_url", url);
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
		// Reloads only when the page asked for login, then clears the flag so later restarts leave
		// the page as it is.
		if (webView3 != null && needReload) {
			webView3.reload();
		}
		needReload = false;
	}

}
