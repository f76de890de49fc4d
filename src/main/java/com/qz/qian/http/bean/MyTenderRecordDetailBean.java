package com.qz.qian.http.bean;

/**
 * Codes below match Tenderdetail's borrowStatus, borrowStyle and isEarly values.
 */
public class MyTenderRecordDetailBean extends HttpBeanBase {
    private MyTenderRecordDetailBean$ResultData resultData;

    public MyTenderRecordDetailBean$ResultData getResultData() {
        return resultData;
    }

    public void setResultData(MyTenderRecordDetailBean$ResultData resultData) {
        this.resultData = resultData;
    }

    public final static int BORROW_STATUS_TRANSFERING = 4;

    public final static int BORROW_STATUS_PART_TRANSFERED = 6;

    public final static int BORROW_STATUS_ALL_TRANSFERED = 7;

    /**
     * Private here; Tenderdetail.isRepayed repeats 8 literally, so change both together.
     */
    private final static int BORROW_STATUS_ALREADY_REPAY = 8;

    public final static int BORROW_STYLE_EVERY_MONTH = 3;

    public final static int IS_NEED = 1;

    public final static int IS_EARLY_NO = 0;

    public final static int IS_EARLY_YES = 1;
}
