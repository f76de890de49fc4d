/*
 * Startup screen driven by CaptchaPresenter, which is started on each resume and cancelled on
 * destroy. The presenter either hands over a splash bitmap or sends the user to StartActivity. A
 * given bitmap is shown with a fade animation; otherwise the logo fades instead.
 * createSecondaryDialog opens MainTabActivity and closes this screen.
 */
package com.qz.qian.mvp.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qz.qian.R;
import com.qz.qian.activity.BaseActivity;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.activity.StartActivity;
import com.qz.qian.mvp.presenter.CaptchaPresenter;
import com.qz.qian.mvp.ui.view.CaptchaView;

// 启动页面
public class SplashActivity extends BaseActivity implements CaptchaView {
    private static final String TAG = SplashActivity.class.getSimpleName();

    @Bind(R.id.splash_view) ImageView mSplashView;
    @Bind(R.id.logo_view) View mLogoView;

    private CaptchaPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_splash, null);
        setContentView(view);
        ButterKnife.bind(this);

        presenter = new CaptchaPresenter(this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting here rather than in onCreate means the presenter runs again each time the
        // screen returns to the foreground.
        if (presenter != null)
            presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        // Stops the presenter's pending request once the screen is destroyed.
        presenter.cancelRequest();
    }

    @Override
    public Context createLoadingDialog() {
        return this;
    }

    @Override
    public void initView() {

    }

    @Override
    public void navigateToStart() {
        StartActivity.launch(this);
        // finish removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    @Override
    public void showSplashImage(Bitmap bitmap) {
        View view;
        // A null bitmap falls back to the logo: the logo is made visible and the image view
        // removed from the layout, so only one of the two animates.
        if (bitmap != null) {
            mSplashView.setImageBitmap(bitmap);
            view = mSplashView;
        } else {
            mLogoView.setVisibility(View.VISIBLE);
            mSplashView.setVisibility(View.GONE);
            view = mLogoView;
        }
        animateView(view);
    }

    private void animateView(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_fade_in_fade_out);
        animation.setAnimationListener(new SplashAnimationListener(this));
        view.startAnimation(animation);
    }

    final void createSecondaryDialog() {
        MainTabActivity.start(this);
        finish();
    }

    @Override
    public boolean shouldTrackGestureLock() {
        return false;
    }
}
