/*
 * Shows a banner page in a web view with a share action. The start methods pack the url, title,
 * share message, image url and a right-button flag into the intent. onCreate hands the web view
 * and a share bridge to the base class, then reads the extras, adds the base parameters to the url
 * and loads it. closePage shares the url as it arrived, not the one with parameters added.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.utils.CommonUtils;

public class WebBannerNeedAccessTokenActivity extends BaseWebActivity {
    private static final String TAG = WebBannerNeedAccessTokenActivity.class.getSimpleName();
    private String webUrl;
    private String originalUrl;
    private String imageUrl;
    private String message;
    private boolean showTopRightButton;
    String title;
    /*********************************  Get View ID  ********************************/
    @Bind(R.id.activity_webview) WebView webview;
    @Bind(R.id.activity_account_balance_webView_blank_view) View mWebViewBlankView;
    /*********************************    Events    *******************************/
    public static void start(Context context, String url, String title, String message, String imageUrl, boolean showTopRightButton) {
        Intent intent = new Intent(context, WebBannerNeedAccessTokenActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("showTopRightButton", showTopRightButton);
        context.startActivity(intent);
    }

    /**
     * Fills the share message from the about_app string and a fixed icon url, and hides the share
     * icon.
     */
    public static void startWithDefaultImage(Context context, String url, String title) {
        Intent intent = new Intent(context, WebBannerNeedAccessTokenActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("title", title);
        intent.putExtra("message", context.getString(R.string.about_app));
        intent.putExtra("imageUrl", "https://www.finance.example/data/images/app/icon.png");
        intent.putExtra("showTopRightButton", false);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        // The web view and bridge are set on the base class before the next call loads the url.
        createSecondaryDialog();
        createGuideOverlay();
    }

    @Override protected String getPageName() {
        return TAG;
    }

    @Override protected View createLoadingDialog() {
        // Hands the blank placeholder view to the base class.
        return mWebViewBlankView;
    }

    private void createSecondaryDialog() {
        // Starts with no shareBean; closePage supplies the share values itself.
        shareBean = null;
        setRightIcon(R.drawable.icon_webview_share);
        setWebView(webview);
        setJsBridge(new WebBannerShareListener(this));
    }

    @Override protected void closePage() {
        shareWebContent(originalUrl, title, imageUrl, message);
    }

    private void createGuideOverlay() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        message = intent.getStringExtra("message");
        webUrl = intent.getStringExtra("webUrl");
        showTopRightButton = intent.getBooleanExtra("showTopRightButton", false);
        // Kept before the base parameters are appended below, so closePage shares the bare url.
        originalUrl = webUrl;
        imageUrl = intent.getStringExtra("imageUrl");
        setTitleText(title);
        webUrl = CommonUtils.appendBaseParams(this, true, webUrl);
        webview.loadUrl(webUrl);
        if (showTopRightButton) {
            setRightIconVisible(View.VISIBLE);
        } else {
            setRightIconVisible(View.GONE);
        }
        setJsCallback(new WebBannerTitleListener(this));
    }
}
