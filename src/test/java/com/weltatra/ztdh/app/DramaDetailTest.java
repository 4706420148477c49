/*
 * Tests the drama detail screen (CSJShortVideoDetailActivity) against the StubServer: opening
 * through VideoNavigator, episode playback callbacks and the overlay, likes and collects, sharing,
 * welfare tasks, speed and episode menus, unlocking with reward ads and a penalty countdown,
 * per-screen state, the free-episode fallback, and history saving. Each test first runs open() and
 * then drives the widget's listener maps directly, as the content SDK would.
 */
package com.weltatra.ztdh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.DJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.weltatra.ztdh.app.activity.video.CSJShortVideoDetailActivity;
import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltatra.ztdh.app.database.VideoRecord;
import com.weltatra.ztdh.app.databinding.AcShortvideodetailBinding;
import com.weltetor.app.common.net.bean.TaskConfigBean;
import com.weltetor.app.common.net.bean.VideoBack;
import com.weltetor.app.common.net.bean.VideoDetailBack;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import ad.ReadRecordManager;
import ad.VideoNavigator;
import oe.RequestHelper;

public class DramaDetailTest extends AppTestBase {
    private static final String HISTORY = "/api/video/history/commit";
    private ActivityController<CSJShortVideoDetailActivity> screen;
    private CSJShortVideoDetailActivity activity;
    private DJXWidget widget;
    private AcShortvideodetailBinding binding;

    /** Logged-in user 7 with the task config loaded, then the screen as the navigator starts it. */
    private void open(Consumer<Activity> navigate) {
        // Seeds user 7 so the screen's like, collect and history calls are made as a logged-in
        // user.
        login("token-user");
        boolean[] loaded = {false};
        // Loads the task config first, so the screen reads its free and ad settings from the
        // served config.
        AppServiceHolder.getInstance().getTaskConfig(new RequestHelper.RequestCallback<TaskConfigBean>() {
            @Override
            public void onResult(boolean local, TaskConfigBean data) {
                loaded[0] = true;
            }
        }, true);
        // Only onResult is overridden, so the flag is set only on success; a failure makes the
        // await time out.
        await("task config", () -> loaded[0]);
        // A plain host activity is needed because the navigator starts the screen from an
        // Activity.
        Activity host = launch(Activity.class, null).get();
        navigate.accept(host);
        // Launches the screen with the exact intent the navigator sent.
        screen = launch(CSJShortVideoDetailActivity.class, shadowOf(host).getNextStartedActivity());
        activity = screen.get();
        // The widget is created only after the detail answer arrives, so the test waits for it.
        await("detail widget", () -> activity.dramaWidget != null);
        widget = (DJXWidget) activity.dramaWidget;
        // Binds to the first child of the content view to reach the screen's overlay views.
        binding = AcShortvideodetailBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static VideoDetailBack detail(int id) {
        VideoDetailBack detail = new VideoDetailBack();
        detail.id = id;
        detail.typeId = "S1";
        return detail;
    }

    private void play(int index) {
        play(index, 1001);
    }

    /**
     * Builds the play map the content SDK reports; group_id 55 keys the stored play record and
     * index is the episode number.
     */
    private void play(int index, int dramaId) {
        Map<String, Object> m = new HashMap<>();
        m.put("group_id", 55);
        m.put("drama_id", dramaId);
        m.put("title", "重生之我是首富");
        m.put("type", "都市");
        m.put("desc", "开篇");
        m.put("index", index);
        m.put("total", 30);
        m.put("cover_image", "c");
        m.put("status", 1);
        m.put("video_duration", 60);
        widget.detailParams.mDetailConfig.mListener.onDJXVideoPlay(m);
    }

    private String lastDialogMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    /**
     * Covers opening from a detail, the overlay filled by a play callback, resuming the stored
     * position, history, like, collect, share, welfare progress, speed and episode choice.
     */
    @Test
    public void detailPlaysLikesCollectsAndPicksEpisodes() {
        VideoDetailBack detail = new VideoDetailBack();
        detail.id = 1;
        detail.typeId = "S1";
        open(host -> VideoNavigator.openDetail(host, detail));
        // The play record takes the detail id 1.
        assertEquals(1, activity.playRecord.getHistoryId());
        assertEquals(1, server.requestCount("/api/video/detail"));
        assertSame(widget, activity.getSupportFragmentManager().findFragmentById(R.id.content));
        // The drama id 1001 and first episode come from the server's answer for movie 1.
        assertEquals(1001, widget.detailParams.mDramaId);
        assertEquals(1, widget.detailParams.mIndex);
        assertTrue(widget.detailParams.mDetailConfig.mUnlockListener != null
                && widget.detailParams.mDetailConfig.mAdCustomProvider != null);

        // A local record for video 55 matching the group_id sent by play, so its 12345 is restored
        // as playDuration.
        VideoRecord stored = new VideoRecord();
        stored.setVideoId(55);
        stored.setDuration(12345);
        stored.save();
        play(2);
        assertEquals("重生之我是首富", binding.tvTitle.getText().toString());
        assertEquals("30集", binding.totleNum.getText().toString());
        assertEquals("都市", binding.type.getText().toString());
        assertEquals("x1.0", binding.tvSpeed.getText().toString());
        // The description joins the episode number 2 with the desc field.
        assertEquals("第2集 | 开篇", binding.tvDesc.getText().toString());
        assertEquals(12345, activity.playDuration);
        // The history commit carries the played index 2 as the episode.
        await("history saved", () -> "2".equals(server.user("token-user").history.get(0).episode));
        // The draw-ad positions come from the served config and the played episode.
        assertEquals(Arrays.asList(5, 15, 25), widget.detailParams.mDetailConfig.mAdCustomProvider.getDetailDrawAdPositions());

        binding.rlZan.performClick();
        // The server records the like under user 7.
        await("liked", () -> server.movie(1).likers.contains(7L));
        binding.rlCollect.performClick();
        await("collected", () -> server.movie(1).collectors.contains(7L));
        await("counts", () -> "4".equals(binding.tvCollectCount.getText().toString()) && activity.isPraised && activity.isCollected);

        // Waits for the introduce data before tapping share.
        await("introduce", () -> activity.videoIntroduce != null);
        binding.rlForward.performClick();
        await("share", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The invite text carries the logged-in user's id 7 as the inviter.
        assertEquals("边看短剧还能边赚钱，赶紧来~\nhttps://share.ztdh.invalid/invite?inviter=7",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        TextView task = activity.getWindow().getDecorView().findViewWithTag("task_float_view");
        // Three welfare tasks are served and the float view starts at +0 watched reward.
        await("welfare", () -> activity.welfareTasks.size() == 3 && "+0".equals(task.getText().toString()));
        server.user("token-user").watchSeconds = 60;
        // After the server's watch time rises to 60 seconds, pause and resume make the screen
        // refetch, and the float view shows +10.
        screen.pause().resume();
        await("task progress", () -> "+10".equals(task.getText().toString()));

        binding.tvSpeed.performClick();
        // The fourth entry of the speed menu sets 2.0 on both the widget and the label.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(2.0f, widget.speed, 0f);
        assertEquals("x2.0", binding.tvSpeed.getText().toString());
        binding.tvMore.performClick();
        // The fifth entry of the episode menu moves the widget to episode 5.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals(5, widget.dramaIndex);
    }

    @Test
    public void unlockServesRewardAndPenaltyBlocks() {
        VideoBack video = new VideoBack();
        video.id = 1;
        video.typeId = "S1";
        video.source = VideoNavigator.SOURCE_CONTENT_SDK;
        video.historyEpisode = "4";
        open(host -> VideoNavigator.openVideo(host, video));
        // The saved history episode "4" becomes the start index.
        assertEquals(4, widget.detailParams.mIndex);
        IDJXDramaUnlockListener unlock = widget.detailParams.mDetailConfig.mUnlockListener;
        DJXDrama drama = new DJXDrama();
        drama.id = 1001;
        DJXDramaUnlockInfo[] info = {null};
        unlock.unlockFlowStart(drama, i -> info[0] = i, new HashMap<>());
        assertEquals(1001, info[0].dramaId);
        // The unlock info covers drama 1001 with lockSet 2.
        assertEquals(2, info[0].lockSet);
        DJXRewardAdResult[] result = {null};
        unlock.showCustomAd(drama, r -> result[0] = r);
        // The reward result arrives through the main looper, so it is read after idle.
        idle();
        assertTrue(result[0].verified);

        // A load error makes the next ad fail; the finally clears it even when showCustomAd
        // throws.
        TTAdSdk.loadError = "no fill";
        try {
            unlock.showCustomAd(drama, r -> result[0] = r);
        } finally {
            TTAdSdk.loadError = null;
        }
        assertFalse(result[0].verified);
        // A failed ad opens a penalty dialog that counts down from 30 seconds.
        assertTrue(lastDialogMessage().endsWith("(30s)"));
        advance(2000);
        // Two seconds of looper time move the countdown from 30 to 28.
        assertTrue(lastDialogMessage().endsWith("(28s)"));
        result[0] = null;
        unlock.showCustomAd(drama, r -> result[0] = r);
        // During the penalty, a new ad request fails at once without loading.
        assertFalse(result[0].verified);
        info[0] = null;
        unlock.unlockFlowStart(drama, i -> info[0] = i, new HashMap<>());
        // During the penalty, a new unlock flow never calls back.
        assertNull(info[0]);
    }

    @Test
    public void eachScreenKeepsItsOwnDramaAndShowsCountErrors() {
        open(host -> VideoNavigator.openDetail(host, detail(1)));
        Activity host = launch(Activity.class, null).get();
        // A second screen for movie 2 opens while the first is still alive.
        VideoNavigator.openDetail(host, detail(2));
        launch(CSJShortVideoDetailActivity.class, shadowOf(host).getNextStartedActivity());
        // binding and activity still belong to the first screen, so the like and its 1.2w count
        // must land there and not on movie 2's screen.
        binding.rlZan.performClick();
        await("own counts", () -> activity.isPraised && "1.2w".equals(binding.tvZanCount.getText().toString()));

        // Drama id 4040 is unknown to the server, so the lookup fails and its message is shown as
        // a toast.
        play(1, 4040);
        idle();
        assertEquals("短剧不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeCountMissingFromConfigFallsBackToTwenty() {
        // Removes the first page entry of the first ad type from the served config; per the test
        // name, that is the free-episode value.
        server.config().getAsJsonObject("taskConfig").getAsJsonArray("adTypeConfigList").get(0).getAsJsonObject()
                .getAsJsonArray("adPageConfigList").remove(0);
        open(host -> VideoNavigator.openDetail(host, detail(1)));
        // With no value configured, the screen falls back to 20 free episodes.
        assertEquals(20, widget.detailParams.mDetailConfig.mFreeSet);
    }

    @Test
    public void leavingBeforeThePlayRecordLookupSavesNothing() {
        // Logs in without loading the task config, since no server call is meant to complete.
        login("token-user");
        Activity host = launch(Activity.class, null).get();
        VideoNavigator.openDetail(host, detail(1));
        // From here on, server calls wait in a list that is never run, so the play-record lookup
        // cannot answer.
        holdServerCalls();
        // Opening and closing at once ends the screen while its lookup is still held.
        launch(CSJShortVideoDetailActivity.class, shadowOf(host).getNextStartedActivity()).close();
        // No history commit is made without a play record.
        assertEquals(0, server.requestCount(HISTORY));
    }

    @Test
    public void historyEveryThreeSecondsAndBackwardSwitchJumpsBack() {
        VideoDetailBack detail = new VideoDetailBack();
        detail.id = 1;
        detail.typeId = "S1";
        open(host -> VideoNavigator.openDetail(host, detail));
        play(3);
        await("first history", () -> server.requestCount(HISTORY) == 1);
        // Sets a known recent time, so the next pause falls inside the 3-second window.
        activity.lastHistoryTime = System.currentTimeMillis(); // the app times the 3 s on the wall clock
        long saved = activity.lastHistoryTime;
        widget.detailParams.mDetailConfig.mListener.onDJXVideoPause(new HashMap<>());
        // A pause within 3 seconds of the last save leaves the time unchanged and sends nothing.
        assertEquals(saved, activity.lastHistoryTime);
        // Moving the last save 3.1 seconds back makes the next pause commit a second history.
        activity.lastHistoryTime -= 3100;
        widget.detailParams.mDetailConfig.mListener.onDJXVideoPause(new HashMap<>());
        await("second history", () -> server.requestCount(HISTORY) == 2);

        Map<String, Object> back = new HashMap<>();
        back.put("index", 1);
        long now = SystemClock.uptimeMillis();
        // A fresh touch marks the backward page change as made by the user.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        widget.detailParams.mDetailConfig.mListener.onDJXPageChange(0, back);
        // With that recent touch, no jump is made and dramaIndex stays 0.
        assertEquals(0, widget.dramaIndex);
        // Ageing the last touch by 5.1 seconds makes the same change count as not user-made.
        activity.lastTouchTime -= 5100;
        widget.detailParams.mDetailConfig.mListener.onDJXPageChange(0, back);
        // The screen then sends the widget back to episode 3, the one being played.
        assertEquals(3, widget.dramaIndex);

        screen.close(); // reading timed by a later player saves nothing for this drama
        activity.lastHistoryTime = 0;
        int saves = server.requestCount(HISTORY);
        // A reading timed after close must not commit history for the closed drama, even with the
        // 3-second gate opened by lastHistoryTime 0.
        ReadRecordManager.getInstance(activity).begin(ReadRecordManager.ReadType.READ_TYPE_VIDEO);
        ReadRecordManager.getInstance(activity).end(ReadRecordManager.ReadType.READ_TYPE_VIDEO);
        assertEquals(saves, server.requestCount(HISTORY));
    }
}
