/*
 * Carries a page-state notice from web JavaScript as a type and a callback name; the constructor
 * hands the url and its own class to WebJsBaseBean.
 */
package com.qz.qian.webjs.bean;

/**
 * 页面状态改变的通知, type 为 backCallback 时 callback 是返回页面时要调用的js方法名
 */
public class NotifyWebJsBean extends WebJsBaseBean {
  public NotifyWebJsBean(String url) {
    super(url, NotifyWebJsBean.class);
  }

  private String type;
  private String callback;

  public String getType() {
    return type;
  }

  public String getCallback() {
    return callback;
  }
}
