/*
 * Receives one day's items for the product calendar and stores the reply on the activity. When the
 * reply has a non-empty collection, the total is updated and the list is replaced with those
 * items.
 */
package com.qz.qian.activity;

import com.qz.qian.http.ResultCallback;
import com.qz.qian.http.bean.HttpBeanBase;
import com.qz.qian.http.bean.ProductCalendarTodayDataBean;

import java.util.List;

class ProductCalendarTodayCallback implements ResultCallback {

    final ProductCalendarActivity activity;

    ProductCalendarTodayCallback(ProductCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpBeanBase httpBeanBase) {
        onTodayLoaded((ProductCalendarTodayDataBean) httpBeanBase);
    }

    public void onTodayLoaded(ProductCalendarTodayDataBean todayData){
        activity.hideAllDialogs();
        activity.todayData = todayData;
        // With an empty or missing collection, the list stays as the date listener cleared it.
        // Unlike the navigating calendar, no placeholder is added.
        if (activity.todayData.getResultData() != null && activity.todayData.getResultData().getCollections() != null &&
                activity.todayData.getResultData().getCollections().size() > 0) {

            final List<ProductCalendarTodayDataBean.ResultDataBean.TodayThing> collections = activity.todayData.getResultData().getCollections();
            //total
            activity.updateTodayTotal(collections);
            activity.todayThingAdapter.clear();
            activity.todayThingAdapter.addAll(collections);
        }
    }

    @Override
    public void onFailure(HttpBeanBase httpBeanBase) {
        activity.hideAllDialogs();
    }
}
