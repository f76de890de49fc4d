/*
 * Pull-to-refresh handler that, when a refresh begins, rewinds the activity's page index to 1 and
 * reloads its list.
 */
package com.qz.qian.activity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ActivityCenterRefreshHandler extends PtrDefaultHandler {

    final ActivityCenterActivity activity;

    ActivityCenterRefreshHandler(final ActivityCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // 重置索引
        activity.pageIndex = 1;
        // Reads the page index just reset, so the reload asks for page 1.
        activity.loadActivityList();
    }
}
