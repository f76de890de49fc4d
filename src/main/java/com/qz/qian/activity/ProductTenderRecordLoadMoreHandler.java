/*
 * Load-more listener that advances the tender record page by one and requests it.
 */
package com.qz.qian.activity;

import in.srain.cube.views.ptr.loadmore.OnLoadMoreListener;

class ProductTenderRecordLoadMoreHandler implements OnLoadMoreListener {

    final ProductTenderRecordListActivity activity;

    ProductTenderRecordLoadMoreHandler(final ProductTenderRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        // 更新索引
        activity.page++;
        // Requests the page just advanced, for example 2 after the first page. The data callback
        // steps it back if the request fails.
        activity.requestData();
    }
}
