/*
 * Runs the launch screen. start() decides whether to send the user to the start screen or to show
 * a splash image downloaded from the URL in UserPrefs. It then fires one background request
 * through DataLoader unless the promotion status is already true. CaptchaCallback writes the
 * outcome back to that flag, so after one success later launches skip the request. context and
 * httpClient are inherited from BasePresenter and are used only after super.start().
 * cancelRequest() stops the pending request.
 */
package com.qz.qian.mvp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.qz.qian.http.download.FileDownloader;
import com.qz.qian.mvp.model.DataLoader;
import com.qz.qian.mvp.model.impl.DataLoaderImpl;
import com.qz.qian.mvp.ui.view.CaptchaView;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.CommonUtils;

import rx.Subscription;

public class CaptchaPresenter extends BasePresenter<CaptchaView> {

    private DataLoader model = new DataLoaderImpl();
    private Subscription subscription;

    public CaptchaPresenter(CaptchaView view) {
        super(view);
    }

    @Override
    public void start() {
        super.start();

        // Example: a flag of "1" and a stored version that matches the current one give false, so
        // the splash branch runs.
        if (isCaptchaRequired(context)) {
            view.navigateToStart();
        } else {
            FileDownloader downloader = new FileDownloader(context,
                    UserPrefs.getStartPageUrl());

            Bitmap bitmap = downloader.loadBitmap();
            view.showSplashImage(bitmap);
        }

        // Runs on both branches.
        fetchCaptcha();
    }

    // true when the start flag is not set or the app version changed since the last run
    private boolean isCaptchaRequired(Context context) {
        return !TextUtils.equals("1", UserPrefs.getStartFlag())
                || !TextUtils.equals(CommonUtils.getAppVersionName(context),
                UserPrefs.getAppLastVersion());
    }

    private void fetchCaptcha() {
        // The flag read here is the one CaptchaCallback writes.
        if (!UserPrefs.isPromotionStatus()) {

            subscription = model.load(httpClient,
                    new CaptchaCallback(this));
        }
    }

    public void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            // The null and isUnsubscribed checks also make this a no-op before fetchCaptcha has
            // ever sent a request.
            subscription.unsubscribe();
        }
    }
}
