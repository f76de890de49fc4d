/*
 * Receives one month's return-day list for the navigating calendar, for the month key given at
 * construction. Success hides dialogs, records the month in the activity's loaded set and keeps
 * the reply. It then appends the entries to the shared list and marks their days. Failure only
 * hides dialogs.
 */
package com.qz.qian.activity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.ProductCalendarListDataBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ProductCalendarNavListCallback implements ResultCallback {

    final ProductCalendarNavActivity activity;

    final String monthKey;

    ProductCalendarNavListCallback(ProductCalendarNavActivity activity, String monthKey) {
        this.activity = activity;
        this.monthKey = monthKey;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        onListLoaded((ProductCalendarListDataBean) httpBeanBase);
    }

    public void onListLoaded(ProductCalendarListDataBean productCalendarListDataBean){
        activity.hideAllDialogs();
        // Set before the content check, so even an empty month is not requested again.
        activity.loadedMonths.add(monthKey);
        activity.listData = productCalendarListDataBean;
        if (activity.listData.getResultData() != null && activity.listData.getResultData().size() > 0) {
            List<ProductCalendarListDataBean.ResultDataBean> resultBeans = activity.listData.getResultData();
            activity.resultBeans.addAll(resultBeans);
            List<CalendarDay> dates = new ArrayList<>(resultBeans.size());
            for (int i = 0; i < resultBeans.size(); i++) {
                ProductCalendarListDataBean.ResultDataBean bean = resultBeans.get(i);
                // Dates arrive as epoch milliseconds held as text and are compared by day with the
                // activity's todayMillis.
                Date date = new Date(Long.parseLong(bean.getDate()));
                if (ProductCalendarNavActivity.isSameDay(date, new Date(activity.todayMillis))) { //今天
                    // For today's entry, the mark goes on the first calendar day currently
                    // selected rather than on the entry's own date. Today's things are then loaded
                    // with todayMillis as the argument. With no selection, nothing is marked or
                    // loaded.
                    List<CalendarDay> list = activity.mProductCalenderCalendarView.getSelectedDates();
                    if (list != null && list.size() > 0) {
                        CalendarDay calendarDay = list.get(0);
                        activity.todayDecorator.mark(calendarDay);
                        //main load today
                        activity.loadDayThings(String.valueOf(activity.todayMillis));
                    }
                } else {
                    CalendarDay calendarDay = CalendarDay.from((date));
                    dates.add(calendarDay);
                }
            }
            // The remaining days are marked as return days in one call; today's entry is never in
            // this list.
            activity.returnDayDecorator.markAll(dates);
        }
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideAllDialogs();
    }
}
