/*
 * Carries a page url and title from web JavaScript and, when executed, opens them in a new
 * WebViewActivity before the base handling runs.
 */
package com.qz.qian.webjs.bean;

import android.app.Activity;

import com.qz.qian.activity.WebViewActivity;

/**
 * 新开一个webview打开页面
 */
public class OpenWebPageWebJsBean extends WebJsBaseBean {
  public OpenWebPageWebJsBean(String url) {
    super(url, OpenWebPageWebJsBean.class);
  }

  /**
   * Distinct from the url given to the constructor, which goes to WebJsBaseBean; this field is the
   * page that executeDo opens.
   */
  private String url;
  private String title;

  public String getUrl() {
    return url;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public boolean executeDo(Activity activity) {
    WebViewActivity.start(activity, title, url);
    // The base result is returned, so the outcome is whatever WebJsBaseBean.executeDo decides.
    return super.executeDo(activity);
  }
}
