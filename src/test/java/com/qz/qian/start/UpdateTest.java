/*
 * Tests the update flow. The main tabs' check starts the update dialog, whose button starts
 * DownloadService; runDownload builds that service by hand because Robolectric only records the
 * start. The first test removes the package file under the server lock to see the failure toast
 * and a working button again, then restores it to see progress, the notification and the install
 * intent. The second test sets a minimum version so the update is forced, starts the check service
 * by its intent action, and checks that the dialog offers no cancel and that back exits with
 * status 0.
 */
package com.qz.qian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qz.qian.R;
import com.qz.qian.service.CheckUpdateService;
import com.qz.qian.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The update check, the dialog, the download with progress and notification, install, retry. */
public class UpdateTest extends StartTestBase {

    @Test
    public void updateDownloadsRetriesAndInstalls() {
        mainTab();
        quiet();
        // The dialog is the next activity queued after the tabs' update check.
        Activity dialog = launch(nextStarted());
        assertEquals(".activity.UpdateDialogActivity", dialog.getComponentName().getShortClassName());
        assertTrue(shown(dialog).contains("1. 新增每日签到"));
        TextView sure = dialog.findViewById(R.id.update_sure_button);
        assertEquals("立即下载", sure.getText().toString());

        // the download fails: the failure is told and the button works again
        String apk;
        // The server's state is shared with its serving threads, so the file map is changed under
        // the server's lock.
        synchronized (server) {
            apk = server.state().files.remove("qian-2.apk");
        }
        // Counting toasts before the click lets the test prove that exactly one new toast came
        // from the failure.
        int toasts = ShadowToast.shownToastCount();
        sure.performClick();
        runDownload();
        waitFor(() -> sure.isClickable());
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("立即下载", sure.getText().toString());

        synchronized (server) {
            server.state().files.put("qian-2.apk", apk);
        }
        // A real touch, unlike performClick, is ignored by a view that is not clickable, so this
        // also proves the button takes touches again.
        tap(sure);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_progress_layout).getVisibility());
        runDownload();
        waitFor(() -> "立即安装".equals(sure.getText().toString()));
        // A full bar, 100, confirms the progress ran to the end before the label changed.
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.update_progress_bar)).getProgress());
        // The notification's pending intent is unwrapped through two shadows to reach the intent
        // it would send.
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // the notification's tap installs the package
        assertEquals(Intent.ACTION_VIEW, shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent().getAction());

        // After the download, the same button starts the installer instead of the service.
        sure.performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void forceUpdateAndCheckByIntentAction() throws Exception {
        server.state().update.minVersionCode = 2;
        // The service is started by its action with flags 0 and start id 1, as the system would
        // deliver a first start.
        Robolectric.buildService(CheckUpdateService.class, new Intent("com.qz.qian.CheckUpdate")).create().startCommand(0, 1);
        // peek leaves the intent in the queue so nextStarted() can still take it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        // The dialog is started from a service, which has no activity task, so the new-task flag
        // must be set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity dialog = launch(intent);
        // a forced update has no cancel: one download button, and back leaves the app
        assertEquals(View.GONE, dialog.findViewById(R.id.update_buttons_layout).getVisibility());
        // The single remaining button's label is the download one, as in the optional update.
        assertEquals("立即下载", ((TextView) dialog.findViewById(R.id.update_sure_text_view)).getText().toString());
        // exitOf returns 0 here, so the back key ends the app with System.exit(0).
        assertEquals(Integer.valueOf(0), exitOf(() -> dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
    }

    /** The system runs the download service the dialog started. */
    static void runDownload() {
        // Takes the next started service off the application's queue; checking its class catches a
        // different service queued first.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }
}
