package com.qz.qian;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.qz.qian.prefs.UserPrefs;
import com.qz.qian.utils.LoginBroadcast;
import com.yintong.secure.service.PayService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import rx.Scheduler;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * Base of the app's tests: the backend stand-in runs in-process (one per sandbox, as the app
 * builds its HTTP client once) with its seed state, and the app's base URL setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** A seed user with real name, card and pay password (stubs/backend-seed.json). */
    protected static final String PHONE = "13800138000";

    /**
     * The process-wide shared server, set again before each test.
     */
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // The app's CrashHandler ends the process on an uncaught exception, which would end the
        // whole test run; a test sees the exception instead.
        Thread.setDefaultUncaughtExceptionHandler(null);
        server = BackendServer.shared();
        server.log = false;
        // The server's seed state is restored, so no test sees another's changes.
        server.reset();
        UserPrefs.setAppApiUrlHost(server.baseUrl());
    }

    /** Rx work on the io scheduler not done yet: the app's requests, each until its reply is posted to the main looper. */
    private static final AtomicInteger ioWork = new AtomicInteger();
    /**
     * Daemon threads keep idle pool threads from holding the JVM open after the run. The cached
     * pool grows with the number of concurrent requests.
     */
    private static final ExecutorService ioThreads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "rx-io");
        t.setDaemon(true);
        return t;
    });
    /** The clock of testClock(), or null for Rx's own. */
    private static TestScheduler clock;

    /** The app's io work is counted (see quiet()); Rx timers run on the real clock. */
    @Before
    public void rxSchedulers() {
        // A test clock from an earlier test is dropped before the hook is installed.
        clock = null;
        // RxJava 1 accepts a schedulers hook only once per plugin instance, so the old one is
        // reset first.
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerSchedulersHook(new RxJavaSchedulersHook() {
            @Override public Scheduler getIOScheduler() {
                return Schedulers.from(command -> {
                    // The count rises on the submitting thread before the task is queued. quiet()
                    // therefore never sees zero between submit and start. The finally block lowers
                    // it even if the task throws.
                    ioWork.incrementAndGet();
                    ioThreads.execute(() -> {
                        try {
                            command.run();
                        } finally {
                            ioWork.decrementAndGet();
                        }
                    });
                });
            }

            @Override public Scheduler getComputationScheduler() {
                // Null tells Rx to use its default computation scheduler; after testClock() it
                // returns the test clock.
                return clock;
            }
        });
        // Schedulers caches the schedulers it got from the hook, so it must be reset for this hook
        // to take effect.
        Schedulers.reset();
    }

    /** Rx timers (the countdowns) run on a clock the test moves. */
    protected static TestScheduler testClock() {
        clock = new TestScheduler();
        // The reset makes later Schedulers.computation() calls return the new clock. Code that
        // already fetched a scheduler keeps the old one, so call this before starting the screen
        // under test.
        Schedulers.reset();
        return clock;
    }

    /** Logs the seed user in as the app does after user/login: token and user info stored. */
    protected String login(String phone) {
        // The server issues a token for the phone, and UserPrefs stores it as the OAuth token.
        String token = server.login(phone);
        UserPrefs.setOauthToken(token);
        return token;
    }

    /**
     * Logs the user in as the app does after its login screen: the login broadcast loads the user
     * info (phone, web cookies); then the replies of the screens that reload on a login are let in.
     */
    protected String signIn(String phone) {
        String token = login(phone);
        // The stored phone is cleared first. Otherwise a phone left from before would satisfy the
        // wait below at once, before the broadcast is handled.
        UserPrefs.setPhone("");
        LoginBroadcast.sendLoginBroadcast(context(), true);
        waitFor(() -> phone.equals(UserPrefs.getPhone()));
        // Replies from screens that reload on login may still be in flight after the phone
        // appears, so the method also waits for quiet.
        quiet();
        return token;
    }

    /** The device has no network (the app's requests then fail at once with onFailure(null)), or is back on wifi. */
    protected static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; otherwise a connected wifi network is reported.
        shadowOf(cm).setActiveNetworkInfo(off ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        // Every wait shares a 10 second deadline.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idling runs main-looper tasks already posted, including replies posted from io
                // threads, before the condition is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                // The short sleep lets background threads post more work before the next pass.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition or from a main-looper task fails the test as an
            // AssertionError.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /**
     * Waits until the app has no request in flight and its main looper nothing to do: every reply
     * asked for so far has been handled, also those of the requests its handlers made.
     */
    protected static void quiet() {
        // Both checks run in the same pass, after the looper has been idled. A reply that posts a
        // new request keeps the count above zero until that request is done too.
        waitFor(() -> ioWork.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        // Each call takes the intent off the shadow's queue, so a second call returns the next
        // one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the app bind the LianLian pay stand-in's service (Robolectric creates no bound service itself). */
    protected static void bindPayService() {
        // Robolectric hands the binder from PayService's onBind to any bindService for that
        // component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context(), PayService.class), Robolectric.setupService(PayService.class).onBind(null));
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
