/*
 * Base for list rows that are either a section tag or a data item, told apart by dataType holding
 * DATA_TYPE_TAG or DATA_TYPE_DATA; subclasses supply the typed dataBean accessors.
 */
package com.qz.qian.http.bean;

/**
 * 带有tag的recycler的生成数据类
 * 把一个List转换为带有tag的List
 */
public abstract class BaseListItemHaveTagBean<T> {

    /**
     * 是Tag，以Tag填充便签
     */
    public static final int DATA_TYPE_TAG = 0;
    /**
     * 是Data，以Data填充数据
     */
    public static final int DATA_TYPE_DATA = 1;

    public T dataBean;
    /**
     * dataType defaults to 0, the value of DATA_TYPE_TAG, so an instance whose type is never set
     * reads as a tag row.
     */
    int dataType;
    String tagTitle;

    public abstract T getDataBean();

    public abstract void setDataBean(T dataBean);

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }
}
