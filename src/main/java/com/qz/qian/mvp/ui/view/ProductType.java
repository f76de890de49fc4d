/*
 * Product kinds the home view can display, including a NULL constant.
 */
package com.qz.qian.mvp.ui.view;

public enum ProductType {
    NEWBEE, PRESELL, TRANSFER, NULL
}
