/*
 * Checks the bridge HomeActivity sets up between the app and WelteTorSDKManager: ad loading with
 * its error back-off dialog, auth codes and logout, user info sync, and tab changes driven by
 * EventBus posts. The SDK side is played through the WelteTorAdControl from getAdControl. Every
 * callback the host makes is recorded as one line in a Calls list, so a single equals check
 * compares a whole call sequence. Delayed behavior is checked by advancing the clock to just
 * before and just after each deadline.
 */
package com.weltatra.ztdh.app;

import static com.weltatra.ztdh.app.HomeActivityTest.home;
import static com.weltatra.ztdh.app.HomeActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.weltatra.ztdh.app.activity.CollectActivity;
import com.weltatra.ztdh.app.activity.HomeActivity;
import com.weltatra.ztdh.app.activity.login.LoginCenterActivity;
import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltatra.ztdh.app.databinding.AcHomeBinding;
import com.weltatra.ztdh.app.fragment.HomeFragment;
import com.weltatra.ztdh.app.fragment.MoneyFragment;
import com.weltatra.ztdh.app.fragment.recommend.RecommendFragment;
import com.weltetor.app.common.net.bean.UserInfoBean;
import com.weltetor.sdk.WelteTorSDKManager;
import com.weltetor.sdk.bean.WelteTorUser;
import com.weltetor.sdk.interfaces.OnAdControlCallback;
import com.weltetor.sdk.interfaces.OnAuthRefreshCallback;
import com.weltetor.sdk.interfaces.WelteTorAdControl;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import re.PrefsHelper;
import uc.WelteTorLoginHelper;

public class HomeSdkBridgeTest extends AppTestBase {

    /** Records what the host reports to the SDK, one line per call. */
    static class Calls extends ArrayList<String> implements OnAdControlCallback, OnAuthRefreshCallback {
        public void onAdShow() { add("show"); }
        public void onAdClose() { add("close"); }
        public void onAdError(int code, String msg) { add("error " + code + " " + msg); }
        public void onAdReward(String name, String amount, String offerId) { add("reward " + name + " " + amount + " " + !offerId.isEmpty()); }
        public void onAuthCode(String code) { add("code " + code); }
        public void onError(int code, String message) { add("auth error " + code + " " + message); }
    }

    private static WelteTorAdControl control() {
        return WelteTorSDKManager.getInstance().getAdControl();
    }

    private static Calls load(int type) {
        // Loads one ad of the given type and idles so that immediate callbacks are already in the
        // list on return. Delayed callbacks still arrive later in the same list.
        Calls calls = new Calls();
        control().onAdLoad(type, calls);
        idle();
        return calls;
    }

    private static String tip() {
        // Message of the newest alert dialog. The penalty countdown rewrites it each second, and
        // its text ends with the remaining seconds.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void rewardAdsForwardToTheSdkAndErrorsStartThePenalty() {
        home(this);
        // Type 1001 succeeds with show, reward and close. A load error is passed on as error -1
        // and opens a 30 s countdown. While it runs, loads are refused with a countdown error, and
        // the single dialog ticks down to 29 s instead of a second dialog opening.
        assertEquals(List.of("show", "reward reward 1 true", "close"), load(1001));

        TTAdSdk.loadError = "no fill";
        assertEquals(List.of("error -1 no fill"), load(1001));
        TTAdSdk.loadError = null;
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip(), tip().endsWith("(30s)"));
        assertEquals(List.of("error -1 广告请求被阻止：正在倒计时中"), load(1001));
        advance(1000);
        assertTrue(tip(), tip().endsWith("(29s)"));
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // The penalty is shared across ad types. Each failure lengthens the next countdown, 30 s
        // then 60 s then 300 s, and 300 s stays the cap. A successful load resets this, so the
        // next failure is back at 30 s.
        advance(29000);
        TTAdSdk.loadError = "no fill";
        load(1999);
        assertTrue(tip(), tip().endsWith("(60s)"));
        advance(60000);
        load(1000);
        assertTrue(tip(), tip().endsWith("(300s)"));
        advance(300000);
        load(1000);
        assertTrue(tip(), tip().endsWith("(300s)"));
        advance(300000);
        TTAdSdk.loadError = null;
        assertEquals("show", load(1000).get(0));
        TTAdSdk.loadError = "no fill";
        load(1000);
        assertTrue(tip(), tip().endsWith("(30s)"));

        // Type 5 is not refused even though a 30 s countdown just started. It reports a fixed
        // reward and close after exactly 3000 ms and nothing before.
        Calls other = load(5);
        advance(2999);
        assertEquals(List.of(), other);
        advance(1);
        assertEquals(List.of("reward 1231 11.4 true", "close"), other);
    }

    @Test
    public void authCodeUserInfoAndLogoutFollowTheLogin() {
        HomeActivity activity = home(this).get();
        Calls guest = new Calls();
        // As a guest, the auth request fails with -1, and logout shows the guest toast and opens
        // LoginCenterActivity.
        control().refreshAuthCode("dj", guest);
        await("guest auth error", () -> guest.equals(List.of("auth error -1 请先登录")));
        control().onLogout();
        assertEquals("当前为游客,请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After login, the code is the one the server issued for this user. onLogout then neither
        // logs the SDK out nor starts a screen.
        login("token-user");
        Calls user = new Calls();
        control().refreshAuthCode("dj", user);
        await("auth code", () -> !user.isEmpty());
        assertEquals(List.of("code " + server.user("token-user").sdkAuthCode), user);
        control().onLogout();
        assertTrue(WelteTorLoginHelper.isLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());

        List<WelteTorUser> sdkUsers = new ArrayList<>();
        // updateUserInfo delivers the logged-in user as a WelteTorUser with id "7" and the
        // server's nickname.
        control().updateUserInfo(sdkUsers::add);
        await("sdk user", () -> !sdkUsers.isEmpty());
        assertEquals("7", sdkUsers.get(0).userId);
        assertEquals("测试用户", sdkUsers.get(0).nickName);
    }

    @Test
    public void userTypeChangesLogTheSdkInAndOut() {
        HomeActivity activity = home(this).get();
        assertFalse(WelteTorLoginHelper.isLoggedIn());
        Fragment before = shown(activity);

        // Setting a real user logs the SDK in and rebuilds the tab, so a new RecommendFragment
        // replaces the one shown before.
        UserInfoBean user = login("token-user");
        AppServiceHolder.getInstance().setUserInfo(user);
        idle();
        assertTrue(WelteTorLoginHelper.isLoggedIn());
        assertTrue(shown(activity) instanceof RecommendFragment);
        assertNotSame(before, shown(activity));

        // An empty UserInfoBean does not replace the stored user: the holder still reports id 7
        // and the SDK stays logged in. After the prefs copy is cleared, the same empty bean logs
        // the SDK out.
        AppServiceHolder.getInstance().setUserInfo(new UserInfoBean());
        assertEquals(7, AppServiceHolder.getInstance().getUserInfo().id);
        assertTrue(WelteTorLoginHelper.isLoggedIn());

        PrefsHelper.setUserInfo(prefs(), null);
        AppServiceHolder.getInstance().setUserInfo(new UserInfoBean());
        assertFalse(WelteTorLoginHelper.isLoggedIn());
    }

    @Test
    public void appEventsSwitchTabsAndOpenScreens() throws Exception {
        login("token-user");
        ActivityController<HomeActivity> controller = home(this);
        HomeActivity activity = controller.get();
        AcHomeBinding binding = HomeActivityTest.binding(activity);
        binding.tab1.performClick();
        idle();
        assertTrue(shown(activity) instanceof HomeFragment);

        // watch_task switches back to the recommend tab, and selecting tab2 also deselects tab1.
        EventBus.getDefault().post("task-1", "watch_task");
        idle();
        // Kept so the later new-intent step can prove it returns to this same instance, not a new
        // one.
        RecommendFragment recommend = (RecommendFragment) shown(activity);
        assertTrue(binding.tab2.getSelectStatus());
        assertFalse(binding.tab1.getSelectStatus());

        EventBus.getDefault().post("fuli", "fuli_task");
        idle();
        assertTrue(shown(activity) instanceof MoneyFragment);

        // goto_collect starts CollectActivity at once, with the posted int as its type extra.
        EventBus.getDefault().post(5, "goto_collect");
        Intent collect = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals(5, collect.getIntExtra("type", 0));

        // refresh_sdk_success leaves the current tab as it is.
        EventBus.getDefault().post("ok", "refresh_sdk_success");
        advance(500);
        assertTrue(shown(activity) instanceof MoneyFragment);

        // A new intent with a type extra switches to recommend only after 600 ms. It is still
        // MoneyFragment at 599 ms and the kept instance at 600 ms.
        controller.newIntent(new Intent().putExtra("type", "task-2"));
        advance(599);
        assertTrue(shown(activity) instanceof MoneyFragment);
        advance(1);
        assertSame(recommend, shown(activity));

        // While paused, a watch_task post relaunches HomeActivity with the task in its type extra
        // instead of switching tabs. The singleTask launch mode delivers that relaunch to the
        // existing instance as a new intent.
        controller.pause();
        EventBus.getDefault().post("task-3", "watch_task");
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals("task-3", relaunch.getStringExtra("type"));
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, context().getPackageManager().getActivityInfo(relaunch.getComponent(), 0).launchMode);
    }
}
