/*
 * Collects calendar days and has a MaterialCalendarView style them, with one instance per style.
 * The constructor registers the decorator on the view, so creating it is enough. mark and markAll
 * add days and then make the view re-run its decorators, which calls shouldDecorate for each day
 * and decorate for each match. Days are only added, never removed.
 */
package com.qz.qian.activity;

import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Marks days on the return calendars: today in its own text colour, days with returns with a dot
 * under the number. Days added later show after the calendar redraws its decorators.
 */
class ProductCalendarDayDecorator implements DayViewDecorator {

    /** Today's mark. */
    static final int TODAY = 1;
    /** Mark of a day with returns. */
    static final int RETURN_DAY = 2;

    private final MaterialCalendarView calendarView;
    private final int mark;
    private final int color;
    /**
     * Lookup relies on CalendarDay equality, so marking the same day twice keeps one entry.
     */
    private final Set<CalendarDay> days = new HashSet<>();

    ProductCalendarDayDecorator(MaterialCalendarView calendarView, int mark, int color) {
        this.calendarView = calendarView;
        this.mark = mark;
        this.color = color;
        // Runs after the field initialisers, so the view never sees a null day set.
        calendarView.addDecorator(this);
    }

    void mark(CalendarDay day) {
        days.add(day);
        calendarView.invalidateDecorators();
    }

    void markAll(Collection<CalendarDay> newDays) {
        days.addAll(newDays);
        calendarView.invalidateDecorators();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return days.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        if (mark == TODAY) {
            view.addSpan(new ForegroundColorSpan(color));
        } else {
            // Any mark other than TODAY gets the dot of radius 5, not only RETURN_DAY.
            view.addSpan(new DotSpan(5, color));
        }
    }
}
