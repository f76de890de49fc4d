/*
 * Resets ProductListFragment's page to 1 when a pull-to-refresh begins and then requests again, so
 * the reply is handled as a refresh rather than a load-more.
 */
package com.qz.qian.fragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

class ProductListRefreshHandler extends PtrDefaultHandler {

    final ProductListFragment fragment;

    ProductListRefreshHandler(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        this.fragment.page = 1;
        this.fragment.requestProducts();
    }
}
