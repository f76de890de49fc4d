/*
 * Hosts a web page that needs the signed-in session. loadWebPage adds the session access token, a
 * native_view flag, the device id and the platform as query parameters before loading. start packs
 * the URL, title, type, message and image URL into extras, and onCreate reads them with the stored
 * token. onCreate then registers receivers that close the screen on login or logout, builds the
 * action bar and loads the page. The JsCallbackLsn handlers route login requests, task lists and
 * sharing, and a login request sets needReload so onRestart reloads the page after the user
 * returns.
 */
package com.qz.qian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qz.qian.tools.Constants;
import com.qz.qian.tools.ProductShareUtils;

/**
 * 内嵌网页WebBannerViewNeedAccesTokenActivity 带导航栏网页带accessToken
 */
public class WebBannerViewNeedAccesTokenActivity extends BaseWebActivity {
	private WebView webView;
	/**
	 * Read from USER_PREFS with "" as default; the URL built in loadWebPage takes its token from
	 * UserSession instead.
	 */
	private String accessToken;
	String url, title,imageUrl;
	private String type = "";
	String message = "";
	TextView rightText;
	boolean needReload = false;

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
	 * @param type
	 * @param message
	 * @param imageUrl
	 */
	public static void start(Context context, String url, String title, String type,
			String message, String imageUrl) {
		// The extra keys must match the ones onCreate reads; an omitted value arrives as null.
		Intent it = new Intent(context, WebBannerViewNeedAccesTokenActivity.class);
		it.putExtra("web_url", url);
		it.putExtra("type", type);
		it.putExtra("title", title);
		it.putExtra("message", message);
		it.putExtra("imageUrl", imageUrl);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);
		SharedPreferences shared=getSharedPreferences(Constants.USER_PREFS, MODE_PRIVATE);
		url = getIntent().getStringExtra("web_url");
		title = getIntent().getStringExtra("title");
		accessToken=shared.getString(Constants.ACCESS_TOKEN_KEY, "");
		type = getIntent().getStringExtra("type");
		message = getIntent().getStringExtra("message");
		imageUrl = getIntent().getStringExtra("imageUrl");
		initWebView();
		initActionBar();
		loadWebPage();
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
				// When there is history, pages away from the start URL go back with
				// LOAD_CACHE_ELSE_NETWORK and the start URL gets LOAD_DEFAULT, the same in both
				// SDK branches; with no history the screen closes.
				if (webView.canGoBack()) {
					if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
						if (!webView.getUrl().equals(url)) {
							webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
						} else {
							webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
						}
					} else {
						if (!webView.getUrl().equals(url)) {
							webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
						} else {
							webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
						}
					}
					webView.goBack();
				} else {
					WebBannerViewNeedAccesTokenActivity.this.finish();
				}
			}
		});
		TextView accountNameText = (TextView) this.findViewById(R.id.actionbar_side_left);
		// Hidden link: its IF_MAIN_BACK_HOME broadcast can only fire if the view is made visible.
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
				// Shares a fixed invite page through SharingAct rather than the page on screen.
				String url_s="https://www.app.example/page/templates/invite_friend.html";
				Intent intent = new Intent(WebBannerViewNeedAccesTokenActivity.this,SharingAct.class)
				.putExtra(Constants.SHARE_URL_KEY, url_s);
				startActivity(intent);
			}
		});

	}

	private void loadWebPage() {
		String fix = "";
		String extra = "";
		// indexOf > 0 means the URL already has a query, so the token joins with "&"; no "?" at
		// all, or one only at index 0, gives "?".
		if (url.indexOf("?") > 0) {
			fix = "&";
		} else {
			fix = "?";
		}

		extra = url+fix+"access_token="+com.qz.qian.custom.UserSession.getAccessToken();
		
		if (extra.indexOf("?") > 0) {
			fix = "&";
		} else {
			fix = "?";
		}
		extra = extra+fix+"native_view=true";
		
		String device_id = Constants.getDeviceId(this);
		// Device id and platform always join with "&", which relies on the earlier steps having
		// left a "?" in the URL.
		extra = extra + "&" + Constants.DEVICE_ID_KEY + "=" + device_id;
		extra = extra + "&" + Constants.PLATFORM_KEY + "=" + Constants.PLATFORM;

		// Logs only the URL as passed in, without the added parameters.
		Log.d("内嵌网页", url);

		webView = (WebView) findViewById(R.id.webview);
		setWebView(webView);

		// The handlers are installed before loadUrl at the end of this method.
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
				// Marks the page for a reload once the user comes back from the login page.
				needReload = true;
				goToLoginPage();
			}

			@Override
			public void onGoBacklicked() {
			}

			@Override
			public void onGetTaskListClicked() {
				startActivity(new Intent(WebBannerViewNeedAccesTokenActivity.this, MyTaskAct.class));
			}

			@Override
			public void onGetShareInfo(String type, String picUrl, String title, String content,
					String url, String isAward) {
				ProductShareUtils.shareToWeixin(WebBannerViewNeedAccesTokenActivity.this, type,
						picUrl, title, content, url, isAward, new ProductShareUtils.OnShareSucess() {
							@Override
							public void onSucess() {
								// After a successful share, shareActivity runs unless status
								// equals "isawarded"; status must not be null at this point.
								if (!status.equals("isawarded")) {
									shareActivity();
								}

							}
						});

			}
		});
		webView.loadUrl(extra);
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
		// Reloads only after a login request from the page, and clears the flag either way.
		if (webView != null && needReload) {
			webView.reload();
		}
		needReload=false;
	}
}
