package com.qz.qian.http.bean;

import java.util.List;

public class ProductTenderRecordDataBean$ResultDataBean {
    final ProductTenderRecordDataBean owner;
    /**
     * The only constructor takes the enclosing bean.
     */
    public ProductTenderRecordDataBean$ResultDataBean(final ProductTenderRecordDataBean owner){
        this.owner = owner;
    }
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTenderList(List<ProductTenderRecordDataBean$ResultDataBean$TenderRecordDataBean> tenderList) {
        this.tenderList = tenderList;
    }

    public int getCurrentPage() {

        return currentPage;
    }

    /**
     * Named getTenderRecordList while the field and setter use tenderList; returns the stored list
     * itself.
     */
    public List<ProductTenderRecordDataBean$ResultDataBean$TenderRecordDataBean> getTenderRecordList() {
        return tenderList;
    }

    private int currentPage;

    private List<ProductTenderRecordDataBean$ResultDataBean$TenderRecordDataBean> tenderList;
}
