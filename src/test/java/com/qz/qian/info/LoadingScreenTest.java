/*
 * Checks LoadingActivity's two ways of starting. When the start page address saved in UserPrefs
 * has been downloaded with FileDownloader, the screen shows that image and hides the placeholder.
 * Without it, the placeholder shows at half the screen width and the image stays empty. Either way
 * a scale animation runs, and after 2.5 s of looper time MainTabActivity has been started.
 */
package com.qz.qian.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.qz.qian.R;
import com.qz.qian.activity.LoadingActivity;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.http.download.DownloadListener;
import com.qz.qian.http.download.FileDownloader;
import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.ScreenUtils;

import org.junit.Test;

import okhttp3.Call;
import okhttp3.Request;

/** The other splash, LoadingActivity (started through its intent). */
public class LoadingScreenTest extends InfoTestBase {

    @Test
    public void cachedStartImageThenTheTabs() {
        // the start image the app cached from the stand-in
        String url = server.fileUrl("start-1.png");
        UserPrefs.setStartPageUrl(url);
        // A one-slot flag that the listener sets and waitFor polls.
        boolean[] done = new boolean[1];
        new FileDownloader(context(), url).download(new DownloadListener() {
            @Override public void onStart(Request request) { }
            // A failed download throws, so the test stops instead of waiting for a flag that would
            // never be set.
            @Override public void onFailure(Call call, Exception e) { throw new AssertionError(e); }
            @Override public void onComplete() { done[0] = true; }
        });
        waitFor(() -> done[0]);

        LoadingActivity loading = open(LoadingActivity.class);
        BitmapDrawable image = (BitmapDrawable) ((ImageView) loading.findViewById(R.id.iv_image)).getDrawable();
        // The width of 360 px shows that the downloaded file was decoded into the view.
        assertEquals(360, image.getBitmap().getWidth());
        assertEquals(View.GONE, loading.findViewById(R.id.view_temp).getVisibility());

        // the two-second scale animation, at whose end the tabs open and this screen closes
        Animation animation = shadowOf((View) loading.findViewById(R.id.fl_animation)).getAnimations().get(0);
        assertTrue(animation instanceof ScaleAnimation);
        assertEquals(2000, animation.getDuration());
        // 2500 ms covers the 2000 ms animation with some margin, so whatever runs at its end has
        // run.
        later(2500);
        assertNotNull(started(loading, MainTabActivity.class));
        // Once the tabs are started, this screen finishes.
        assertTrue(loading.isFinishing());
    }

    @Test
    public void withoutACachedImageThePlaceholderShows() {
        LoadingActivity loading = open(LoadingActivity.class);
        View placeholder = loading.findViewById(R.id.view_temp);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        // The expected width comes from the same ScreenUtils call on this activity, halved.
        assertEquals(ScreenUtils.getScreenWidth(loading) / 2, placeholder.getLayoutParams().width);
        assertNull(((ImageView) loading.findViewById(R.id.iv_image)).getDrawable());
        later(2500);
        // Without the image, the tabs still open on the same timing.
        assertNotNull(started(loading, MainTabActivity.class));
    }
}
