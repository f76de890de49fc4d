/*
 * Wraps a response whose resultData is a nested ResultDataBean that declares no members, so the
 * result carries no values.
 */
package com.qz.qian.http.bean;

public class PromotionStatDataBean extends HttpBeanBase{

    public ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public class ResultDataBean {
    }
}
