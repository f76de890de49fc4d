/*
 * Runnable posted by LoadingHelper.hideLoading that hides the loading layout and stops its frame
 * animation.
 */
package com.qz.qian.widgets;

import android.view.View;
import android.widget.ImageView;

import com.qz.qian.R;

final class LoadingHider implements Runnable {

    final View view;

    LoadingHider(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Acts only while still visible, so extra hides posted before it runs do nothing.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            ImageView imgView = (ImageView) view.findViewById(R.id.custom_loading_img);
            LoadingHelper.stopFrameAnimation(imgView);
        }
    }

}
