/*
 * Follows the splash and start screens through two runs against the test server. The first run
 * reports one promotion, pages through four guide pages and reaches the main tabs, which cache the
 * start image URL. After the server state is reset, the second run shows the cached bitmap on the
 * splash and reaches the tabs after a delay, without a new promotion report. Each started activity
 * is taken from the application's queue with nextStarted() and built with launch(), so screens
 * must be followed in the order the app starts them.
 */
package com.qz.qian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.qz.qian.R;
import com.qz.qian.mvp.ui.activity.SplashActivity;
import com.qz.qian.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start, first run with the guide pages, later runs with the cached start image. */
public class StartTest extends StartTestBase {

    @Test
    public void firstRunGuidesThenLaterRunShowsStartImage() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(UserPrefs::isPromotionStatus);
        assertEquals(1, server.state().promotions.size());
        Activity start = launch(nextStarted());
        assertTrue(splash.isFinishing());
        ViewPager pager = start.findViewById(R.id.activity_startGallery);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps without animation to the last of the four pages, index 3; later(100) lets the
        // pager's posted layout work run before the click.
        pager.setCurrentItem(3, false);
        later(100);
        start.findViewById(R.id.pager_guide_start).performClick();
        assertEquals(".activity.MainTabActivity", started(nextStarted()));
        // the tabs load the start image from common/getStartPage and cache it
        mainTab();
        waitFor(() -> !UserPrefs.getStartPageUrl().isEmpty());

        // Resetting clears the recorded promotions, so the final emptiness check shows the second
        // run sent none; the start URL stays in UserPrefs.
        server.reset();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.splash_view);
        // The cast expects the splash view to hold a BitmapDrawable; any other drawable fails with
        // ClassCastException rather than an assertion message.
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        // Five seconds of looper time let the splash's delayed hand-off to the tabs run.
        later(5000);
        assertEquals(".activity.MainTabActivity", started(nextStarted()));
        // reported once: the later run sends no promotion report
        assertTrue(server.state().promotions.isEmpty());
    }
}
