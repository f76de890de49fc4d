/*
 * Formats an epoch-millisecond time as a date-time or date string. Both methods return null for
 * zero or negative input, and each call builds a new SimpleDateFormat that uses the default time
 * zone and locale.
 */
package com.qz.qian.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具类
 * 
 */
public class DateFormatUtils
{
	/**
	 * 时间格式化为yyyy-MM-dd HH:mm
	 * 
	 * @param dateTime
	 *            时间毫秒数
	 * @return
	 */
	public static String formatDateTime(long dateTime)
	{
		String time = null;
		
		if (dateTime > 0)
		{
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(dateTime));
		}
		
		return time;
	}
	
	/**
	 * 日期格式化为yyyy-MM-dd
	 * 
	 * @param dateTime
	 *            时间毫秒数
	 * @return
	 */
	public static String formatDate(long dateTime)
	{
		String date = null;
		
		if (dateTime > 0)
		{
			date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(dateTime));
		}
		
		return date;
	}
}
