package com.weltatra.ztdh.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltatra.ztdh.stubserver.StubServer;
import com.weltetor.app.common.net.bean.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import re.PrefsHelper;

/** Starts the stand-in server on a free loopback port for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("ztdh.server.url", server.baseUrl());
        AppServiceHolder.getInstance().setUserInfo(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    /** Stores a seeded user's token and profile as the app keeps them after a login. */
    protected UserInfoBean login(String token) {
        StubServer.User seeded = server.user(token);
        UserInfoBean user = new UserInfoBean();
        user.id = seeded.id;
        user.userType = seeded.userType;
        user.nickName = seeded.nickName;
        user.isVip = seeded.isVip;
        user.agentId = seeded.agentId;
        PrefsHelper.setToken(prefs(), token);
        PrefsHelper.setUserInfo(prefs(), user);
        return user;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; server answers arrive from io threads. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
