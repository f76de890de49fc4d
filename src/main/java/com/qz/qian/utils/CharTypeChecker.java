/*
 * Checks strings against fixed character patterns, and attaches input filters to an EditText. Each
 * check returns false for null or empty input before the pattern runs, so the matcher never sees
 * null.
 */
package com.qz.qian.utils;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入字符类型检查，以及给输入框加上长度/字符限制
 */
public class CharTypeChecker {

    /**
     * Only ASCII letters match, and matches() requires the whole string to fit the pattern.
     */
    private static final Pattern LETTER = Pattern.compile("^[a-zA-Z]+$");
    private static final Pattern DIGIT = Pattern.compile("^[0-9]+$");
    /**
     * Accepts either 18 characters (17 digits followed by a digit, X or x) or exactly 15 digits;
     * no checksum or date inside the number is checked.
     */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$|^\\d{15}$");

    public static boolean isLetter(String str) {
        return !TextUtils.isEmpty(str) && LETTER.matcher(str).matches();
    }

    public static boolean isDigit(String str) {
        return !TextUtils.isEmpty(str) && DIGIT.matcher(str).matches();
    }

    public static boolean isPhoneNumber(String str) {
        return RegexUtils.isValidPhoneNumber(str);
    }

    /**
     * 身份证号：15位数字，或17位数字加一位校验码（数字或X）
     */
    public static boolean isValidIdCard(String str) {
        return !TextUtils.isEmpty(str) && ID_CARD.matcher(str).matches();
    }

    /**
     * 只限制长度，超出时回调limitListener
     */
    public static void limitInput(Activity activity, EditText editText, int maxLength, OnLimitListener limitListener) {
        // setFilters replaces every filter the EditText already had, including a maxLength set in
        // its layout.
        editText.setFilters(new InputFilter[]{new LengthLimitFilter(maxLength, limitListener)});
    }

    /**
     * 只允许输入字母和数字并限制长度，输入其他字符时回调rejectListener
     */
    public static void limitInput(Activity activity, EditText editText, int maxLength,
                                  OnRejectListener rejectListener, OnLimitListener limitListener) {
        editText.setFilters(new InputFilter[]{new SingleCharFilter(maxLength, rejectListener, limitListener, maxLength)});
    }
}
