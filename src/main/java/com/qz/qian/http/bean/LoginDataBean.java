/*
 * Wraps the login response, whose resultData is a UserInfoDataBean that is reachable both as a
 * public field and through its accessors.
 */
package com.qz.qian.http.bean;

/**
 * 登录成功后返回的信息
 */
public class LoginDataBean extends HttpBeanBase {
    public UserInfoDataBean resultData;

    public UserInfoDataBean getResultData() {
        return resultData;
    }

    public void setResultData(UserInfoDataBean resultData) {
        this.resultData = resultData;
    }
}
