/*
 * Regex checks on strings: pulling out the first run of a given number of digits, and testing an
 * 11-digit mobile number.
 */
package com.qz.qian.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

	/**
	 * 获取特定位数的数字(最多匹配一次)
	 * */
	public static String extractDigits(String str, int numberOfDigits) {
		Matcher matcher = null;
		if (!TextUtils.isEmpty(str)) {
			// Finds the first N consecutive digits anywhere, even inside a longer run, so
			// "a123456" with 4 gives "1234". No match gives null, and null or empty input is
			// returned as is.
			String regex = "\\d{" + String.valueOf(numberOfDigits) + "}";
			matcher = Pattern.compile(regex).matcher(str);
			str = matcher.find() ? matcher.group() : null;
		}

		return str;
	}

	public static boolean isValidPhoneNumber(String str) {
		boolean isPhoneNumber = false;
		if (!TextUtils.isEmpty(str)) {
			// Accepts exactly 11 digits starting with 13, 14, 15 or 18; "17012345678" fails.
			String regex = "^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9]))\\d{8}$";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(str);
			isPhoneNumber = matcher.matches();
		}
		return isPhoneNumber;
	}

}
