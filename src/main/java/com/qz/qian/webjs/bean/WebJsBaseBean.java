package com.qz.qian.webjs.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.qz.qian.utils.CommonUtils;

import java.lang.reflect.Field;

public class WebJsBaseBean {
  public static String NATIVE_TO_JS_VERSION = "1.9";// 对js的版本
  public static String NATIVE_TO_JS_TYPE = "android";// 对js的类型

  public static String ACTION_TO_SHARE = "getShare"; // 分享页面
  public static String ACTION_TO_HISTORY = "history"; // 返回原生页面
  public static String ACTION_TO_GET_PARAM = "getParam";
  public static String ACTION_TO_CALL_SERVICE = "callService"; // 打电话给客服
  public static String ACTION_TO_OPEN_WEBPAGE = "openWebPage"; // 打开外部
  public static String ACTION_TO_OPEN_NATIVE_PAGE = "openNativePage"; // 跳转到原生页面
  public static String ACTION_TO_SWITCH = "switch"; // 改变开关状态
  public static String ACTION_TO_NOTIFY = "notify"; // 对页面状态改变通知已做处理

  public static String ACTION_KEY_RECEIVE_SUCCESS = "success";// 成功时回调的js方法名的key
  public static String ACTION_KEY_RECEIVE_ERROR = "error";// 失败时回调的js方法名的key

  public static String ACTION_KEY_INFO = "info";// 不处理直接返回响应信息


  public static String api[] = {
    ACTION_TO_HISTORY,
    ACTION_TO_GET_PARAM,
    ACTION_TO_OPEN_WEBPAGE,
    ACTION_TO_OPEN_NATIVE_PAGE,
    ACTION_TO_SWITCH,
    ACTION_TO_NOTIFY,
    ACTION_KEY_INFO
  };

  /**
   * 路径的内容
   */
  private String subStringResult = "";


  public WebJsBaseBean(String url, Class<?> beanClass) {
    decordUrlToBean(url);
    if (isDoJsToAppProtocol()) {
      // Field copying runs inside the super constructor, before subclass field initializers. A
      // subclass field given an initializer would overwrite the value set here.
      decordUrlToBeanSon(beanClass);
    }
  }

  public String getAciton() {
    return mAciton;
  }

  public String getSubStringResult() {
    return subStringResult;
  }

  public void setSubStringResult(String subStringResult) {
    this.subStringResult = subStringResult;
  }

  public void setAciton(String mAciton) {
    this.mAciton = mAciton;
  }


  /**
   * 判断是否该类协议 是的话那就执行该类初始化操作
   */
  private boolean mIsDoJsToAppProtocol;

  public boolean isDoJsToAppProtocol() {
    return mIsDoJsToAppProtocol;
  }

  public void setIsDoJsToAppProtocol(boolean mIsDoJsToAppProtocol) {
    this.mIsDoJsToAppProtocol = mIsDoJsToAppProtocol;
  }

  /**
   * js 的 成功 则响应该方法来返回 结果给js
   */
  private String success;

  public String getmMethodSuccess() {
    return success;
  }

  public void setmMethodSuccess(String mMethodSuccess) {
    this.success = mMethodSuccess;
  }

  /**
   * js 的 失败 则响应该方法来返回 结果给js
   */
  private String error;

  public String getmMethodError() {
    return error;
  }

  public void setmMethodError(String mMethodError) {
    this.error = mMethodError;
  }

  /**
   * 解析url
   */
  private String mAciton;

  public void decordUrlToBean(String url) {
    if (url.contains("qian://")) {
      setIsDoJsToAppProtocol(true);
      int doubleSplashIndex = url.indexOf("//");
      int splashIndex = url.indexOf("?");
      setAciton(splashIndex < 0 ? url.substring(doubleSplashIndex + 2) : url.substring(doubleSplashIndex + 2, splashIndex));
      setSubStringResult(splashIndex < 0 ? "" : url.substring(splashIndex + 1));
    } else {
      // Non-matching URLs set only the flag, leaving the action null and the query empty, so the
      // constructor skips field copying.
      setIsDoJsToAppProtocol(false);
    }
  }

  private void decordUrlToBeanSon(Class<?> beanClass) {
    // An empty query splits into one empty string, which has no '=' and ends the loop at once.
    String params[] = getSubStringResult().split("&");
    Field fields[] = beanClass.getDeclaredFields();
    for (int i = 0; i < params.length; i++) {
      String param = params[i];
      int index = param.indexOf("=");
      if (index < 0) {
        // This is break, not continue: the first pair lacking '=' stops parsing, and any later
        // pairs are ignored.
        break;
      }
      String key = param.substring(0, param.indexOf("="));
      // Only the value is URL-decoded; the key is compared as written.
      String value = CommonUtils.urlDecode(param.substring(index + 1));

      if (TextUtils.equals(key, ACTION_KEY_RECEIVE_SUCCESS)) {
        setmMethodSuccess(value);
      } else if (TextUtils.equals(key, ACTION_KEY_RECEIVE_ERROR)) {
        setmMethodError(value);
      } else {
        // Only fields declared on beanClass itself are matched, not inherited ones. A repeated key
        // overwrites the earlier value.
        for (int j = 0; j < fields.length; j++) {
          String fieldName = fields[j].getName();
          if (!TextUtils.equals(key, fieldName)) {
            continue;
          }
          Field field;
          try {
            field = beanClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            // Values are always Strings. A field of another type throws IllegalArgumentException
            // and a static final field throws IllegalAccessException; both are only logged.
            field.set(this, value);// 给属性重新赋值
          } catch (NoSuchFieldException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          } catch (IllegalArgumentException e) {
            e.printStackTrace();
          }

        }
      }
    }

  }

  /**
   * The default does nothing and returns true; subclasses call it to share that result.
   */
  public boolean executeDo(Activity activity) {
    return true;
  }


}
