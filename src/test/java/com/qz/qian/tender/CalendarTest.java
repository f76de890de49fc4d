/*
 * Tests the two return calendars against the test server. Before each test, the first two planned
 * returns of the third server tender are moved to today at noon and to the 15th of next month, and
 * the test user logs in. One test opens the nav calendar from My bank, the other builds the first
 * calendar from its intent. Each checks today's total and list, pages to next month, waits for the
 * return day's dot and taps it. The helpers find a day view by its date through reflection and
 * read the dot spans on its text.
 */
package com.qz.qian.tender;

import static com.qz.qian.tender.Screens.column;
import static com.qz.qian.tender.Screens.fromMyBank;
import static com.qz.qian.tender.Screens.text;
import static com.qz.qian.tender.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.qz.qian.R;
import com.qz.qian.activity.ProductCalendarActivity;
import com.qz.qian.activity.ProductCalendarNavActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;

import backend.BackendState.Repayment;

public class CalendarTest extends com.qz.qian.AppTestBase {

    static final String YEAR = "钱生钱-年年旺1";
    Repayment today, nextMonth;

    /** The first return of tender 703 falls today, the second on the 15th of next month. */
    @Before
    public void returnsTodayAndNextMonth() {
        Calendar c = Calendar.getInstance();
        // Noon puts the return in the middle of today, hours away from a day boundary on either
        // side.
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        // Both plan entries are changed under the server's lock, as its threads read the same
        // state.
        synchronized (server) {
            today = server.state().tenders.get(2).plan.get(0);
            nextMonth = server.state().tenders.get(2).plan.get(1);
            today.date = c.getTimeInMillis();
            c.add(Calendar.MONTH, 1);
            // add clamps to the month's end before the day is set; e.g. from 31 January, adding a
            // month gives 28 or 29 February, then the 15th of February.
            c.set(Calendar.DAY_OF_MONTH, 15);
            nextMonth.date = c.getTimeInMillis();
        }
        login(PHONE);
    }

    /** My bank → return calendar: today's returns listed, next month's return day marked and listed when tapped. */
    @Test
    public void navCalendarShowsTodayAndLoadsNextMonth() {
        ProductCalendarNavActivity cal = fromMyBank(1, ProductCalendarNavActivity.class);
        ListView things = (ListView) cal.findViewById(R.id.listview);
        // The label is matched as the amount with two decimals from amount(), so any other
        // rounding in the screen would fail it.
        until(() -> text(cal, R.id.total_return_account).equals("回款" + amount(today) + "元"));
        assertTrue(column(things, R.id.product_calendar_today_top_account).get(0).startsWith(YEAR + " 本息" + amount(today)));

        MaterialCalendarView mcv = (MaterialCalendarView) cal.findViewById(R.id.calendarView);
        // Paging only starts loading next month; the dot appears after that month's returns
        // arrive, which is why until waits for it before the tap.
        mcv.goToNext();
        CheckedTextView day = day(mcv, nextMonth.date);
        until(() -> marked(day));
        day.performClick();
        until(() -> text(cal, R.id.total_return_account).equals("回款" + amount(nextMonth) + "元"));
        // After the tap the list holds only next month's single return.
        assertEquals(1, column(things, R.id.product_calendar_today_top_account).size());
    }

    /** The first calendar, through its intent: today's returns stay listed when today is tapped. */
    @Test
    public void firstCalendarKeepsTodayWhenTapped() {
        ProductCalendarActivity cal = Screens.build(new Intent(context(), ProductCalendarActivity.class), ProductCalendarActivity.class);
        ListView things = (ListView) cal.findViewById(R.id.product_calender_listview);
        // Parsing to a double and concatenating drops trailing zeros, so this total expects the
        // amount as Java prints a double; e.g. "1099.50" becomes "1099.5".
        String total = "当日回款" + Double.parseDouble(amount(today)) + "元";
        until(() -> column(things, R.id.product_calendar_today_top_account).size() == 1);
        MaterialCalendarView mcv = (MaterialCalendarView) cal.findViewById(R.id.calendarView);
        day(mcv, today.date).performClick();
        // Tapping today must keep its one return listed rather than clear the list.
        until(() -> column(things, R.id.product_calendar_today_top_account).size() == 1);
        assertEquals(total, text(cal, R.id.product_calender_total_return_account));

        mcv.goToNext();
        CheckedTextView next = day(mcv, nextMonth.date);
        until(() -> marked(next));
        next.performClick();
        until(() -> column(things, R.id.product_calendar_today_top_account).size() == 1);
    }

    /** The day shows the dot of a return day. */
    static boolean marked(CheckedTextView day) {
        // A day with no spans has a plain String text, not a Spanned one, and so counts as
        // unmarked.
        return day.getText() instanceof Spanned && ((Spanned) day.getText()).getSpans(0, day.length(), DotSpan.class).length > 0;
    }

    static String amount(Repayment r) {
        // Capital plus interest in the default locale with two decimals; e.g. 1000 and 5.5 give
        // "1005.50".
        return String.format("%.2f", r.capital + r.interest);
    }

    /** The calendar's day view of the date, in the month on show. */
    static CheckedTextView day(MaterialCalendarView mcv, long date) {
        // CalendarDay.from keeps only year, month and day, so the time of the return does not
        // affect the match.
        CalendarDay want = CalendarDay.from(new java.util.Date(date));
        for (CheckedTextView v : Screens.all(mcv, CheckedTextView.class)) {
            try {
                // getMethod finds public methods only; setAccessible lets invoke work even when
                // the declaring class is not public.
                java.lang.reflect.Method m = v.getClass().getMethod("getDate");
                m.setAccessible(true);
                // The enabled and shown checks keep a day view of the same date that is not the
                // live one of the month on show from being returned.
                if (want.equals(m.invoke(v)) && v.isEnabled() && v.isShown()) return v;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // Reached when no enabled, shown day view matches, e.g. when the date lies outside the
        // month on show.
        throw new AssertionError("no day " + want);
    }
}
