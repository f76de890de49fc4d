/*
 * Keeps an EditText's current text shaped as a decimal amount: no leading dot, a limited count of
 * decimal places and a maximum length. Each method reads the text once, rewrites it with setText
 * only when it breaks the rule, and then moves the cursor to the end. configureNumericInput sets a
 * decimal number input type and applies the three checks in that order, with 2 places and 12
 * chars.
 */
package com.qz.qian.utils;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 控制输入框文本
 * 
 */
public class EditTextUtils
{
	/**
	 * 移除文本开头的'.'字符
	 * 
	 * @param editText
	 */
	public static void removeLeadingDot(EditText editText)
	{
		String text = editText.getText().toString();
		
		if (!TextUtils.isEmpty(text) && (text.indexOf(".") == 0))
		{
			// Unlike the other methods, this rewrite does not move the cursor afterwards.
			editText.setText(text.subSequence(1, text.length()));
		}
	}
	
	
	/**
	 * 限制输入的数据中允许包含多少小数位
	 * 
	 * @param editText
	 * @param digitCount	表示允许小数位，=0时，则不允许输入浮点数；=-1时，不允许包含浮点
	 */
	public static void limitDecimalPlaces(EditText editText, int digitCount)
	{
		String text = editText.getText().toString();
		
		if (!TextUtils.isEmpty(text))
		{
			if (digitCount == 0)
			{
				String text2 = text.replace(".", "");
				
				if (!TextUtils.equals(text2, text))
				{
					editText.setText(text2);
					editText.setSelection(editText.getText().toString().length());
				}
			}
			else
			{
				int dotIndex = text.indexOf(".");

				if (dotIndex >= 0)
				{
					// Text is cut only when more than digitCount chars follow the dot; e.g.
					// "1.234" with 2 has dot 1 < 5-1-2, so it becomes "1.23". With -1 the cut
					// falls just before the dot.
					if (dotIndex < text.length() - 1 - digitCount)
					{
						editText.setText(text.subSequence(0, dotIndex + digitCount + 1));
						editText.setSelection(editText.getText().toString().length());
					}
				}
			}
		}
	}
	
	/**
	 * 限制输入长度
	 * 
	 * @param editText
	 * @param maxLength
	 */
	public static void limitLength(EditText editText, int maxLength)
	{
		String text = editText.getText().toString();
		
		if (!TextUtils.isEmpty(text))
		{
			int len = text.length();
			
			if (len > maxLength)
			{
				editText.setText(text.subSequence(0, maxLength));
				editText.setSelection(editText.getText().toString().length());
			}
			
			// A single-char text also gets its cursor moved to the end.
			if (len == 1) 
			{
				editText.setSelection(editText.getText().toString().length());
			}
		}
	}
	
	/**
	 * 设置数值输入框
	 * 
	 * @param editText
	 */
	public static void configureNumericInput(EditText editText)
	{
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		removeLeadingDot(editText);
		limitDecimalPlaces(editText, 2);
		limitLength(editText, 12);
	}
}
