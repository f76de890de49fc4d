package com.qz.qian.activity;

/**
 * Identifies which password flow a screen runs, one constant per flow.
 */
public enum PasswordOperation {
    /** 登录密码 */
    MODIFY_LOGIN_PWD,
    /** 设置支付密码 */
    SET_PAY_PWD,
    /** 重置支付密码 */
    MODIFY_PAY_PWD,
    /** 忘记支付密码*/
    FORGET_PAY_PWD;
}
