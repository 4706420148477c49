/*
 * Shows one drama in the DJX drama detail widget and keeps server history, local resume position,
 * praise, collect, share, playback speed and welfare progress in step with what the widget plays.
 * Startup runs in a fixed order: initHeadView reads the Intent and builds the ad throttle, then
 * initView looks up the local play record. Whichever of the three lookup callbacks fires builds
 * playRecord and calls setupPlayerControls, which fetches the detail and the intro. The detail
 * result asks the DJX service for the drama, and then loadUnlockInfo configures and attaches the
 * widget. After that, DramaListener callbacks update the shared fields (playRecord,
 * currentEpisodeIndex, groupId, playDuration, isPlaying) that the save, praise and fade helpers
 * read, while UnlockListener answers unlock requests with rewarded video ads gated by adCountdown.
 */
package com.weltatra.ztdh.app.activity.video;

import utils.AdPositionCalculator;
import ad.NetworkIpProvider;
import ad.ViewClickListener;
import ad.ReadRecordManager;
import ad.VideoNavigator;
import utils.SpUtil;
import ad.ToastUtil;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.activity.OnBackPressedCallback;

import cd.AdPageTimer;

import callback.ResultCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.djx.DJXPlaySpeedScope;
import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXCustomView;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaAdCustomProvider;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUnlockModeType;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.google.gson.Gson;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.weltatra.ztdh.app.R;
import com.weltatra.ztdh.app.activity.HomeActivity;
import com.weltatra.ztdh.app.base.BaseActivity;
import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltatra.ztdh.app.base.ErrorManager;
import com.weltatra.ztdh.app.database.HistoryDatabaseManager;
import com.weltatra.ztdh.app.database.VideoRecord;
import com.weltatra.ztdh.app.databinding.AcShortvideodetailBinding;
import com.weltatra.ztdh.app.dialog.ShortVideoBottomPopupDialog;
import com.weltatra.ztdh.app.dialog.CountSelectListener;
import com.weltatra.ztdh.app.util.DialogManager;
import com.weltatra.ztdh.app.util.ShareUtil;
import com.weltatra.ztdh.app.view.ShortVideoAdDrawView;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.weltetor.app.common.net.bean.BaseResponse;
import com.weltetor.app.common.net.bean.CollectRequestBean;
import com.weltetor.app.common.net.bean.CountBean;
import com.weltetor.app.common.net.bean.DetailBodyBean;
import com.weltetor.app.common.net.bean.HistoryRequestBean;
import com.weltetor.app.common.net.bean.IntroduceBodyBean;
import com.weltetor.app.common.net.bean.KeyBean;
import com.weltetor.app.common.net.bean.PlatFormBack;
import com.weltetor.app.common.net.bean.PraiseBack;
import com.weltetor.app.common.net.bean.PraiseRequestBean;
import com.weltetor.app.common.net.bean.TaskConfigBean;
import com.weltetor.app.common.net.bean.UserInfoBean;
import com.weltetor.app.common.net.bean.VideoBack;
import com.weltetor.app.common.net.bean.VideoDetailBack;
import com.weltetor.app.common.net.bean.VideoIntroduceBack;
import com.weltetor.app.common.net.bean.VideoSearch;
import com.weltetor.app.common.net.bean.WelfareBean;

import app.video.history.VideoHistory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oe.RequestHelper;

import org.litepal.LitePal;
import org.litepal.tablemanager.Connector;
import org.simple.eventbus.Subscriber;

import rd.RxLifecycle;

import se.AdConfigKeys;
import se.ConfigHelper;

import re.PrefsHelper;

import te.LoadingDialog;

import uc.LoginManager;

import ue.AppLog;
import ue.EventReporter;

/**
 * Hosts the DJX drama detail widget and keeps the playback history, the local resume duration, the
 * ad unlock flow, praise, collect and share in step with it. Launch it only through the static
 * startActivity methods, which put the launch parameters in the Intent.
 */
public class CSJShortVideoDetailActivity extends BaseActivity<AcShortvideodetailBinding> {

    /**
     * Launch parameters of this instance, read from the Intent in initHeadView; onDJXVideoPlay
     * overwrites videoId.
     */
    public int videoId;
    /**
     * Type id sent with the history, collect, praise, praise-total, detail and intro requests, and
     * copied into a freshly built play record; getStringExtra leaves it null when the Intent has
     * no such extra.
     */
    public String videoTypeId;
    /**
     * Passed to the widget through from(...) in loadUnlockInfo; initHeadView replaces this DEFAULT
     * with the serialized extra, which is null when the extra is absent.
     */
    public DJXWidgetDramaDetailParams.DJXDramaEnterFrom enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT;
    /**
     * Passed to the widget through fromGid(...); like the other launch fields, it is overwritten
     * from the Intent before any use.
     */
    public String sourceGid = "";
    /**
     * Episode count handed to DJXDramaDetailConfig.obtain, getEpisodesStatus and
     * AdPositionCalculator; getDetail replaces this 5 (with 20 or the configured free count)
     * before the detail result can trigger loadUnlockInfo, which reads it.
     */
    public int episodeCount = 5;
    /**
     * Number placed in every DJXDramaUnlockInfo that unlockFlowStart confirms; getDetail sets it
     * to the configured lock interval, or to 10 when that value is empty or "-1".
     */
    public int unlockEpisodeCount = 10;
    /**
     * Holds the SDK's 1-based "index" (the detail result turns 0 into 1, and the episode dialog
     * receives this value minus 1). It stays -1 until the detail result or the first play event,
     * and onPause saves nothing while it is still -1.
     */
    public int currentEpisodeIndex = -1;   // 观看集数
    /**
     * Copied from currentEpisodeIndex when an episode finishes (onDJXVideoOver); onAdError
     * compares the next episode against it to decide between moving forward and replaying the
     * current episode.
     */
    public int lastEpisodeIndex = -1;
    /**
     * Starts true so that the first onDJXPageChange only clears it and returns, skipping that
     * call's local duration write and its currentEpisodeIndex update.
     */
    public boolean canSwitchPage = true;
    /**
     * Set to false when a custom ad is requested and when a reward verification failure is
     * reported.
     */
    public boolean pageChangeLocked;
    /**
     * Both animations are created in setupPlayerControls; until then the fade helpers see null and
     * leave playGroup alone.
     */
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    /**
     * Chooses the collect action (0 when true, 1 when false); onCollectResult and
     * onPraiseTotalResult overwrite it, with the server's isCollect winning once the totals
     * return.
     */
    public boolean isCollected = false;
    /**
     * The "group_id" of the episode last reported by onDJXVideoPlay; it is the key for the local
     * VideoRecord rows that hold the resume duration, and it stays 0 until the first play event.
     */
    public int groupId;
    /**
     * startFadeOut only schedules hiding the controls while this is true; play and continue set
     * it, while pause, request start/fail, completion, over, switch and close clear it.
     */
    public boolean isPlaying;
    /**
     * Latest position from onDurationChange, seeded from the matching VideoRecord on each play
     * event; it is written back to LitePal on page change and in onStop.
     */
    public long playDuration;
    /**
     * String form of the play event's "total"; getDetailDrawAdPositions substitutes "40" when it
     * is null, empty or the text "null" before parsing it.
     */
    public String totalEpisodes;
    /**
     * Callback from the latest showCustomAd call, kept so that confirming the throttle dialog can
     * answer it with a failed reward result.
     */
    public IDJXDramaUnlockListener.CustomAdCallback customAdCallback;
    /**
     * Filled by onVideoDetailResult; sharing and the episode dialog read it, so both wait for the
     * detail request.
     */
    public VideoDetailBack videoDetail;
    /**
     * Taken from the detail's thirdPlayId; it is the id passed to requestDrama and to the widget
     * parameters.
     */
    public long dramaId;
    /**
     * Filled by onIntroduceResult; sharing needs it for the cover, and the episode dialog needs it
     * for name, intro and classify.
     */
    public VideoIntroduceBack videoIntroduce;
    /**
     * One CountBean per episode, rebuilt on every play event with 0-based indexes and titles
     * numbered from 1; the episode dialog shows it and marks the selection in place.
     */
    public List countBeans = new ArrayList<>();
    public boolean isPraised = false;
    /**
     * When false, dispatchTouchEvent swallows ACTION_MOVE so the user cannot swipe away; the draw
     * ad's onCanSkip sets it, and each play event sets it back to true.
     */
    public boolean touchEnabled = true;
    public PraiseBack praiseInfo;
    /**
     * Parsed from the play event's "drama_id" and sent in the rewarded ad's mediation extra as
     * episodeId.
     */
    public int episodeId;
    /**
     * Throttle created in setupUnlockTimer; canRequest() gates both unlockFlowStart and
     * showCustomAd, and onDestroy destroys it.
     */
    public AdPageTimer adCountdown;
    /**
     * Null until the initView lookup answers. saveHistory, getDetail, getPraise, doCollect,
     * doPraise, loadUnlockInfo and the DramaListener play and duration handlers all dereference
     * it, so they may only run after one of the onPlayRecord callbacks.
     */
    public VideoHistory playRecord = null;
    /**
     * Start of the current watch span in milliseconds. saveHistory sends the whole seconds since
     * this time and restarts the span, and skips watchDuration while it is 0. setupPlayerControls,
     * onResume and onDJXVideoContinue reset it.
     */
    public long lastWatchTime = 0;
    public TTNativeExpressAd nativeAd;
    /**
     * Created at the end of loadUnlockInfo; switchEpisode, the speed changes and the draw ad view
     * dereference it, and onDestroy destroys it when it is set.
     */
    public IDJXWidget dramaWidget;
    /**
     * Refreshed by every dispatched touch, by initView and by confirming the throttle dialog;
     * hasRecentTouch measures against it to separate user swipes from page changes with no touch.
     */
    public long lastTouchTime = 0;
    /**
     * A single Runnable instance, so the removeCallbacks in stopFadeOut cancels exactly the hide
     * posted by an earlier startFadeOut.
     */
    public final Runnable hideControlsTask = this::hideControls;


    /**
     * Starts at 0, so the first saveHistoryIfDue call always sends.
     */
    public long lastHistoryTime = 0; // 上次保存记录的时间
    /**
     * Stored copy of the WATCH_SHORT_COIN task list, sorted by number; onWelfareResult replaces it
     * when its size changes and otherwise compares fresh lists against it.
     */
    public List welfareTasks = new ArrayList();


    /**
     * Walks the stored tasks by position against newTasks, which the caller sorts the same way and
     * which has the same size. It adds the reward of each task already done, and at the first task
     * whose done flag changed it copies the flag, adds that task's reward and stops. Example:
     * stored done flags true, false, false with rewards 10, 20, 30 and new flags true, true, false
     * give 10 at i=0, then 20 at i=1 and a stop, so 30 is reported. Tasks after the stop are
     * neither counted nor updated.
     */
    public final void checkWelfareTasks(List newTasks) {
        AppLog.info("任务", "检查任务");
        int totalReward = 0;
        for (int i = 0; i < welfareTasks.size(); i++) {
            WelfareBean.TaskBean oldTask = (WelfareBean.TaskBean) welfareTasks.get(i);
            WelfareBean.TaskBean newTask = (WelfareBean.TaskBean) newTasks.get(i);
            if (oldTask.isDone) {
                totalReward += oldTask.rewardNum;
            }
            AppLog.info("任务", "匹配任务:" + i, oldTask.toString(), newTask.toString());
            if (oldTask.isDone != newTask.isDone) {
                //任务完成状态发生变化的情况下
                oldTask.isDone = newTask.isDone;
                totalReward += newTask.rewardNum;
                break;
            }
        }
        // Progress is reported even when nothing changed, in which case it is the sum of the
        // stored tasks already done.
        VideoNavigator.updateTaskProgress(totalReward);
    }

    /**
     * 检查最近是否发生过触屏事件
     */
    public final boolean hasRecentTouch() {
        // Compares against a fixed 5000 ms window; for example, a touch 4200 ms ago counts as
        // recent and one 5200 ms ago does not.
        AppLog.info("短剧异常切换", "上次触控时间:" + (System.currentTimeMillis() - lastTouchTime));
        // 如果最近5秒内发生过触屏事件，认为是用户滑动
        return System.currentTimeMillis() - lastTouchTime < 5000;
    }

    /**
     * 限流保存播放历史
     */
    public final void saveHistoryIfDue() {
        if (System.currentTimeMillis() - lastHistoryTime > 3000) {//间隔3秒记录一次
            // Sends the current 1-based index as text; onPause guards the -1 case, but onDestroy
            // and the ReadRecordManager callback do not.
            saveHistory(currentEpisodeIndex + "");
            // The timestamp is taken after the request has been started, so the next 3-second
            // window counts from the send.
            lastHistoryTime = System.currentTimeMillis();
        }
    }

    /**
     * Builds the request from playRecord and the current time, signs it and posts it. The signed
     * text lists episode, id and typeId in that order and adds watchDuration only when the body
     * carries it, so the signature and the encoded body always describe the same fields.
     */
    public final void saveHistory(String episode) {
        AppLog.debug("穿山甲短剧", "记录播放历史: " + episode + ", vh = " + playRecord.toString() + ", id = " + videoId);
        HistoryRequestBean requestBean = new HistoryRequestBean();
        requestBean.id = playRecord.getHistoryId();
        requestBean.typeId = videoTypeId;
        requestBean.episode = episode;
        requestBean.playDuration = playRecord.getDuration();
        if (lastWatchTime != 0) {
            // Whole seconds since the span began, truncated: a span that started at 1000 ms and
            // ends at 8900 ms gives 7900 ms and "7". The span restarts here so that the next save
            // counts only the time after this one.
            requestBean.watchDuration = (int) ((System.currentTimeMillis() - lastWatchTime) / 1000) + "";
            lastWatchTime = System.currentTimeMillis();
        }
        AppLog.log("穿山甲短剧", requestBean.toString());
        String dataJson = new Gson().toJson(requestBean);
        // Unix time in seconds as a string. The same value is passed to sign and sent with
        // the request.
        String time = System.currentTimeMillis() / 1000 + "";
        // Example signed text for episode "3", id 42, typeId "2" and 7 seconds watched:
        // "episode3id42typeId2watchDuration7"; with no span running it ends at "typeId2".
        String watchDurationPart = requestBean.watchDuration != null ? "watchDuration" + requestBean.watchDuration : "";
        String signature = VideoNavigator.sign(time, "episode" + episode + "id" + requestBean.id + "typeId" + videoTypeId + watchDurationPart);
        KeyBean bean = new KeyBean();
        // The body carries only the encoded JSON in KeyBean.key, while the time and the signature
        // travel as separate arguments.
        bean.key = VideoNavigator.encode(dataJson);
        // Results arrive on the main thread; both handlers dismiss LoadingDialog even though this
        // method does not show it.
        getApiService().commitHistotyMovie(time, signature, bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> onHistorySaved(response), e -> onHistoryError(e));
    }

    /**
     * Runs from initHeadView, before any unlock callback, so adCountdown exists whenever
     * unlockFlowStart or showCustomAd checks it.
     */
    public final void setupUnlockTimer() {
        // 创建倒计时器
        adCountdown = new AdPageTimer();

        // 配置广告配置列表，可以设置不同的广告位ID和倒计时时间
        List configs = new ArrayList<>();

        // Each item gives a level, a number of seconds and the message shown. Levels 1, 2 and 3
        // carry 30, 60 and 300 seconds. onTick receives the matching item and the seconds left.
        configs.add(new AdPageTimer.AdPageItem(1, 30, "权重不足或拉取广告过于频繁，请去提高权重，休息一会儿吧~"));
        configs.add(new AdPageTimer.AdPageItem(2, 60, "权重不足或拉取广告过于频繁，请去提高权重，休息一会儿吧~"));
        configs.add(new AdPageTimer.AdPageItem(3, 300, "权重不足或拉取广告过于频繁，请去提高权重，休息一会儿吧~"));

        // The items are handed over before the listener is set.
        adCountdown.setItems(configs);
        // 设置监听器
        adCountdown.setOnTimerStateListener(new AdPageTimer.TimerStateListener() {

            @Override
            public void onFinish() {
                AppLog.debug("解锁弹窗", "倒计时结束");
            }

            @Override
            public void onTick(AdPageTimer.AdPageItem config, long remainingSeconds) {
                // Each tick shows the tip with the seconds left appended on a new line, for
                // example tip + "\n(25s)".
                DialogManager.showTipDialog(mContext, "广告加载失败", config.getTip() + "\n(" + remainingSeconds + "s)", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming answers the pending SDK callback with a failed reward and
                        // returns to the saved episode. lastTouchTime is refreshed first so that
                        // onDJXPageChange treats the resulting jump as user driven and does not
                        // run its abnormal-switch correction.
                        if (customAdCallback != null) {
                            customAdCallback.onRewardVerify(new DJXRewardAdResult(false, null));
                        }
                        lastTouchTime = System.currentTimeMillis();
                        switchEpisode(playRecord.getIndex());
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Cancel goes one episode before the saved one; from saved index 1 this
                        // asks for 0, and switchEpisode clamps any negative value to 0.
                        switchEpisode(playRecord.getIndex() - 1);
                    }
                });
                AppLog.debug("解锁弹窗", "触发屏蔽," + config.getLevel() + ",剩余时间:" + remainingSeconds);
            }
        });
    }


    /**
     * 切换到指定集数
     */
    private void switchEpisode(int episodeIndex) {
        // Negative targets become 0: onAdError and the dialog always pass 1 or more, but the
        // throttle dialog's cancel can pass 0 or -1.
        if (episodeIndex < 0) {
            episodeIndex = 0;
        }
        AppLog.info("切换集数", "切换到:" + episodeIndex);
        // Takes the SDK's 1-based index, which is why the episode dialog adds 1 to its 0-based
        // position.
        dramaWidget.setCurrentDramaIndex(episodeIndex);
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        // Both the detail and the intro must have arrived; before that, tapping share does
        // nothing.
        if (videoDetail != null && videoIntroduce != null) {

            AppServiceHolder.getInstance().requestPlatformInfo(new RequestHelper.RequestCallback<PlatFormBack>() {
                @Override
                public void onResult(boolean fromLocal, PlatFormBack data) {
                    // Runs after the platform request returns; the share link comes from the
                    // platform data, while the title, type and id come from videoDetail.
                    ShareUtil.ShareInfo shareInfo = new ShareUtil.ShareInfo();
                    shareInfo.url = data.shareUrl;
                    shareInfo.title = videoDetail.name;
                    shareInfo.des = "边看短剧还能边赚钱，赶紧来~";
                    // videoIntroduce is checked again because this runs asynchronously after the
                    // outer check.
                    shareInfo.imgUrl = videoIntroduce == null ? "" : videoIntroduce.cover;
                    shareInfo.imgOnly = true;
                    shareInfo.typeId = videoDetail.typeId;
                    shareInfo.movieId = "" + videoDetail.id;
                    DialogManager.getInstance().showShareDialog(CSJShortVideoDetailActivity.this, shareInfo);
                }

                @Override
                public void onError(Exception e) {
                    ToastUtil.show(CSJShortVideoDetailActivity.this, "信息获取失败！");
                }
            }, false);
        }

    }


    /**
     * Receives the widget's playback and page events and turns them into this screen's shared
     * state: the index and duration fields, playRecord, control visibility, read tracking and
     * history saves.
     */
    public class DramaListener extends IDJXDramaListener {
        @Override
        public View createCustomView(ViewGroup parent, Map map) {
            AppLog.log("穿山甲短剧", "createCustomView: " + map);
            return super.createCustomView(parent, map);
        }

        @Override
        public void onDJXClose() {
            super.onDJXClose();
            AppLog.log("穿山甲短剧", "onDJXClose: ");
            // Closing the widget stops the video read tracking that the play and continue events
            // start.
            isPlaying = false;
            ReadRecordManager.getInstance(mContext).end(ReadRecordManager.ReadType.READ_TYPE_VIDEO);
        }

        @Override
        public void onDJXPageChange(int pos, Map map) {
            super.onDJXPageChange(pos, map);
            // The controls are hidden immediately, and VideoNavigator.paused is set, before any
            // other work on a page change.
            isPlaying = false;
            VideoNavigator.paused = true;
            mViewBinding.playGroup.setVisibility(View.INVISIBLE);
            AppLog.log("穿山甲短剧", "onDJXPageChange: " + pos + ", map: " + map);
            AppLog.info("短剧异常切换", "检测到短剧 切换 ", "上集:" + currentEpisodeIndex, (!hasRecentTouch()) + "", JSON.toJSONString(map));
            // 最近没有触屏却切换了集数，视为异常切换
            if (!hasRecentTouch() && map.containsKey("index")) {
                if (Integer.parseInt(map.get("index").toString()) < currentEpisodeIndex) {
                    //发生异常，跳到上次记录的剧集
                    int vhIndex = playRecord.getIndex();
                    //打点
                    EventReporter.getInstance().report(mContext, "短剧异常切换", EventReporter.EventParams.ofLevel(-1).put("lastIndex集数", vhIndex + "").put("当前集数", map.get("index").toString()));

                    // playRecord's index is the value saved by the last play event, so this
                    // restores the episode that was actually playing.
                    dramaWidget.setCurrentDramaIndex(vhIndex);
                    AppLog.info("短剧异常切换", "检测到短剧 异常跳集 ", "上集:" + currentEpisodeIndex, "当前集数:" + map.get("index"));
                }
            }
            // Consumed once per screen instance; see the field.
            if (canSwitchPage) {
                canSwitchPage = false;
                return;
            }
            boolean recordExists = false;
            // Upserts the local resume row for groupId with playDuration as they stand at the page
            // change. Every matching row gets the same updateAll, and a new row is saved only when
            // none matches.
            List<VideoRecord> all = LitePal.findAll(VideoRecord.class);
            for (VideoRecord videoRecord : all) {
                if (videoRecord.getVideoId() == groupId) {
                    VideoRecord record = new VideoRecord();
                    record.setVideoId(groupId);
                    record.setDuration(playDuration);
                    AppLog.log("穿山甲短剧", "duration---" + playDuration);
                    record.updateAll("videoId = ?", groupId + "");
                    recordExists = true;
                }
            }
            if (!recordExists) {
                VideoRecord record = new VideoRecord();
                record.setVideoId(groupId);
                record.setDuration(playDuration);
                AppLog.log("穿山甲短剧", "duration---" + playDuration);
                record.save();
            }
            if (map.containsKey("index")) {
                // Updated last, so the backward check above compares the new index against the
                // previous episode.
                currentEpisodeIndex = Integer.parseInt(map.get("index").toString());
            }

        }

        @Override
        public void onDJXRequestFail(int errCode, String msg, Map map) {
            super.onDJXRequestFail(errCode, msg, map);
            AppLog.log("穿山甲短剧", "onDJXRequestFail: " + errCode + ",msg " + msg + ",map " + map);
            AppLog.info("短剧异常切换", "检测到短剧 请求报错 ", errCode + "", msg, JSON.toJSONString(map));

            // Shows the controls while a request is pending or has failed.
            isPlaying = false;
            startFadeIn();
        }

        @Override
        public void onDJXRequestStart(Map map) {
            super.onDJXRequestStart(map);
            AppLog.log("穿山甲短剧", "onDJXRequestStart: " + map);
            isPlaying = false;
            startFadeIn();
        }

        @Override
        public void onDJXRequestSuccess(List list) {
            super.onDJXRequestSuccess(list);
            AppLog.log("穿山甲短剧", "onDJXRequestSuccess: " + list);
        }

        @Override
        public void onDJXSeekTo(int sourceIndex, long timestamp) {
            super.onDJXSeekTo(sourceIndex, timestamp);
            AppLog.log("穿山甲短剧", "onDJXSeekTo: " + sourceIndex + ", time: " + timestamp);
        }

        @Override
        public void onDJXVideoCompletion(Map map) {
            super.onDJXVideoCompletion(map);
            AppLog.log("穿山甲短剧", "onDJXVideoCompletion: " + map);
            // Completion shows the controls; startFadeIn does nothing when they are already
            // visible.
            isPlaying = false;
            startFadeIn();
        }

        @Override
        public void onDJXVideoContinue(Map map) {
            super.onDJXVideoContinue(map);
            // Continuing restarts read tracking and the watch span and schedules the controls to
            // hide after 4 seconds, because isPlaying is true by the time startFadeOut runs.
            ReadRecordManager.getInstance(mContext).begin(ReadRecordManager.ReadType.READ_TYPE_VIDEO);
            AppLog.log("穿山甲短剧", "onDJXVideoContinue: " + map);
            lastWatchTime = System.currentTimeMillis();
            isPlaying = true;
            VideoNavigator.paused = false;
            startFadeOut();
        }

        @Override
        public void onDJXVideoOver(Map map) {
            super.onDJXVideoOver(map);
            AppLog.log("穿山甲短剧", "onDJXVideoOver: " + map);
            isPlaying = false;
            // Recorded when an episode ends, for the draw ad's error fallback.
            lastEpisodeIndex = currentEpisodeIndex;
            AppLog.debug("穿山甲短剧", "设置上一集是:" + lastEpisodeIndex);
        }

        @Override
        public void onDJXVideoPause(Map map) {
            super.onDJXVideoPause(map);
            AppLog.log("穿山甲短剧", "onDJXVideoPause: " + map);
            isPlaying = false;
            // Pause shows the controls, stops read tracking and saves history, subject to the
            // 3-second throttle.
            VideoNavigator.paused = true;
            startFadeIn();
            ReadRecordManager.getInstance(mContext).end(ReadRecordManager.ReadType.READ_TYPE_VIDEO);
            saveHistoryIfDue();
        }

        @Override
        public void onDJXVideoPlay(Map map) {
            super.onDJXVideoPlay(map);
            // Each play event refreshes every per-episode field from the SDK map: ids, index,
            // totals, titles, the playRecord fields and the episode list. It then reloads the
            // praise totals and looks up the history id. The map must carry group_id, drama_id,
            // index, total, cover_image, status, video_duration and type.
            isPlaying = true;
            touchEnabled = true;
            HomeActivity.prepareContext(mContext);
            String groupIdText = String.valueOf(map.get("group_id"));
            String title = String.valueOf(map.get("title"));
            String type = String.valueOf(map.get("type"));
            String desc = String.valueOf(map.get("desc"));
            String dramaIdText = String.valueOf(map.get("drama_id"));
            // The same drama_id feeds episodeId here and videoId below.
            episodeId = Integer.parseInt(dramaIdText);

            groupId = Integer.parseInt(groupIdText);
            // Overwrites the launch value: later praise totals and intro requests use the drama_id
            // reported by the SDK.
            videoId = Integer.parseInt(dramaIdText);
            // Seeds the resume duration from LitePal; when several rows match, the last one read
            // wins, and the cast to int drops anything beyond int range.
            List<VideoRecord> all = LitePal.findAll(VideoRecord.class);
            for (VideoRecord videoRecord : all) {
                if (videoRecord.getVideoId() == groupId) {
                    playDuration = (int) videoRecord.getDuration();
                    AppLog.log("穿山甲短剧", "play---" + playDuration);
                }
            }
            // The saved "speedRatio" defaults to 1, which toPlaybackSpeed maps to 1.0; a saved 115
            // gives 1.5, and the label then reads "x1.5".
            float speed = toPlaybackSpeed((Integer) SpUtil.get(mContext, "speedRatio", 1));
            dramaWidget.setSpeedPlay(speed, DJXPlaySpeedScope.DJX_VIDEO_SPEED_SCOPE_DRAMA);
            AppLog.log("穿山甲短剧", "group_id===" + groupId + "  , map  = " + map);
            String indexText = map.get("index").toString();
            currentEpisodeIndex = Integer.parseInt(indexText);
            // playRecord follows the SDK, so later saves, praise requests and ad positions use
            // this index and video id.
            playRecord.setIndex(currentEpisodeIndex);
            playRecord.setVideoId(videoId);
            totalEpisodes = map.get("total").toString();
            mViewBinding.tvTitle.setText(title);
            mViewBinding.totleNum.setText(totalEpisodes + "集");
            mViewBinding.type.setText(type);
            mViewBinding.tvSpeed.setText("x" + speed);
            mViewBinding.tvDesc.setDescText("第" + currentEpisodeIndex + "集 | " + (TextUtils.isEmpty(desc) ? "" : desc), false, null);
            // Tapping the title acts as tapping "more", which opens the episode dialog.
            mViewBinding.tvTitle.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    mViewBinding.tvMore.callOnClick();
                }
            });
            mViewBinding.tvTitle.setVisibility(View.VISIBLE);

            playRecord.setTitle(title);
            playRecord.setTotal(Integer.parseInt(totalEpisodes));
            playRecord.setDesc(desc);
            playRecord.setCover(map.get("cover_image").toString());

            playRecord.setStatus(Integer.parseInt(map.get("status").toString()));
            playRecord.setMaxDuration(Integer.parseInt(map.get("video_duration").toString()));
            playRecord.setShortType(map.get("type").toString());
            countBeans.clear();
            // Example: index "3" and total "5" give five beans indexed 0 to 4 and titled 第1集 to
            // 第5集, with bean 2 selected because 2 equals 3 minus 1.
            for (int i = 0; i < Integer.parseInt(totalEpisodes); i++) {
                CountBean bean = new CountBean();
                bean.setIndex(i);
                bean.setTitle("第" + (i + 1) + "集");
                if (i == Integer.parseInt(indexText) - 1) {
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }
                countBeans.add(bean);
            }
            // Runs after playRecord's index is updated, so the totals are requested for the
            // episode that just started.
            getPraise();
            startFadeOut();
            AppLog.log("穿山甲短剧", "onDJXVideoPlay: " + map);
            ReadRecordManager.getInstance(mContext).begin(ReadRecordManager.ReadType.READ_TYPE_VIDEO);
            /**
             * 增加观看记录
             */
            AppServiceHolder.getInstance().searchVideo(videoId, new RequestHelper.RequestCallback<VideoSearch>() {
                @Override
                public void onResult(boolean fromLocal, VideoSearch data) {
                    AppLog.log("穿山甲短剧", "VideoBack: " + data);

                    playRecord.setHistoryId(Integer.parseInt(data.getId()));
                    saveHistoryIfDue();
                }

                @Override
                public void onError(Exception e) {

                }
            });
            // Cleared again at the end, after the work above has run.
            VideoNavigator.paused = false;
        }

        @Override
        public void onDramaGalleryClick(Map map) {
            super.onDramaGalleryClick(map);
            AppLog.log("穿山甲短剧", "onDramaGalleryClick: " + map);
        }

        @Override
        public void onDramaGalleryShow(Map map) {
            super.onDramaGalleryShow(map);
            AppLog.log("穿山甲短剧", "onDramaGalleryShow: " + map);
        }

        @Override
        public void onDramaSwitch(Map map) {
            super.onDramaSwitch(map);
            AppLog.log("穿山甲短剧", "onDramaSwitch: " + map);
            isPlaying = false;
        }

        @Override
        public void onDurationChange(long current) {
            super.onDurationChange(current);
            // Keeps the field and the record in step; the record stores the value cast to int.
            playDuration = current;
            playRecord.setDuration((int) current);
        }

        @Override
        public void onRewardDialogShow(Map map) {
            super.onRewardDialogShow(map);
            AppLog.log("穿山甲短剧", "onRewardDialogShow: " + map);

        }

        @Override
        public void onUnlockDialogAction(String action, Map map) {
            super.onUnlockDialogAction(action, map);
            AppLog.log("穿山甲短剧", "onUnlockDialogAction: " + action + ",map " + map);

        }

    }

    /**
     * Drives the SDK's ad unlock flow: unlockFlowStart confirms how many episodes one ad unlocks,
     * showCustomAd loads the rewarded video, and unlockFlowEnd reports failures and remembers a
     * user cancel for the next unlock.
     */
    public class UnlockListener implements IDJXDramaUnlockListener {
        // 激励视频开关
        public boolean rewardEnabled = true;
        // 用户取消标志，下次解锁时传给解锁信息
        public boolean userCancelled = false;

        // The screen RewardAdLoadListener shows the rewarded video on.
        public CSJShortVideoDetailActivity getActivity() {
            return CSJShortVideoDetailActivity.this;
        }

        /**
         * Returns "WIFI", "MOBILE" or "OTHER" for a connected active network, and "UNKNOWN" when
         * there is no connectivity service, no connected active network, or an exception.
         */
        public final String getNetworkType() {
            String networkType = "UNKNOWN";
            try {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        int type = networkInfo.getType();
                        if (type == ConnectivityManager.TYPE_WIFI) {
                            networkType = "WIFI";
                        } else if (type == ConnectivityManager.TYPE_MOBILE) {
                            networkType = "MOBILE";
                        } else {
                            networkType = "OTHER";
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.error("穿山甲短剧", "获取网络类型失败", e);
            }
            return networkType;
        }

        /**
         * False when there is no connectivity service or no connected active network; unlike
         * getNetworkType this has no catch.
         */
        public final boolean isNetworkConnected() {
            boolean connected = false;
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                connected = networkInfo != null && networkInfo.isConnected();
            }
            return connected;
        }


        public final void showNetworkError() {
            ToastUtil.show(mContext, "网络请求失败，请检查网络连接后重试");
        }

        /**
         * Builds a readable text for the status, sets crash-report user data keys, writes the text
         * to BuglyLog and posts a caught exception naming the drama id and status. Everything runs
         * inside one try, so a failure while reporting, including a null drama, is only logged and
         * never reaches the SDK callback.
         */
        public final void reportUnlockFailure(DJXDrama drama, IDJXDramaUnlockListener.UnlockErrorStatus status, Map map) {
            try {
                StringBuilder dataBuilder = new StringBuilder();
                dataBuilder.append("短剧解锁失败\n");
                dataBuilder.append("短剧ID: ").append(drama.id).append("\n");
                dataBuilder.append("短剧名称: ").append(drama.title != null ? drama.title : "未知").append("\n");
                dataBuilder.append("错误状态: ").append(status != null ? status.toString() : "未知").append("\n");

                // Only the verify-failed case clears pageChangeLocked and adds network, device,
                // user, time and trigger-scenario details.
                if (status == IDJXDramaUnlockListener.UnlockErrorStatus.DEV_RETURN_VERIFY_FAILED) {
                    pageChangeLocked = false;
                    dataBuilder.append("错误说明: 奖励验证失败，可能原因：\n");
                    dataBuilder.append("1. 用户未完成有效观看（中途退出/跳过）\n");
                    dataBuilder.append("2. 广告播放异常\n");
                    dataBuilder.append("3. 奖励验证回调时序问题\n");
                    dataBuilder.append("4. onRewardArrived 返回 false（奖励无效）\n");
                    dataBuilder.append("5. 用户跳过广告时奖励未到达（onSkippedVideo）\n");

                    // 添加详细诊断信息
                    String networkType = getNetworkType();
                    boolean networkAvailable = isNetworkConnected();
                    dataBuilder.append("网络类型: ").append(networkType).append("\n");
                    dataBuilder.append("网络可用: ").append(networkAvailable).append("\n");
                    CrashReport.putUserData(null, "network_type", networkType);
                    CrashReport.putUserData(null, "network_available", String.valueOf(networkAvailable));

                    // 添加设备信息
                    String deviceModel = android.os.Build.MODEL;
                    String osVersion = android.os.Build.VERSION.RELEASE;
                    int sdkVersion = android.os.Build.VERSION.SDK_INT;
                    dataBuilder.append("设备型号: ").append(deviceModel).append("\n");
                    dataBuilder.append("系统版本: ").append(osVersion).append("\n");
                    dataBuilder.append("SDK版本: ").append(sdkVersion).append("\n");
                    CrashReport.putUserData(null, "device_model", deviceModel);
                    CrashReport.putUserData(null, "os_version", osVersion);
                    CrashReport.putUserData(null, "sdk_version", String.valueOf(sdkVersion));

                    // 添加用户信息（如果有）
                    try {
                        // A missing or failing user lookup only leaves the user id out of the
                        // report.
                        UserInfoBean userInfo = AppServiceHolder.getInstance().getUserInfo();
                        if (userInfo != null) {
                            dataBuilder.append("用户ID: ").append(userInfo.id).append("\n");
                            CrashReport.putUserData(null, "user_id", String.valueOf(userInfo.id));
                        }
                    } catch (Exception e) {
                        // 忽略用户信息获取失败
                    }

                    // 添加时间戳
                    long timestamp = System.currentTimeMillis();
                    dataBuilder.append("错误时间: ").append(timestamp).append("\n");
                    CrashReport.putUserData(null, "error_timestamp", String.valueOf(timestamp));

                    // 添加特定错误类型标签
                    String errorType = "DEV_RETURN_VERIFY_FAILED";
                    CrashReport.putUserData(null, "verify_fail_type", errorType);
                    CrashReport.putUserData(null, "error_detail",
                            "奖励验证失败，可能原因：1.用户未完成有效观看 2.广告播放异常 3.奖励验证回调时序问题 4.onRewardArrived返回false 5.用户跳过广告时奖励未到达");

                    // 如果有额外信息，添加到标签
                    if (map != null && map.containsKey("trigger_scenario")) {
                        String scenario = String.valueOf(map.get("trigger_scenario"));
                        dataBuilder.append("触发场景: ").append(scenario).append("\n");
                        CrashReport.putUserData(null, "trigger_scenario", scenario);
                    } else {
                        dataBuilder.append("触发场景: 可能来自 onSkippedVideo 或 onAdClose\n");
                        CrashReport.putUserData(null, "trigger_scenario", "onSkippedVideo_or_onAdClose");
                    }
                }


                // Request errors add only the network type.
                if (status == IDJXDramaUnlockListener.UnlockErrorStatus.ERROR_REQUEST_ERROR) {
                    dataBuilder.append("错误说明: API 请求失败，可能原因：\n");
                    dataBuilder.append("1. 网络连接异常（无网络、信号弱、超时）\n");
                    dataBuilder.append("2. 服务器错误（服务不可用、负载过高）\n");
                    dataBuilder.append("3. 请求参数错误\n");
                    dataBuilder.append("4. DNS 解析失败\n");
                    dataBuilder.append("5. SSL/TLS 握手失败\n");

                    // 添加诊断信息
                    String networkType = getNetworkType();
                    dataBuilder.append("网络类型: ").append(networkType).append("\n");
                    CrashReport.putUserData(null, "network_type", networkType);

                }

                // Ad-not-shown adds the same network, device, user and time details as the verify
                // case, but no trigger scenario.
                if (status == IDJXDramaUnlockListener.UnlockErrorStatus.ERROR_AD_NOT_SHOWN) {
                    dataBuilder.append("错误说明: 广告未显示，可能原因：\n");
                    dataBuilder.append("1. 广告视频播放出错（onVideoError 被调用）\n");
                    dataBuilder.append("2. 广告加载失败（广告请求失败、填充失败）\n");
                    dataBuilder.append("3. 广告渲染失败（视频解码失败、渲染异常）\n");
                    dataBuilder.append("4. 网络问题导致广告无法加载\n");
                    dataBuilder.append("5. SDK 内部错误\n");
                    dataBuilder.append("6. 广告素材损坏或格式不支持\n");

                    // 添加诊断信息
                    String networkType = getNetworkType();
                    boolean networkAvailable = isNetworkConnected();
                    dataBuilder.append("网络类型: ").append(networkType).append("\n");
                    dataBuilder.append("网络可用: ").append(networkAvailable).append("\n");
                    CrashReport.putUserData(null, "network_type", networkType);
                    CrashReport.putUserData(null, "network_available", String.valueOf(networkAvailable));

                    // 添加设备信息
                    String deviceModel = android.os.Build.MODEL;
                    String osVersion = android.os.Build.VERSION.RELEASE;
                    int sdkVersion = android.os.Build.VERSION.SDK_INT;
                    dataBuilder.append("设备型号: ").append(deviceModel).append("\n");
                    dataBuilder.append("系统版本: ").append(osVersion).append("\n");
                    dataBuilder.append("SDK版本: ").append(sdkVersion).append("\n");
                    CrashReport.putUserData(null, "device_model", deviceModel);
                    CrashReport.putUserData(null, "os_version", osVersion);
                    CrashReport.putUserData(null, "sdk_version", String.valueOf(sdkVersion));

                    // 添加用户信息（如果有）
                    try {
                        UserInfoBean userInfo = AppServiceHolder.getInstance().getUserInfo();
                        if (userInfo != null) {
                            dataBuilder.append("用户ID: ").append(userInfo.id).append("\n");
                            CrashReport.putUserData(null, "user_id", String.valueOf(userInfo.id));
                        }
                    } catch (Exception e) {
                        // 忽略用户信息获取失败
                    }

                    // 添加时间戳
                    long timestamp = System.currentTimeMillis();
                    dataBuilder.append("错误时间: ").append(timestamp).append("\n");
                    CrashReport.putUserData(null, "error_timestamp", String.valueOf(timestamp));

                    // 添加特定错误类型标签
                    CrashReport.putUserData(null, "ad_not_shown_type", "ERROR_AD_NOT_SHOWN");
                    CrashReport.putUserData(null, "error_detail", "广告未显示，可能原因：1.广告视频播放出错 2.广告加载失败 3.广告渲染失败 4.网络问题 5.SDK内部错误 6.广告素材损坏");
                }
                // 添加额外信息
                if (map != null && !map.isEmpty()) {
                    dataBuilder.append("额外信息: ").append(map.toString()).append("\n");
                }

                // 使用 BuglyLog 记录详细日志
                BuglyLog.e("穿山甲短剧", dataBuilder.toString());

                // 添加自定义信息到 Bugly
                CrashReport.putUserData(null, "unlock_drama_id", String.valueOf(drama.id));
                CrashReport.putUserData(null, "unlock_drama_name", drama.title != null ? drama.title : "未知");
                CrashReport.putUserData(null, "unlock_error_status", status != null ? status.toString() : "未知");

                // 如果是奖励验证失败，添加特定标签
                if (status == IDJXDramaUnlockListener.UnlockErrorStatus.DEV_RETURN_VERIFY_FAILED) {
                    CrashReport.putUserData(null, "verify_fail_type", "DEV_RETURN_VERIFY_FAILED");
                }
                // 如果是请求错误，添加特定标签
                if (status == IDJXDramaUnlockListener.UnlockErrorStatus.ERROR_REQUEST_ERROR) {
                    CrashReport.putUserData(null, "request_error_type", "ERROR_REQUEST_ERROR");
                }

                // 如果是广告未显示，添加特定标签
                if (status == IDJXDramaUnlockListener.UnlockErrorStatus.ERROR_AD_NOT_SHOWN) {
                    CrashReport.putUserData(null, "ad_not_shown_type", "ERROR_AD_NOT_SHOWN");
                }


                if (map != null && !map.isEmpty()) {
                    CrashReport.putUserData(null, "unlock_error_extra", map.toString());
                }

                // 将错误信息作为一个异常上报
                String exceptionMessage = "短剧解锁失败: dramaId=" + drama.id + ", status=" + status;
                Exception unlockException = new Exception(exceptionMessage);
                CrashReport.postCatchedException(unlockException);

                AppLog.log("穿山甲短剧", "已上报解锁失败到 Bugly: " + dataBuilder.toString());
            } catch (Exception e) {
                // 上报出错时只记录日志
                AppLog.error("穿山甲短剧", "上报解锁失败到 Bugly 时出错", e);
            }
        }

        @Override
        public void showCustomAd(DJXDrama drama, IDJXDramaUnlockListener.CustomAdCallback customAdCallback) {

            // While the throttle blocks requests, the SDK gets a failed reward at once and no ad
            // is loaded.
            if (!adCountdown.canRequest()) {
                customAdCallback.onRewardVerify(new DJXRewardAdResult(false, null));
                return;
            }

            // Stored so the throttle dialog can answer this same callback later.
            CSJShortVideoDetailActivity.this.customAdCallback = customAdCallback;
            LoadingDialog.showDialog(CSJShortVideoDetailActivity.this);
            // Each new ad attempt clears the cancel flag that the next unlockFlowStart would pass
            // on.
            userCancelled = false;
            pageChangeLocked = false;

            // 使用激励视频广告位ID
            String codeId = AdConfigKeys.getCodeId(AdConfigKeys.REWARD_GROUP, AdConfigKeys.REWARD_ID, PrefsHelper.getAdKey(mSetting));

            System.err.println(" -------------激励视频广告位：" + codeId);

            // An empty string is sent as the user id when there is no user info.
            String userId = AppServiceHolder.getInstance().getUserInfo() != null ? "" + AppServiceHolder.getInstance().getUserInfo().id : "";
            // The request IP, episodeId and current index ride along as the mediation extra
            // "gromoreExtra", serialized as JSON text.
            JSONObject adLogBean = new JSONObject();
            adLogBean.put("request_ip", NetworkIpProvider.getIp());
            adLogBean.put("episodeId", episodeId);
            adLogBean.put("index", currentEpisodeIndex);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setOrientation(1)
                    .setUserID(userId)
                    .setMediationAdSlot(new MediationAdSlot.Builder().setExtraObject("gromoreExtra", adLogBean.toJSONString()).build())
                    .build();
            // The load result goes to RewardAdLoadListener together with this listener, the slot
            // id and the SDK callback.
            TTAdSdk.getAdManager().createAdNative(CSJShortVideoDetailActivity.this).loadRewardVideoAd(adSlot, new RewardAdLoadListener(this, codeId, customAdCallback));
        }

        @Override
        public void unlockFlowEnd(DJXDrama drama, IDJXDramaUnlockListener.UnlockErrorStatus unlockErrorStatus, Map map) {
            // 集数解锁结束，可重置状态
            AppLog.debug("穿山甲短剧", "unlockFlowEnd:  , " + unlockErrorStatus);
            // 检查是否是请求错误
            if (unlockErrorStatus == IDJXDramaUnlockListener.UnlockErrorStatus.ERROR_REQUEST_ERROR) {
                // 网络请求失败，弹出提示
                runOnUiThread(() -> {
                    showNetworkError();
                });
            }

            // 上报解锁失败到 Bugly
            if (unlockErrorStatus != null && unlockErrorStatus != IDJXDramaUnlockListener.UnlockErrorStatus.USER_CANCEL && unlockErrorStatus != IDJXDramaUnlockListener.UnlockErrorStatus.USER_SKIP_AD) {
                // 上报所有真正的错误（除了用户主动取消和跳过）
                reportUnlockFailure(drama, unlockErrorStatus, map);
            }

            // 如果是用户主动取消，设置标志
            if (unlockErrorStatus == IDJXDramaUnlockListener.UnlockErrorStatus.USER_CANCEL) {
                // Remembered for the next DJXDramaUnlockInfo; showCustomAd clears it.
                userCancelled = true;
            }
        }

        @Override
        public void unlockFlowStart(DJXDrama drama, IDJXDramaUnlockListener.UnlockCallback unlockCallback, Map map) {
            // When the throttle blocks, or the network is down, this returns without calling
            // unlockCallback, so the SDK receives no confirmation for this attempt.
            if (!adCountdown.canRequest()) {
                return;
            }

            // 检查网络是否连接
            if (!isNetworkConnected()) {
                // 网络断开，直接提示
                ToastUtil.show(mContext, "网络连接异常，请检查网络设置");
                return;
            }

            // Confirms an ad unlock of unlockEpisodeCount episodes for this drama and passes along
            // whether the user cancelled the previous flow.
            DJXDramaUnlockInfo unlockInfo = new DJXDramaUnlockInfo(drama.id, unlockEpisodeCount, DJXDramaUnlockMethod.METHOD_AD, false, "", userCancelled, DJXUnlockModeType.UNLOCKTYPE_DEFAULT);
            AppLog.debug("穿山甲短剧", "unlockFlowStart: " + drama);
            unlockCallback.onConfirm(unlockInfo);
        }
    }


    /**
     * Ad Listener
     */
    public class AdListener extends IDJXAdListener {


        /**
         * Every override in this class calls super and then logs the map at debug level; none of
         * them changes state.
         */
        @Override
        public void onDJXAdClicked(Map map) {
            super.onDJXAdClicked(map);
            AppLog.debug("穿山甲短剧", "onDJXAdClicked: " + map);
        }

        @Override
        public void onDJXAdFillFail(Map map) {
            super.onDJXAdFillFail(map);
            AppLog.debug("穿山甲短剧", "onDJXAdFillFail: " + map);
        }

        @Override
        public void onDJXAdPlayComplete(Map map) {
            super.onDJXAdPlayComplete(map);
            AppLog.debug("穿山甲短剧", "onDJXAdPlayComplete: " + map);
        }

        @Override
        public void onDJXAdPlayContinue(Map map) {
            super.onDJXAdPlayContinue(map);
            AppLog.debug("穿山甲短剧", "onDJXAdPlayContinue: " + map);
        }

        @Override
        public void onDJXAdPlayPause(Map map) {
            super.onDJXAdPlayPause(map);
            AppLog.debug("穿山甲短剧", "onDJXAdPlayPause: " + map);
        }

        @Override
        public void onDJXAdPlayStart(Map map) {
            super.onDJXAdPlayStart(map);
            AppLog.debug("穿山甲短剧", "onDJXAdPlayStart: " + map);
        }

        @Override
        public void onDJXAdRequest(Map map) {
            super.onDJXAdRequest(map);
            AppLog.debug("穿山甲短剧", "onDJXAdRequest: " + map);
        }

        @Override
        public void onDJXAdRequestFail(int errCode, String msg, Map map) {
            super.onDJXAdRequestFail(errCode, msg, map);
            AppLog.debug("穿山甲短剧", "onDJXAdRequestFail: " + errCode + ",msg " + msg + ",map " + map);
        }

        @Override
        public void onDJXAdRequestSuccess(Map map) {
            super.onDJXAdRequestSuccess(map);
            AppLog.debug("穿山甲短剧", "onDJXAdRequestSuccess: " + map);
        }

        @Override
        public void onDJXAdShow(Map map) {
            super.onDJXAdShow(map);
            AppLog.debug("穿山甲短剧", "onDJXAdShow: " + map);
        }

        @Override
        public void onRewardVerify(Map map) {
            super.onRewardVerify(map);
            AppLog.debug("穿山甲短剧", "onRewardVerify: " + map);
        }

        @Override
        public void onSkippedVideo(Map map) {
            super.onSkippedVideo(map);
            AppLog.debug("穿山甲短剧", "onSkippedVideo: " + map);
        }
    }

    @Override
    public void bodyMethod() {
    }

    /**
     * Checks the response through the error manager and dismisses the loading dialog.
     */
    public final void onHistorySaved(BaseResponse response) {
        mErrorManager.isSuccess(response);
        LoadingDialog.dismiss();
    }

    /**
     * The static error handlers only print the stack trace and, except onWelfareError, dismiss the
     * loading dialog.
     */
    public static void onHistoryError(Throwable t) {
        t.printStackTrace();
        LoadingDialog.dismiss();
    }

    public static void onCollectError(Throwable t) {
        t.printStackTrace();
        LoadingDialog.dismiss();
    }

    /**
     * Action 0 means uncollect and any other value means collect; on success the icon and flag
     * follow, and getPraise then reloads the counts, which overwrite both from the server.
     */
    public final void onCollectResult(int type, BaseResponse result) {
        if (mErrorManager.isSuccess(result)) {
            if (type == 0) {
                mViewBinding.ivCollect.setImageResource(R.drawable.icon_video_uncollect);
                isCollected = false;
            } else {
                mViewBinding.ivCollect.setImageResource(R.drawable.icon_video_collected);
                isCollected = true;
            }
            getPraise();
        } else {
            mErrorManager.handleError(result);
        }
        LoadingDialog.dismiss();
    }

    /**
     * Only CODE_OK changes the praise state; a response that passes isSuccess with any other code
     * changes nothing but still dismisses the dialog.
     */
    public final void onPraiseResult(int type, BaseResponse result) {
        if (mErrorManager.isSuccess(result)) {
            if (result.getCode() == ErrorManager.CODE_OK) {
                if (type == 0) {
                    this.isPraised = false;
                    mViewBinding.ivZan.setImageResource(R.drawable.icon_home_zan_default);
                    ToastUtil.show(this.mContext, "取消点赞");
                } else {
                    this.isPraised = true;
                    mViewBinding.ivZan.setImageResource(R.drawable.icon_home_zan);
                    ToastUtil.show(this.mContext, "点赞成功");
                }
                getPraise();
            }
        } else {
            mErrorManager.handleError(result);
        }
        LoadingDialog.dismiss();
    }

    public static void onPraiseError(Throwable t) {
        t.printStackTrace();
        LoadingDialog.dismiss();
    }

    /**
     * Sort key for stored tasks: the task's number, ascending.
     */
    public static int getTaskRewardOrder(WelfareBean.TaskBean t) {
        return t.number;
    }

    /**
     * Sends collect (1) or uncollect (0) for the server history id. The signed text has a fixed
     * "source0" between id and typeId: action 1, id 42 and typeId "2" sign
     * "action1id42source0typeId2".
     */
    private void doCollect(int type) {
        LoadingDialog.show(this.mContext);
        CollectRequestBean collectRequestBean = new CollectRequestBean();
        collectRequestBean.setAction(type);
        collectRequestBean.setId(playRecord.getHistoryId());
        collectRequestBean.setTypeId(videoTypeId);
        String dataJson = new Gson().toJson(collectRequestBean);
        String time = System.currentTimeMillis() / 1000 + "";
        String signature = VideoNavigator.sign(time, "action" + collectRequestBean.action + "id" + collectRequestBean.id + "source0typeId" + collectRequestBean.typeId);
        KeyBean bean = new KeyBean();
        bean.key = VideoNavigator.encode(dataJson);
        getApiService().collectMovie(time, signature, bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(collectResult -> onCollectResult(type, collectResult), err -> onCollectError(err));
    }

    /**
     * Only CODE_OK results are read. The first WATCH_SHORT_COIN entry that is not done is used,
     * and both branches stop the loop after it.
     */
    public final void onWelfareResult(BaseResponse result) {
        if (result.getCode() == ErrorManager.CODE_OK) {
            for (WelfareBean wf : (ArrayList<WelfareBean>) result.getData()) {
                AppLog.info("任务", "是否符合条件", wf.flag.equals("WATCH_SHORT_COIN") + "", !wf.isDone + "", wf.toString());
                if (wf.flag.equals("WATCH_SHORT_COIN") && !wf.isDone) {
                    // An empty list or a size change is treated as first setup. The tasks are
                    // replaced and sorted, and progress is reset to 0 with no comparison.
                    if (welfareTasks.isEmpty() || welfareTasks.size() != wf.taskList.size()) {
                        welfareTasks.clear();
                        welfareTasks.addAll(wf.taskList);
                        //对任务进行排序
                        welfareTasks.sort(Comparator.comparingInt(t -> getTaskRewardOrder((WelfareBean.TaskBean) t)));
                        AppLog.info("任务", "初始化任务", wf.toString());
                        VideoNavigator.updateTaskProgress(0);
                        break;
                    } else {
                        //对任务进行排序
                        wf.taskList.sort(Comparator.comparingInt(t -> getTaskCompletionOrder(t)));
                        checkWelfareTasks(wf.taskList);
                    }
                    break;
                }

            }
        }
    }

    public static int getTaskCompletionOrder(WelfareBean.TaskBean t) {
        return t.number;
    }

    public static void onWelfareError(Throwable t) {
        t.printStackTrace();
    }

    /**
     * Event-bus subscriber for "update_task"; onResume also calls it with "". The data argument is
     * ignored and the welfare list is always fetched again.
     */
    @Subscriber(tag = "update_task")
    public void updateTask(String data) {
        AppServiceHolder.getInstance().getApi().getWelfareList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onWelfareResult(result), err -> onWelfareError(err)).isDisposed();
    }

    /**
     * Maps a stored speed code to a playback rate: 105 gives 0.75, 115 gives 1.5, 120 gives 2.0,
     * 130 gives 3.0, and 110 or any other value gives 1.0.
     */
    public static float toPlaybackSpeed(int value) {
        float result;
        switch (value) {
            case 105:
                result = 0.75f;
                break;
            case 115:
                result = 1.5f;
                break;
            case 120:
                result = 2.0f;
                break;
            case 130:
                result = 3.0f;
                break;
            case 110:
            default:
                result = 1.0f;
        }
        return result;
    }

    public static void onPraiseTotalError(Throwable t) {
        t.printStackTrace();
        LoadingDialog.dismiss();
    }

    /**
     * Sends praise (1) or unpraise (0) for the current episode as a 0-based index: saved index 3
     * is sent as 2, with source 1 and the server history id.
     */
    public final void doPraise(int type) {
        LoadingDialog.show(this.mContext);
        PraiseRequestBean praiseRequestBean = new PraiseRequestBean();
        praiseRequestBean.action = type;
        praiseRequestBean.id = playRecord.getHistoryId();
        praiseRequestBean.typeId = videoTypeId;
        praiseRequestBean.source = 1;
        praiseRequestBean.episodeIndex = playRecord.getIndex() - 1;
        String dataJson = new Gson().toJson(praiseRequestBean);
        String time = System.currentTimeMillis() / 1000 + "";
        // The signed text is name/value pairs with names in alphabetical order: action,
        // episodeIndex, movieId, source, typeId, each with the value sent in the body.
        String signature = VideoNavigator.sign(time, "action" + praiseRequestBean.action + "episodeIndex" + praiseRequestBean.episodeIndex + "movieId" + praiseRequestBean.id + "source" + praiseRequestBean.source + "typeId" + praiseRequestBean.typeId);
        AppLog.info("点赞", praiseRequestBean.toString(), dataJson);
        KeyBean bean = new KeyBean();
        bean.key = VideoNavigator.encode(dataJson);
        getApiService().doPraise(time, signature, bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(praiseResult -> onPraiseResult(type, praiseResult), err -> onPraiseError(err));
    }

    public static void onDetailError(Throwable t) {
        t.printStackTrace();
        LoadingDialog.dismiss();
    }

    /**
     * Exactly one of onPlayRecordLoaded, onPlayRecordError and onPlayRecordEmpty runs per lookup,
     * and each ends in setupPlayerControls. A null record becomes a new one for videoId; a history
     * id of 0 is replaced by videoId and the index starts at 1.
     */
    public final void onPlayRecordLoaded(VideoHistory serverRecord) {
        AppLog.debug("断点", "记录查询成功");
        if (serverRecord == null) {
            serverRecord = VideoHistory.factory.create();
            serverRecord.setHistoryId(videoId);
            serverRecord.setTypeId(videoTypeId);
        }
        playRecord = serverRecord;
        if (playRecord.getHistoryId() == 0) {
            playRecord.setHistoryId(videoId);
            playRecord.setIndex(1);
        }
        AppLog.debug("断点", playRecord == null ? "空记录" : playRecord.toString());
        setupPlayerControls();
    }

    /**
     * The new record's history id is videoId, so the zero check only fires when videoId is 0 (no
     * extra), and then the index becomes 1.
     */
    public final void onPlayRecordError(Throwable t) {
        playRecord = VideoHistory.factory.create();
        playRecord.setHistoryId(videoId);
        playRecord.setTypeId(videoTypeId);

        if (playRecord.getHistoryId() == 0) {
            playRecord.setHistoryId(videoId);
            playRecord.setIndex(1);

        }
        setupPlayerControls();
    }

    /**
     * Same fallback as the error path, used when the lookup finds no row.
     */
    public final void onPlayRecordEmpty() {
        playRecord = VideoHistory.factory.create();
        playRecord.setHistoryId(videoId);
        playRecord.setTypeId(videoTypeId);
        if (playRecord.getHistoryId() == 0) {
            playRecord.setHistoryId(videoId);
            playRecord.setIndex(1);
        }
        setupPlayerControls();
    }

    /**
     * Called once per instance, from whichever lookup callback fires. It sets the back handling,
     * keeps the screen on, creates the 300 ms fades, starts the detail and intro requests and
     * wires the collect, praise, share, episode and speed controls.
     */
    public final void setupPlayerControls() {
        // 注册返回键拦截器（新版API）
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back first closes an open dialog and finishes the screen only when there was
                // none; the widget's own back button in loadUnlockInfo does the same.
                if (!DialogManager.getInstance().dismissIfShowing(CSJShortVideoDetailActivity.this)) {
                    finish();
                }
            }
        });

        // Starts the first watch span here, before any play event.
        lastWatchTime = System.currentTimeMillis();

        /**
         * 防止锁屏
         */
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(300);
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(300);
        mViewBinding.rlBanner.setVisibility(View.GONE);

        // The detail request starts the chain that ends in attaching the widget; the intro request
        // runs independently.
        getDetail();
        getIntroduce();
        System.err.println("--------------------------------------------------进入");
        mViewBinding.rlCollect.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {

                if (isCollected) {
                    doCollect(0);
                } else {
                    doCollect(1);
                }
            }
        });

        mViewBinding.rlZan.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (isPraised) {
                    doPraise(0);
                } else {

                    doPraise(1);
                }
            }
        });

        mViewBinding.title.leftIv.setVisibility(View.GONE);

        mViewBinding.rlForward.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                showShareDialog();
            }
        });
        mViewBinding.tvMore.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog opens only after a play event has filled countBeans, and it reads
                // videoIntroduce and videoDetail, which the intro and detail requests fill.
                if (countBeans != null && !countBeans.isEmpty()) {
                    VideoBack videoBack = new VideoBack();
                    videoBack.classify = videoIntroduce.classify;
                    videoBack.name = videoIntroduce.name;
                    videoBack.desc = videoIntroduce.introduce;
                    videoBack.cover = videoIntroduce.cover;
                    videoBack.totalEpisode = videoDetail.totalEpisode;
                    // The dialog receives the 0-based selection, one less than the current 1-based
                    // index.
                    DialogManager.getInstance().showEpisodeDialog(CSJShortVideoDetailActivity.this, countBeans, currentEpisodeIndex - 1, videoBack, new CountSelectListener() {
                        @Override
                        public void onSelect(int position) {
                            //选集
                            switchEpisode(position + 1);
                            for (int i = 0; i < countBeans.size(); i++) {
                                CountBean bean = (CountBean) countBeans.get(i);
                                if (i == position) {
                                    bean.setSelect(true);
                                } else {
                                    bean.setSelect(false);
                                }
                            }

                        }
                    });
                }

            }
        });

        mViewBinding.tvSpeed.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                ShortVideoBottomPopupDialog speedControlView = new ShortVideoBottomPopupDialog(CSJShortVideoDetailActivity.this, new ResultCallback<Float>() {
                    @Override
                    public void onResult(Float speed, int code) {
                        // The chosen speed applies to the whole drama and updates the label, for
                        // example "x2.0".
                        dramaWidget.setSpeedPlay(speed, DJXPlaySpeedScope.DJX_VIDEO_SPEED_SCOPE_DRAMA);
                        mViewBinding.tvSpeed.setText("x" + speed);
                    }
                });
                speedControlView.show();
            }
        });


    }

    public final void onIntroduceError(Throwable t) {
        t.printStackTrace();
        ToastUtil.show(mContext, "网络异常，请稍后再试");
    }

    /**
     * On success, dramaId takes the detail's thirdPlayId and currentEpisodeIndex its episodeIndex,
     * with 0 raised to 1. playRecord's videoId becomes thirdPlayId, which loadUnlockInfo passes to
     * getEpisodesStatus. The DJX request then either finishes the screen, on error or an empty
     * list, or calls loadUnlockInfo.
     */
    public final void onVideoDetailResult(BaseResponse response) {
        int thirdPlayId;
        if (mErrorManager.isSuccess(response)) {
            videoDetail = (VideoDetailBack) response.getData();
            thirdPlayId = videoDetail.thirdPlayId;
            dramaId = thirdPlayId;
            if ((currentEpisodeIndex = videoDetail.episodeIndex) == 0) {
                currentEpisodeIndex = 1;
            }
            playRecord.setVideoId(thirdPlayId);

            // 从服务器获取短剧详情
            DJXSdk.service().requestDrama(Arrays.asList(dramaId), new IDJXService.IDJXCallback<List<DJXDrama>>() {
                // Reached through onSuccess; an empty drama list closes the screen before the
                // widget is built.
                public void onDramasLoaded(List<DJXDrama> dramas, DJXOthers others) {
                    AppLog.log("穿山甲短剧", "请求短剧成功: " + dramas.size());
                    if (dramas.isEmpty()) {
                        finish();
                        return;
                    }
                    //初始化短剧相关配置
                    loadUnlockInfo();
                }

                @Override
                public void onError(DJXError err) {
                    finish();
                }

                @Override
                public void onSuccess(List<DJXDrama> dramas, DJXOthers others) {
                    onDramasLoaded(dramas, others);
                }
            });
        } else {
            mErrorManager.handleError(response);
        }

        // Dismissed as soon as the DJX request is sent, not when it completes.
        LoadingDialog.dismiss();
    }

    /**
     * Server totals overwrite the local praise and collect flags and icons, and the counts are
     * shown through formatCount.
     */
    public final void onPraiseTotalResult(BaseResponse result) {
        AppLog.info("点赞", "结果", String.valueOf(result.getData()));
        if (mErrorManager.isSuccess(result)) {
            if (result.getCode() == ErrorManager.CODE_OK) {
                praiseInfo = (PraiseBack) result.getData();
                isPraised = praiseInfo.isPraise;
                mViewBinding.tvZanCount.setText(VideoNavigator.formatCount(praiseInfo.total));
                mViewBinding.tvCollectCount.setText(VideoNavigator.formatCount(praiseInfo.collectNum));
                mViewBinding.tvForwardCount.setText(VideoNavigator.formatCount(praiseInfo.shareNum));
                if (isPraised) {
                    mViewBinding.ivZan.setImageResource(R.drawable.icon_home_zan);
                } else {
                    mViewBinding.ivZan.setImageResource(R.drawable.icon_home_zan_default);
                }
                isCollected = praiseInfo.isCollect;
                if (isCollected) {

                    mViewBinding.ivCollect.setImageResource(R.drawable.icon_video_collected);
                } else {
                    mViewBinding.ivCollect.setImageResource(R.drawable.icon_video_uncollect);
                }
            }
        } else {
            mErrorManager.handleError(result);
        }
        LoadingDialog.dismiss();
    }

    /**
     * The filing text is shown only when it is non-empty; otherwise the view keeps what it had.
     */
    public final void onIntroduceResult(BaseResponse response) {
        if (mErrorManager.isSuccess(response)) {
            videoIntroduce = (VideoIntroduceBack) response.getData();
            if (!TextUtils.isEmpty(videoIntroduce.filings)) {

                mViewBinding.beian.setText(videoIntroduce.filings);
            }
        } else {
            mErrorManager.handleError(response);
        }
        LoadingDialog.dismiss();
    }

    /**
     * Prepares the LitePal database and the ad throttle before reading the launch extras; a
     * missing videoId extra gives 0.
     */
    @Override
    public void initHeadView(Bundle savedInstanceState) {
        Connector.getDatabase();
        setupUnlockTimer();
        videoId = getIntent().getIntExtra("videoId", 0);
        videoTypeId = getIntent().getStringExtra("videoTypeId");
        enterFrom = (DJXWidgetDramaDetailParams.DJXDramaEnterFrom) getIntent().getSerializableExtra("enterFrom");
        sourceGid = getIntent().getStringExtra("sourceGid");
    }

    /**
     * The touch time is seeded so that page changes in the first 5 seconds count as user driven.
     * The local lookup by videoId decides which onPlayRecord callback builds playRecord.
     */
    @Override
    public void initView() {
        AppLog.debug("断点", "开始记录");
        lastTouchTime = System.currentTimeMillis();
        HistoryDatabaseManager.Companion.getInstance(mContext).historyDao().findByMovieId(videoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPlayRecordLoaded, this::onPlayRecordError, this::onPlayRecordEmpty).isDisposed();
        // Each time the read tracker invokes this callback, history is saved subject to the
        // 3-second throttle; onDestroy clears the callback.
        ReadRecordManager.getInstance(mContext).setOnItemClickCallback(new ResultCallback<Long>() {
            @Override
            public void onResult(Long elapsed, int type) {
                saveHistoryIfDue();
            }
        });
    }

    /**
     * Launch parameters travel as Intent extras, so each instance keeps its own.
     */
    public static void startActivity(Context context, String typeId, int videoId, DJXWidgetDramaDetailParams.DJXDramaEnterFrom from, String sourceGid) {
        Intent intent = new Intent(context, CSJShortVideoDetailActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoTypeId", typeId);
        intent.putExtra("enterFrom", from);
        intent.putExtra("sourceGid", sourceGid);
        context.startActivity(intent);
    }


    /**
     * Adds the history index and video id as extras next to the launch parameters.
     */
    public static void startActivity(Context context, String typeId, int videoId, String episodeIndex, DJXWidgetDramaDetailParams.DJXDramaEnterFrom from, String sourceGid) {
        Intent intent = new Intent(context, CSJShortVideoDetailActivity.class);
        intent.putExtra("historyIndex", episodeIndex);
        intent.putExtra("historyVideoId", videoId);
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoTypeId", typeId);
        intent.putExtra("enterFrom", from);
        intent.putExtra("sourceGid", sourceGid);
        context.startActivity(intent);
    }

    /**
     * Also passes a resume duration and an episode index; loadUnlockInfo applies each only when it
     * is above 0.
     */
    public static void startActivity(Context context, String typeId, int videoId, String episodeIndex, DJXWidgetDramaDetailParams.DJXDramaEnterFrom from, String sourceGid, int duration, int index) {
        Intent intent = new Intent(context, CSJShortVideoDetailActivity.class);
        intent.putExtra("historyIndex", episodeIndex);
        intent.putExtra("historyVideoId", videoId);
        intent.putExtra("duration", duration);
        intent.putExtra("episodeIndex", index);
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoTypeId", typeId);
        intent.putExtra("enterFrom", from);
        intent.putExtra("sourceGid", sourceGid);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        AppLog.info("穿山甲短剧", "onDestroy");
        super.onDestroy();
        // The native ad is destroyed only when one is set.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Throttled, so a save made within the last 3 seconds means nothing more is sent here.
        // Nothing is saved when the screen closes before the play record lookup has answered.
        if (playRecord != null) {
            saveHistoryIfDue();
            System.err.println("断点,保存:" + playRecord.toString());
        }
        // Read tracking ends whether or not playback was running.
        ReadRecordManager.getInstance(this).end(ReadRecordManager.ReadType.READ_TYPE_VIDEO);
        // The tracker outlives this screen: later players must not save this drama's history.
        ReadRecordManager.getInstance(this).setOnItemClickCallback(null);

        // The widget and the throttle are released only when they were created.
        if (dramaWidget != null) {
            dramaWidget.destroy();
        }

        if (adCountdown != null) {
            adCountdown.destroy();
        }

    }

    @Override
    public void onPause() {
        AppLog.info("穿山甲短剧", "onPause");
        super.onPause();
        // Skipped before any index is known, so leaving early sends no "-1" episode.
        if (currentEpisodeIndex != -1) {
            saveHistoryIfDue();
        }
    }

    @Override
    public void onResume() {
        AppLog.info("穿山甲短剧", "onResume isPlaying:" + isPlaying);
        super.onResume();
        // Immersive mode is reapplied on every resume and cleared again in onStop.
        VideoNavigator.applyImmersive(0, true, (ViewGroup) getWindow().getDecorView());
        // Fetches the welfare list again on each resume, as an "update_task" event would.
        updateTask("");
        lastWatchTime = System.currentTimeMillis();
        // Treated as paused until a play or continue callback clears the flag.
        VideoNavigator.paused = true;
    }

    @Override
    public void onStop() {
        AppLog.info("穿山甲短剧", "onStop");
        super.onStop();
        // Same local upsert as onDJXPageChange; before any play event groupId is 0, so the row
        // keyed 0 is written.
        boolean recordExists = false;
        Iterator<VideoRecord> it = LitePal.findAll(VideoRecord.class).iterator();
        while (it.hasNext()) {
            VideoRecord videoRecord = it.next();
            if (videoRecord.getVideoId() == groupId) {
                VideoRecord record = new VideoRecord();
                record.setVideoId(groupId);
                record.setDuration(playDuration);
                AppLog.log("穿山甲短剧", "duration---" + playDuration);
                record.updateAll("videoId = ?", groupId + "");
                recordExists = true;
            }
        }
        if (!recordExists) {
            VideoRecord record = new VideoRecord();
            record.setVideoId(groupId);
            record.setDuration(playDuration);
            AppLog.log("穿山甲短剧", "duration---" + playDuration);
            record.save();
        }
        VideoNavigator.clearImmersive((ViewGroup) getWindow().getDecorView());
    }


    /**
     * Hides the controls only when they are visible and the fade exists; this is the body of
     * hideControlsTask.
     */
    public final void hideControls() {
        if (mViewBinding != null && mViewBinding.playGroup != null && fadeOutAnimation != null && mViewBinding.playGroup.getVisibility() == View.VISIBLE) {
            mViewBinding.playGroup.setVisibility(View.INVISIBLE);
            mViewBinding.playGroup.startAnimation(fadeOutAnimation);
        }
    }

    public void startFadeIn() {
        AppLog.debug("穿山甲短剧", "startFadeIn");
        // Shows the controls only when they are not already visible, so repeated calls don't
        // restart the fade.
        if (mViewBinding != null && mViewBinding.playGroup != null && fadeInAnimation != null && mViewBinding.playGroup.getVisibility() != View.VISIBLE) {
            mViewBinding.playGroup.setVisibility(View.VISIBLE);
            mViewBinding.playGroup.startAnimation(fadeInAnimation);
        }
    }

    /**
     * While playing, cancels any pending hide and posts a new one 4000 ms out; touches at 0 s and
     * 3 s therefore hide the controls at 7 s.
     */
    public void startFadeOut() {
        if (isPlaying) {
            stopFadeOut();
            if (mViewBinding != null && mViewBinding.playGroup != null) {
                mViewBinding.playGroup.postDelayed(hideControlsTask, 4000L);
            }
        }
    }

    public void stopFadeOut() {
        AppLog.debug("穿山甲短剧", "stopFadeOut");
        if (mViewBinding != null && mViewBinding.playGroup != null) {
            AppLog.debug("穿山甲短剧", "stopFadeOut removeCallbacks(mFadeOut)");
            mViewBinding.playGroup.removeCallbacks(hideControlsTask);
        }
    }


    /**
     * Reads the free-episode and lock-interval settings, then requests the detail for the server
     * history id. Example: lock interval "5" and empty free episodes give episodeCount 20 and
     * unlockEpisodeCount 5.
     */
    public final void getDetail() {
        String freeEpisodes = ConfigHelper.getConfig(AppServiceHolder.getInstance().getUserInfo(), ConfigHelper.EPISODE_GROUP, ConfigHelper.FREE_EPISODE_KEY, PrefsHelper.getUserKey(this.mSetting));
        String lockInterval = ConfigHelper.getConfig(AppServiceHolder.getInstance().getUserInfo(), ConfigHelper.EPISODE_GROUP, ConfigHelper.LOCK_INTERVAL_KEY, PrefsHelper.getUserKey(this.mSetting));
        // Only the unlock value is checked. When it is usable the free-episode value is parsed too
        // (20 when unset) and must also be numeric. Otherwise the fallback is 20 and 10.
        if (!TextUtils.isEmpty(lockInterval) && !"-1".equals(lockInterval)) {
            episodeCount = TextUtils.isEmpty(freeEpisodes) ? 20 : Integer.parseInt(freeEpisodes);
            unlockEpisodeCount = Integer.parseInt(lockInterval);
        } else {
            episodeCount = 20;
            unlockEpisodeCount = 10;
        }
        LoadingDialog.show(this.mContext);
        DetailBodyBean detailBodyBean = new DetailBodyBean();
        detailBodyBean.id = playRecord.getHistoryId();
        detailBodyBean.typeId = videoTypeId;
        detailBodyBean.userId = AppServiceHolder.getInstance().getUserInfo() != null ? "" + AppServiceHolder.getInstance().getUserInfo().id : "";
        AppLog.log("穿山甲短剧", "request bean: " + detailBodyBean);
        getApiService().videoDetail(detailBodyBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onVideoDetailResult(response), err -> onDetailError(err));
    }

    /**
     * 获取视频简介
     */
    public void getIntroduce() {
        // Unlike the other requests, this one is bound to the screen's lifecycle through
        // RxLifecycle.
        IntroduceBodyBean introduceBodyBean = new IntroduceBodyBean();
        introduceBodyBean.id = videoId;
        introduceBodyBean.typeId = videoTypeId;
        getApiService().movieDesc(introduceBodyBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLifecycle.bind(this)).subscribe(this::onIntroduceResult, this::onIntroduceError).isDisposed();
    }

    /**
     * 获取点赞信息
     */
    public final void getPraise() {

        // Requests totals for the saved episode as a 0-based index (saved index 3 is sent as 2)
        // and for videoId, which play events overwrite with the drama_id.
        Map params = new HashMap<>();
        params.put("episodeIndex", playRecord.getIndex() - 1);
        params.put("movieId", videoId);
        params.put("typeId", videoTypeId);
        params.put("source", 1);
        AppLog.info("点赞", "praise bean episodeIndex->:" + (playRecord.getIndex() - 1) + "  movieId->" + videoId + " typeId->" + videoTypeId);
        getApiService().totalPraise(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(praiseResult -> onPraiseTotalResult(praiseResult), err -> onPraiseTotalError(err));
    }

    /**
     * Asks the SDK for episode status, then builds the detail config with episodeCount, the unlock
     * listener, the hide options, the back handling, the draw ad provider and both listeners.
     * Intent extras above 0 override the saved position before the widget is created and attached
     * to R.id.content.
     */
    public final void loadUnlockInfo() {
        DJXSdk.service().getEpisodesStatus(playRecord.getVideoId(), episodeCount, new IDJXService.IDJXCallback() {
            public void onStatusLoaded(List unlocks, DJXOthers ext) {
            }

            @Override
            public void onError(DJXError err) {
                AppLog.log("解锁", "------查询解锁情况失败-----");
                AppLog.log("解锁", "错误码:" + err.code + "  错误信息:" + err.msg);
            }

            @Override
            public void onSuccess(Object obj, DJXOthers ext) {
                onStatusLoaded((List) obj, ext);
            }
        });

        //设置自定义广告载体
        DJXDramaDetailConfig builder = DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_SPECIFIC, episodeCount, new UnlockListener()).hideMore(false)
                .hideBottomInfo(true)
                .hideLikeButton(true)
                .hideFavorButton(true)
                .hideRewardDialog(true)
                .setIcpTipsBottomMargin(50)
                .hideBack(false, new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The widget's back button follows the same rule as the system back
                        // handler.
                        if (!DialogManager.getInstance().dismissIfShowing(CSJShortVideoDetailActivity.this)) {
                            finish();
                        }

                    }
                })
                .adCustomProvider(new IDJXDramaAdCustomProvider() {
                            @Override
                            public IDJXCustomView getDetailAdDrawView() {
                                System.err.println("--------------------广告插入3");
                                try {
                                    // The draw ad view hangs off the widget's fragment view; any
                                    // exception while building it returns null.
                                    View fragmentView = dramaWidget.getFragment().getView();
                                    return new ShortVideoAdDrawView(fragmentView, TTAdSdk.getAdManager().createAdNative(mContext), new ShortVideoAdDrawView.OnAdEventListener() {
                                        @Override
                                        public void onAdError(int index, int position, String msg) {
                                            super.onAdError(index, position, msg);
                                            // Error fallback: next = index + 1 is used when it is
                                            // beyond the last finished episode, otherwise the
                                            // current index replays. With index 4 and
                                            // lastEpisodeIndex 4 it goes to 5; with index 4 and
                                            // lastEpisodeIndex 6 it stays at 4.
                                            int nextEpisodeIndex = index + 1;
                                            AppLog.debug("穿山甲短剧", " --------下一集：" + nextEpisodeIndex + ", 上一集:" + lastEpisodeIndex);

                                            if (nextEpisodeIndex > lastEpisodeIndex) {
                                                switchEpisode(nextEpisodeIndex);
                                            } else {
                                                switchEpisode(index);
                                            }
                                        }
                                    }, new ShortVideoAdDrawView.DrawAdListener() {
                                        @Override
                                        public void onCanSkip(boolean enable) {
                                            // Swipes are blocked while the draw ad cannot be
                                            // skipped.
                                            touchEnabled = enable;
                                        }
                                    });

                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    return null;
                                }


                            }

                            @Override
                            public List getDetailDrawAdPositions() {

                                System.err.println("-----------广告插入:" + totalEpisodes);
                                // An unknown total is treated as 40, and dramas with fewer than 5
                                // episodes get no draw ads.
                                if (totalEpisodes == null || totalEpisodes.isEmpty() || "null".equals(totalEpisodes)) {
                                    totalEpisodes = "40";
                                }


                                int count = Integer.parseInt(totalEpisodes);
                                if (count < 5) {
                                    return new ArrayList();
                                }

                                List<TaskConfigBean.AdTypeConfigListDTO> adTypeConfigListDTOS = new ArrayList<>();

                                // Defaults used when the config has no matching page entries.
                                String before = "2";
                                String after = "10";

                                // Counts matches of either page flag, so both loops stop after the
                                // second match, whichever flags matched.
                                int hitFlag = 0;


                                for (TaskConfigBean.AdTypeConfigListDTO adConfigBean : AppServiceHolder.getInstance().getTaskConfig(null, true).adTypeConfigList) {
                                    AppLog.info("解锁", "循环1:" + adConfigBean.flag + "," + adConfigBean.name);
                                    if (adConfigBean.flag.equals(AdConfigKeys.SHORT_VIDEO_TYPE)) {
                                        for (TaskConfigBean.AdTypeConfigListDTO.AdPageConfigListDTO pageConfigBean : adConfigBean.adPageConfigList) {
                                            AppLog.info("解锁", "寻找 " + JSON.toJSONString(pageConfigBean));
                                            if (pageConfigBean.flag.equals(AdConfigKeys.AD_BEFORE_PAGE)) {
                                                hitFlag++;
                                                // A logged-in user takes the second userList value
                                                // and anyone else takes the first.
                                                before = LoginManager.getInstance().isLoggedIn() ? pageConfigBean.userList.get(1).value : pageConfigBean.userList.get(0).value;
                                                if (hitFlag > 1) {
                                                    break;
                                                }
                                            }
                                            if (pageConfigBean.flag.equals(AdConfigKeys.AD_AFTER_PAGE)) {
                                                hitFlag++;
                                                after = LoginManager.getInstance().isLoggedIn() ? pageConfigBean.userList.get(1).value : pageConfigBean.userList.get(0).value;
                                                if (hitFlag > 1) {
                                                    break;
                                                }
                                            }

                                        }

                                        if (hitFlag > 1) {

                                            break;
                                        }
                                    }

                                }

                                // A value that fails to parse falls back to 4 for before and 10
                                // for after; a missing config instead keeps the string defaults
                                // "2" and "10".
                                int beforeInt = 4, afterInt = 10;
                                try {
                                    beforeInt = Integer.parseInt(before);
                                } catch (Exception exception) {
                                }

                                try {
                                    afterInt = Integer.parseInt(after);
                                } catch (Exception exception) {
                                }

                                // The result depends on the saved index, the total, episodeCount
                                // and both spacings, and is returned to the SDK as given.
                                List<Integer> drawAdPositions = AdPositionCalculator.calculate(playRecord.getIndex(), count, episodeCount, beforeInt, afterInt);

                                AppLog.debug("解锁", "预设插入广告集数:" + JSON.toJSONString(drawAdPositions));

                                return drawAdPositions;

                            }
                        }

                ).listener(new DramaListener()).adListener(new AdListener());

        // Example: an extra duration of 30 replaces the saved duration, while the default -1 or a
        // 0 leaves it unchanged.
        if (getIntent().getIntExtra("duration", -1) > 0) {
            int duration = getIntent().getIntExtra("duration", 0);
            playRecord.setDuration(duration);
        }

        if (getIntent().getIntExtra("episodeIndex", -1) > 0) {
            int index = getIntent().getIntExtra("episodeIndex", 1);
            playRecord.setIndex(index);
        }

        // The widget opens on the saved index and starts at the saved duration.
        DJXWidgetDramaDetailParams param = DJXWidgetDramaDetailParams.obtain(dramaId, playRecord.getIndex(), builder).currentDuration(playRecord.getDuration()).fromGid(sourceGid).from(enterFrom);

        dramaWidget = DJXSdk.factory().createDramaDetail(param);
        // When no widget or fragment is produced, the screen closes with code 10002 and nothing is
        // attached.
        if (dramaWidget == null || dramaWidget.getFragment() == null) {
            finish();
            ToastUtil.showLong(this, "无法访问该影视资源,可能已被下架,code=10002");
            AppLog.log("穿山甲短剧", "穿山甲内容为空, video = " + playRecord.toString() + " , " + dramaId);
            return;
        }
        // Attaches synchronously and is allowed even after the state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, dramaWidget.getFragment()).commitNowAllowingStateLoss();
    }


    /**
     * 触控事件传递
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch refreshes the time that hasRecentTouch reads. When skipping is not allowed,
        // move events are consumed so the widget never sees swipes, while down and up still pass;
        // any event not consumed restarts the 4-second hide timer.
        AppLog.info("短剧异常切换", "检测到用户触摸事件");
        lastTouchTime = System.currentTimeMillis();
        // 不允许跳过时拦截滑动事件
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !touchEnabled) {
            return true;
        }
        startFadeOut();
        return super.dispatchTouchEvent(ev);
    }
}
