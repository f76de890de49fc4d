/*
 * View for CaptchaPresenter: leaves for the start screen or shows the splash bitmap.
 */
package com.qz.qian.mvp.ui.view;

import android.graphics.Bitmap;

public interface CaptchaView extends BaseView {
    void navigateToStart();

    void showSplashImage(Bitmap bitmap);
}
