/*
 * Payment-result web page, opened through start with the title and URL as intent extras. onCreate
 * binds views, sends a login broadcast, reads the extras, sets the title and a title listener, and
 * loads the URL with base parameters appended. Leaving by the back key or through exitPage
 * compares the title with fixed strings to choose a share action, then finishes the page.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.LoginBroadcast;
import com.qz.qian.utils.Logger;

public class WebViewPayResultActivity extends BaseWebActivity {

    private static final String TAG = WebViewPayResultActivity.class
            .getSimpleName();

    /**
     * Static, so it is shared by all instances; it is set again from resources each time a page is
     * created.
     */
    public static String closeTitle = "";

    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.webview_blankview)
    View mWebViewBlankView;

    private String url;
    String title;

    public static void start(Context context, String title,
                             String url) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewPayResultActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_pay_result);
        ButterKnife.bind(this);
        LoginBroadcast.sendLoginBroadcast(this, true);
        createSecondaryDialog();
        createGuideOverlay();
        setWebView(mWebView);
        mWebView.loadUrl(CommonUtils.appendBaseParams(this, true, url));
    }

    /**
     * Must run before createGuideOverlay and the load in onCreate, because both read the url and
     * title that it reads from the intent.
     */
    private void createSecondaryDialog() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        closeTitle = getString(R.string.pay_close);
        Logger.logDebug(TAG, "url = " + url);
    }

    @Override
    protected View createLoadingDialog() {
        return mWebViewBlankView;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void createGuideOverlay() {
        setTitleText(title);
        setJsCallback(new WebViewPayTitleListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true，不再一次执行该操作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back press is consumed here, so the default back handling never runs and leaving
            // goes through handleExit.
            handleExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void exitPage() {
        handleExit();
    }

    private void handleExit() {
        // The pay-close and withdraw-scan-QR titles lead to onQqShare, the payment-result title
        // leads to no share, and any other title leads to onMomentsShare; finish follows in every
        // case.
        if (TextUtils.equals(closeTitle, title)) {
            onQqShare();
        } else if (TextUtils.equals(getString(R.string.payment_result),title)) {
        } else if (TextUtils.equals(getString(R.string.withdrawScanQrcode),title)) {
            onQqShare();
        } else {
            onMomentsShare();
        }
        finish();
    }
}
