/*
 * Wraps one row of a product list, either a section tag with a title or a product carrying a
 * BorrowListBean. dataType tells the two apart, and the two static factories set it to match the
 * field they fill.
 */
package com.qz.qian.http.bean;

public class ProductListItemViewDataBean {
    public static final int DATA_TYPE_TAG = 0;
    public static final int DATA_TYPE_PRODUCT = 1;
    /**
     * Defaults to 0, which equals DATA_TYPE_TAG, so a bean made with new and not configured reads
     * as a tag.
     */
    int dataType;
    String tagTitle;
    BorrowListBean productDataBean;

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

    public BorrowListBean getProductDataBean() {
        return productDataBean;
    }

    public void setProductDataBean(BorrowListBean productDataBean) {
        this.productDataBean = productDataBean;
    }

    /**
     * Tag rows leave productDataBean null, and product rows from createProductDataBean leave
     * tagTitle null, so callers should read only the field that matches dataType.
     */
    public static ProductListItemViewDataBean createTagDataBean(final String tagTitle) {
        ProductListItemViewDataBean bean = new ProductListItemViewDataBean();
        bean.setDataType(DATA_TYPE_TAG);
        bean.setTagTitle(tagTitle);
        return bean;
    }

    public static ProductListItemViewDataBean createProductDataBean(final BorrowListBean dataBean) {
        ProductListItemViewDataBean bean = new ProductListItemViewDataBean();
        bean.setDataType(DATA_TYPE_PRODUCT);
        bean.setProductDataBean(dataBean);
        return bean;
    }
}
