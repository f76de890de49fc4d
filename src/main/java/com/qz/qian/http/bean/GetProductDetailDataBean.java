/*
 * Holds a product-detail response whose resultData is one BorrowDetailBean, reached through the
 * accessors.
 */
package com.qz.qian.http.bean;

/**
 * 获取产品详情
 */
public class GetProductDetailDataBean extends HttpBeanBase {

    BorrowDetailBean resultData;

    public BorrowDetailBean getResultData() {
        return resultData;
    }

    public void setResultData(BorrowDetailBean resultData) {
        this.resultData = resultData;
    }
}
