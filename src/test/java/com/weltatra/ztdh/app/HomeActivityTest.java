package com.weltatra.ztdh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.weltatra.ztdh.app.activity.HomeActivity;
import com.weltatra.ztdh.app.activity.login.LoginCenterActivity;
import com.weltatra.ztdh.app.databinding.AcHomeBinding;
import com.weltatra.ztdh.app.fragment.recommend.RecommendFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import re.PrefsHelper;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void guestSeesTabBarWithRecommendAndIsSentToLogin() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AcHomeBinding binding = AcHomeBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        await("recommend tab shown", () -> activity.getSupportFragmentManager().findFragmentById(R.id.homeTabContainer) instanceof RecommendFragment);
        assertTrue(binding.tab2.getSelectStatus());
        assertEquals(View.VISIBLE, binding.flFl.getVisibility());
        await("drama type id saved", () -> "S1".equals(PrefsHelper.getDramaTypeId(prefs())));

        binding.tab4.performClick();
        assertEquals("当前为游客,请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
