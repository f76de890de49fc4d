/*
 * Represents one row of a withdraw record list: either a section tag (dataType 0, title only) or a
 * record row (dataType 1) that holds a withdraw record bean. The two factory methods set the type
 * together with the matching content.
 */
package com.qz.qian.http.bean;

public class WithdrawRecordListItemViewDataBean extends BaseListItemHaveTagBean {

    @Override
    public WithdrawRecordListDataBean.ResultDataBean.WithdrawRecordDataBean getDataBean() {
        return (WithdrawRecordListDataBean.ResultDataBean.WithdrawRecordDataBean) dataBean;
    }

    @Override
    public void setDataBean(Object dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * Tag rows leave dataBean unset, so getDataBean on them returns whatever
     * BaseListItemHaveTagBean starts with.
     */
    public static WithdrawRecordListItemViewDataBean createTagDataBean(String tagName) {
        WithdrawRecordListItemViewDataBean bean = new WithdrawRecordListItemViewDataBean();
        bean.setDataType(0);
        bean.setTagTitle(tagName);
        return bean;
    }

    public static WithdrawRecordListItemViewDataBean createProductDataBean(WithdrawRecordListDataBean.ResultDataBean.WithdrawRecordDataBean productDataBean) {
        WithdrawRecordListItemViewDataBean bean = new WithdrawRecordListItemViewDataBean();
        bean.setDataType(1);
        bean.setDataBean(productDataBean);
        return bean;
    }


}
