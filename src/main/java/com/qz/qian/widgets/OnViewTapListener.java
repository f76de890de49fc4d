/*
 * PhotoView calls this only on a confirmed single tap, so a double tap zooms instead of reaching
 * it.
 */
package com.qz.qian.widgets;

import android.view.View;

/**
 * A single tap anywhere on a PhotoView, with the tap position in view coordinates.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
