/*
 * Replaces the given TextView's typeface with the font file fonts/xiti.ttf loaded from the app's
 * assets.
 */
package com.qz.qian.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtil{

	public static void applyFont(Context context, TextView tv){
		tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/xiti.ttf"));
	}
}
