/*
 * On month paging in the product calendar, updates the selected date fields and shows year.month
 * as the title. For months not before today, it requests that month's data, keyed by its date in
 * milliseconds.
 */
package com.qz.qian.activity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

class ProductCalendarSelectListener implements OnMonthChangedListener {


    final ProductCalendarActivity activity;

    ProductCalendarSelectListener(ProductCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        activity.updateSelectedDate(date);
        activity.mProductCalenderTitle.setText(activity.selectedYear + "." + activity.selectedMonth);
        if (date.getDate().getTime() >= activity.todayMillis) { // only request data for dates from today on
            // Unlike the nav listener, this listener makes the request every time and keeps no
            // loaded-month check of its own.
            final String month = ProductCalendarActivity.formatDateToMillis(activity.selectedDateTime);
            activity.requestMonthData(month);
        }
    }
}
