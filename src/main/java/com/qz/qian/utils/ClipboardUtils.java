/*
 * Puts plain text on the system clipboard as the primary clip, through the ClipboardManager
 * service of the given context, with a null clip label.
 */
package com.qz.qian.utils;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

/**
 * 剪切板工具类，可实现复制功能(不兼容android.text.ClipboardManager)
 * 
 */
 public class ClipboardUtils
 {
	 @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	 public static void copyToClipboard(Context context, String text)
	 {
		 ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		 cmb.setPrimaryClip(ClipData.newPlainText(null, text));
	 }
 }
