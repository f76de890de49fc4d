/*
 * Checks the about page against the backend's update record. With the server's version code at 2
 * and the app at 1, opening the page only shows a tip, and a tap opens UpdateDialogActivity with
 * the server's data. With the server at 1, a tap gives a toast and no dialog. The second test also
 * follows the page's links: the about-us web address, the share dialog and the market page for
 * rating. Screens are found with started, which skips unrelated intents, so the tabs' own update
 * dialog at start does not get in the way.
 */
package com.qz.qian.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.activity.AboutActivity;
import com.qz.qian.activity.MainTabActivity;
import com.qz.qian.activity.UpdateDialogActivity;
import com.qz.qian.activity.WebViewActivity;
import com.qz.qian.dialog.ShareDialog;
import com.qz.qian.http.bean.UpdateFileBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The about page (version, update check, the pages it links). */
public class AboutTest extends InfoTestBase {

    @Test
    public void aboutFromTheMeTabFindsTheUpdate() {
        MainTabActivity tabs = open(MainTabActivity.class);
        // the tabs' own check at start opens its update dialog first
        waitFor(() -> started(tabs, UpdateDialogActivity.class) != null);
        tabs.findViewById(R.id.tab_more_container).performClick();
        tabs.findViewById(R.id.more_about_layout).performClick();
        AboutActivity about = follow(tabs, AboutActivity.class);
        // The version text is the app's own version, 1.0, shown with a V in front.
        assertEquals("V1.0", text(about, R.id.activity_about_url_version_textView));

        // the check on opening only tells (the server has version 2, the app is 1)
        waitFor(() -> "发现新版本".equals(text(about, R.id.activity_about_check_update_tips_textView)));
        // started only sees intents this page started, so null means that opening the page started
        // no update dialog by itself.
        assertNull(started(about, UpdateDialogActivity.class));

        // a tap opens the update dialog with the server's update
        about.findViewById(R.id.activity_about_check_update_layout).performClick();
        // A one-slot array carries the intent found inside the lambda out to the assertions below.
        Intent[] dialog = new Intent[1];
        waitFor(() -> (dialog[0] = started(about, UpdateDialogActivity.class)) != null);
        UpdateFileBean update = dialog[0].getParcelableExtra("dataBean");
        // Both values come from the server's update record and reach the dialog as the parcelable
        // dataBean extra.
        assertEquals("2", update.getType());
        assertEquals("2", update.getNewVersionCode());
    }

    @Test
    public void latestVersionAndTheLinkedPages() {
        // Setting the latest code to 1, equal to the app's version, makes the check report that
        // the app is up to date. As elsewhere, the backend state is changed under the server's
        // lock.
        synchronized (server) {
            server.state().update.latestVersionCode = 1;
        }
        AboutActivity about = open(AboutActivity.class);
        about.findViewById(R.id.activity_about_check_update_layout).performClick();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已是最新版本", text(about, R.id.activity_about_check_update_tips_textView));
        assertNull(started(about, UpdateDialogActivity.class));

        about.findViewById(R.id.activity_about_know_textView).performClick();
        Intent page = started(about, WebViewActivity.class);
        // The address is the server's base URL plus forward.html, with returnUrl, the platform and
        // the app version 1.0 as query parameters.
        assertEquals(server.baseUrl() + "forward.html?returnUrl=aboutus&systemType=android&version=1.0", page.getStringExtra("web_url"));

        about.findViewById(R.id.activity_about_share_layout).performClick();
        // The share dialog is a Dialog, not an activity, so it is read through ShadowDialog rather
        // than through the started intents.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());

        about.findViewById(R.id.activity_about_remark_layout).performClick();
        // nextStarted takes the next started intent unfiltered, so the market intent must be the
        // first one started after the rating tap.
        assertEquals("market://details?id=com.qz.qian", nextStarted(about).getDataString());
    }

    /**
     * Reads a TextView's current text as a String, so that it can be compared with equals.
     */
    private static String text(AboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }
}
