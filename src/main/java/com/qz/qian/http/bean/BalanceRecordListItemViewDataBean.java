/*
 * Wraps balance records for a tagged list, where each instance is either a tag row with only a
 * title or a data row with one record; the two static factories set dataType to match.
 */
package com.qz.qian.http.bean;

/**
 * 账户的余额记录类
 */
public class BalanceRecordListItemViewDataBean extends BaseListItemHaveTagBean {

    /**
     * Casts the stored object, so on a tag row (dataBean never set) it returns null, and on a data
     * row holding another type it throws ClassCastException.
     */
    @Override
    public BalanceRecordListDataBean.ResultDataBean.BalanceRecordDataBean getDataBean() {
        return (BalanceRecordListDataBean.ResultDataBean.BalanceRecordDataBean) dataBean;
    }

    @Override
    public void setDataBean(Object dataBean) {
        this.dataBean = dataBean;

    }

    public static BalanceRecordListItemViewDataBean createTagDataBean(String tag) {
        BalanceRecordListItemViewDataBean dataBean = new BalanceRecordListItemViewDataBean();
        dataBean.setDataType(BaseListItemHaveTagBean.DATA_TYPE_TAG);
        dataBean.setTagTitle(tag);
        return dataBean;
    }

    public static BalanceRecordListItemViewDataBean createProductDataBean(BalanceRecordListDataBean.ResultDataBean.BalanceRecordDataBean dataBean) {
        BalanceRecordListItemViewDataBean bean = new BalanceRecordListItemViewDataBean();
        bean.setDataType(BaseListItemHaveTagBean.DATA_TYPE_DATA);
        bean.setDataBean(dataBean);
        return bean;
    }
}
