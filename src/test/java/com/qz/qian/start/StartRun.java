/*
 * Runs the app from SplashActivity through the guide pages, the home, product list, me and my bank
 * tabs and a second start. At each screen show() prints the visible texts and saves a numbered
 * PNG. Every step waits for the asynchronous content it needs before capturing. Activities started
 * by the app are taken with nextStarted and launched by hand, in the order the app starts them.
 */
package com.qz.qian.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.qz.qian.R;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.fragment.MyBankFragment;
import com.qz.qian.fragment.ProductListFragment;
import com.qz.qian.mvp.ui.activity.SplashActivity;
import com.qz.qian.mvp.ui.fragment.HomepageFragment;
import com.qz.qian.mvp.ui.fragment.MeFragment;
import com.qz.qian.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the backend stand-in, launches SplashActivity as the host
 * would, goes on through the guide pages to MainTabActivity and its tabs (logging the seed user in
 * for my bank), then starts the app a second time; prints what each screen shows and writes a PNG
 * of it to target/screens/. Not a test: its name keeps it out of the test run; run it with
 * mvn -B test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun extends StartTestBase {
    /**
     * This counter is increased on each capture and numbers the PNG files in capture order.
     */
    private int n;
    /**
     * Screens go beside the resource APK named by qian.resApk; with the default target/x, that is
     * target/screens.
     */
    private final File dir = new File(new File(System.getProperty("qian.resApk", "target/x")).getParentFile(), "screens");

    @Test
    public void run() throws Exception {
        server.log = true;
        UserPrefs.setOssEndpoint(server.ossEndpoint);
        System.out.println("[start] backend stand-in at " + server.baseUrl() + ", screens in " + dir);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, "first run");
        Activity start = launch(nextStarted());
        ViewPager pager = start.findViewById(R.id.activity_startGallery);
        // The guide adapter is set asynchronously, so the loop below waits until it is in place.
        waitFor(() -> pager.getAdapter() != null);
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i, false);
            later(100);
            show(start, "guide page " + (i + 1));
        }
        start.findViewById(R.id.pager_guide_start).performClick();
        MainTabActivity tabs = (MainTabActivity) launch(nextStarted());
        waitFor(() -> shown(fragment(tabs, HomepageFragment.class).getView()).contains("起投"));
        // The tabs also start an update screen; capturing waits until its intent is queued, so it
        // is the next one taken.
        waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        settle();
        show(tabs, "home tab");
        Activity update = launch(nextStarted());
        show(update, "update check");
        update.findViewById(R.id.update_cancel_button).performClick();

        tabs.findViewById(R.id.tab_productlist_container).performClick();
        waitFor(() -> shown(fragment(tabs, ProductListFragment.class).getView()).contains("%"));
        show(tabs, "product list tab");
        tabs.findViewById(R.id.tab_more_container).performClick();
        show(tabs, "me tab");
        tabs.findViewById(R.id.tab_my_bank_container).performClick();
        Intent login = nextStarted();
        show(launch(login), "my bank asks for login");
        // the seed user logs in as the login screen does, which answers 20
        loginAs(PHONE);
        shadowOf(tabs).receiveResult(login, 20, null);
        // A "." in the tab's text shows the amounts have arrived; the notice dialog must exist too
        // before the count-up wait.
        waitFor(() -> shown(fragment(tabs, MyBankFragment.class).getView()).contains(".") && ShadowDialog.getLatestDialog() != null);
        later(1500);
        Dialog notice = ShadowDialog.getLatestDialog();
        show(tabs, "my bank tab");
        // The notice has its own window, so its decor view is drawn separately from the
        // activity's.
        show(tabs, notice.getWindow().getDecorView(), "my bank notice");
        notice.dismiss();
        tabs.findViewById(R.id.tab_more_container).performClick();
        waitFor(() -> shown(fragment(tabs, MeFragment.class).getView()).contains("王小明"));
        show(tabs, "me tab, logged in");

        // a later run: the start image cached from common/getStartPage, then the tabs
        waitFor(() -> !UserPrefs.getStartPageUrl().isEmpty());
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the host ran its fade in and out at once: draw the image as it stands between them
        splash.findViewById(R.id.splash_view).clearAnimation();
        show(splash, "later run: the start image");
        System.out.println("[start] then " + nextStarted().getComponent().getShortClassName());
    }

    void show(Activity a, String what) throws Exception {
        show(a, a.getWindow().getDecorView(), what);
    }

    /** Prints the texts on screen and writes the PNG of the view. */
    void show(Activity a, View root, String what) throws Exception {
        // later(100) lets pending layout and loads finish before the texts and pixels are read.
        later(100);
        StringBuilder sb = new StringBuilder();
        texts(root, sb, true);
        // Names run as number then activity, e.g. the third capture of MainTabActivity is
        // "03-MainTabActivity".
        String name = String.format("%02d-%s", ++n, a.getClass().getSimpleName());
        System.out.println("[screen " + name + "] " + what + ": " + sb.toString().replace("\n", " "));
        // The bitmap matches the view's laid-out size; ARGB_8888 keeps full colour for the PNG.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
