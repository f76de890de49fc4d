/*
 * Shows a calendar of incoming returns: onCreate takes the server time as today, selects that day,
 * and requests that month's list and today's items. Month changes and day taps are handed to
 * listener objects built with this activity, which reach its package-visible methods such as
 * updateSelectedDate, requestMonthData and onDaySelected. Months are keyed by the epoch
 * milliseconds, as a string, of their first day at noon, and loadedMonths records for each key
 * whether a request should be skipped. A tapped day from today on loads its items only when
 * calendarDataList holds an entry on the same day, and updateTodayTotal sums each item's award and
 * repay amounts into the total line.
 */
package com.qz.qian.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.qz.qian.MyApplication;
import com.qz.qian.R;
import com.qz.qian.adapter.HolderListAdapter;
import com.qz.qian.http.RetrofitManager;
import com.qz.qian.http.bean.ProductCalendarListDataBean;
import com.qz.qian.http.bean.ProductCalendarTodayDataBean;
import com.qz.qian.utils.Logger;
import com.qz.qian.widgets.CustomScrollView;
import com.qz.qian.widgets.MessageType;
import com.qz.qian.widgets.ScrollListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductCalendarActivity extends BaseActivity {

    /**
     * Doubles as the log tag and as the page name returned by getPageName.
     */
    private static final String LOG_TAG = ProductCalendarActivity.class.getSimpleName();
	
    @Bind(R.id.product_calender_scrollview)
    CustomScrollView mProductCalenderScrollView;
    @Bind(R.id.product_calender_title)
    TextView mProductCalenderTitle;
    @Bind(R.id.calendarView)
    MaterialCalendarView mProductCalenderCalendarView;
    @Bind(R.id.product_calender_today)
    TextView mProductCalenderToday;
    @Bind(R.id.product_calender_total_return_account)
    TextView mProductCalenderTotalReturnAccount;
    @Bind(R.id.product_calender_listview)
    ScrollListView mProductCalenderListView;

    ProductCalendarListDataBean calendarListData;
    HolderListAdapter<ProductCalendarTodayDataBean.ResultDataBean.TodayThing> todayThingAdapter;
    ProductCalendarTodayDataBean todayData;
    CalendarDay selectedCalendarDay;
    ProductCalendarDayDecorator todayDecorator;
    ProductCalendarDayDecorator returnDayDecorator;
    /**
     * Starts empty, so until month data arrives any tap on a day from today on shows the
     * no-returns text.
     */
    List<ProductCalendarListDataBean.ResultDataBean> calendarDataList
                = new ArrayList<ProductCalendarListDataBean.ResultDataBean>();
    /**
     * Selected year, month and day as unpadded strings; selectedDateTime is the first of the
     * selected month at noon, in yyyy-MM-dd HH:mm:ss.
     */
    String selectedYear;
    String selectedMonth;
    String selectedDay;
    String selectedDateTime;
    /**
     * Server time in epoch milliseconds; it is set before any date is derived.
     */
    long todayMillis;
    /**
     * Keys are month keys from formatDateToMillis; false means requested, and only true makes
     * requestMonthData skip a month.
     */
    Map<String, Boolean> loadedMonths = new HashMap<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_calendar);
        ButterKnife.bind(this);
        // Must run first: createLoadingDialog turns todayMillis into the selected date, and the
        // month request below uses the selectedDateTime that this sets.
        initTodayMillis();
        createLoadingDialog();
        requestMonthData(formatDateToMillis(selectedDateTime));
        // Today's items are requested with the raw server time, not with a month key.
        loadTodayThings(String.valueOf(todayMillis));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTodayMillis() {
        todayMillis = MyApplication.getServerTime();
    }

    /**
     * The adapter is created in createGuideOverlay here, before the list view receives it at the
     * end.
     */
    private void createLoadingDialog() {
        createSecondaryDialog();
        createGuideOverlay();
        // 日历
        CalendarDay today = toCalendarDay(todayMillis);
        updateSelectedDate(today);
        mProductCalenderCalendarView.setTopbarVisible(false);
        mProductCalenderCalendarView.setOnMonthChangedListener(new ProductCalendarSelectListener(this));
        mProductCalenderCalendarView.setOnDateChangedListener(new ProductCalendarDateListener(this));
        mProductCalenderTitle.setText(selectedYear + "." + selectedMonth);
        // Posted, so the runnable runs later on the UI thread instead of during this setup.
        mProductCalenderScrollView.post(new ProductCalendarScrollRunnable(this));
        mProductCalenderToday.setText(selectedYear + "." + selectedMonth
                + "." + selectedDay);
        // Both decorators use the same green; only today is marked here.
        todayDecorator = new ProductCalendarDayDecorator(mProductCalenderCalendarView,
                ProductCalendarDayDecorator.TODAY, getResources().getColor(R.color.setting_ligth_green));
        returnDayDecorator = new ProductCalendarDayDecorator(mProductCalenderCalendarView,
                ProductCalendarDayDecorator.RETURN_DAY, getResources().getColor(R.color.setting_ligth_green));
        mProductCalenderCalendarView.setSelectedDate(today);
        todayDecorator.mark(today);
        /**设置listview适配器*/
        mProductCalenderListView.setAdapter(todayThingAdapter);
    }

    /**将毫秒时间转为CalendarDay*/
    private static final CalendarDay toCalendarDay(final long date) {
        // CalendarDay.from reads the date in the device's default time zone.
        return CalendarDay.from(new Date(date));
    }

    /**更新对应的日，月，年字符串*/
    void updateSelectedDate(final CalendarDay selectedDate) {
        selectedYear = String.valueOf(selectedDate.getYear());
        // 取值没+1
        selectedMonth = String.valueOf(selectedDate.getMonth() + 1);
        selectedDay = String.valueOf(selectedDate.getDay());
        // 如果月份是一位数字，则补0
        String month = selectedMonth.length() == 1 ? "0" + selectedMonth : selectedMonth;
        // E.g. month index 2 gives selectedMonth "3", padded to "03", so selectedDateTime ends in
        // "-03-01 12:00:00".
        selectedDateTime = selectedYear + "-" + month + "-01 12:00:00";
    }

    /**
     * 将日期字符串解析为毫秒
     */
    static String formatDateToMillis(String dateStr) {
        // Parses in the default time zone and returns the epoch milliseconds as a decimal string,
        // which serves both as the loadedMonths key and as the request parameter.
        SimpleDateFormat simpleFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleFormate.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(date.getTime());
    }

    /**判断两个日期是否是同一天*/
    public static boolean isSameDay(Date date1, Date date2) {
        // Compares year, month and day of month in the default time zone and ignores the time, so
        // any two instants on one calendar day match.
        Calendar cld1 = Calendar.getInstance();
        cld1.setTime(date1);
        Calendar cld2 = Calendar.getInstance();
        cld2.setTime(date2);

        return cld1.get(Calendar.YEAR) == cld2.get(Calendar.YEAR)
                && cld1.get(Calendar.MONTH) == cld2.get(Calendar.MONTH)
                && cld1.get(Calendar.DAY_OF_MONTH) == cld2.get(Calendar.DAY_OF_MONTH);
    }

    /**请求某天的相关数据*/
    void onDaySelected(CalendarDay day) {
        // Selections of days before today are ignored and leave the shown total unchanged.
        if (day.isBefore(toCalendarDay(todayMillis))) {
            // 昨天或更早
            return;
        }
        else if(calendarDataList.size() <= 0){
            // With no month data loaded, any day from today on just shows the no-returns text.
            mProductCalenderTotalReturnAccount.setText(R.string.product_calendar_today_no_account);
            return;
        }
        /**是否有与选择的日期同一天的数据*/
        boolean isSameday = false;
        // The loop does not stop at a match, so each entry on the chosen day triggers its own
        // loadTodayThings request.
        for (int i = 0; i < calendarDataList.size(); i++) {
            ProductCalendarListDataBean.ResultDataBean calendarData
                    = calendarDataList.get(i);
            // Entry dates are epoch-millisecond strings, parsed with Long.parseLong.
            if (isSameDay(day.getDate(), new Date(Long.parseLong(calendarData.getDate())))) {
                loadTodayThings(calendarData.getDate());
                isSameday = true;
            }
        }
        if(!isSameday){
            mProductCalenderTotalReturnAccount.setText(R.string.product_calendar_today_no_account);
        }
    }

    private void createSecondaryDialog(){
        setTitleText(getString(R.string.qz_recieve_return_account_schedule));
    }

    private void createGuideOverlay(){
        todayThingAdapter = new ProductCalendarThingAdapter(this, this,
                R.layout.product_calender_listitem);
    }
    /**
     * 截取字符串到第一段数字结束处
     */
    final String extractLeadingDigits(String str) {
        if (!TextUtils.isEmpty(str)) {
            // \d* also matches the empty string at each non-digit position, so the loop skips
            // empty matches and keeps the first run of digits.
            Pattern p = Pattern.compile("\\d*");
            Matcher m = p.matcher(str);
            String digit = "";
            while (m.find()) {
                if (!"".equals(m.group())) {
                    digit = m.group();
                    break;
                }
            }
            if (!TextUtils.isEmpty(digit)) {
                // Cuts after the first occurrence of that run, e.g. "abc12.5x" yields the run "12"
                // at index 3 and returns "abc12"; null, empty or digit-free input comes back
                // unchanged.
                int index = str.indexOf(digit);
                str = str.substring(0, index + digit.length());
            }
        }
        return str;
    }

    void updateTodayTotal(
            List<ProductCalendarTodayDataBean.ResultDataBean.TodayThing> thingsList) {
        // 计算当天收益总和
        double totalAccount = 0;
        // An empty list gives 0.0; e.g. items with award 5.5 and repay 100, and award 0 and repay
        // 200, total 305.5.
        for (int i = 0; i < thingsList.size(); i++) {
            ProductCalendarTodayDataBean.ResultDataBean.TodayThing thing = thingsList.get(i);
            totalAccount += thing.getAwardAccount() + thing.getRepayAccount();
        }
        setTotalAmount(mProductCalenderTotalReturnAccount, totalAccount);
    }

    private void setTotalAmount(TextView textView, double totalReturnAccount) {
        // Only the number part is coloured green: the span starts after the label and covers the
        // digits from Java's double-to-string, e.g. "305.5".
        String formatTotalPayMoney = getString(R.string.qz_normal_return_account);
        String formatTotalPayMoney2 = "" + totalReturnAccount;
        SpannableString spanned = new SpannableString(formatTotalPayMoney
                + formatTotalPayMoney2
                + getString(R.string.product_calendar_today_yuan));
        spanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.setting_ligth_green)),
                formatTotalPayMoney.length(),
                formatTotalPayMoney.length() + formatTotalPayMoney2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanned);
    }

    void setLabeledAmount(final TextView textView, final String label,
            final String accountType, final double amount) {
        // The label and account type are joined by a space, and only the amount after them is
        // coloured green.
        final String formatTotalPayMoney = label + " " + accountType;
        final String formatTotalPayMoney2 = "" + amount;
        SpannableString spanned = new SpannableString(
                formatTotalPayMoney + formatTotalPayMoney2
                        + getString(R.string.product_calendar_today_yuan));
        spanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.setting_ligth_green)),
                formatTotalPayMoney.length(),
                formatTotalPayMoney.length()
                        + formatTotalPayMoney2
                                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanned);
    }

    final void setSuffixAmount(final TextView textView, final String label, final double amount) {
        final String front = label + " ";
        final String back = getString(R.string.qz_account);
        final String formatTotal = "" + amount;
        SpannableString spanned = new SpannableString(
                front + back + formatTotal + getString(R.string.product_calendar_today_yuan));
        // Colour 0 is fully transparent in ARGB, so the label and its trailing space are drawn
        // invisible.
        spanned.setSpan(new ForegroundColorSpan(0),
                0,
                front.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The green span starts after the label and the qz_account text and covers only the
        // amount.
        spanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.setting_ligth_green)),
                (front + back).length(),
                (front + back).length()
                        + formatTotal
                                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanned);
    }

    /**请求月份数据*/
    final void requestMonthData(final String date) {
        // A key already marked true is skipped; a new key is stored as false, and a key that is
        // still false is requested again.
        if(loadedMonths.containsKey(date)){
            boolean loaded = loadedMonths.get(date);
            if(loaded){
                return;
            }
        }
        else{
            loadedMonths.put(date, false);
        }
        showTip(MessageType.MsgDot);
        // The callback is built with the same key, so its answer can be tied to the month it was
        // requested for.
        subscription = RetrofitManager.getInstance(this).getDeviceService().getCalendar(
                date, new ProductCalendarListCallback(this, date));
    }

    /**加载某天的事项*/
    private void loadTodayThings(final String date){
        Logger.logInfo(LOG_TAG, "getTodayThing()" + date);
        // Shows the dot tip before the request; the handle replaces any earlier one in
        // subscription.
        showTip(MessageType.MsgDot);
        subscription = RetrofitManager.getInstance(this).getDeviceService().getTodayThing(date,
                        new ProductCalendarTodayCallback(this));
    }

    @Override
    protected String getPageName() {
        return LOG_TAG;
    }
}
