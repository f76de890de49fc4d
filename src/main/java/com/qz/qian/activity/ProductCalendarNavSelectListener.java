package com.qz.qian.activity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

/**
 * On month paging, updates the date fields and requests that month's day list until it has
 * arrived.
 */
class ProductCalendarNavSelectListener implements OnMonthChangedListener {

    final ProductCalendarNavActivity activity;

    ProductCalendarNavSelectListener(ProductCalendarNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        activity.updateDateFields(date);

        //load one day data
        if (date.getDate().getTime() >= activity.todayMillis) { // only request data for dates from today on
            // A month is requested until ProductCalendarNavListCallback has recorded its list.
            String month = ProductCalendarNavActivity.toMillisString(activity.queryDate);
            if (!activity.loadedMonths.contains(month)) {
                activity.loadDayList(month);
            }
        }
    }
}
