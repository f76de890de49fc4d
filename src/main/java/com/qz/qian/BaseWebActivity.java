/*
 * Hosts a WebView that pages drive through a JavaScript-to-app bridge. setWebView configures the
 * view, and handleJsCall dispatches each decoded call by its action. The page gets its answer as a
 * javascript:Hybrid.<callback>(json) URL posted through the application handler. A page's share
 * settings and the last native-page home URL are kept as instance state: shareContent prefers the
 * page's share data, and onRestart reloads the stored home URL. Static helpers write session and
 * phone cookies for the .webhome.example domain and bring token and sign query parameters up to
 * date for links on that domain.
 */
package com.qz.qian;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qz.qian.custom.MyApplication;
import com.qz.qian.custom.RequestSigner;
import com.qz.qian.custom.UserSession;
import com.qz.qian.homepage.SharePopupWindowActivity;
import com.qz.qian.http.bean.WebViewToAppBaseBean;
import com.qz.qian.http.bean.WebViewToAppBean;
import com.qz.qian.http.bean.WebViewToAppNotifyBean;
import com.qz.qian.http.bean.WebViewToAppOpenNativePageBean;
import com.qz.qian.http.bean.WebViewToAppParamBean;
import com.qz.qian.http.bean.WebViewToAppSwitchBean;
import com.qz.qian.tools.AppStateUtils;
import com.qz.qian.tools.Constants;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebActivity extends Activity {
    private WebView webView;
    /**
     * Set only by the open-native-page action and cleared by every other recognised action;
     * onRestart reloads homeUrl only while this is true.
     */
    private boolean openNativePage = false;
    /**
     * Overwritten at the same moment openNativePage is set, so onRestart always reads the URL from
     * the latest open-native-page call; an empty one there makes onRestart skip the reload.
     */
    private String homeUrl = "http://www.webhome.example";
    private StateListener stateListener;
    CallbackListener callbackListener;
    /**
     * Filled by a get-param call of type "share"; once set, it overrides every argument of
     * shareContent for the rest of this activity's life.
     */
    private WebViewToAppParamBean.ShareBean shareBean;

    /**
     * Settings and clients are applied only to a non-null view; passing null just drops the
     * reference, and onRestart then skips its reload.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
        if(this.webView != null) {
            this.initWebView();
        }

    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * A page-supplied shareBean wins over all arguments. Otherwise shareFlag decides: 3 wraps the
     * link with AppStateUtils.buildShareLink and uses the default image and description; 1 keeps
     * the raw link with its own default description; 2 wraps the link but takes the caller's image
     * and description. Any other flag ignores the arguments and uses the constant title, link and
     * image with an empty description.
     */
    public void shareContent(int shareFlag, String link, String title, String content, String imgUrl, String desc) {
        String defaultTitle = null;
        String defaultLink = null;
        String defaultImageUrl = null;
        String defaultDesc = null;
        if(this.shareBean != null) {
            defaultTitle = this.shareBean.title;
            defaultLink = this.shareBean.link;
            defaultImageUrl = this.shareBean.imgUrl;
            defaultDesc = this.shareBean.desc;
        } else if(shareFlag == 3) {
            defaultTitle = title;
            defaultLink = AppStateUtils.buildShareLink(link);
            defaultImageUrl = Constants.SHARE_IMAGE_DEFAULT;
            defaultDesc = Constants.SHARE_DESC_DEFAULT;
        } else if(shareFlag == 1) {
            defaultTitle = title;
            defaultLink = link;
            defaultImageUrl = Constants.SHARE_IMAGE_DEFAULT;
            defaultDesc = Constants.SHARE_DESC_TYPE1;
        } else if(shareFlag == 2) {
            defaultTitle = title;
            defaultLink = AppStateUtils.buildShareLink(link);
            defaultImageUrl = imgUrl;
            defaultDesc = desc;
        } else {
            defaultTitle = Constants.SHARE_TITLE_DEFAULT;
            defaultLink = Constants.SHARE_LINK_DEFAULT;
            defaultImageUrl = Constants.SHARE_IMAGE_DEFAULT;
            defaultDesc = "";
        }

        SharePopupWindowActivity.start(this, defaultTitle, defaultLink, "3", defaultDesc, defaultImageUrl);
    }

    /**
     * Turns on JavaScript and DOM storage, allows zoom, sets the cache mode and installs a
     * BaseWebViewClient bound to this activity.
     */
    private void initWebView() {
        this.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.requestFocus();
        this.webView.getSettings().setCacheMode(2);
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new BaseWebViewClient(this));
    }

    /**
     * Dispatches one decoded page call by its action string. Branches that need a URL or image
     * check it first; when it is empty, they answer the page's error callback with a localized
     * message. Otherwise the success reply is posted before the new screen starts or this activity
     * finishes. A call with an unrecognised action gets no reply and leaves openNativePage
     * unchanged. message is the raw payload, which the specialised beans parse again.
     */
    void handleJsCall(WebViewToAppBean bean, String message) {
        if(TextUtils.equals(bean.getAciton(), WebViewToAppBean.ACTION_TO_NEW_WEBVIEW)) {
            this.openNativePage = false;
            if(TextUtils.isEmpty(bean.getUrl())) {
                this.notifyJsError(bean, this.getString(R.string.error_image_url_cant_empty));
            } else {
                this.notifyJsSuccess(bean);
                WebViewAct.start(this, bean.getTitle(), bean.getUrl());
            }
        } else if(TextUtils.equals(bean.getAciton(), WebViewToAppBean.ACTION_TO_GET_PARAM)) {
            this.openNativePage = false;
            // The param bean parses the raw message and runs its own work before the reply; only a
            // share-type result is kept for shareContent.
            WebViewToAppParamBean bean2 = new WebViewToAppParamBean(message);
            bean2.executeDo(this);
            if(TextUtils.equals(bean2.getType(), "share")) {
                this.shareBean = bean2.getmShareBean();
            }

            this.notifyJsSuccess(bean2);
        } else if(TextUtils.equals(bean.getAciton(), WebViewToAppBean.ACTION_TO_OPEN_WEBPAGE)) {
            this.openNativePage = false;
            if(TextUtils.isEmpty(bean.getUrl())) {
                this.notifyJsError(bean, this.getString(R.string.error_web_url_cant_empty));
            } else {
                this.notifyJsSuccess(bean);
                String pageUrl = bean.getUrl();
                // Only links whose host is on the webhome.example domain go through
                // appendTokenToUrl; URLs for other hosts open exactly as given.
                WebViewAct.start(this, bean.getTitle(), isTrustedHost(pageUrl) ? appendTokenToUrl(pageUrl) : pageUrl);
            }
        } else if(TextUtils.equals(bean.getAciton(), WebViewToAppBean.ACTION_TO_SHARE)) {
            this.openNativePage = false;
            if(TextUtils.isEmpty(bean.getImageUrl())) {
                this.notifyJsError(bean, this.getString(R.string.error_image_url_cant_empty));
            } else {
                this.notifyJsSuccess(bean);
                SharePopupWindowActivity.start(this, bean.getTitle(), bean.getLink(), "3", bean.getDesc(), bean.getImageUrl());
            }
        } else if(TextUtils.equals(bean.getAciton(), WebViewToAppBean.ACTION_TO_PROJECTDETAIL)) {
            this.openNativePage = false;
            this.notifyJsSuccess(bean);
            // The project-detail, bank and history actions all reply and then just close this
            // activity.
            this.finish();
        } else if(TextUtils.equals(bean.getAciton(), WebViewToAppBean.ACTION_TO_MY_BANK)) {
            this.openNativePage = false;
            this.notifyJsSuccess(bean);
            this.finish();
        } else if(TextUtils.equals(bean.getAciton(), WebViewToAppBean.ACTION_TO_HISTORY)) {
            this.openNativePage = false;
            Log.i("history = ", bean.getSubStringResult());
            this.notifyJsSuccess(bean);
            this.finish();
        } else if(TextUtils.equals(bean.getAciton(), WebViewToAppBean.ACTION_TO_OPEN_NATIVE_PAGE)) {
            // This is the only branch that sets openNativePage. Its reply depends on the result of
            // executeDo, while the other actions report success unconditionally.
            this.openNativePage = true;
            WebViewToAppOpenNativePageBean bean3 = new WebViewToAppOpenNativePageBean(message);
            this.homeUrl = bean3.getUrl();
            if(bean3.executeDo(this)) {
                this.notifyJsSuccess(bean3);
            } else {
                this.notifyJsError(bean3, this.getString(R.string.error_js_call_app_exception));
            }
        } else if(TextUtils.equals(bean.getAciton(), WebViewToAppBean.ACTION_TO_SWITCH)) {
            this.openNativePage = false;
            this.notifyJsSuccess(bean);
            // The reply goes out first; the switch bean then parses the message and reports the
            // change to stateListener.
            WebViewToAppSwitchBean bean4 = new WebViewToAppSwitchBean(message);
            bean4.notifyChangeState(this.stateListener);
        } else if(TextUtils.equals(bean.getAciton(), WebViewToAppBean.ACTION_TO_NOTIFY)) {
            this.openNativePage = false;
            this.notifyJsSuccess(bean);
            new WebViewToAppNotifyBean(message);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Does nothing when the page gave no success callback name. For a callback named cb, the
     * posted URL looks like
     * javascript:Hybrid.cb({"devices":{"type":"android","version":"1.2"},"data":"{}"}).
     */
    private void notifyJsSuccess(WebViewToAppBaseBean bean) {
        if(!TextUtils.isEmpty(bean.getmMethodSuccess())) {
            String successMethod = "javascript:Hybrid." + bean.getmMethodSuccess() + "(" + this.buildDeviceInfo(this).toString() + ")";
            Log.i("js method", "js method = " + successMethod);
            this.postJs(this.webView, successMethod);
        }

    }

    /**
     * Uses the same envelope as the success reply, but "data" is replaced by an object holding the
     * error text, giving {"devices":{...},"data":{"error":"..."}}. A JSONException is only logged,
     * and the page then receives no reply.
     */
    void notifyJsError(WebViewToAppBaseBean bean, String errorMsg) {
        if(!TextUtils.isEmpty(bean.getmMethodError())) {
            try {
                String methodName = bean.getmMethodError();
                JSONObject errorInfo = this.buildDeviceInfo(this);
                JSONObject data = new JSONObject();
                data.put("error", errorMsg);
                errorInfo.put("data", data);
                String errorMethod = "javascript:Hybrid." + methodName + "(" + errorInfo.toString() + ")";
                Log.i("js method", "js method = " + errorMethod);
                this.postJs(this.webView, errorMethod);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("js to app exception", "exception = " + this.getString(R.string.error_js_to_app_data_exception));
            }
        }

    }

    /**
     * The script is not run inline: it is posted to the application's handler, so it runs on that
     * handler's thread after the current dispatch returns.
     */
    private void postJs(WebView webView, String jsMethod) {
        MyApplication.getInstance().getHandler().post(new PostJsRunnable(this, webView, jsMethod));
    }

    /**
     * Builds the envelope shared by both replies: "devices" holds the platform and the app's
     * versionName, and "data" is the literal string "{}" rather than a nested object. Returns null
     * if the package lookup fails.
     */
    private JSONObject buildDeviceInfo(Context context) {
        JSONObject devicesObject = new JSONObject();
        JSONObject rootObject = new JSONObject();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        String version = "";
        if(packageInfo != null) {
            version = packageInfo.versionName;
        }

        try {
            devicesObject.put("type", "android");
            devicesObject.put("version", version);
            rootObject.put("devices", devicesObject);
            rootObject.put("data", "{}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootObject;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The home page reloads only after an open-native-page call and only when homeUrl is
        // non-empty. History and cache are cleared first, so Back cannot step into pages from
        // before the native screen.
        if(this.webView != null && this.openNativePage && !TextUtils.isEmpty(this.homeUrl)) {
            this.webView.clearHistory();
            this.webView.clearCache(true);
            this.webView.loadUrl(isTrustedHost(this.homeUrl) ? appendTokenToUrl(this.homeUrl) : this.homeUrl);
            Log.i("webview load page onRestart before = ", this.homeUrl);
        }

    }

    public static void syncCookie(Context context, String token) {
        writeCookie(context, ".webhome.example", Constants.COOKIE_SESSION_NAME, token);
    }

    public static void syncSessionCookie(Context context) {
        syncCookie(context, UserSession.getSessionToken());
    }

    public static void syncCookieAndPhone(Context context, String phone) {
        syncSessionCookie(context);
        syncPhoneCookie(context, phone);
    }

    /**
     * Logging out overwrites both cookies with empty values; it does not remove them.
     */
    public static void clearCookies(Context context) {
        syncCookie(context, "");
        syncPhoneCookie(context, "");
    }

    public static void syncPhoneCookie(Context context, String phone) {
        writeCookie(context, ".webhome.example", Constants.COOKIE_PHONE_NAME, phone);
    }

    /**
     * CookieSyncManager.createInstance must run before getInstance(), which sync depends on. sync
     * writes the new cookie out immediately.
     */
    private static void writeCookie(Context context, String url, String key, String value) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, key + "=" + value);
        CookieSyncManager.getInstance().sync();
        Log.i("app cookie read = ", key);
    }

    /**
     * Prefixing a dot lets the bare domain and its subdomains match while rejecting look-alikes.
     * "m.webhome.example" becomes ".m.webhome.example" and matches; "xwebhome.example" becomes
     * ".xwebhome.example" and does not. A URL with no parseable host returns false.
     */
    private static boolean isTrustedHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && ("." + host.toLowerCase(Locale.US)).endsWith(".webhome.example");
    }

    // Replaces stale token params with the current session token and re-signs the query if it carried a sign.
    public static String appendTokenToUrl(String url) {
        Log.i("refreshTokenIfNeedInUrl url = ", url.indexOf("?") == -1 ? url : url.substring(0, url.indexOf("?")));
        int startIndex = url.indexOf("//");
        int beginIndex = 0;
        boolean hasSign = false;
        boolean shouldAppendSign = false;
        int signIndex = -1;
        // A URL without '?' is returned unchanged. "host" is everything before '?', scheme and
        // path included.
        int endIndex = url.indexOf("?");
        if(endIndex == -1) {
            return url;
        } else {
            String host = url.substring(beginIndex, endIndex);
            String param = url.substring(endIndex + 1);
            String[] paramsArray = param.split("&");
            ArrayList paramList = new ArrayList();
            int index1 = 0;

            // Walks the '&'-separated pairs in order. Account or token pairs whose value differs
            // from the session token are rewritten, and that marks the URL for rebuilding. Sign
            // pairs are dropped and remembered. All other pairs are kept. The loop stops at the
            // first piece without '=', and later pieces are not copied into paramList.
            for(int paramsArrayLen = paramsArray.length; index1 < paramsArrayLen; ++index1) {
                String param1 = paramsArray[index1];
                int kvSeparatorIndex = param1.indexOf("=");
                if(kvSeparatorIndex < 0) {
                    break;
                }

                String key = param1.substring(0, kvSeparatorIndex);
                String value = param1.substring(kvSeparatorIndex + 1);
                if(TextUtils.equals(Constants.KEY_ACCOUNT, key) || TextUtils.equals(Constants.KEY_TOKEN_PARAM, key)) {
                    if(!TextUtils.equals(UserSession.getSessionToken(), value)) {
                        shouldAppendSign = true;
                        paramsArray[index1] = key + "=" + UserSession.getSessionToken();
                        param1 = key + "=" + UserSession.getSessionToken();
                    }

                    paramList.add(param1);
                } else if(TextUtils.equals(Constants.KEY_SIGN, key)) {
                    hasSign = true;
                    signIndex = index1;
                } else {
                    paramList.add(param1);
                }
            }

            // The fresh sign covers the kept pairs in their original order and is appended last.
            // For example, p?a=1&sign=x&b=2 is rebuilt as p?a=1&b=2&sign=<new>, where sign stands
            // for Constants.KEY_SIGN.
            if(signIndex != -1) {
                String[] signature = new String[paramList.size()];

                for(int i = 0; i < paramList.size(); ++i) {
                    signature[i] = (String)paramList.get(i);
                }

                RequestSigner signer = new RequestSigner();
                String sign = signer.sign(signature);
                paramList.add(Constants.KEY_SIGN + "=" + sign);
            }

            // When nothing was rewritten and no sign existed, the original string is returned as
            // it came in.
            if(!hasSign && !shouldAppendSign) {
                return url;
            } else {
                StringBuffer buffer = new StringBuffer();
                buffer.append(host);
                buffer.append("?");

                for(int i = 0; i < paramList.size(); ++i) {
                    buffer.append((String)paramList.get(i));
                    if(i < paramList.size() - 1) {
                        buffer.append("&");
                    }
                }

                url = buffer.toString();
                return url;
            }
        }
    }
}
