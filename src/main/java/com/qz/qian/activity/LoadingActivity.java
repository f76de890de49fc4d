/*
 * Splash screen that shows a start-page image, if one can be loaded from the URL stored in
 * UserPrefs, and otherwise a placeholder view sized from the screen. It then plays a scale
 * animation on the animation container, with a LoadingAnimationListener attached.
 * createSecondaryDialog is the exit path: it opens MainTabActivity and finishes the splash, so
 * Back does not return to it.
 */
package com.qz.qian.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qz.qian.R;
import com.qz.qian.http.download.FileDownloader;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.DensityUtils;
import com.qz.qian.utils.Logger;
import com.qz.qian.utils.ScreenUtils;

public class LoadingActivity extends BaseActivity {

    private static final String TAG = LoadingActivity.class.getSimpleName();

    private FrameLayout animationLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.a_loading, null);
        setContentView(view);
        initView();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void initView() {
        // Debug output only: it logs 90dp converted to pixels for this device.
        Logger.logDebug(TAG, "dp = " + DensityUtils.dp2px(this, 90.0F));
        animationLayout = (FrameLayout) findViewById(R.id.fl_animation);
        showSplashImage((ImageView) findViewById(R.id.iv_image));
    }

    private void createLoadingDialog() {
        // The listener is attached before startAnimation, so it sees the animation's start and
        // end.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.my_scale_action);
        animationLayout.setAnimation(animation);
        animation.setAnimationListener(new LoadingAnimationListener(this));
        animationLayout.startAnimation(animation);
    }

    private void showSplashImage(ImageView ivImage) {

        String imgUrl = UserPrefs.getStartPageUrl();
        FileDownloader fileDownloader = new FileDownloader(this, imgUrl);
        // A null bitmap means no image could be loaded, which selects the placeholder branch.
        Bitmap bitmap = fileDownloader.loadBitmap();
        if (bitmap != null) {
            findViewById(R.id.view_temp).setVisibility(View.GONE);
            ivImage.setImageBitmap(bitmap);
        } else {
            int screenWidth = ScreenUtils.getScreenWidth(this);
            int screenHeight = ScreenUtils.getScreenHeight(this);
            View tempView = findViewById(R.id.view_temp);
            // The placeholder is half the screen width and an eighth of its height; for example, a
            // 1080x1920 screen gives 540x240. This runs in onCreate, before the first layout pass.
            tempView.getLayoutParams().width = screenWidth / 2;
            tempView.getLayoutParams().height = screenHeight / 8;
            findViewById(R.id.view_temp).setVisibility(View.VISIBLE);
        }

        // The animation starts in both branches, so the splash proceeds whether or not an image
        // was found.
        createLoadingDialog();
    }

    @Override
    public boolean shouldTrackGestureLock() {
        return false;
    }

    final void createSecondaryDialog() {
        MainTabActivity.start(this);
        finish();
    }
}
