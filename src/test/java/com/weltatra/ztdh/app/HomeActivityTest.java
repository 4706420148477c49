/*
 * Checks HomeActivity's bottom tab bar for guests and for logged-in users, the double back press
 * that exits, and the redirect when a young-mode pass is stored. The static helpers are also used
 * by HomeSdkBridgeTest. home launches the activity and waits until shown reports the recommend
 * tab, and binding reattaches to the views already on screen.
 */
package com.weltatra.ztdh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.mmkv.MMKV;
import com.weltatra.ztdh.app.activity.HomeActivity;
import com.weltatra.ztdh.app.activity.login.LoginCenterActivity;
import com.weltatra.ztdh.app.activity.setting.YoungActivity;
import com.weltatra.ztdh.app.databinding.AcHomeBinding;
import com.weltatra.ztdh.app.fragment.HomeFragment;
import com.weltatra.ztdh.app.fragment.MineFragment;
import com.weltatra.ztdh.app.fragment.recommend.RecommendFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import re.PrefsHelper;

public class HomeActivityTest extends AppTestBase {
    /**
     * Toast text the app shows each time a guest touches something that needs an account.
     */
    static final String GUEST = "当前为游客,请先登录";

    static AcHomeBinding binding(HomeActivity activity) {
        // Binds to the root already inflated under android.R.id.content instead of inflating a new
        // one, so the binding reaches the views on screen.
        return AcHomeBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The fragment showing in the tab container. */
    static Fragment shown(HomeActivity activity) {
        // Several tab fragments can be attached to the container at once, so the first one not
        // hidden is the visible tab. A null result means no tab fragment has been added yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.homeTabContainer && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** HomeActivity launched by the test, once the recommend tab shows. */
    static ActivityController<HomeActivity> home(AppTestBase test) {
        ActivityController<HomeActivity> c = test.launch(HomeActivity.class, null);
        await("recommend tab shown", () -> shown(c.get()) instanceof RecommendFragment);
        return c;
    }

    private void assertSentToLogin(HomeActivity activity) {
        // Each guest redirect both shows the toast and starts LoginCenterActivity. Resetting the
        // toasts lets the next call check a new one.
        assertEquals(GUEST, ShadowToast.getTextOfLatestToast());
        assertEquals(LoginCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShadowToast.reset();
    }

    @Test
    public void guestSeesTabBarWithRecommendAndIsSentToLogin() {
        HomeActivity activity = home(this).get();
        AcHomeBinding binding = binding(activity);
        // Recommend is tab2 and starts selected. The welfare button flFl shows by default, and the
        // drama type id S1 from the server ends up in prefs.
        assertTrue(binding.tab2.getSelectStatus());
        assertFalse(binding.tab1.getSelectStatus());
        assertEquals(View.VISIBLE, binding.flFl.getVisibility());
        await("drama type id saved", () -> "S1".equals(prefs().getString(PrefsHelper.KEY_DRAMA_TYPE, "")));

        // The mine tab and the center button both redirect a guest, and neither switches away from
        // recommend.
        binding.tab4.performClick();
        assertSentToLogin(activity);
        binding.ivCenter.performClick();
        assertSentToLogin(activity);
        assertTrue(shown(activity) instanceof RecommendFragment);
    }

    @Test
    public void loggedInUserSwitchesTabsAndBackPressesExit() {
        // With welfareEnabled turned off in the server config, flFl must hide once the config
        // loads.
        server.config().getAsJsonObject("switchConfig").addProperty("welfareEnabled", false);
        login("token-user");
        HomeActivity activity = home(this).get();
        AcHomeBinding binding = binding(activity);
        await("welfare button hidden", () -> binding.flFl.getVisibility() == View.GONE);

        binding.tab1.performClick();
        idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertTrue(binding.tab1.getSelectStatus());
        assertFalse(binding.tab2.getSelectStatus());
        binding.tab4.performClick();
        idle();
        assertTrue(shown(activity) instanceof MineFragment);
        // A logged-in user reaches MineFragment without any other screen being started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The first back press only shows the exit prompt toast and leaves the activity running; a
        // second press finishes it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedYoungPassOpensYoungActivity() {
        // A stored YOUNG_PASS makes the launch start YoungActivity and finish home at once, with
        // no login.
        MMKV.defaultMMKV().encode("YOUNG_PASS", "1234");
        HomeActivity activity = launch(HomeActivity.class, null).get();
        assertEquals(YoungActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
