/*
 * Helpers for red packet amounts and repayment dates. They format amounts in units of ten
 * thousand, sum the usable red packets, build monthly repayment dates, and convert between epoch
 * milliseconds and "yyyy-MM-dd HH:mm:ss" strings in the device time zone. Most date methods parse
 * a string of milliseconds, format it, and then reparse the formatted text or cut it at fixed
 * positions.
 */
package com.qz.qian.utils;

import android.text.TextUtils;

import com.qz.qian.http.bean.RedpacketBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TimeUtils {

    /**
     * Amounts of 10000 or more are divided by 10000 and suffixed 万元, so "25000" gives "2.5万元";
     * smaller amounts keep the input text followed by 元. Text that isn't a number throws
     * NumberFormatException.
     */
    public static String formatRedpacketAmount(String amount){
        double amountDouble = 0;
        if(!TextUtils.isEmpty(amount)) {
            amountDouble = Double.parseDouble(amount);
        }
        double amountDouble_ = amountDouble / 10000;
        if(amountDouble_ >= 1) {
            return amountDouble_ + "万元";
        }
        return amount + "元";
    }

    /**
     * Adds up the amounts of packets that are neither used nor overdue and whose type isn't -1; a
     * null list gives 0.
     */
    public static int sumUnusedRedpacketAmount(List<RedpacketBase> data){
       int sum = 0;
        if(data != null){
            for(RedpacketBase base : data){
                if(!base.isUseFlag() && !base.isOverdueFlag()
                        && base.getRedPacketType() != -1) {
                    sum += base.getRedPacketAmount();
                }
            }
        }
        return sum;
    }

    /**
     * 从首期时间起按月生成还款时间，最后一项为截止时间
     * @param firstTimeStr 首期时间（毫秒）
     * @param limitDay 截止时间（毫秒）
     */
    public static ArrayList<String> buildRepaymentTimeList(String firstTimeStr,String monthCount,
                                       String repayDay,String limitDay) throws ParseException {

        // Each argument must be decimal digits, otherwise parseLong throws NumberFormatException.
        long firstTime = Long.parseLong(firstTimeStr);
        long monthCount_ = Long.parseLong(monthCount);
        long repayDay_ = Long.parseLong(repayDay);
        long limitDay_ = Long.parseLong(limitDay);
        ArrayList<String> timeList = new ArrayList<>();
        int month = 1;
        boolean repeat = true;
        // Each pass adds month months to the first time, so the first time itself is never listed.
        // Once a date passes the limit, or lands on the limit's calendar day, the limit itself
        // ends the list. Example: first time on the 15th at 10:00 and limit on the 20th two months
        // later gives the 15th one month later, the 15th two months later, then the next 15th
        // passes the limit and the limit closes the list.
        while(repeat){
            // Dates are always counted from the first time, not from the previous entry, so a 31st
            // plus one month gives the end of the next month and plus two months gives the 31st
            // again instead of drifting.
            String dateTimeStr = addMonths(formatDateTimeAndLog(firstTimeStr), month);
            long dateTime = parseDateTime(dateTimeStr);
            if(dateTime > limitDay_ ||
                    TextUtils.equals(getDatePart(dateTimeStr), getDatePart(formatDateTimeAndLog(limitDay_ + "")))){
                dateTimeStr = formatDateTimeAndLog(limitDay_ + "");
                timeList.add(dateTimeStr);
                repeat = false;
            }else{
                timeList.add(dateTimeStr);
                month++;
            }
        }

        Logger.logInfo("还款时间", "timeList = " + timeList.toString());
        return timeList;
    }

    /**
     * 按天或按月计算从repayDay起的延迟毫秒数
     */
    public static long calcDelayMillis(boolean isDay, int abandonDay, String repayDay) throws ParseException {
        long delay = 0;
        if(isDay){
            // Day mode multiplies the day count by 86400000, so 3 days gives 259200000 ms.
            delay = 86400000l * abandonDay;
        }else {
            // Month mode goes through calendar months, so the delay depends on month lengths: from
            // a 31st, one month ends on the last day of the following month.
            String timeStr = formatDateTime(repayDay);
            timeStr = addMonths(timeStr, abandonDay);
            delay = parseDateTime(timeStr) - Long.parseLong(repayDay);
            // A negative result, for example from a negative month count, is clamped to 0.
            if (delay < 0) {
                delay = 0;
            }
        }
        return delay;
    }

    /**
     * Formats epoch milliseconds in the default time zone; unlike formatDateTimeAndLog, it doesn't
     * trim the input.
     */
    public static String formatDateTime(String timeStr){
        long time = Long.parseLong(timeStr);
        Date date = new Date(time);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(calendar.getTime());
    }

    /**
     * Trims surrounding whitespace before parsing and prints the formatted string to standard
     * output.
     */
    public static String formatDateTimeAndLog(String timeStr){

        Date date = new Date(Long.parseLong(timeStr.trim()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strD = format.format(date);
        System.out.println("TIME:::" + strD);
        return strD;
    }

    /**
     * 时间戳格式化
     */
    public static String formatDateChinese(String timeStr){

        // Same conversion as formatDateTimeAndLog, but with the year, month and day character
        // pattern that getYearMonthFromMillis slices.
        Date date = new Date(Long.parseLong(timeStr.trim()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String strD = format.format(date);
        System.out.println("TIME:::" + strD);
        return strD;
    }

    /**
     * 取日期部分（无时间）
     * @param dateTime
     * @return
     */
    public static String getDatePart(String dateTime){
        // Relies on the fixed "yyyy-MM-dd" prefix; strings shorter than 10 characters throw
        // StringIndexOutOfBoundsException.
        return dateTime.substring(0, 10);
    }

    /**
     * 取年月
     * @param dateTime
     * @return
     */
    public static String getYearMonth(String dateTime){
        // The first 8 characters of a formatDateChinese string are "yyyy年MM月", that is the year
        // and month with their markers.
        return dateTime.substring(0, 8);
    }

    public static String getYearMonthFromMillis(String millis){
        return getYearMonth(formatDateChinese(millis));
    }

    /**
     * Unparseable text prints a stack trace and returns 0 rather than throwing, so callers see
     * epoch zero.
     */
    public static long parseDateTime(String dateStr){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date strD = null;
        try {
            strD = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }  // 将字符串转换为数据时间
        System.out.println("TIME:::" + strD);
        if(strD != null) {
            return strD.getTime();
        }
        return 0;
    }

    /**
     * @param dateStr:需要操作的日期
     * @param month:需要增加的月数
     * @return 增加月数后的日期
     */
    public static String addMonths(String dateStr, int month) throws ParseException{
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 将字符串转换为数据时间
        Date date = format.parse(dateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add clamps to the last valid day, so adding one month to a 31st in front of a
        // 30-day month yields the 30th; the time of day is kept.
        calendar.add(Calendar.MONTH,month);
        String result = format.format(calendar.getTime());
        Logger.logDebug("subMonth", "subMonth result = " + result);
        return result;
    }

    public static int daysBetween(String startDateStr,String endDateStr){
        // Both ends are cut back to midnight of their calendar day, so the time of day doesn't
        // count; negative spans become 0.
        long départ = parseDateTime(getDatePart(startDateStr) + " 00:00:00");
        long arr = parseDateTime(getDatePart(endDateStr) + " 00:00:00");
        // Integer division of the millisecond gap: midnight to midnight three days later gives
        // 259200000 / 86400000 = 3.
        int day=(int)((arr-départ)/(1000 * 24 * 3600));
        if(day < 0) day = 0;
        return  day;
    }

    /**
     * Formats both values first and then counts calendar days; both formatted strings also print
     * to standard output.
     */
    public static int daysBetweenMillis(long départ, long arr){
        return daysBetween(formatDateTimeAndLog(départ + ""),formatDateTimeAndLog(arr + ""));
    }
}
