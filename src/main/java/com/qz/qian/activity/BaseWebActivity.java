/*
 * Web container activity: it configures a WebView, turns JavaScript bridge requests into native
 * actions, and answers each request by running a javascript: URL that calls a function on the
 * page's Hybrid object. dispatchJsAction reads the action name from a parsed base bean and builds
 * the matching specific bean from the same raw response; replies go through replyJsSuccess or
 * replyJsError, which wrap app info from buildAppInfoWithData and post the script via runJsOnUi.
 * Flags set during dispatch and pause drive later lifecycle steps: openedNativePage with
 * restartUrl makes onRestart reload, and pausedFromPage with backCallbackName makes onResume call
 * the page back. Static helpers write the token and user cookies for the API base URL.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qz.qian.R;
import com.qz.qian.http.api.ApiConstants;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.Logger;
import com.qz.qian.utils.NetworkType;
import com.qz.qian.utils.ShareHelper;
import com.qz.qian.utils.ToastUtil;
import com.qz.qian.webjs.bean.GetParamWebJsBean;
import com.qz.qian.webjs.bean.NotifyWebJsBean;
import com.qz.qian.webjs.bean.OpenNativePageWebJsBean;
import com.qz.qian.webjs.bean.OpenWebPageWebJsBean;
import com.qz.qian.webjs.bean.ShareWebJsBean;
import com.qz.qian.webjs.bean.SwitchWebJsBean;
import com.qz.qian.webjs.bean.WebJsBaseBean;
import com.qz.qian.webjs.bean.WebViewToAppGetAppInfo;
import com.qz.qian.widgets.OnErrorRetryListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web容器
 */
public abstract class BaseWebActivity extends BaseActivity implements OnErrorRetryListener {
    /**
     * Page name reported to analytics through the getPageName override.
     */
    private static final String TAG3 = BaseWebActivity.class.getSimpleName();
    private WebView webView;
    /**
     * Receives switch notifications from SwitchWebJsBean; a subclass sets it with setJsBridge.
     */
    private StringBooleanCallback jsBridge;
    VoidCallback webStateListener;
    public static String USER_COOKIE_NAME = "cookie.name.user";
    /**
     * JS function name registered by a NOTIFY action of type backCallback and called on the next
     * resume that follows a pause.
     */
    private String backCallbackName;
    /**
     * True between onPause and the following onResume, telling onResume the user is coming back
     * rather than starting fresh.
     */
    private boolean pausedFromPage = false;
    /**
     * Read by onRetry, which clears it and reloads currentUrl.
     */
    boolean loadFailed = false;
    String currentUrl = "";
    private StringCallback jsCallback;
    /**
     * Set true only by an open-native-page action and false by every other handled action;
     * onRestart reloads restartUrl while it is true.
     */
    private boolean openedNativePage = false;
    /**
     * Replaced by the url of each open-native-page request, including one whose execution fails.
     */
    private String restartUrl = "http://www.app.example";
    /**
     * Generated scripts are posted to this handler rather than loaded directly.
     */
    private Handler pageHandler = new BaseWebHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this activity to the ShareHelper singleton during creation, before any page can
        // ask to share.
        ShareHelper.getInstance(this);
    }

    @Override
    protected String getPageName() {
        return TAG3;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
        // Only a non-null view is configured; setting another view applies the same settings to
        // it.
        if (this.webView != null) {
            setupWebView();
        }
    }

    public void setJsBridge(StringBooleanCallback jsBridge) {
        this.jsBridge = jsBridge;
    }

    public void setWebStateListener(VoidCallback webStateListener) {
        this.webStateListener = webStateListener;
    }

    /**
     * Each concrete subclass must supply this view; BaseActivity's createLoadingDialog is private
     * and returns void, so it is a separate method, not overridden here.
     */
    protected abstract View createLoadingDialog();

    private void setupWebView() {
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setDomStorageEnabled(true);
        // can zoom
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // JavaScript must be on for the Hybrid replies to run; LOAD_NO_CACHE on the next line
        // makes every load skip the HTTP cache.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BaseWebViewClient(this));
    }

    void callJsCallback(String data) {
        // Empty data and an unset callback are both dropped without notice.
        if (!TextUtils.isEmpty(data) && jsCallback != null) {
            jsCallback.onText(data);
        }
    }

    void dispatchJsAction(WebJsBaseBean baseBean, String response) {
        // Actions are compared with TextUtils.equals, so a null or unknown action matches no
        // branch and the page gets no reply at all; each branch builds its own bean from the same
        // raw response string.
        if (TextUtils.equals(baseBean.getAciton(), WebJsBaseBean.ACTION_TO_GET_PARAM)) {
            openedNativePage = false;
            GetParamWebJsBean realBean = new GetParamWebJsBean(response);
            realBean.executeDo(this);

            // A share-type parameter response is kept in shareBean, which then overrides the
            // default and argument-based shares in BaseActivity.
            if (TextUtils.equals(realBean.getType(), "share")) {
                shareBean = realBean.getmShareBean();
            }
            replyJsSuccessNoData(realBean);
        } else if (TextUtils.equals(baseBean.getAciton(), WebJsBaseBean.ACTION_TO_OPEN_WEBPAGE)) {// 解析js调用本地的执行方法
            openedNativePage = false;
            OpenWebPageWebJsBean realBean = new OpenWebPageWebJsBean(response);// 新开一个webview的bean
            // Example: an empty url sends error_web_url_cant_empty to the page's error method and
            // opens nothing; otherwise success is replied before the page opens.
            if (TextUtils.isEmpty(realBean.getUrl())) {
                replyJsError(baseBean, getString(R.string.error_web_url_cant_empty));
            } else {
                replyJsSuccessNoData(baseBean);
                realBean.executeDo(this);
            }
        } else if (TextUtils.equals(baseBean.getAciton(), WebJsBaseBean.ACTION_TO_SHARE)) {
            openedNativePage = false;
            ShareWebJsBean realBean = new ShareWebJsBean(response);

            // Shares only when the page gave an image url; otherwise the page gets the error alone.
            if (TextUtils.isEmpty(realBean.getImgUrl())) {
                replyJsError(baseBean, getString(R.string.error_image_url_cant_empty));
            } else {
                replyJsSuccessNoData(baseBean);
                realBean.executeDo(this);
                shareFromJs(realBean);
            }
        } else if (TextUtils.equals(baseBean.getAciton(), WebJsBaseBean.ACTION_TO_HISTORY)) {
            openedNativePage = false;
            Logger.logDebug("history = ", baseBean.getSubStringResult());
            replyJsSuccessNoData(baseBean);
            // Success is replied before finish, so the reply is already queued on pageHandler when
            // the activity starts closing.
            finish();
        } else if (TextUtils.equals(baseBean.getAciton(), WebJsBaseBean.ACTION_TO_OPEN_NATIVE_PAGE)) { // native page
            openedNativePage = true;
            OpenNativePageWebJsBean realBean = new OpenNativePageWebJsBean(response);
            // restartUrl is stored before execution and kept whatever executeDo returns; the
            // boolean result only picks the success or error reply.
            restartUrl = realBean.getUrl();

            if (realBean.executeDo(this)) {
                replyJsSuccessNoData(realBean);
            } else {
                replyJsError(realBean, getString(R.string.error_js_call_app_exception));
            }
        } else if (TextUtils.equals(baseBean.getAciton(), WebJsBaseBean.ACTION_TO_SWITCH)) {
            openedNativePage = false;
            replyJsSuccessNoData(baseBean);
            SwitchWebJsBean realBean = new SwitchWebJsBean(response);

            // After replying, the switch bean passes its state to jsBridge, which stays null
            // unless setJsBridge was called.
            realBean.notifyChangeState(jsBridge);
        } else if (TextUtils.equals(baseBean.getAciton(), WebJsBaseBean.ACTION_TO_NOTIFY)) {
            openedNativePage = false;
            replyJsSuccessNoData(baseBean);
            NotifyWebJsBean realBean = new NotifyWebJsBean(response);
            // Only the backCallback type is acted on; other notify types just get a success reply.
            if (TextUtils.equals(realBean.getType(), "backCallback")) {
                backCallbackName = realBean.getCallback();
            }
        } else if (TextUtils.equals(baseBean.getAciton(), WebJsBaseBean.ACTION_KEY_INFO)) {
            openedNativePage = false;
            WebViewToAppGetAppInfo realBean = new WebViewToAppGetAppInfo(response);
            JSONObject jsonObject = realBean.createWebViewToAppGetAppInfoObject(this, realBean, WebJsBaseBean.api);
            Logger.logInfo("测试WebViewToAppGetAppInfo =  ", "返回结果 = " + jsonObject.toString());
            // The only branch that sends data back: the app-info object goes under data next to
            // devices.
            replyJsSuccess(baseBean, jsonObject);
        }
    }

    private void replyJsSuccessNoData(WebJsBaseBean baseBean) {
        replyJsSuccess(baseBean, null);
    }

    /**
     * 给js页面回调
     *
     * @param baseBean
     */
    private void replyJsSuccess(WebJsBaseBean baseBean, JSONObject data) {
        JSONObject res = null;
        // Nothing is sent when the page gave no success method name. Example: method app.done with
        // no data runs
        // javascript:Hybrid["app"]["done"]({"devices":{"type":"android","version":...}}).
        if (!TextUtils.isEmpty(baseBean.getmMethodSuccess())) {
            String method = baseBean.getmMethodSuccess();
            if (data != null) {
                res = buildAppInfoWithData(this, data);
            } else {
                res = buildAppInfo(this);
            }
            String jsMethod = "javascript:" + hybridMethodRef(method) + "(" + res.toString() + ")";
            Logger.logDebug("js method", "js method = " + jsMethod);
            runJsOnUi(webView, jsMethod);
        }
    }

    /**
     * 构建Hybrid对象上方法的引用，方法名各段以字符串字面量形式写入
     *
     * @param method 方法名
     * @return
     */
    private static String hybridMethodRef(String method) {
        StringBuilder ref = new StringBuilder("Hybrid");
        for (String part : method.split("\\.", -1)) {
            ref.append('[')
                    .append(JSONObject.quote(part).replace("%", "\\u0025"))
                    .append(']');
        }
        return ref.toString();
    }

    /**
     * 给js页面调用错误method
     *
     * @param baseBean
     * @param errorMsg
     */
    void replyJsError(WebJsBaseBean baseBean, String errorMsg) {
        // Skipped when no error method name was given; the payload is the app info with data set
        // to an object whose error key holds errorMsg, and a JSONException from put is logged and
        // no script runs.
        if (!TextUtils.isEmpty(baseBean.getmMethodError())) {
            try {
                String method = baseBean.getmMethodError();
                JSONObject res = buildAppInfo(this);
                JSONObject mError = new JSONObject();
                mError.put("error", errorMsg);
                res.put("data", mError);

                String jsMethod = "javascript:" + hybridMethodRef(method) + "(" + res.toString() + ")";
                Logger.logDebug("js method", "js method = " + jsMethod);
                runJsOnUi(webView, jsMethod);
            } catch (JSONException e) {
                e.printStackTrace();
                // when js to app has exception.
                Logger.logInfo("js to app exception", "exception = " + getString(R.string.error_js_to_app_data_exception));
            }
        }
    }

    /**
     * 执行js代码
     *
     * @param web
     * @param script
     */
    private void runJsOnUi(WebView web, String script) {
        // Every reply and the back callback pass through here, so scripts run in the order they
        // were posted.
        pageHandler.post(new LoadUrlRunnable(this, web, script));
    }

    /**
     * 构建app基本信息
     *
     * @param context
     * @return
     */
    private JSONObject buildAppInfo(Context context) {
        return buildAppInfoWithData(context, null);
    }

    private JSONObject buildAppInfoWithData(Context context, JSONObject data) {
        JSONObject devices = new JSONObject();
        JSONObject res = new JSONObject();

        PackageInfo info = null;
        PackageManager manager = context.getPackageManager();
        try {
            info = manager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package manager cannot find this app's own package, callers get null instead
            // of an object.
            return null;
        }

        // A null PackageInfo gives an empty version string.
        String version = info == null ? "" : info.versionName;

        try {
            devices.put("type", "android");
            devices.put("version", version);
            res.put("devices", devices);
            // data is attached only when given, so replies without data carry only devices.
            if (data != null) {
                res.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads only after a bridge request opened a native page and a target url is known;
        // history and cache are cleared first so back navigation and cached content from the old
        // page do not survive. openedNativePage is not reset here, so each later restart reloads
        // again until another bridge action clears it.
        if (webView != null && openedNativePage && !TextUtils.isEmpty(restartUrl)) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl(CommonUtils.appendBaseParams(this, false, restartUrl));
            Logger.logInfo(getPageName(), "webview load page onRestart before = " + restartUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null && pausedFromPage) {
            // The back callback runs only when returning from a pause with a web view set, and it
            // is called with no arguments.
            if (!TextUtils.isEmpty(backCallbackName)) {
                String jsMethod = "javascript:" + hybridMethodRef(backCallbackName) + "()";
                Logger.logDebug("JS callback method", "JS method = " + jsMethod);
                runJsOnUi(webView, jsMethod);
            }
        }
        // Cleared unconditionally, so the callback fires at most once per pause-resume cycle.
        pausedFromPage = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausedFromPage = true;
    }

    /**
     * 同步token cookie
     *
     * @param context
     */
    public static void syncTokenCookie(Context context) {
        // Reads the stored token and writes it as the token cookie; syncLoginCookie adds the user
        // cookie after it.
        String oauthToken = UserPrefs.getOauthToken();
        setDeviceCookie(context, oauthToken);
    }

    /**
     * 同步token及用户cookie
     *
     * @param context
     */
    public static void syncLoginCookie(Context context, String userValue) {
        syncTokenCookie(context);
        setUserCookie(context, userValue);
    }

    /**
     * 清除所有cookie
     *
     * @param context
     */
    public static void clearAllCookies(Context context) {
        // Clearing writes empty values under both names rather than removing the cookies.
        setDeviceCookie(context, "");
        setUserCookie(context, "");
    }

    /**
     * 设置token cookie
     *
     * @param context
     * @param cookieValue
     */
    public static void setDeviceCookie(Context context, String cookieValue) {
        writeCookie(context, ApiConstants.getBaseUrl(), ApiConstants.oauthTokenParam, cookieValue);
    }

    /**
     * 设置用户cookie
     *
     * @param context
     * @param cookieValue
     */
    public static void setUserCookie(Context context, String cookieValue) {
        writeCookie(context, ApiConstants.getBaseUrl(), USER_COOKIE_NAME, cookieValue);
    }

    /**
     * 写入cookie
     *
     * @param context
     * @param domain
     * @param name
     * @param cookieValue
     */
    private static void writeCookie(Context context, String domain, String name, String cookieValue) {
        // CookieSyncManager.getInstance throws unless createInstance ran first, so this line must
        // stay ahead of the sync call.
        CookieSyncManager.createInstance(context);

        // Write all required cookies
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // The cookie string is name=value, set for the API base URL; for example setUserCookie
        // with "abc" writes cookie.name.user=abc.
        cookieManager.setCookie(domain, name + "=" + cookieValue);

        CookieSyncManager.getInstance().sync();

        // cookie values are not logged
        Logger.logDebug("app cookie written = ", domain);
    }

    /**
     * 网络错误重试
     */
    @Override
    public void onRetry() {
        // Offline: a toast only, with state untouched; otherwise loadFailed is cleared before
        // currentUrl is reloaded.
        if (CommonUtils.getNetworkType(this) == NetworkType.OFFLINE) {
            // reject retry
            ToastUtil.getInstance().showToast(getString(R.string.http_internet_exception_connect));
        } else {
            // retry
            loadFailed = false;
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs after BaseActivity's teardown, then hides the web view.
        super.onDestroy();
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
        }
    }

    public void setJsCallback(StringCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

}
