/*
 * Receives one month's return-day list for the product calendar, keyed by the month string given
 * at construction. On success the reply becomes the activity's calendar data and the month is
 * flagged as loaded. The entries are then appended to the shared list and their days are marked on
 * the calendar. Failure only hides dialogs.
 */
package com.qz.qian.activity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.ProductCalendarListDataBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ProductCalendarListCallback implements ResultCallback {

    final ProductCalendarActivity activity;
    final String monthKey;

    ProductCalendarListCallback(ProductCalendarActivity activity, String monthKey) {
        this.activity = activity;
        this.monthKey = monthKey;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        onListLoaded((ProductCalendarListDataBean) httpBeanBase);
    }

    public void onListLoaded(ProductCalendarListDataBean httpBeanBase){
        activity.hideAllDialogs();
        activity.calendarListData = httpBeanBase;
        // The month is flagged before the content check, so an empty or null list still counts as
        // loaded.
        activity.loadedMonths.put(monthKey, true);
        if (activity.calendarListData.getResultData() != null &&
                activity.calendarListData.getResultData().size() > 0) {
            List<ProductCalendarListDataBean.ResultDataBean> resultBeans = activity.calendarListData.getResultData();
            activity.calendarDataList.addAll(resultBeans);
            List<CalendarDay> dates = new ArrayList<>(resultBeans.size());
            for (int i = 0; i < resultBeans.size(); i++) {
                ProductCalendarListDataBean.ResultDataBean bean = resultBeans.get(i);
                CalendarDay calendarDay;
                // Each entry's date is epoch milliseconds held as text; a non-numeric value throws
                // NumberFormatException here.
                Date date = new Date(Long.parseLong(bean.getDate()));
                calendarDay = CalendarDay.from((date));
                // Today's entry is marked at once, as today and as a return day, and is not added
                // to dates.
                if (ProductCalendarActivity.isSameDay(date, new Date(activity.todayMillis))) {
                    activity.todayDecorator.mark(calendarDay);
                    activity.returnDayDecorator.mark(calendarDay);
                } else {
                    dates.add(calendarDay);
                }
            }
            // Days other than today are marked together once the loop ends. When today is the only
            // entry, the list passed here is empty.
            activity.returnDayDecorator.markAll(dates);
        }
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideAllDialogs();
    }
}
