package com.qz.qian.http.bean;

public class ProductTenderRecordDataBean extends HttpBeanBase{

    public void setResultData(ProductTenderRecordDataBean$ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * Null until setResultData is called; getResultData returns it unchanged.
     */
    private ProductTenderRecordDataBean$ResultDataBean resultData;

    public ProductTenderRecordDataBean$ResultDataBean getResultData() {
        return resultData;
    }
}
