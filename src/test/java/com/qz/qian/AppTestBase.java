package com.qz.qian;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.qz.qian.prefs.UserPrefs;
import com.yintong.secure.service.PayService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Base of the app's tests: the backend stand-in runs in-process (one per sandbox, as the app
 * builds its HTTP client once) with its seed state, and the app's base URL setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** A seed user with real name, card and pay password (stubs/backend-seed.json). */
    protected static final String PHONE = "13800138000";

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // The app's CrashHandler ends the process on an uncaught exception, which would end the
        // whole test run; a test sees the exception instead.
        Thread.setDefaultUncaughtExceptionHandler(null);
        server = BackendServer.shared();
        server.log = false;
        server.reset();
        UserPrefs.setAppApiUrlHost(server.baseUrl());
    }

    /** Logs the seed user in as the app does after user/login: token and user info stored. */
    protected String login(String phone) {
        String token = server.login(phone);
        UserPrefs.setOauthToken(token);
        return token;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the app bind the LianLian pay stand-in's service (Robolectric creates no bound service itself). */
    protected static void bindPayService() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context(), PayService.class), Robolectric.setupService(PayService.class).onBind(null));
    }

    protected static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
