/*
 * Binds three views from the source into the calendar activity's fields and releases them again.
 * bind looks up each view by its numeric id through the Finder and casts it to the field's type.
 * unbind sets the same three fields back to null.
 */
package com.qz.qian.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class ProductCalendarNavActivity$$ViewBinder<T extends ProductCalendarNavActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is passed along so that a failed lookup or cast can name the
        // field.
        view = finder.findRequiredView(source, 2131493208, "field 'mProductCalenderCalendarView'");
        target.mProductCalenderCalendarView = finder.castView(view, 2131493208, "field 'mProductCalenderCalendarView'");
        view = finder.findRequiredView(source, 2131493209, "field 'mProductCalenderToday'");
        target.mProductCalenderToday = finder.castView(view, 2131493209, "field 'mProductCalenderToday'");
        view = finder.findRequiredView(source, 2131493210, "field 'mProductCalenderTotalReturnAccount'");
        target.mProductCalenderTotalReturnAccount = finder.castView(view, 2131493210, "field 'mProductCalenderTotalReturnAccount'");
    }

    /**
     * Once this has run, the three view fields are null, so the activity must not touch them
     * afterwards.
     */
    @Override
    public void unbind(T target) {
        target.mProductCalenderCalendarView = null;
        target.mProductCalenderToday = null;
        target.mProductCalenderTotalReturnAccount = null;
    }
}
