package com.qz.qian.http.bean;

public class ProductCalendarTodayDataBean extends HttpBeanBase {
    public ProductCalendarTodayDataBean$ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ProductCalendarTodayDataBean$ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * The public field and the accessors both reach the same object.
     */
    public ProductCalendarTodayDataBean$ResultDataBean resultData;
}
