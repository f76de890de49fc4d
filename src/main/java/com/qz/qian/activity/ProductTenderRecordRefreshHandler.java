/*
 * Pull-to-refresh handler for tender records. A refresh resets the page to 1 and requests it, so
 * the data callback treats the response as a refresh rather than a load-more.
 */
package com.qz.qian.activity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ProductTenderRecordRefreshHandler extends PtrDefaultHandler {

    final ProductTenderRecordListActivity activity;

    ProductTenderRecordRefreshHandler(final ProductTenderRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // 重置索引
        activity.page = 1;
        activity.requestData();
    }
}
