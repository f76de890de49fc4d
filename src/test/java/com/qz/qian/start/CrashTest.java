/*
 * Checks that an uncaught exception on a background thread reaches the crash handler the
 * application installs at startup. The handler writes one log file with the message and version to
 * the crash directory, shows the crash toast and then ends the process. exitOf catches that
 * process exit so the test can inspect the file and the toast afterwards.
 */
package com.qz.qian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.qz.qian.R;
import com.qz.qian.utils.StorageUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** An uncaught exception reaches the app's crash handler, which logs it and tells the user. */
public class CrashTest extends StartTestBase {

    @Test
    public void uncaughtExceptionWritesLogAndShowsToast() throws Exception {
        // External storage is mounted so the handler has somewhere to write its log.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the application installs the crash handler as it starts (the test base took it away)
        RuntimeEnvironment.getApplication().onCreate();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom in the background");
        });
        try {
            // the handler ends the process after its work
            exitOf(() -> {
                crashing.start();
                // The 10 s join limit keeps the test from hanging if the thread never ends.
                crashing.join(10000);
            });
        } finally {
            // Removing the handler keeps it from catching exceptions in later tests.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        File[] logs = new File(StorageUtils.getCrashDir(context())).listFiles();
        // Exactly one crash should produce exactly one log file.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log.contains("boom in the background") && log.contains("versionName=1.0"));
        assertEquals(context().getString(R.string.crash_toast), ShadowToast.getTextOfLatestToast());
    }
}
