/*
 * Input filter that checks the text an edit would produce and rejects the edit by returning an
 * empty replacement. The would-be text is first parsed as a number and compared with the maximum.
 * It is then matched against the digit-count regex built in the constructor, and the listeners are
 * told which check failed.
 */
package com.qz.qian.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * EditText限制整数和两位以内小数
 *
 */

public class DecimalRangeFilter implements InputFilter {
  private OnMaxValueListener maxListener;
  private OnInvalidInputListener invalidListener;

  private double maxValue;
  private double minValue;
  // 小数点后最多 decimalDigits - 1 位
  private int decimalDigits = 3;
  // 整数部分最多 integerDigits - 1 位
  private int integerDigits = 3;
  // 用正则表达式限制输入
  Pattern pattern;

  /**
   * 
   * @param min           最小值
   * @param max           最大值
   * @param overListener  超出上限回调
   * @param invalidListener 格式不合法回调
   */
  public DecimalRangeFilter(double min, double max, OnMaxValueListener overListener,
                            OnInvalidInputListener invalidListener) {
    minValue = min;
    maxValue = max;
    maxListener = overListener;
    this.invalidListener = invalidListener;
    // 这个就是把上面的数字整成正则表达式样式
    // 这个例子就是[0-9]{0,2}+((\.[0-9]{0,2})?)||(\.)?
    pattern = Pattern.compile("[0-9]{0," + (integerDigits - 1) + "}" + "+((\\.[0-9]{0," + (decimalDigits - 1) + "})?)||(\\.)?");
  }

  /**
   * @param source 输入的文字
   * @param dest 原先文本框中的内容
   */
  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    try {
      String destString = dest.toString();
      String sourceString = source.toString();
      String result;
      // The would-be text is dest with the range dstart..dend replaced by source. For example,
      // dest "12.3" with the cursor at 4 and source "4" gives "12.34".
      if (!TextUtils.isEmpty(dest.toString())) {
        result = destString.substring(0, dstart) + sourceString + destString.substring(dend);
      } else {
        result = sourceString;
      }
      // Text such as "." or "" does not parse, so the catch skips the maximum check and only the
      // format check runs.
      double input = Double.parseDouble(result);
      if (isNotAboveLimit(maxValue, input)) { // 输入值没超过大顶
      } else { // 输入值超过大顶了
        if (maxListener != null) {
          maxListener.onMaxValue(maxValue);
        }
        // Returning "" drops the typed characters, so the field keeps its previous text.
        return "";
      }
    } catch (NumberFormatException nfe) {
    }
    String destString = dest.toString();
    String sourceString = source.toString();
    String checkString;
    if (!TextUtils.isEmpty(dest.toString())) {
      checkString = destString.substring(0, dstart) + sourceString + destString.substring(dend);
    } else {
      checkString = sourceString;
    }
    // 还是要判断一次格式是否合法

    boolean matchPattern = pattern.matcher(checkString).matches();

    if (!matchPattern) {
      try{
        // 低于最小值
        if (Double.parseDouble(checkString) < minValue) {
          return "";
        }
      }catch (NumberFormatException e) {
      }
      // 回调提示
      if (invalidListener != null) {
        invalidListener.onInvalidInput();
      }
      return "";
    }
    // null tells the framework to accept source unchanged.
    return null;
  }

  /**
   * 判读值是否大于大顶
   * #description Top  大顶
   * #description Value 输入值
   * @return true 没超过
   */
  private boolean isNotAboveLimit(double top, double value) {
    return value <= top;
  }
}
