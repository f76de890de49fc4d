/*
 * Generated binder for the calendar screen: bind looks up six required views by id in the source
 * and casts each into the matching @Bind field of the activity, and unbind clears the same six
 * fields. The ButterKnife.bind call in the activity's onCreate runs this bind, so the fields are
 * filled before any of its setup code touches them.
 */
package com.qz.qian.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.qz.qian.R;

public class ProductCalendarActivity$$ViewBinder<T extends ProductCalendarActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws, naming the field, when an id is missing from the inflated layout, so
   * each of these views must exist in the activity's content view.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_calender_scrollview, "field 'mProductCalenderScrollView'");
    target.mProductCalenderScrollView = finder.castView(view, R.id.product_calender_scrollview, "field 'mProductCalenderScrollView'");
    view = finder.findRequiredView(source, R.id.product_calender_title, "field 'mProductCalenderTitle'");
    target.mProductCalenderTitle = finder.castView(view, R.id.product_calender_title, "field 'mProductCalenderTitle'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'mProductCalenderCalendarView'");
    target.mProductCalenderCalendarView = finder.castView(view, R.id.calendarView, "field 'mProductCalenderCalendarView'");
    view = finder.findRequiredView(source, R.id.product_calender_today, "field 'mProductCalenderToday'");
    target.mProductCalenderToday = finder.castView(view, R.id.product_calender_today, "field 'mProductCalenderToday'");
    view = finder.findRequiredView(source, R.id.product_calender_total_return_account, "field 'mProductCalenderTotalReturnAccount'");
    target.mProductCalenderTotalReturnAccount = finder.castView(view, R.id.product_calender_total_return_account, "field 'mProductCalenderTotalReturnAccount'");
    view = finder.findRequiredView(source, R.id.product_calender_listview, "field 'mProductCalenderListView'");
    target.mProductCalenderListView = finder.castView(view, R.id.product_calender_listview, "field 'mProductCalenderListView'");
  }

  /**
   * Nulls every bound view so the activity drops its references to the layout.
   */
  @Override public void unbind(T target) {
    target.mProductCalenderScrollView = null;
    target.mProductCalenderTitle = null;
    target.mProductCalenderCalendarView = null;
    target.mProductCalenderToday = null;
    target.mProductCalenderTotalReturnAccount = null;
    target.mProductCalenderListView = null;
  }
}
