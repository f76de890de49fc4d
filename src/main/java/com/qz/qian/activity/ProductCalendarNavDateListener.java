/*
 * Handles day taps on the navigating product calendar. A new selection updates the date fields and
 * the today label and resets the total text. It then replaces the list with a single empty
 * placeholder before asking the activity to select and load that day.
 */
package com.qz.qian.activity;

import android.support.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.qz.qian.R;

class ProductCalendarNavDateListener implements OnDateSelectedListener {

    final ProductCalendarNavActivity activity;

    ProductCalendarNavDateListener(ProductCalendarNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        if (selected) {
            if (activity.selectedDay == null) {
                activity.selectedDay = date;
            } else {
                // The same day is skipped only while pending is set, which the nav today callback
                // does once a day's data arrives. Otherwise the day is stored again and pending is
                // cleared, so a repeat tap reloads it.
                if (date.equals(activity.selectedDay) && activity.pending) {
                    return;
                } else {
                    activity.selectedDay = date;
                    activity.pending = false;
                }
            }
            activity.updateDateFields(date);
            ProductCalendarNavActivity.setDateText(activity.mProductCalenderToday, activity.year, activity.month, activity.day);
            activity.setTextRes(activity.mProductCalenderTotalReturnAccount, R.string.product_calendar_default_account);
            activity.thingAdapter.clear();

            activity.thingAdapter.add(ProductCalendarNavActivity.emptyTodayThing());

            activity.selectDay(date);
        }
    }
}
