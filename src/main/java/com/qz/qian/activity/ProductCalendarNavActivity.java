/*
 * Shows a month calendar of repayment days, with one day's repayment items and a total line below
 * it. onCreate reads the server time first, because createSecondaryDialog derives today from
 * todayMillis. That method then selects and marks today, fills queryDate through updateDateFields
 * and shows a single "暂无记录" placeholder row. Only after that is queryDate turned into epoch
 * milliseconds and sent as the month's list request. The month and date listeners and the two
 * request callbacks each receive this activity, and the package-visible methods are the ones they
 * can call back into. resultBeans holds the loaded days that selectDay searches.
 */
package com.qz.qian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.ListView;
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
import com.qz.qian.utils.BigDecimalUtils;
import com.qz.qian.utils.CommonUtils;
import com.qz.qian.utils.Logger;
import com.qz.qian.widgets.MessageType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductCalendarNavActivity extends BaseActivity {

    /**
     * Used as the log tag in loadDayThings and as the page name.
     */
    private static final String TAG20 = ProductCalendarNavActivity.class.getSimpleName();

    @Bind(R.id.calendarView)
    MaterialCalendarView mProductCalenderCalendarView;
    @Bind(R.id.calender_today)
    TextView mProductCalenderToday;
    @Bind(R.id.total_return_account)
    TextView mProductCalenderTotalReturnAccount;

    /**
     * Set together by updateDateFields from one CalendarDay, with no zero padding: the seventh day
     * of the third month gives month "3" and day "7".
     */
    String year;
    String month;
    String day;
    /**
     * Server time in milliseconds, read once by createLoadingDialog. Today on the calendar comes
     * from this value, not from the device clock.
     */
    long todayMillis;
    /**
     * First day of the displayed month at noon, in the form "yyyy-MM-dd 12:00:00"; onCreate
     * converts it to epoch milliseconds for the list request.
     */
    String queryDate;
    ListView listView;
    CalendarDay selectedDay;

    ProductCalendarDayDecorator todayDecorator;
    ProductCalendarDayDecorator returnDayDecorator;
    HolderListAdapter<ProductCalendarTodayDataBean.ResultDataBean.TodayThing> thingAdapter;

    /**
     * Loaded days of the month. selectDay scans them in order, and each getDate() must be epoch
     * milliseconds in decimal text.
     */
    List<ProductCalendarListDataBean.ResultDataBean> resultBeans = new ArrayList<>();
    ProductCalendarListDataBean listData;
    ProductCalendarTodayDataBean todayData;


    /** Months (first-day keys as sent to the server) whose list has arrived. */
    Set<String> loadedMonths = new HashSet<>();
    boolean pending = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, ProductCalendarNavActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_calendar_nav);
        ButterKnife.bind(this);
        createLoadingDialog();
        createSecondaryDialog();
        // toMillisString parses in the device's default time zone; if parsing fails, the request
        // is sent with an empty string.
        loadDayList(toMillisString(queryDate));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only stores the server time, and createSecondaryDialog depends on it, so this must run
     * first.
     */
    private void createLoadingDialog() {
        todayMillis = MyApplication.getServerTime();
    }

    private void createSecondaryDialog() {
        createGuideOverlay();
        initAdapter();

        CalendarDay today = toCalendarDay(todayMillis);
        updateDateFields(today);

        mProductCalenderCalendarView.setTitleFormatter(new ProductCalendarTitleFormatter(this));
        // The first child of the calendar is its top bar.
        mProductCalenderCalendarView.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.device_nav_background_color));
        mProductCalenderCalendarView.setHeaderTextAppearance(R.style.ProductCalendarHeaderText);

        //左右滑动时，更新月份
        mProductCalenderCalendarView.setOnMonthChangedListener(new ProductCalendarNavSelectListener(this));

        //选择某个月份内的天
        mProductCalenderCalendarView.setOnDateChangedListener(new ProductCalendarNavDateListener(this));

        // Both decorators share this calendar and the orange colour and differ only in their mode
        // constant. In this class only todayDecorator marks a day, and only at today.
        todayDecorator = new ProductCalendarDayDecorator(mProductCalenderCalendarView,
                ProductCalendarDayDecorator.TODAY, getResources().getColor(R.color.text_orange));
        returnDayDecorator = new ProductCalendarDayDecorator(mProductCalenderCalendarView,
                ProductCalendarDayDecorator.RETURN_DAY, getResources().getColor(R.color.text_orange));
        mProductCalenderCalendarView.setCurrentDate(today);
        mProductCalenderCalendarView.setSelectedDate(today);
        todayDecorator.mark(today);
        // The placeholder row is added before the adapter is attached, so the list starts with one
        // "暂无记录" entry instead of being empty.
        thingAdapter.add(emptyTodayThing());
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(thingAdapter);
    }

    private void createGuideOverlay() {
        setTitleText(getString(R.string.title_calender));
        setTitleColor(getResources().getColor(R.color.device_nav_text_color));
        setLeftIcon(R.mipmap.title_back_white);
        setTitleBarBackgroundColor(getResources().getColor(R.color.device_nav_background_color));
    }

    private void initAdapter() {
        thingAdapter = new ProductCalendarNavThingAdapter(this, this, R.layout.item_product_calendar_nav_thing);
    }


    private final static CalendarDay toCalendarDay(long millis) {
        return CalendarDay.from(new Date(millis));
    }

    /**
     * Builds a new placeholder on each call: type 0, with "暂无记录" as both the title and the
     * repay-type text.
     */
    final static ProductCalendarTodayDataBean.ResultDataBean.TodayThing emptyTodayThing() {
        ProductCalendarTodayDataBean.ResultDataBean.TodayThing thing = new ProductCalendarTodayDataBean.ResultDataBean.TodayThing();
        thing.setType(0);
        thing.setTitle("暂无记录");
        thing.setRepayTypeStr("暂无记录");
        return thing;
    }

    /**
     * CalendarDay counts months from zero, and %02d pads the shown month. For zero-based month 2,
     * queryDate becomes "<year>-03-01 12:00:00" and month becomes "3". queryDate always uses day
     * 01, whatever day was picked.
     */
    void updateDateFields(CalendarDay calendarDay) {
        year = String.valueOf(calendarDay.getYear());
        //月份从0开始，所以+1
        month = String.valueOf(calendarDay.getMonth() + 1);
        day = String.valueOf(calendarDay.getDay());
        queryDate = String.format("%d-%02d-01 12:00:00", calendarDay.getYear(), calendarDay.getMonth() + 1);
    }

    /**
     * Joins the parts with dots and no padding, so a year with "3" and "7" becomes "<year>.3.7".
     */
    final static void setDateText(TextView textView, String year, String month, String day) {
        textView.setText(String.format("%s.%s.%s", year, month, day));
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns epoch milliseconds as
     * decimal text. A ParseException is printed and yields an empty string rather than "null".
     */
    static String toMillisString(String str) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = dateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(date == null ? "" : date.getTime());
    }

    /**
     * 判断两个时间是否在同一天
     *
     * @param date1 第一个时间
     * @param date2 第二个时间
     * @return 是否同一天
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Both calendars use the default time zone. The checks short-circuit: month is compared
        // only when the years match, and day only when the months match too.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        boolean isSameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        return isSameMonth && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * Finds the first loaded day that falls on the same local day as calendarDay and requests its
     * items, sending that entry's own millisecond string rather than calendarDay. When no days are
     * loaded, or none match, the total line shows the no-plan text instead.
     */
    void selectDay(CalendarDay calendarDay) {
        boolean selected = false;
        if (resultBeans.size() > 0) {
            for (int i = 0; i < resultBeans.size(); i++) {
                ProductCalendarListDataBean.ResultDataBean dataBean = resultBeans.get(i);
                if (isSameDay(calendarDay.getDate(), new Date(Long.parseLong(dataBean.getDate())))) {
                    String dayTimeMillis = dataBean.getDate();
                    loadDayThings(dayTimeMillis);
                    selected = true;
                    break;
                }
            }

            if (!selected) {
                setTextRes(mProductCalenderTotalReturnAccount, R.string.no_repay_plan);
            }
        } else {
            setTextRes(mProductCalenderTotalReturnAccount, R.string.no_repay_plan);
        }

    }

    /**
     * Cuts the string right after its first run of digits. \d* also matches empty strings, so the
     * loop skips empty matches until one holds digits. For "ab12cd34" the first run is "12" at
     * index 2, giving "ab12". A string without digits is returned unchanged, and so are null and
     * empty input.
     */
    final String extractPrefix(String original) {
        if (!TextUtils.isEmpty(original)) {
            Pattern pattern = Pattern.compile("\\d*");
            Matcher matcher = pattern.matcher(original);
            String result = "";
            while (matcher.find()) {
                if (!TextUtils.isEmpty(matcher.group())) {
                    result = matcher.group();
                    break;
                }
            }
            if (!TextUtils.isEmpty(result)) {
                int index = original.indexOf(result);
                original = original.substring(0, index + result.length());
            }
        }
        return original;
    }

    /**
     * Starting from 0.00, each item's repay and award amounts are passed with the running total to
     * BigDecimalUtils.sumAll, and its result is carried forward. An empty list passes 0.00 to
     * setTotalText.
     */
    void updateTotal(List<ProductCalendarTodayDataBean.ResultDataBean.TodayThing> things) {
        double total = 0.00;
        ProductCalendarTodayDataBean.ResultDataBean.TodayThing thing;
        for (int i = 0; i < things.size(); i++) {
            thing = things.get(i);
            total = BigDecimalUtils.sumAll(new double[]{total, thing.getRepayAccount(), thing.getAwardAccount()});
        }
        setTotalText(mProductCalenderTotalReturnAccount, total);
    }

    /**
     * Resets the line to grey, medium-size text because setTextRes leaves it red and small. Only
     * the number is orange: after "回款" (2 chars), a value of "152.75" spans indices 2 to 8.
     */
    private void setTotalText(TextView amount, double account) {
        amount.setTextColor(getResources().getColor(R.color.text_gray));
        amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_medium));
        String value = CommonUtils.formatTwoDecimals(account);
        StringBuilder ss = new StringBuilder();
        ss.append("回款").append(value).append(getString(R.string.yuan));
        SpannableString allSpanString = new SpannableString(ss.toString());
        allSpanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)), "回款".length(), "回款".length() + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        amount.setText(allSpanString);
    }

    void setTextRes(TextView textView, int resId) {
        textView.setTextColor(getResources().getColor(R.color.red));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_small));
        textView.setText(resId);
    }

    /**
     * The text is the prefix, a space and dataText, then the value with no separator and the yuan
     * string. With prefix "A" and dataText "B", "A B" is 3 chars, so a value of "5.00" is orange
     * from 3 to 7.
     */
    void setSpannedAmount(TextView textView, String prefix, String dataText, double account) {
        String text = prefix + " " + dataText;
        String value = CommonUtils.formatTwoDecimals(account);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(text).append(value).append(getString(R.string.yuan));
        SpannableString allSpanString = new SpannableString(stringBuilder.toString());
        allSpanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)), text.length(), text.length() + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(allSpanString);
    }

    /**
     * The label and its trailing space are drawn transparent, so they take up room but stay
     * invisible. After them come the money_company string, the orange value and the yuan string,
     * and the span offsets come from the same concatenations.
     */
    final void setLabeledAmount(TextView textView, String label, double amount) {
        String labelText = label + " ";
        String company = getString(R.string.money_company);
        String value = CommonUtils.formatTwoDecimals(amount);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(labelText).append(company).append(value).append(getString(R.string.yuan));
        SpannableString allSpanString = new SpannableString(stringBuilder.toString());
        allSpanString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, labelText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        allSpanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)), (labelText + company).length(), (labelText + company).length() + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(allSpanString);
    }

    @Override
    protected String getPageName() {
        return TAG20;
    }

    /**
     * The same dateTime goes to the service and to the list callback; the new request's
     * subscription replaces whatever subscription held.
     */
    final void loadDayList(String dateTime) {
        showTip(MessageType.Dot);
        subscription = RetrofitManager.getInstance(this).getDeviceService()
                .getCalendar(dateTime, new ProductCalendarNavListCallback(this, dateTime));
    }

    /**
     * Expects a day's epoch milliseconds as text, as selectDay passes it; the new request's
     * subscription replaces the one held.
     */
    final void loadDayThings(String currentDateTime) {
        Logger.logInfo(TAG20, "getTodayThing()" + currentDateTime);
        showTip(MessageType.Dot);
        subscription = RetrofitManager.getInstance(this).getDeviceService()
                .getTodayThing(currentDateTime, new ProductCalendarNavTodayCallback(this));
    }

}
