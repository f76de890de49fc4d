/*
 * Status values for a handled result, each with an int code: 0 means handling and -1 means failed.
 */
package com.qz.qian.activity;

public enum ResultStatus {
    /**
     * 处理中.
     */
    Handling(0),

    /**
     * 失败
     */
    Failed(-1);

    private int code;

    ResultStatus(int code) {
        this.code = code;
    }

    /**
     * Every code other than -1, unknown ones included, maps to Handling, because default shares
     * the case-0 branch.
     */
    public static ResultStatus fromCode(int code) {
        ResultStatus result = Handling;
        switch (code) {
            default:
            case 0:
                result = Handling;
                break;
            case -1:
                result = Failed;
                break;
        }
        return result;
    }

    public int getCode() {
        return code;
    }
}
