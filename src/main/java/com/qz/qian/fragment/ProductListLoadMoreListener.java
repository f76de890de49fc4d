/*
 * Advances ProductListFragment's page before requesting, so the callback sees a page above 1 and
 * treats the reply as a load-more.
 */
package com.qz.qian.fragment;

import in.srain.cube.views.ptr.loadmore.OnLoadMoreListener;

class ProductListLoadMoreListener implements OnLoadMoreListener {

    final ProductListFragment fragment;

    ProductListLoadMoreListener(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        this.fragment.page++;
        this.fragment.requestProducts();
    }
}
