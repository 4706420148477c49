/*
 * Robolectric tests of the local short-video player. Each test opens a movie from HomeActivity
 * through VideoNavigator, launches the LocalShortVideoActivity that was started, and drives its
 * ViewPager2 pages, overlay buttons and episode picker against the test server. The helpers read
 * state straight from the activity: binding re-binds the content view's first child, playingPage
 * maps the player's parent page to its adapter position, and unlocked parses the unlock ranges the
 * app saves in preferences. Every test relies on startApp having launched home and received the
 * task config first, because the free-episode count and ad settings come from that config.
 */
package com.weltatra.ztdh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.weltatra.ztdh.app.activity.HomeActivity;
import com.weltatra.ztdh.app.activity.video.LocalShortVideoActivity;
import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltatra.ztdh.app.databinding.ActivityViewPager2Binding;
import com.weltatra.ztdh.app.video.Tiktok2Adapter;
import com.weltatra.ztdh.stubserver.StubServer;
import com.weltetor.app.common.net.bean.ShortVideoCacheBean;
import com.weltetor.app.common.net.bean.VideoBack;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import ad.VideoNavigator;
import se.ConfigHelper;
import xyz.doikki.videoplayer.player.VideoView;

public class LocalPlayerTest extends AppTestBase {
    private HomeActivity home;

    @Before
    public void startApp() {
        // Every media source reports a 10,000 ms duration with no preparation delay, so
        // advance(10_000) plays an episode to its end.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        home = launch(HomeActivity.class, null).get();
        // Waits until the config endpoint has been hit and getTaskConfig returns a non-empty ad
        // type list, so no test opens the player before those settings exist.
        await("task config asked at start", () -> server.requestCount("/api/task/config") > 0
                && !AppServiceHolder.getInstance().getTaskConfig(null, false).adTypeConfigList.isEmpty());
    }

    /** Opens movie 3 (a local video in the seed) the way the app does. */
    private ActivityController<LocalShortVideoActivity> open() {
        // Id 3 with type S2 is the pair whose unlocks unlocked() reads back from the preference
        // key 3_shortVideo_S2.
        return open(3, "S2");
    }

    private ActivityController<LocalShortVideoActivity> open(int id, String typeId) {
        VideoBack video = new VideoBack();
        video.id = id;
        video.typeId = typeId;
        video.source = "0";
        // openVideo only records a started activity on home. The intent is taken from the shadow
        // and launched by hand, because Robolectric does not start the next activity on its own.
        VideoNavigator.openVideo(home, video);
        return launch(LocalShortVideoActivity.class, shadowOf(home).getNextStartedActivity());
    }

    private static ActivityViewPager2Binding binding(LocalShortVideoActivity a) {
        // The inflated layout's root is the first child of android.R.id.content, so binding it
        // reaches the views the activity is showing.
        return ActivityViewPager2Binding.bind(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static int playingPage(LocalShortVideoActivity a) {
        View page = (View) a.videoView.getParent();
        // Returns -1 when the player is not attached to a page or is not in the playing state.
        // Otherwise the page's ItemTag gives its adapter position, which is 0 for episode 1.
        return page == null || a.videoView.getCurrentPlayState() != VideoView.STATE_PLAYING ? -1 : ((Tiktok2Adapter.ItemTag) page.getTag()).position;
    }

    private List<ShortVideoCacheBean.NumLockBean> unlocked() {
        String json = prefs().getString("3_shortVideo_S2", "");
        // A missing key counts as no unlocked ranges.
        return json.isEmpty() ? List.of() : new Gson().fromJson(json, ShortVideoCacheBean.class).getLockList();
    }

    @Test
    public void episodesPlayAsPagesWithOverlayBannerLikeCollectPickerHistoryAndNext() {
        login("token-user");
        LocalShortVideoActivity a = open().get();
        ActivityViewPager2Binding b = binding(a);
        await("episode 1 playing", () -> playingPage(a) == 0);
        // There are 12 pages, one per episode of movie 3.
        assertEquals(12, b.viewPager2.getAdapter().getCount());
        assertEquals("第1集", b.leftTitle.getText().toString());
        // The overlay of the page that holds the player is the activity's tikTokView, so the
        // clicks below act on the episode that is playing.
        assertSame(((Tiktok2Adapter.ItemTag) ((View) a.videoView.getParent()).getTag()).view, a.tikTokView);
        assertEquals(View.GONE, a.tikTokView.cover.getVisibility());
        assertEquals(View.VISIBLE, b.rlBanner.getVisibility());
        assertEquals(1, b.fmContent.getChildCount());
        await("overlay", () -> "点赞 5".contentEquals(a.tikTokView.zan.getText()) && "小城日常".contentEquals(a.tikTokView.name.getText()));

        a.tikTokView.zan.performClick();
        await("liked", () -> "已赞 6".contentEquals(a.tikTokView.zan.getText()));
        // User 7 is token-user, the id NetworkTest sees in the user info.
        assertTrue(server.movie(3).likers.contains(7L));
        a.tikTokView.collect.performClick();
        await("collected", () -> "已收藏 1".contentEquals(a.tikTokView.collect.getText()));
        assertTrue(server.movie(3).collectors.contains(7L));

        a.tikTokView.total.performClick();
        // Picker item 2 is episode 3. Choosing it moves the pager to page 2 at once, and playback
        // follows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(2, b.viewPager2.getCurrentItem());
        await("episode 3 playing", () -> playingPage(a) == 2);

        // The first tap commits history right away.
        a.tikTokView.performClick();
        await("history sent", () -> server.requestCount("/api/video/history/commit") == 1);
        // The app times the 3 s on the wall clock: pin it so a slow machine does not pass 3 s unseen.
        a.tikTokView.performClick();
        // With the last commit pinned to now, the next tap falls inside the 3 s window and sends
        // nothing.
        a.lastHistoryCommitTime = System.currentTimeMillis();
        a.tikTokView.performClick();
        assertEquals(1, server.requestCount("/api/video/history/commit"));
        // Moving the mark back 3000 ms reopens the window, and exactly one more commit is expected
        // from the taps that follow.
        a.lastHistoryCommitTime -= 3000;
        a.tikTokView.performClick();
        a.tikTokView.performClick();
        await("history sent after 3 s", () -> server.requestCount("/api/video/history/commit") == 2);
        // The newest history entry sits at index 0 and records episode 3, the page that was
        // playing.
        assertEquals("3", server.user("token-user").history.get(0).episode);

        a.tikTokView.performClick();
        // Pinning the mark again before the 10 s episode ends means the automatic move to episode
        // 4 happens with no third commit.
        a.lastHistoryCommitTime = System.currentTimeMillis();
        advance(10_000);
        await("next episode playing", () -> playingPage(a) == 3);
        assertEquals(2, server.requestCount("/api/video/history/commit"));
    }

    @Test
    public void guestUnlocksPastFreeCountWithRewardedVideoAndKeepsTheRange() {
        ActivityController<LocalShortVideoActivity> c = open();
        LocalShortVideoActivity a = c.get();
        ActivityViewPager2Binding b = binding(a);
        await("episode 1 playing", () -> playingPage(a) == 0);
        b.viewPager2.setCurrentItem(2);
        // Pages 0 to 2 need no unlock for a guest, which matches the guest free count of 3 that
        // RulesTest reads from the config.
        await("episode 3 free", () -> playingPage(a) == 2);
        assertTrue(unlocked().isEmpty());

        b.viewPager2.setCurrentItem(3);
        // Reaching page 3 unlocks a range through the rewarded video. The saved range has from 4
        // and to 6.
        await("episode 4 unlocked and playing", () -> playingPage(a) == 3);
        assertEquals(1, unlocked().size());
        assertEquals(4, unlocked().get(0).getFrom());
        assertEquals(6, unlocked().get(0).getTo());
        // Episode 5 plays without adding a range, but episode 6 below asks for an ad, so the range
        // stops before to.
        b.viewPager2.setCurrentItem(4);
        await("episode 5 playing", () -> playingPage(a) == 4);
        assertEquals(1, unlocked().size());

        // With the ad load failing, episode 6 shows the ad error toast and does not play.
        TTAdSdk.loadError = "no fill";
        b.viewPager2.setCurrentItem(5);
        idle();
        assertEquals("广告数据有误！", ShadowToast.getTextOfLatestToast());
        assertNotEquals(5, playingPage(a));
        c.close();

        // Closing and reopening shows the range is kept in preferences: episode 5 plays again
        // without an ad and without a new range.
        LocalShortVideoActivity again = open().get();
        await("reopened", () -> playingPage(again) == 0);
        binding(again).viewPager2.setCurrentItem(4);
        await("episode 5 playing without an ad", () -> playingPage(again) == 4);
        assertEquals(1, unlocked().size());
    }

    @Test
    public void freeCountMissingFromConfigLeavesTenFreeEpisodes() {
        // Removes the first page config of the first ad type, which drops the free-episode entry
        // from the server's config.
        server.config().getAsJsonObject("taskConfig").getAsJsonArray("adTypeConfigList").get(0).getAsJsonObject()
                .getAsJsonArray("adPageConfigList").remove(0);
        // Fetches the config again. The await below confirms that the app now holds an empty free
        // count.
        AppServiceHolder.getInstance().getTaskConfig(null, true);
        await("config without a free count", () -> ConfigHelper.getConfig(null, ConfigHelper.EPISODE_GROUP, ConfigHelper.FREE_EPISODE_KEY, "").isEmpty());
        LocalShortVideoActivity a = open().get();
        await("episode 1 playing", () -> playingPage(a) == 0);
        binding(a).viewPager2.setCurrentItem(9);
        // Page 9, which is episode 10, still plays with nothing unlocked, so when the count is
        // missing at least ten episodes are free.
        await("episode 10 free", () -> playingPage(a) == 9);
        assertTrue(unlocked().isEmpty());
    }

    @Test
    public void eachPlayerKeepsItsOwnVideo() {
        login("token-user");
        LocalShortVideoActivity a = open().get();
        await("episode 1 playing", () -> playingPage(a) == 0);
        // Opening a second movie (id 2, S1) while the first activity lives must not redirect the
        // first activity's buttons.
        open(2, "S1");
        a.tikTokView.collect.performClick();
        await("collected", () -> server.movie(3).collectors.contains(7L));
        // The collect reached movie 3 only.
        assertTrue(server.movie(2).collectors.isEmpty());
    }

    @Test
    public void episodePickerOpensBeforeTheIntroductionAnswers() {
        // Server calls wait in this list until run, so the test chooses which answers arrive.
        List<Runnable> held = holdServerCalls();
        LocalShortVideoActivity a = open().get();
        held.remove(0).run(); // the episode list; the introduction stays unanswered
        await("episode 1 playing", () -> playingPage(a) == 0);
        a.tikTokView.total.performClick();
        // The picker's title is built from the episode list alone: the movie name and its 12
        // episodes.
        assertEquals("小城日常 共12集", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // introduceBack stays null, which shows the picker did not wait for the introduction.
        assertNull(a.introduceBack);
    }

    @Test
    public void resumedEpisodePastFreeCountStaysLockedWithoutUnlock() {
        login("token-user");
        StubServer.History h = new StubServer.History();
        h.movieId = 3;
        h.typeId = "S2";
        h.episode = "8";
        // A newest history entry at episode 8 makes the player resume there.
        server.user("token-user").history.add(0, h);
        TTAdSdk.loadError = "no fill";
        LocalShortVideoActivity a = open().get();
        await("ad failed", () -> "广告数据有误！".equals(ShadowToast.getTextOfLatestToast()));
        // The pager sits on page 7 (episode 8), past the logged-in free count of 5 that RulesTest
        // reads.
        assertEquals(7, binding(a).viewPager2.getCurrentItem());
        advance(100);
        // Even after time passes nothing plays, because the unlock ad failed.
        assertEquals(-1, playingPage(a));
    }
}
