package com.qz.qian;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qz.qian.mvp.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app starts: Robolectric creates MyApplication and launches SplashActivity. */
public class AppStartTest extends AppTestBase {

    @Test
    public void applicationAndSplashStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing() && splash.getWindow() == null);
    }
}
