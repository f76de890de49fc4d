/*
 * Shows a page in a web view with an optional right-hand action. Every start method goes through
 * startWithOptions, which packs the title, url, a right-button flag and optional right text into
 * the intent. onCreate builds a share bean from the raw url, appends base parameters to the url,
 * sets up the title bar and share bridge, and loads the page. The right action shares the current
 * page when there is no right text, opens a rule page when the text is "规则", and does nothing for
 * any other text.
 */
package com.qz.qian.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.Logger;
import com.qz.qian.webjs.bean.GetParamWebJsBean;

/**
 * Description: Web View Show Some Page
 */
@SuppressLint("SetJavaScriptEnabled") public class WebViewActivity extends BaseWebActivity {
    public static final String TAG = WebViewActivity.class.getSimpleName();
    private String url;
    String title;
    private String rightText;
    private boolean showRightButton;
    /*********************************  Get View ID  ********************************/
    @Bind(R.id.activity_webview) WebView webview;
    @Bind(R.id.activity_account_balance_webView_blank_view) View webviewBlankView;
    /*********************************    Events    *******************************/
    public static void start(Context context, String title, String url) {
        startWithOptions(context, title, url, false, null);
    }

    /**
     * Same as start but passes rightText, which changes what closePage does.
     */
    public static void writeCookie(Context context, String title, String url, String rightText) {
        startWithOptions(context, title, url, false, rightText);
    }

    /**
     * 可以选择是否显示右上角按钮
     *
     * @param context         上下文
     * @param title           标题
     * @param url             网址
     * @param showRightButton 是否显示右上角按钮
     * @param rightText       右上角文字
     */
    public static void startWithOptions(Context context, String title, String url, boolean showRightButton, String rightText) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("web_url", url);
        intent.putExtra("showTopRightButton", showRightButton);
        intent.putExtra("rightText", rightText);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        url = getIntent().getStringExtra("web_url");
        title = getIntent().getStringExtra("title");
        showRightButton = getIntent().getBooleanExtra("showTopRightButton", false);
        rightText = getIntent().getStringExtra("rightText");
        String copyrightInfo = getString(R.string.app_name);
        String logoPath = "https://www.finance.example/data/images/app/icon.png";
        // Built from the url before base parameters are appended, so shares carry the bare url.
        shareBean = new GetParamWebJsBean.ShareBean(title, url, copyrightInfo, logoPath);
        boolean result = !TextUtils.isEmpty(url) && !url.contains("mall.test.finance.example") && url.contains("mall.finance.example");
        if (result) {
            createGuideOverlay();
            createSecondaryDialog();
            bindListeners();
        } else {
            createGuideOverlay();
            createSecondaryDialog();
            bindListeners();
        }
    }

    @Override protected String getPageName() {
        return TAG;
    }

    @Override protected View createLoadingDialog() {
        return webviewBlankView;
    }

    private void createSecondaryDialog() {
        setTitleText(title);
        setRightIcon(R.drawable.icon_webview_share);
        if (showRightButton) {
            setRightIconVisible(View.VISIBLE);
        } else {
            setRightIconVisible(View.GONE);
        }
        // An empty or null right text leaves the right text unset.
        if (!TextUtils.isEmpty(rightText)) {
            setRightTextValue(rightText);
        }
        setJsCallback(new WebViewTitleListener(this));
    }

    private void createGuideOverlay() {
        // Re-reads the url from the intent, so the parameters are appended exactly once even
        // though onCreate already read it.
        url = getIntent().getStringExtra("web_url");
        title = getIntent().getStringExtra("title");
        url = CommonUtils.appendBaseParams(this, false, url);
        Logger.logDebug("native true", "native url = " + url);
    }

    @Override protected void closePage() {
        if (!TextUtils.isEmpty(rightText)) {
            // Only this exact text opens the rule page, through start with an empty title; any
            // other non-empty text does nothing.
            if (TextUtils.equals(rightText,"规则")) {
                start(this, "", "http://mall.finance.example/ruleExplain.html");
            }
        } else {
            shareCurrent();
        }
    }

    private void bindListeners() {
        // Looks the web view up again by id, then hands it to the base class and loads the url
        // prepared in createGuideOverlay, which must run first.
        webview = (WebView) findViewById(R.id.activity_webview);
        setWebView(webview);
        setJsBridge(new WebViewShareListener(this));
        // Load The Web Url
        webview.loadUrl(url);
        Logger.logWarn("web_url", url);
    }

    @Override public void finish() {
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        if (view != null) {
            // Removes every child of the window's decor view before the activity finishes, which
            // detaches the web view from the window.
            view.removeAllViews();
        }
        super.finish();
    }

    @Override public void onBackPressed() {
        // Back is routed to the base class's exitPage instead of the default handling.
        exitPage();
    }
}
