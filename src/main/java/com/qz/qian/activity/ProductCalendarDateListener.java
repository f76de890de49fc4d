/*
 * Handles a day tap on the product calendar. A newly selected day is stored, the date fields and
 * today label are updated, the total goes back to its default text, the day list is emptied, and
 * the activity then loads that day.
 */
package com.qz.qian.activity;

import android.support.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.qz.qian.R;

class ProductCalendarDateListener implements OnDateSelectedListener {

    final ProductCalendarActivity activity;

    ProductCalendarDateListener(ProductCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        if (selected) {
            if (activity.selectedCalendarDay == null) {
                activity.selectedCalendarDay = date;
            } else {
                // Tapping the day that is already stored returns early, so nothing is reloaded or
                // reset. Deselect events, where selected is false, are ignored entirely.
                if (date.equals(activity.selectedCalendarDay)) {
                    return;
                }
                activity.selectedCalendarDay = date;
            }

            activity.updateSelectedDate(date);
            activity.mProductCalenderToday.setText(activity.selectedYear + "." + activity.selectedMonth + "." + activity.selectedDay);
            activity.mProductCalenderTotalReturnAccount.setText(R.string.product_calendar_default_account);
            activity.todayThingAdapter.clear();
            activity.onDaySelected(date);
        }
    }
}
