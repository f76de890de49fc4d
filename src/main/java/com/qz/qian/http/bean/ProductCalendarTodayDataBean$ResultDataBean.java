package com.qz.qian.http.bean;

import java.util.List;

public class ProductCalendarTodayDataBean$ResultDataBean {
    public List<ProductCalendarTodayDataBean$ResultDataBean$TodayThing> getCollections() {
        return collections;
    }

    public void setCollections(List<ProductCalendarTodayDataBean$ResultDataBean$TodayThing> collections) {
        this.collections = collections;
    }

    /**
     * Returns the stored list; it is null if never set, so check before iterating.
     */
    private List<ProductCalendarTodayDataBean$ResultDataBean$TodayThing> collections;
}
