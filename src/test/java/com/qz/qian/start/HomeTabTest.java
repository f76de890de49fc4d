/*
 * Drives the home tab of MainTabActivity against the backend in `server` and checks three things:
 * what the tab shows, which screen each entry starts, and that a pull or a presale countdown
 * reloads it. Tests change server.state() inside synchronized(server), so the server never answers
 * from a half-changed state. The @Before hook runs before every test and sets the latest version
 * code to 1, so the update check has nothing newer to offer. Each click is followed by
 * nextStarted, which takes the intent that click started, so the clicks and checks must stay in
 * step.
 */
package com.qz.qian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qz.qian.R;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.mvp.ui.fragment.HomepageFragment;
import com.qz.qian.prefs.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import backend.BackendState;
import in.srain.cube.views.ptr.PtrFrameLayout;
import pl.droidsonroids.gif.GifDrawable;
import rx.schedulers.TestScheduler;

/** The home tab with the stand-in's data, its entries, the buy button and pull to refresh. */
public class HomeTabTest extends StartTestBase {

    @Before
    public void noUpdate() {
        server.state().update.latestVersionCode = 1;
    }

    @Test
    public void homeShowsServerDataAndOpensEntries() {
        // Logging in before the tabs are built makes the first load of the tab use the seed user's
        // data, not the guest view.
        loginAs(PHONE);
        MainTabActivity a = mainTab();
        View home = fragment(a, HomepageFragment.class).getView();
        // shown() gives the tab's texts as bracketed runs, which is why the checks below match
        // strings such as "[..][..]".
        String shown = shown(home);
        // the card: the first product on sale for a user who has invested, with its activity tag
        assertTrue(shown, shown.contains("[钱生钱-月月盈2期][加息][8.50]") && shown.contains("[+0.5%]"));
        assertTrue(shown, shown.contains("[期限3个月][100元起投][立即购买]"));
        assertTrue(shown, shown.contains("[公告][关于春节期间回款安排的公告]"));
        // two unread messages: the dot shows and the count is stored for the launcher badge
        assertEquals(View.VISIBLE, home.findViewById(R.id.homepage_message_pointview).getVisibility());
        assertEquals(2, UserPrefs.getUnreadMessageCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.homepage_sign_pointview).getVisibility());
        ImageView floating = home.findViewById(R.id.homepage_float_button);
        // The floating button's image arrives asynchronously; waitFor polls until it has been
        // decoded into a GifDrawable, which on the JVM goes through ShadowGifInfoHandle.
        waitFor(() -> floating.getDrawable() instanceof GifDrawable);

        // entries and opened are parallel arrays. Entry i must start an intent whose description
        // contains every space-separated part of opened[i]; for example, the sign component must
        // name both WebViewActivity and checkIn.
        int[][] entries = {{R.id.homepage_sign_component}, {R.id.homepage_newbee_component},
                {R.id.homepage_statistics_component}, {R.id.homepage_safety_component}, {R.id.homepage_float_button}};
        String[] opened = {"WebViewActivity checkIn", "WebBannerNeedAccessTokenActivity taskCenter",
                "WebViewActivity fundsStatistics", "WebViewActivity securityDetail", "WebBannerNeedAccessTokenActivity returnUrl=activity"};
        for (int i = 0; i < entries.length; i++) {
            later(10);
            home.findViewById(entries[i][0]).performClick();
            String intent = describe(nextStarted(a));
            // The index is prefixed to the message so a failure shows which entry went wrong.
            for (String part : opened[i].split(" ")) assertTrue(i + intent, intent.contains(part));
        }

        // The banner pager is the first child of the banner container. The regex accepts any of
        // three returnUrls, so the test does not depend on which banner comes first.
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.homepage_banner_image)).getChildAt(0);
        banners.getChildAt(0).performClick();
        String banner = describe(nextStarted(a));
        assertTrue(banner, banner.matches(".*WebBannerNeedAccessTokenActivity.*returnUrl=(taskCenter|securityDetail|inviteFriend).*"));

        // pull to refresh shows what changed on the server
        synchronized (server) {
            // Renaming product 1002 on the server gives the refresh a visible change to wait for.
            server.state().product(1002).name = "钱生钱-月月盈3期";
        }
        ((PtrFrameLayout) home.findViewById(R.id.homepage_ptr_refresh)).autoRefresh();
        // the pull's scroll animation steps on every frame: move the clock past its end
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        waitFor(() -> shown(home).contains("钱生钱-月月盈3期"));
    }

    @Test
    public void buyButtonAsksForWhatTheUserLacks() {
        // With no one logged in, the buy button first asks for a login.
        MainTabActivity a = mainTab();
        View home = fragment(a, HomepageFragment.class).getView();
        home.findViewById(R.id.homepage_product_buy).performClick();
        assertEquals(".activity.LoginActivity", started(nextStarted(a)));
        // a new user without real name and pay password; the new-hand product is sold out
        String phone = "13900139000";
        synchronized (server) {
            // Setting sold equal to account sells product 1001 out, so the card moves on to the
            // next product on sale.
            server.state().product(1001).sold = server.state().product(1001).account;
        }
        loginAs(phone);
        waitFor(() -> shown(home).contains("钱生钱-月月盈2期"));
        // Each step supplies what the step before lacked and logs in again so the app fetches the
        // updated user. Step 1 adds the real name and the next click opens PasswordActivity; step
        // 2 adds the pay password and the next click opens ProductConfirmActivity.
        String[] next = {".activity.RealNameActivity", ".activity.PasswordActivity", ".activity.ProductConfirmActivity"};
        for (int step = 0; step < next.length; step++) {
            if (step > 0) {
                synchronized (server) {
                    BackendState.User u = server.state().user(phone);
                    if (step == 1) u.realName = "李小红";
                    else u.payPassword = "123456";
                }
                loginAs(phone);
            }
            later(10);
            home.findViewById(R.id.homepage_product_buy).performClick();
            assertEquals(next[step], started(nextStarted(a)));
        }
    }

    @Test
    public void presaleCountsDownThenSells() {
        // testClock() returns the TestScheduler that the countdown's Rx timers run on, so time
        // advances only when the test moves it.
        TestScheduler clock = testClock();
        synchronized (server) {
            BackendState st = server.state();
            // Both earlier products are sold out, and 1003 opens 30 minutes after the server's
            // now, so the card shows it as a presale with its opening time.
            for (long id : new long[] {1001, 1002}) st.product(id).sold = st.product(id).account;
            st.product(1003).start = st.now() + 30 * 60000;
        }
        MainTabActivity a = mainTab();
        View home = fragment(a, HomepageFragment.class).getView();
        String shown = shown(home);
        assertTrue(shown, shown.contains("[钱生钱-季季红1期][预售]") && shown.matches(".*\\[\\d\\d月\\d\\d日 \\d\\d:\\d\\d开售].*"));
        synchronized (server) {
            // clockOffset moves the server's clock 31 minutes ahead, past the opening time, so a
            // reload after the countdown finds the product on sale.
            server.state().clockOffset = 31 * 60000;
        }
        // the countdown runs on the Rx clock: a minute a step until the home page reloads
        waitFor(() -> {
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            return shown(home).contains("[立即购买]");
        });
    }
}
