/*
 * Binds the web view and its blank placeholder onto WebViewActivity's fields, and nulls both on
 * unbind.
 */
package com.qz.qian.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    View webView = (View)finder.findRequiredView(source, 2131493353, "field 'webview'");
    activity.webview = ((WebView)finder.castView(webView, 2131493353, "field 'webview'"));
    View blankView = (View)finder.findRequiredView(source, 2131493047, "field 'webviewBlankView'");
    // Assigned without a cast because the field is a plain View; a missing id still fails the
    // lookup.
    activity.webviewBlankView = blankView;
  }

  @Override
  public void unbind(T activity)
  {
    activity.webview = null;
    activity.webviewBlankView = null;
  }
}
