/*
 * Turns off text selection in an EditText. Below API 11 only long press is disabled, while newer
 * versions also install a DisabledSelectionCallback as the selection action mode callback and mark
 * the text as not selectable.
 */
package com.qz.qian.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.widget.EditText;

/**
 * EditText 文本选择工具类(用于禁用文本选择功能)
 * 
 */
public class EditTextSelectionUtils
{
	/**
	 * 禁用文本选择
	 * 
	 * @param editText
	 */
	@SuppressLint("NewApi")
	public static void disableTextSelection(EditText editText)
	{
	    if (Build.VERSION.SDK_INT < 11) 
	    {    
	        //clearing the cursor on long press   
	    	editText.setLongClickable(false);   
	    }
	    else 
	    {  
	        editText.setCustomSelectionActionModeCallback(new DisabledSelectionCallback());  
	        editText.setTextIsSelectable(false);   
	        editText.setLongClickable(false);
	    }
	}
}
