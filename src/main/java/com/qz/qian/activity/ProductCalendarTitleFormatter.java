/*
 * Formats the month title of the navigating calendar as year and month in the yyyy年M月 pattern,
 * using the default locale. One formatter is built per title formatter and reused for every call.
 */
package com.qz.qian.activity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ProductCalendarTitleFormatter implements TitleFormatter {

    final ProductCalendarNavActivity activity;

    private final DateFormat formatter;

    public ProductCalendarTitleFormatter(ProductCalendarNavActivity activity) {
        this.activity = activity;
        this.formatter = new SimpleDateFormat("yyyy年M月", Locale.getDefault());
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return formatter.format(day.getDate());
    }
}
