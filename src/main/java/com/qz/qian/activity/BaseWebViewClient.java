/*
 * WebViewClient for BaseWebActivity that sorts navigations and reports page state back to the
 * activity. A URL that WebJsBaseBean marks as the page-to-app protocol is dispatched to the
 * activity; any other URL is loaded again with base parameters appended. A load error sets the
 * activity's loadFailed flag and current URL, and at page finish that flag decides whether
 * ErrorStateHelper is called.
 */
package com.qz.qian.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qz.qian.R;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.Logger;
import com.qz.qian.webjs.bean.WebJsBaseBean;
import com.qz.qian.widgets.ErrorStateHelper;

class BaseWebViewClient extends WebViewClient {
    final BaseWebActivity activity;

    BaseWebViewClient(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 监听到访问
        Logger.logDebug("js to app", url);
        WebJsBaseBean jsBaseBean = new WebJsBaseBean(url, WebJsBaseBean.class);
        //是否是静态页面打开 app 的协议
        if (jsBaseBean.isDoJsToAppProtocol()) {
            //执行静态页面的 app处理
            try {
                activity.dispatchJsAction(jsBaseBean, url);
            } catch (Exception exception) {
                Logger.logInfo("js to app exception", "exception = " + activity.getString(R.string.operate_failed)
                        + "---" + exception.toString());
                // An exception from dispatch becomes an operate-failed reply to the page instead
                // of leaving this callback.
                activity.replyJsError(jsBaseBean, activity.getString(R.string.operate_failed));
            }
        } else {
            // 不是，则作为正常的url加载处理
            view.loadUrl(CommonUtils.appendBaseParams(activity, false, url));
        }
        // True in both branches, so the WebView never loads the raw URL on its own.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.callJsCallback(view.getTitle());
        System.out.println("TempWebViewonPageFinished title = " + view.getTitle());
        if (activity.webStateListener != null) {
            activity.webStateListener.onAction();
        }
        // A failed load still reaches onPageFinished, so this check stops ErrorStateHelper being
        // called with true after onReceivedError called it with false.
        if (!activity.loadFailed) {
            ErrorStateHelper.show(true, null, activity.createLoadingDialog(),
                    activity);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.loadFailed = true;
        activity.currentUrl = failingUrl;
        view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        ErrorStateHelper.show(false, null,
                activity.createLoadingDialog(), activity);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
