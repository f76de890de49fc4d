/*
 * Wraps an UpdateFileBean as the result data of a response, next to whatever HttpBeanBase holds.
 */
package com.qz.qian.http.bean;

public class UpdateFileDataBean extends HttpBeanBase {

    private UpdateFileBean resultData;

    public UpdateFileBean getResultData() {
        return resultData;
    }

    public void setResultData(UpdateFileBean resultData) {
        this.resultData = resultData;
    }
}
