/*
 * ButterKnife view binder for WebViewPayResultActivity. bind looks up the WebView and the blank
 * view by id in the given source and assigns them to the activity's fields, failing if either view
 * is absent; unbind sets both fields to null.
 */
package com.qz.qian.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.qz.qian.R;

public class WebViewPayResultActivity$$ViewBinder<T extends WebViewPayResultActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.webview_blankview, "field 'mWebViewBlankView'");
    target.mWebViewBlankView = view;
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
    target.mWebViewBlankView = null;
  }
}
