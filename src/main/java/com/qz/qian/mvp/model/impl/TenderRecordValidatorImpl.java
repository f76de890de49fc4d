/*
 * Accepts a tender record response only when the bean, its result data and that data's list are
 * all non-null; an empty list still passes.
 */
package com.qz.qian.mvp.model.impl;

import com.qz.qian.http.bean.MyTenderRecordListDataBean;
import com.qz.qian.mvp.model.TenderRecordValidator;

public class TenderRecordValidatorImpl implements TenderRecordValidator<MyTenderRecordListDataBean> {

    @Override
    public boolean isValid(MyTenderRecordListDataBean bean) {
        return bean != null && bean.getResultData() != null && bean.getResultData().getList() != null;
    }

}
