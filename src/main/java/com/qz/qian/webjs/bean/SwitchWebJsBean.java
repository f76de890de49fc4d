/*
 * Bean carrying a switch type and state from the URL query. executeDo adds nothing to the base,
 * and notifyChangeState reports the state to a callback as a boolean, along with the type.
 */
package com.qz.qian.webjs.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.qz.qian.activity.StringBooleanCallback;

/**
 * 回调开关状态
 */
public class SwitchWebJsBean extends WebJsBaseBean {
  public SwitchWebJsBean(String url) {
    super(url, SwitchWebJsBean.class);
  }

  public static final String TYPE_SHARE = "share";

  public static final String SWITCH_STATE_NO = "1";// 是否启用开关的 开启
  public static final String SWITCH_STATE_OFF = "0";// 是否启用开关的 关闭

  private String type;
  private String state;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }


  @Override
  public boolean executeDo(Activity activity) {
    return super.executeDo(activity);
  }

  public void notifyChangeState(StringBooleanCallback stringBooleanCallback) {
    boolean isOn = false;
    // "1" means on; "0", null or any other text reads as off.
    if (TextUtils.equals(getState(), SWITCH_STATE_NO)) {
      isOn = true;
    }
    if (stringBooleanCallback != null) {
      // With a null callback, the state is simply not reported.
      stringBooleanCallback.onTextResult(getType(), isOn);
    }
  }
}
