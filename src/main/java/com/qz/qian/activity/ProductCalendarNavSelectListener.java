package com.qz.qian.activity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

/**
 * On month paging, updates the date fields and requests the day list at most until one list
 * response arrives.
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
            // loaded is set by ProductCalendarNavListCallback on any successful response. After
            // that, month changes send no request.
            if (!activity.loaded) {
                activity.loadDayList(ProductCalendarNavActivity.toMillisString(activity.queryDate));
            }
        }
    }
}
