/*
 * Base class for Robolectric tests. Before each test it starts a StubServer and points the app at
 * it through ztdh.server.url. It also clears the app user, the SDK login and the ad load error.
 * After each test it closes launched screens, stops the server and resets the RxJava hooks.
 * Helpers seed a logged-in user, drive the main looper, poll for conditions and hold back io work.
 */
package com.weltatra.ztdh.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltatra.ztdh.stubserver.StubServer;
import com.weltetor.app.common.net.bean.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import re.PrefsHelper;
import uc.WelteTorLoginHelper;

/** Starts the stand-in server on a free loopback port for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The server used by the current test, created fresh in startServer.
     */
    protected StubServer server;
    /**
     * Every controller made by launch, so stopServer can close it.
     */
    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startServer() {
        // Server calls run where they are made, so a screen has its answers once the looper is idle.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Port 0 takes a free port, so the URL is read back from the server.
        server = StubServer.start(0);
        // Must be set before any screen builds a request, because ServerConfig reads this
        // property.
        System.setProperty("ztdh.server.url", server.baseUrl());
        // Clears the user and the SDK uid left by an earlier test in the same process.
        AppServiceHolder.getInstance().setUserInfo(null);
        WelteTorLoginHelper.logout();
        // A null loadError lets ad loads succeed.
        TTAdSdk.loadError = null;
    }

    /** Closes the launched screens (close() skips destroyed ones) so they stop listening to the bus and user data. */
    @After
    public void stopServer() {
        try {
            // close() runs even on screens a test already moved along; the finally still stops the
            // server and resets Rx when a close throws.
            launched.forEach(ActivityController::close);
        } finally {
            server.stop();
            RxJavaPlugins.reset();
        }
    }

    /** Starts a screen as the app would (intent may be null); it is closed after the test. */
    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // Registered before setup, so a screen whose setup throws is still closed afterwards.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        launched.add(controller);
        return controller.setup();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    /** Stores a seeded user's token and profile as the app keeps them after a login. */
    protected UserInfoBean login(String token) {
        // The token must belong to a user seeded in the server; the profile fields are copied from
        // that seed.
        StubServer.User seeded = server.user(token);
        UserInfoBean user = new UserInfoBean();
        user.id = seeded.id;
        user.userType = seeded.userType;
        user.nickName = seeded.nickName;
        user.isVip = seeded.isVip;
        user.agentId = seeded.agentId;
        // Writes the token and the user, the two things LoginManager checks, but not the
        // is_logged_in flag.
        prefs().edit().putString(PrefsHelper.KEY_TOKEN, token).apply();
        PrefsHelper.setUserInfo(prefs(), user);
        return user;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; server answers arrive from io threads. */
    protected static void await(String what, BooleanSupplier condition) {
        // Polls for up to 10 seconds of wall time, running queued main-thread work on each pass.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Short real sleep so work on other threads can post back before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // Reached only when the condition never held within the 10 seconds.
        fail("timed out waiting for " + what);
    }

    /** From now on server calls wait in the returned list until a test runs them (or for ever). */
    protected static List<Runnable> holdServerCalls() {
        List<Runnable> held = new ArrayList<>();
        // The scheduler's executor just records each task, so nothing runs unless a test calls
        // run() on it.
        Scheduler queue = Schedulers.from(held::add);
        // Replaces the trampoline set in startServer for the rest of the test; stopServer's reset
        // undoes it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> queue);
        return held;
    }

    protected static void advance(long millis) {
        // Moves the paused main looper clock forward and runs the tasks that come due, for example
        // countdown ticks.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
