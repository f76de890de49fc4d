/*
 * Receives one day's items for the navigating calendar. Success sets the activity's pending flag
 * and stores the reply. A non-empty collection updates the total and replaces the list. An empty
 * or missing collection, like a failure, adds a placeholder only if the list is empty.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.ProductCalendarTodayDataBean;

import java.util.List;

class ProductCalendarNavTodayCallback implements ResultCallback {

    final ProductCalendarNavActivity activity;

    ProductCalendarNavTodayCallback(ProductCalendarNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        onTodayLoaded((ProductCalendarTodayDataBean) httpBeanBase);
    }

    public void onTodayLoaded(ProductCalendarTodayDataBean httpBeanBase){
        activity.hideAllDialogs();
        // Setting pending lets the date listener skip a repeat tap on this day. It is set even
        // when the day has no items.
        activity.pending = true;
        activity.todayData = httpBeanBase;

        if (activity.todayData.getResultData() != null && activity.todayData.getResultData().getCollections() != null &&
                activity.todayData.getResultData().getCollections().size() > 0) {
            final List<ProductCalendarTodayDataBean.ResultDataBean.TodayThing> collections = activity.todayData.getResultData().getCollections();
            //total
            activity.updateTotal(collections);
            activity.thingAdapter.clear();
            activity.thingAdapter.addAll(collections);
        } else {
            // The count check stops a second placeholder from being added when the date listener
            // has already added one.
            if (activity.thingAdapter.getCount() == 0) {
                activity.thingAdapter.add(ProductCalendarNavActivity.emptyTodayThing());
            }
        }
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideAllDialogs();
        if (activity.thingAdapter.getCount() == 0) {
            activity.thingAdapter.add(ProductCalendarNavActivity.emptyTodayThing());
        }
    }
}
