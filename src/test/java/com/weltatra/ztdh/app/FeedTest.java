/*
 * Drives HomeActivity under Robolectric to check the home feed in three places: the recommend
 * tab's continue-play panel, the drama feed overlay that follows play callbacks, and the
 * short-video page's reading timer. Each test logs in through the base class, launches the
 * activity, and polls the fragment manager until the wanted fragment is attached. It then takes
 * the listener the app registered with the widget and calls it directly, as the SDK would.
 * Server-side effects are read back from the test server, opened screens from the shadow
 * activity's started-intent queue, and saved history through LitePal.
 */
package com.weltatra.ztdh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.DJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidget;
import com.weltatra.ztdh.app.activity.HomeActivity;
import com.weltatra.ztdh.app.activity.video.CSJShortVideoDetailActivity;
import com.weltatra.ztdh.app.activity.video.LocalShortVideoActivity;
import com.weltatra.ztdh.app.database.VideoRecord;
import com.weltatra.ztdh.app.databinding.DialogHomeRecommentContinuePlayBinding;
import com.weltatra.ztdh.app.fragment.HomeFragment;
import com.weltatra.ztdh.app.fragment.csjdy.CSJDPVideoFragment;
import com.weltatra.ztdh.app.fragment.recommend.RecommendFragment;
import com.weltatra.ztdh.stubserver.StubServer;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.ReadRecordManager;
import jc.EventManager;
import kc.StatusEvent;

public class FeedTest extends AppTestBase {

    /**
     * Launches a new HomeActivity with no intent extras. Calling it again in one test creates a
     * second instance, which is how the tests check state that lasts across a relaunch.
     */
    private HomeActivity start() {
        return launch(HomeActivity.class, null).get();
    }

    /**
     * Returns the first fragment of the given class among those the manager holds now, or null
     * while none is attached, so callers can poll it inside await.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        return fm.getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    private DialogHomeRecommentContinuePlayBinding panel(HomeActivity activity) {
        // The recommend tab is attached after launch, so this waits for it before asking for its
        // binding. Once the wait passes, the second lookup cannot return null.
        await("recommend tab", () -> find(activity.getSupportFragmentManager(), RecommendFragment.class) != null);
        return find(activity.getSupportFragmentManager(), RecommendFragment.class).getBinding();
    }

    /**
     * Takes the next intent the activity started and asserts that it targets the given class. Each
     * call consumes one intent, so two launches need two calls, made in order.
     */
    private Intent started(HomeActivity activity, Class<?> type) {
        var intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void continuePanelShowsOncePerDayAndPlaysThroughNavigator() {
        // The assertions expect this user's latest server history entry to be episode 3 of 30,
        // with a cover file named cover1.png.
        login("token-user");
        var activity = start();
        var p = panel(activity);
        await("panel shown", () -> p.clRoot.getVisibility() == View.VISIBLE);
        assertEquals("重生之我是首富", p.tvTitle.getText().toString());
        assertEquals("观看至 3 / 30 集", p.tvNum.getText().toString());
        // A new target on the same ImageView reads back the request Glide attached to that view,
        // so its string form can be searched for the cover file name.
        assertTrue(new DrawableImageViewTarget(p.igCover).getRequest().toString().contains("cover1.png"));

        // Playing hides the panel and opens the detail screen with video id 1 and episode 3. Both
        // extras are joined as "1/3" so one assertion checks both.
        p.btnPlay.performClick();
        assertEquals(View.GONE, p.clRoot.getVisibility());
        var intent = started(activity, CSJShortVideoDetailActivity.class);
        assertEquals("1/3", intent.getIntExtra("historyVideoId", 0) + "/" + intent.getIntExtra("episodeIndex", 0));

        // A second launch reloads the same history, because the episode text reappears. The panel
        // stays hidden because it was already shown today.
        var q = panel(start());
        await("history reloaded", () -> "观看至 3 / 30 集".equals(q.tvNum.getText().toString()));
        assertEquals(View.GONE, q.clRoot.getVisibility());
    }

    @Test
    public void localVideoPanelClosesForTheDayAndOpensLocalPlayer() {
        // Inserting at index 0 makes this movie-3 entry the latest. The test expects it to open
        // the local player instead of the detail screen.
        var h = new StubServer.History();
        h.movieId = 3;
        h.episode = "2";
        server.user("token-user").history.add(0, h);
        login("token-user");
        var activity = start();
        var p = panel(activity);
        await("panel shown", () -> p.clRoot.getVisibility() == View.VISIBLE);
        p.btnPlay.performClick();
        started(activity, LocalShortVideoActivity.class);

        // Backdates this movie's last-shown key in the panel's preferences file so the next launch
        // counts as a new day. commit writes synchronously, so the relaunch sees the new value.
        context().getSharedPreferences("home_continue_play_dialog", 0).edit().putString("3_last_shown_date", "2000-01-01").commit();
        var q = panel(start());
        await("shown again on a new day", () -> q.clRoot.getVisibility() == View.VISIBLE);
        // Closing with the close icon also uses up the day's showing. The third launch therefore
        // loads the history (episode 2 of 12) but keeps the panel hidden.
        q.igClose.performClick();
        assertEquals(View.GONE, q.clRoot.getVisibility());
        var r = panel(start());
        await("history loaded", () -> "观看至 2 / 12 集".equals(r.tvNum.getText().toString()));
        assertEquals(View.GONE, r.clRoot.getVisibility());
    }

    private HomeFragment dramaTab(HomeActivity activity) {
        // Waits for the recommend tab so the bottom bar exists, then switches to tab1. It waits
        // until HomeFragment is visible and has attached its DJXWidget child, because that widget
        // holds the feed listener.
        panel(activity);
        activity.findViewById(R.id.tab1).performClick();
        await("home fragment", () -> {
            HomeFragment f = find(activity.getSupportFragmentManager(), HomeFragment.class);
            return f != null && f.isVisible() && find(f.getChildFragmentManager(), DJXWidget.class) != null;
        });
        return find(activity.getSupportFragmentManager(), HomeFragment.class);
    }

    private static IDJXDrawListener feed(HomeFragment f) {
        // Reads the draw listener that HomeFragment passed in the widget's params. The tests call
        // it directly to simulate playback.
        return find(f.getChildFragmentManager(), DJXWidget.class).drawParams.mListener;
    }

    private static int icon(ImageView v) {
        // The resource id the Robolectric shadow recorded when the drawable was created, so icons
        // can be compared with R.drawable ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dramaFeedFollowsPlayEventsAndTogglesThroughServer() {
        login("token-user");
        var activity = start();
        var f = dramaTab(activity);
        var b = f.getBinding();
        // A mutable copy is needed because the rebuilt-feed check later replaces drama_id and
        // title in this same map.
        Map<String, Object> play = new HashMap<>(Map.of("index", 2, "group_id", 5001, "drama_id", 1001,
                "title", "重生之我是首富", "total", 30, "type", "都市", "desc", "回到二十年前", "cover_image", "c.png"));
        var listener = feed(f);
        // A play callback fills the title, episode total, genre and "第2集 | " plus desc at once
        // from the map. The registration text and like count arrive later from the server for this
        // drama_id.
        listener.onDJXVideoPlay(play);
        assertEquals("重生之我是首富", b.tvTitle.getText().toString());
        assertEquals("30集", b.totleNum.getText().toString());
        assertEquals("都市", b.type.getText().toString());
        assertEquals("第2集 | 回到二十年前", b.tvDesc.getText().toString());
        await("introduction and counts", () -> "备案号：沪ICP备0001号".equals(b.beian.getText().toString())
                && "1.2w".equals(b.tvZanCount.getText().toString()));
        assertEquals(R.drawable.icon_home_zan_default, icon(b.ivZan));

        // A like is stored on the server, where user 7 must appear in the movie's likers. The
        // second tap comes 600 ms later and must undo the first.
        b.rlZan.performClick();
        await("liked", () -> icon(b.ivZan) == R.drawable.icon_home_zan);
        assertTrue(server.movie(1).likers.contains(7L));
        advance(600);
        b.rlZan.performClick();
        await("unliked", () -> icon(b.ivZan) == R.drawable.icon_home_zan_default);
        assertFalse(server.movie(1).likers.contains(7L));
        // Collecting raises the count from 3 to 4 and swaps the icon, and the second tap brings
        // the count back to 3.
        b.rlCollect.performClick();
        await("collected", () -> "4".equals(b.tvCollectCount.getText().toString()));
        assertEquals(R.drawable.icon_video_collected, icon(b.ivCollect));
        advance(600);
        b.rlCollect.performClick();
        await("uncollected", () -> "3".equals(b.tvCollectCount.getText().toString()));
        assertEquals(R.drawable.icon_video_uncollect, icon(b.ivCollect));

        // Share opens an alert dialog whose message holds an invite address carrying the inviter's
        // user id, 7.
        b.rlForward.performClick();
        await("share dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("https://share.ztdh.invalid/invite?inviter=7"));

        // More opens the detail screen with video id 1 at the playing episode, 2. Completion then
        // opens it again at the next episode, 3.
        b.tvMore.performClick();
        var more = started(activity, CSJShortVideoDetailActivity.class);
        assertEquals("1/2", more.getIntExtra("historyVideoId", 0) + "/" + more.getIntExtra("episodeIndex", 0));
        listener.onDJXVideoCompletion(play);
        assertEquals(3, started(activity, CSJShortVideoDetailActivity.class).getIntExtra("episodeIndex", 0));

        // A page change saves the last reported duration as a VideoRecord. Saving twice for the
        // same drama updates one row, so after 4200 and then 4800 there is one record holding
        // 4800.
        listener.onDurationChange(4200);
        listener.onDJXPageChange(1, play);
        listener.onDurationChange(4800);
        listener.onDJXPageChange(1, play);
        assertEquals(1, LitePal.findAll(VideoRecord.class).size());
        assertEquals(4800, LitePal.findAll(VideoRecord.class).get(0).getDuration());

        // Keeps the current widget to prove the feed gets replaced. Clearing DJXSdk.started and
        // posting StatusEvent(true) restarts the SDK, and HomeFragment must then attach a new
        // widget and drop the old one.
        var first = find(f.getChildFragmentManager(), DJXWidget.class);
        DJXSdk.started = false;
        EventManager.getInstance().post(new StatusEvent(true));
        advance(300);
        assertTrue(DJXSdk.isStartSuccess());
        await("feed rebuilt", () -> find(f.getChildFragmentManager(), DJXWidget.class) != first
                && find(f.getChildFragmentManager(), DJXWidget.class).isAdded());
        assertFalse(first.isAdded());
        // The rebuilt widget has its own listener, so feed(f) is read again. A new drama_id must
        // load its own registration text.
        play.put("drama_id", 1002);
        play.put("title", "千金归来");
        feed(f).onDJXVideoPlay(play);
        assertEquals("千金归来", b.tvTitle.getText().toString());
        await("new introduction", () -> "备案号：沪ICP备0002号".equals(b.beian.getText().toString()));
    }

    @Test
    public void shortVideoPageTimesReadingAndRetriesWithoutFactory() {
        login("token-user");
        var activity = start();
        // Cleared before the tab opens so the test can watch the short-video page start DPSdk
        // itself, within 200 ms of becoming visible.
        DPSdk.started = false;
        var f = dramaTab(activity);
        // Page 1 of the view pager is the short-video page, and the drama play overlay group is
        // hidden while that page shows.
        f.getBinding().viewPager.setCurrentItem(1);
        idle();
        var dp = find(f.getChildFragmentManager(), CSJDPVideoFragment.class);
        assertTrue(dp.isVisible());
        assertEquals(View.GONE, f.getBinding().playGroup.getVisibility());
        advance(200);
        assertTrue(DPSdk.started);
        var widget = find(dp.getChildFragmentManager(), DPWidget.class);
        assertEquals(dp.getBinding().ftCsjContent, widget.getView().getParent());

        var l = widget.params.mListener;
        // The callback gets each finished reading span in ms. Play and continue start a span;
        // pause, page change and comment click end one. The trace is play +1000 pause, continue
        // +2000 page change, continue +3000 comment. The final pause ends nothing, so exactly
        // three spans are reported.
        var reads = ReadRecordManager.getInstance(activity);
        List<Long> timed = new ArrayList<>();
        reads.setOnItemClickCallback((elapsed, type) -> timed.add(elapsed));
        l.onDPVideoPlay(null);
        advance(1000);
        l.onDPVideoPause(null);
        l.onDPVideoContinue(null);
        advance(2000);
        l.onDPPageChange(1, null);
        l.onDPVideoContinue(null);
        advance(3000);
        l.onDPClickComment(null);
        l.onDPVideoPause(null);
        // The manager comes from getInstance, so the callback is cleared to stop later code from
        // adding to this test's list.
        reads.setOnItemClickCallback(null);
        assertEquals(List.of(1000L, 2000L, 3000L), timed);
    }
}
