/*
 * When the query key go equals "-1" and an activity is given, that activity is closed. The bean
 * then returns the base result, true.
 */
package com.qz.qian.webjs.bean;

import android.app.Activity;
import android.text.TextUtils;

/**
 * 返回Activity操作
 */
public class HistoryWebJsBean extends WebJsBaseBean {
  public HistoryWebJsBean(String url) {
    super(url, HistoryWebJsBean.class);
  }

  public String go;

  public String getGo() {
    return go;
  }

  public void setGo(String go) {
    this.go = go;
  }

  @Override
  public boolean executeDo(Activity activity) {
    if (TextUtils.equals(go, "-1") && activity != null) {
      activity.finish();
    }

    return super.executeDo(activity);
  }

}
