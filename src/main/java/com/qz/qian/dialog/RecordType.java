/*
 * Eight record categories, with ALL as the first constant.
 */
package com.qz.qian.dialog;

/**
 * 记录类型
 */
public enum RecordType {

    ALL, INVEST, REPAYMENT, BAOBAO, WITHDRAW, AWARD, RECHARGE, TRANSFER

}
