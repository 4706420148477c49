/*
 * Tests of three rules. A long signed history body reaches the server intact. Config values are
 * chosen by the user's tier and are empty strings when unset. AdPositionCalculator places draw ads
 * from a start with set spacing. Config reads go through ConfigHelper and AdConfigKeys with a tier
 * key from PrefsHelper, and each login in the test changes which tier that key gives.
 */
package com.weltatra.ztdh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltetor.app.common.net.bean.BaseResponse;
import com.weltetor.app.common.net.bean.KeyBean;
import com.weltetor.app.common.net.bean.TaskConfigBean;
import com.weltetor.app.common.net.bean.UserInfoBean;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.VideoNavigator;
import oe.RequestHelper.RequestCallback;
import re.PrefsHelper;
import se.AdConfigKeys;
import se.ConfigHelper;
import utils.AdPositionCalculator;

public class RulesTest extends AppTestBase {

    @Test
    public void longSignedBodyRoundTripsAsTheServerVerifiesIt() {
        login("token-user");
        String json = "{\"episode\":\"5\",\"id\":1,\"typeId\":\"S1\",\"watchDuration\":\"45\",\"playDuration\":12}";
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        KeyBean key = new KeyBean();
        key.key = VideoNavigator.encode(json);
        // A key longer than 76 characters with no newline shows that encode does not break long
        // output into lines.
        assertTrue(key.key.length() > 76 && !key.key.contains("\n"));
        // The signed text leaves out playDuration, yet the server stores it as 12, so not every
        // field in the body has to be signed.
        BaseResponse<Object> r = AppServiceHolder.getInstance().getApi()
                .commitHistotyMovie(time, VideoNavigator.sign(time, "episode5id1typeIdS1watchDuration45"), key).blockingFirst();
        assertEquals(r.getMsg(), 200, r.getCode());
        assertEquals("5", server.user("token-user").history.get(0).episode);
        assertEquals(12, server.user("token-user").history.get(0).playDuration);
    }

    @Test
    public void configValuesFollowTheTierAndAreEmptyWhenUnset() {
        // The flag is set only on success, so the reads below run after the forced reload has
        // answered.
        AtomicBoolean loaded = new AtomicBoolean();
        AppServiceHolder.getInstance().getTaskConfig(new RequestCallback<TaskConfigBean>() {
            @Override
            public void onSuccess(boolean fromLocal, TaskConfigBean data) {
                loaded.set(true);
            }
        }, true);
        await("task config", loaded::get);
        String g = ConfigHelper.EPISODE_GROUP, k = ConfigHelper.FREE_EPISODE_KEY;
        // With no login the user key gives the guest free count 3, and the ad key gives the guest
        // reward code.
        assertEquals("3", ConfigHelper.getConfig(null, g, k, PrefsHelper.getUserKey(prefs())));
        assertEquals("reward-guest", AdConfigKeys.getCodeId(AdConfigKeys.REWARD_GROUP, AdConfigKeys.REWARD_ID, PrefsHelper.getAdKey(prefs())));
        UserInfoBean user = login("token-user");
        assertEquals("5", ConfigHelper.getConfig(null, g, k, PrefsHelper.getUserKey(prefs())));
        assertEquals("banner-user", AdConfigKeys.getCodeId(AdConfigKeys.BANNER_GROUP, AdConfigKeys.BANNER_ID, PrefsHelper.getAdKey(prefs())));
        // A non-VIP user bean passed with TIER_VIP still gives the user value 5, not the 10 that a
        // VIP login reads below.
        assertEquals("5", ConfigHelper.getConfig(user, g, k, PrefsHelper.TIER_VIP));
        login("token-vip");
        assertEquals("10", ConfigHelper.getConfig(null, g, k, PrefsHelper.getUserKey(prefs())));
        assertEquals("0", ConfigHelper.getConfig(null, ConfigHelper.BANNER_GROUP, ConfigHelper.BANNER_KEY, PrefsHelper.getUserKey(prefs())));
        assertEquals("15", AdConfigKeys.getCodeId(AdConfigKeys.SHORT_VIDEO_TYPE, AdConfigKeys.AD_AFTER_PAGE, PrefsHelper.getAdKey(prefs())));
        // Unknown keys and groups give an empty string rather than null.
        assertEquals("", ConfigHelper.getConfig(null, g, "NO_SUCH_KEY", PrefsHelper.TIER_USER));
        assertEquals("", AdConfigKeys.getCodeId("NO_SUCH_GROUP", AdConfigKeys.BANNER_ID, PrefsHelper.TIER_USER));
    }

    @Test
    public void drawAdPositionsFollowTheStartAndSpacing() {
        // Worked values: from 0 the positions are 2 and 4, then 15 and 25. From 12 only 22
        // remains. With 0 and 0 as the last two arguments there are none.
        assertEquals(List.of(2, 4, 15, 25), AdPositionCalculator.calculate(0, 30, 5, 2, 10));
        assertEquals(List.of(22), AdPositionCalculator.calculate(12, 30, 5, 2, 10));
        assertEquals(List.of(), AdPositionCalculator.calculate(0, 30, 5, 0, 0));
    }
}
