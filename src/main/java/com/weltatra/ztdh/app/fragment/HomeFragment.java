/*
 * Hosts the home screen as a two-page ViewPager: page 0 is the DJX SDK draw feed and page 1 is a
 * CSJDPVideoFragment, with a MagicIndicator tab bar and an overlay of title, episode text, like,
 * collect and share controls. DrawListener callbacks drive the overlay. Each play event copies
 * drama fields from the SDK's extra map into the views and into dramaId and groupId, and
 * loadVideoDetail then fetches the server record, whose reply triggers loadTotalPraise and then
 * loadIntroduce, or a single reloadVideoDetail. Like and collect taps send signed, encoded
 * requests and then refresh the counts, and that reply resets isPraised and isCollected. The
 * widget is built in onViewCreated once the SDK has started; otherwise it is retried, or rebuilt
 * when a status event arrives.
 */
package com.weltatra.ztdh.app.fragment;

import ad.ToastUtil;
import ad.VideoNavigator;
import ad.ViewClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.google.gson.Gson;
import com.weltatra.ztdh.app.R;
import com.weltatra.ztdh.app.activity.search.SearchActivity;
import com.weltatra.ztdh.app.app.App;
import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltatra.ztdh.app.base.BaseFragment;
import com.weltatra.ztdh.app.base.ErrorManager;
import com.weltatra.ztdh.app.database.VideoRecord;
import com.weltatra.ztdh.app.databinding.FragmentNewHomeBinding;
import com.weltatra.ztdh.app.fragment.csjdy.CSJDPVideoFragment;
import com.weltatra.ztdh.app.util.DialogManager;
import com.weltatra.ztdh.app.util.ShareUtil;
import com.weltetor.app.common.net.bean.BaseResponse;
import com.weltetor.app.common.net.bean.CollectRequestBean;
import com.weltetor.app.common.net.bean.DetailBodyBean;
import com.weltetor.app.common.net.bean.IntroduceBodyBean;
import com.weltetor.app.common.net.bean.KeyBean;
import com.weltetor.app.common.net.bean.PlatFormBack;
import com.weltetor.app.common.net.bean.PraiseBack;
import com.weltetor.app.common.net.bean.PraiseRequestBean;
import com.weltetor.app.common.net.bean.VideoDetailBack;
import com.weltetor.app.common.net.bean.VideoIntroduceBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import oe.RequestHelper;

import org.litepal.LitePal;

import rd.RxLifecycle;
import rd.RxObservable;

import te.LoadingDialog;

import ad.ScreenUtil;

import ue.AppLog;

public class HomeFragment extends BaseFragment<FragmentNewHomeBinding> {
    /**
     * Created by initDrawWidget. Its fragment is page 0 of the pager, and onResume, onPause,
     * onHiddenChanged and setUserVisibleHint forward to it once this is non-null.
     */
    private IDJXWidget drawWidget;

    /**
     * Parsed from the drama_id entry of each play event. It keeps 0 until the first play, and
     * onResume uses that to skip reloading. Both the detail request and the counts request use it.
     */
    private int dramaId;

    /**
     * Parsed from group_id on each play event. It is the key under which VideoRecord rows store
     * the playback duration.
     */
    private int groupId;

    /**
     * Episode index from the play event's index entry. It is shown in the description, for example
     * index 3 with description "abc" reads "第3集 | abc".
     */
    private int episodeNumber;

    /**
     * Passed only to DJXDramaDetailConfig.obtain in initDrawWidget.
     */
    private int requestCount = 20; // 首次请求剧集个数

    private int preloadCount = 10;

    private Activity activity;

    /**
     * Both are 300 ms alpha animations created in initListeners. They are null before that, which
     * is why showPlayGroup and hideControls check them.
     */
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * scheduleHideControls does nothing unless this is true, so the overlay then stays until
     * something else hides it.
     */
    private boolean autoHideEnabled;
    /**
     * A single instance so that removeCallbacks in cancelHideControls can find and cancel the
     * pending post; a new lambda on each post would not match the queued one.
     */
    private final Runnable hideControlsRunnable = this::hideControls;

    /**
     * Server detail for the drama now playing. It is cleared at each play event until the new
     * reply arrives, and the like, collect, more, share and completion handlers return early while
     * it is null.
     */
    private VideoDetailBack videoDetail;

    /**
     * Last introduction reply; only its filings text is used, and it is shown in the beian view.
     */
    private VideoIntroduceBack introduceBack;

    /**
     * Mirrors the server's like state. A tap sends action 0 when it is true and action 1 when it
     * is false, and applyPraiseData overwrites it after every counts reply.
     */
    private boolean isPraised;
    /**
     * Taken from the play event's title, type, desc and cover_image entries. Title and cover are
     * reused when building the share dialog.
     */
    private String dramaTitle, dramaType, dramaDesc, coverUrl;

    private PraiseBack praiseBack;

    /**
     * Last value reported by onDurationChange. It is stored in VideoRecord on page change and
     * copied into the detail opened from the more button.
     */
    private long duration;

    /**
     * Holds the newest detail request so the next play event can dispose it. This stops a late
     * reply for the previous drama from setting videoDetail after it was cleared.
     */
    private Disposable requestDisposable;

    /**
     * 是否是收藏
     */
    private boolean isCollected = false;

    /**
     * First drama returned by the SDK's requestDrama for the playing drama id. It is replaced on
     * each successful reply.
     */
    private DJXDrama drama;
    /**
     * SDK feed shown as page 0. It is null when the SDK had not started when the widget was
     * created.
     */
    private Fragment drawFragment;
    /**
     * Page 1 of the pager. A new instance is made on each initDrawWidget call, and setupPager
     * removes the previous child fragments before reusing the slot.
     */
    private CSJDPVideoFragment shortVideoFragment;
    /**
     * Set when a switch to short video is asked for before the pager exists. setupPager picks it
     * up and switchToShortVideo clears it.
     */
    private boolean pendingSwitchToShortVideo;
    /**
     * Counts delayed rebuilds while the SDK fragment is null. Because the check is at most 3, the
     * values 0 through 3 each allow one more retry, so there are up to four retries 300 ms apart.
     * A positive status event resets it to 0.
     */
    private int retryCount = 0;
    /**
     * Given to DJXDramaDetailConfig.obtain with MODE_SPECIFIC. It only logs the start and end of
     * the SDK's unlock flow.
     */
    private class UnlockFlowListener implements IDJXDramaUnlockListener {

        @Override
        public void unlockFlowStart(DJXDrama dramaInfo, UnlockCallback unlockCallback, Map extraMap) {
            AppLog.debug("短剧滑滑流", "unlockFlowStart: " + dramaInfo);
        }

        @Override
        public void showCustomAd(DJXDrama drama, CustomAdCallback customAdCallback) {

        }

        @Override
        public void unlockFlowEnd(DJXDrama dramaInfo, UnlockErrorStatus status, Map extraMap) {
            AppLog.debug("短剧滑滑流", "unlockFlowEnd: " + dramaInfo);
        }
    }
    /**
     * Detail-page listener attached to the drama config. Each override calls super and logs the
     * event; only createCustomView builds anything.
     */
    private class DramaListener extends IDJXDramaListener {

        @Override
        public void onDramaGalleryClick(Map extraMap) {
            super.onDramaGalleryClick(extraMap);
            AppLog.debug("短剧滑滑流", "onDramaGalleryClick: "+ extraMap);
        }

        @Override
        public void onDJXPageChange(int index, Map extraMap) {
            super.onDJXPageChange(index, extraMap);
            AppLog.debug("短剧滑滑流", "onDJXPageChange: " + index + ", map: " + extraMap);
        }

        @Override
        public void onDJXVideoPlay(Map extraMap) {
            super.onDJXVideoPlay(extraMap);
            AppLog.debug("短剧滑滑流", "onDJXVideoPlay: " + extraMap);
        }

        @Override
        public void onDJXVideoCompletion(Map extraMap) {
            super.onDJXVideoCompletion(extraMap);
            AppLog.debug("短剧滑滑流", "onDJXVideoCompletion: " + extraMap);
        }

        @Override
        public void onDJXRequestSuccess(List dramas) {
            super.onDJXRequestSuccess(dramas);
            AppLog.debug("短剧滑滑流", "onDJXRequestSuccess: " + dramas);
        }

        @Override
        public void onDJXRequestFail(int code, String msg, Map extraMap) {
            super.onDJXRequestFail(code, msg, extraMap);
            AppLog.debug("短剧滑滑流", "onDJXRequestFail: " + code + ",msg " + msg + ",map " + extraMap);
        }


        @Override
        public void onUnlockDialogAction(String action, Map extraMap) {
            super.onUnlockDialogAction(action, extraMap);
            AppLog.debug("短剧滑滑流", "onUnlockDialogAction: " + action + ",map " + extraMap);
        }

        @Override
        public void onRewardDialogShow(Map extraMap) {
            super.onRewardDialogShow(extraMap);
            AppLog.debug("短剧滑滑流", "onRewardDialogShow: " + extraMap);
        }


        @Override
        public void onDramaGalleryShow(Map extraMap) {
            super.onDramaGalleryShow(extraMap);
            AppLog.debug("短剧滑滑流", "onDramaGalleryShow: " + extraMap);
        }

        @Override
        public void onDramaSwitch(Map extraMap) {
            super.onDramaSwitch(extraMap);
            AppLog.debug("短剧滑滑流", "onDramaSwitch: "+ extraMap);
        }

        @Override
        public void onDJXRequestStart(Map extraMap) {
            super.onDJXRequestStart(extraMap);
            AppLog.debug("短剧滑滑流", "onDJXRequestStart: " + extraMap);
        }

        @Override
        public void onDJXVideoOver(Map extraMap) {
            super.onDJXVideoOver(extraMap);
            AppLog.debug("短剧滑滑流", "onDJXVideoOver: " + extraMap);
        }

        @Override
        public void onDJXSeekTo(int i, long l) {
            super.onDJXSeekTo(i, l);
            AppLog.debug("短剧滑滑流", "onDJXSeekTo: " + i + ", time: " + l);
        }

        @Override
        public void onDJXVideoPause(Map extraMap) {
            super.onDJXVideoPause(extraMap);
            AppLog.debug("短剧滑滑流", "onDJXVideoPause: " + extraMap);
        }

        @Override
        public void onDJXVideoContinue(Map extraMap) {
            super.onDJXVideoContinue(extraMap);
            AppLog.debug("短剧滑滑流", "onDJXVideoContinue: " + extraMap);
        }

        @Override
        public void onDJXClose() {
            super.onDJXClose();
            AppLog.debug("短剧滑滑流", "onDJXClose: ");
        }

        @Override
        public void onDurationChange(long current) {
            super.onDurationChange(current);
            AppLog.debug("短剧滑滑流", "onDurationChange: "+ "current" + current);
        }

        /**
         * Inflates layout_custom_item for the SDK and puts the extra map's title into tv_title.
         * The map must carry a title entry, since toString is called on it directly.
         */
        @Override
        public View createCustomView(ViewGroup viewGroup, Map extraMap) {
            AppLog.debug("短剧滑滑流", "createCustomView: "+ extraMap);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_item, null);
            TextView title = view.findViewById(R.id.tv_title);
            title.setText(extraMap.get("title").toString());
            return view;
        }

    }

    /**
     * Registered both on the detail config and on the draw params. Each override calls super and
     * logs the ad event with its map.
     */
    private class AdEventListener extends IDJXAdListener {

        @Override
        public void onDJXAdFillFail(Map extraMap) {
            super.onDJXAdFillFail(extraMap);
            AppLog.debug("短剧滑滑流", "onDJXAdFillFail: " + extraMap);
        }

        @Override
        public void onDJXAdClicked(Map map) {
            super.onDJXAdClicked(map);
            AppLog.debug("短剧滑滑流", "onDJXAdClicked: " + map);
        }

        @Override
        public void onDJXAdRequest(Map map) {
            super.onDJXAdRequest(map);
            AppLog.debug("短剧滑滑流", "onDJXAdRequest: " + map);
        }

        @Override
        public void onDJXAdShow(Map map) {
            super.onDJXAdShow(map);
            AppLog.debug("短剧滑滑流", "onDJXAdShow: " + map);
        }

        @Override
        public void onRewardVerify(Map map) {
            super.onRewardVerify(map);
            AppLog.debug("短剧滑滑流", "onRewardVerify: " + map);
        }

        @Override
        public void onSkippedVideo(Map map) {
            super.onSkippedVideo(map);
            AppLog.debug("短剧滑滑流", "onSkippedVideo: " + map);
        }

        @Override
        public void onDJXAdPlayPause(Map map) {
            super.onDJXAdPlayPause(map);
            AppLog.debug("短剧滑滑流", "onDJXAdPlayPause: " + map);
        }

        @Override
        public void onDJXAdRequestFail(int code, String msg, Map map) {
            super.onDJXAdRequestFail(code, msg, map);
            AppLog.debug("短剧滑滑流", "onDJXAdRequestFail: " + code + ",msg " + msg + ",map " + map);
        }

        @Override
        public void onDJXAdPlayStart(Map map) {
            super.onDJXAdPlayStart(map);
            AppLog.debug("短剧滑滑流", "onDJXAdPlayStart: " + map);
        }

        @Override
        public void onDJXAdPlayContinue(Map map) {
            super.onDJXAdPlayContinue(map);
            AppLog.debug("短剧滑滑流", "onDJXAdPlayContinue: " + map);
        }

        @Override
        public void onDJXAdRequestSuccess(Map map) {
            super.onDJXAdRequestSuccess(map);
            AppLog.debug("短剧滑滑流", "onDJXAdRequestSuccess: " + map);
        }

        @Override
        public void onDJXAdPlayComplete(Map map) {
            super.onDJXAdPlayComplete(map);
            AppLog.debug("短剧滑滑流", "onDJXAdPlayComplete: " + map);
        }

    }
    /**
     * Feed listener that keeps the overlay, the stored playback position and the server requests
     * in step with the SDK's page and playback events.
     */
    private class DrawListener extends IDJXDrawListener {

        @Override
        public void onDJXClose() {
            super.onDJXClose();
        }

        /**
         * Writes groupId and duration as they stand when the page changes, which are the values
         * last set by onDJXVideoPlay and onDurationChange.
         */
        @Override
        public void onDJXPageChange(int index, Map extraMap) {
            super.onDJXPageChange(index, extraMap);
            AppLog.debug("短剧滑滑流", "onDJXPageChange: " + index + ",map " + extraMap);
            // 保存当前视频的播放进度, 已有记录则更新
            boolean found = false;
            // Loads every VideoRecord and scans them for a matching id. The found flag makes sure
            // a new row is saved only when no row for groupId exists, so repeated page changes
            // update rather than insert.
            for (VideoRecord record : LitePal.findAll(VideoRecord.class)) {
                if (record.getVideoId() == groupId) {
                    VideoRecord updated = new VideoRecord();
                    updated.setVideoId(groupId);
                    updated.setDuration(duration);
                    AppLog.info("短剧滑滑流", "duration---" + duration);
                    // The where clause matches every row with this videoId, so all copies for the
                    // same id receive the new duration.
                    updated.updateAll("videoId = ?", "" + groupId);
                    found = true;
                }
            }
            if (!found) {
                VideoRecord record = new VideoRecord();
                record.setVideoId(groupId);
                record.setDuration(duration);
                AppLog.info("短剧滑滑流", "duration---" + duration);
                record.save();
            }
        }

        /**
         * Runs for each newly played item. It fills the overlay from the extra map, starts the SDK
         * drama lookup and the server detail load, and restarts the auto-hide timer.
         */
        @Override
        public void onDJXVideoPlay(Map extraMap) {
            super.onDJXVideoPlay(extraMap);
            reset();
            AppLog.debug("短剧滑滑流", "onDJXVideoPlay: " + extraMap);
            String currentDramaId = String.valueOf(extraMap.get("drama_id"));
            String currentGroupId = String.valueOf(extraMap.get("group_id"));
            // index and total are read with toString, so those entries must be present.
            // Integer.parseInt also requires the index to be a plain integer string.
            String currentEpIndex = (extraMap.get("index")).toString();
            episodeNumber = Integer.parseInt(currentEpIndex);
            dramaTitle = String.valueOf(extraMap.get("title"));
            String currentTotal = (extraMap.get("total")).toString();
            dramaType = String.valueOf(extraMap.get("type"));
            dramaDesc = String.valueOf(extraMap.get("desc"));
            coverUrl = String.valueOf(extraMap.get("cover_image"));

            mBinding.beian.setText("");
            mBinding.tvTitle.setText(dramaTitle);
            mBinding.totleNum.setText(currentTotal + "集");
            mBinding.type.setText(dramaType);
            mBinding.tvDesc.setDescText("第" + episodeNumber + "集 | " + dramaDesc,false,null);
            // Tapping the title behaves like tapping the more button.
            mBinding.tvTitle.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    mBinding.tvMore.callOnClick();
                }
            });
            mBinding.tvTitle.setVisibility(View.VISIBLE);
            mBinding.tvMore.setVisibility(View.VISIBLE);
            List<Long> dramaIds = new ArrayList<>();
            dramaIds.add(Long.parseLong(currentDramaId));
            //接口调用一：根据短剧id 获取剧集详情
            DJXSdk.service().requestDrama(dramaIds, new IDJXService.IDJXCallback<List<DJXDrama>>() {

                @Override
                public void onSuccess(List<DJXDrama> data, DJXOthers others) {
                    AppLog.info("短剧滑滑流", "list:" + data.size());
                    drama = data.get(0);
                }

                @Override
                public void onError(DJXError error) {
                    AppLog.info("短剧滑滑流", "获取穿山甲短剧信息出错: " + error.code + ", msg:" + error.msg);

                }
            });
            mBinding.tvMore.setVisibility(View.VISIBLE);
            // The listener is replaced on every play event, so it always uses that event's map.
            // Math.toIntExact throws if duration is beyond int range, and the index entry must be
            // an Integer for the cast.
            mBinding.tvMore.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (videoDetail == null) {
                        return;
                    }
                    videoDetail.duration = Math.toIntExact(duration);
                    videoDetail.episodeIndex = (Integer) extraMap.get("index");
                    VideoNavigator.openDetail(mContext, videoDetail);
                }
            });

            // These must be set before loadVideoDetail below, which reads dramaId, and before the
            // next page change, which stores groupId.
            dramaId = Integer.parseInt(currentDramaId);
            groupId = Integer.parseInt(currentGroupId);

            // Only logs the stored duration for this group; nothing is restored from it here.
            List<VideoRecord> records = LitePal.findAll(VideoRecord.class);
            for (VideoRecord record : records) {
                if (record.getVideoId() == groupId) {
                    AppLog.info("短剧滑滑流", "play---"+(int) record.getDuration());
                }
            }
            // Dispose first, then clear. The order ensures the old reply cannot repopulate
            // videoDetail after it is set to null.
            if (requestDisposable != null) {
                requestDisposable.dispose();
            }
            videoDetail = null;
            loadVideoDetail();
            scheduleHideControls();
        }

        /**
         * Opens the next episode in the detail screen. For example, a finished index 5 opens
         * episode 6 with duration -1. The copy keeps the shared videoDetail unchanged, and
         * seekTo(0) rewinds the feed item.
         */
        @Override
        public void onDJXVideoCompletion(Map extraMap) {
            super.onDJXVideoCompletion(extraMap);
            AppLog.debug("短剧滑滑流", "onDJXVideoCompletion: " + extraMap);
            if (videoDetail == null) {
                return;
            }
            VideoDetailBack copy = videoDetail.copy();
            copy.episodeIndex = (int) extraMap.get("index") + 1;
            copy.duration = -1;
            drawWidget.seekTo(0);
            VideoNavigator.openDetail(mContext, copy);
        }

        /**
         * Only stores the position; page-change and the more button read it later.
         */
        @Override
        public void onDurationChange(long current) {
            super.onDurationChange(current);
            duration = current;
        }

        @Override
        public void onDJXRequestSuccess(List dramas) {
            super.onDJXRequestSuccess(dramas);
            AppLog.debug("短剧滑滑流", "onDJXRequestSuccess: " + dramas);
        }

        /**
         * Request start, failure and video-over all bring the overlay back with showPlayGroup.
         */
        @Override
        public void onDJXRequestFail(int code, String msg, Map extraMap) {
            super.onDJXRequestFail(code, msg, extraMap);
            AppLog.debug("短剧滑滑流", "onDJXRequestFail: " + code + ",msg " + msg + ",map " + extraMap);
            showPlayGroup();
        }

        @Override
        public void onChannelTabChange(int pos) {
            super.onChannelTabChange(pos);
            AppLog.debug("短剧滑滑流", "onChannelTabChange: "+ pos);
        }

        @Override
        public void onDJXRefreshFinish() {
            super.onDJXRefreshFinish();
            AppLog.debug("短剧滑滑流", "onDJXRefreshFinish: ");
        }

        @Override
        public void onDJXReportResult(boolean success, Map map) {
            super.onDJXReportResult(success, map);
            AppLog.debug("短剧滑滑流", "onDJXReportResult: " + success + ",map " + map);
        }

        @Override
        public void onDJXRequestStart(Map extraMap) {
            super.onDJXRequestStart(extraMap);
            AppLog.debug("短剧滑滑流", "onDJXRequestStart: " + extraMap);
            showPlayGroup();
        }

        @Override
        public void onDJXVideoOver(Map extraMap) {
            super.onDJXVideoOver(extraMap);
            AppLog.debug("短剧滑滑流", "onDJXVideoOver: " + extraMap);
            showPlayGroup();
        }

        @Override
        public void onDJXSeekTo(int i, long l) {
            super.onDJXSeekTo(i, l);
            AppLog.debug("短剧滑滑流", "onDJXSeekTo: position " + i + ",time " + l);
        }

        /**
         * Pause shows the overlay and calls stop, while continue calls reset and restarts the
         * 4-second hide timer.
         */
        @Override
        public void onDJXVideoPause(Map extraMap) {
            super.onDJXVideoPause(extraMap);
            AppLog.debug("短剧滑滑流", "onDJXVideoPause: " + extraMap);
            showPlayGroup();
            stop();
        }

        @Override
        public void onDJXVideoContinue(Map extraMap) {
            super.onDJXVideoContinue(extraMap);
            AppLog.debug("短剧滑滑流", "onDJXVideoContinue: " + extraMap);
            reset();
            scheduleHideControls();
        }

        @Override
        public View createCustomView(ViewGroup viewGroup, Map extraMap) {
            AppLog.debug("短剧滑滑流", "createCustomView: "+ extraMap);
            return super.createCustomView(viewGroup, extraMap);
        }
    }

    /**
     * Sends a like (loadType 1) or unlike (loadType 0) for the current detail id. The JSON body is
     * encoded into KeyBean.key. The signature covers the time in seconds plus a key-value string;
     * for action 1 and id 42 that string is "action1episodeIndex0movieId42source0typeIdS1". The
     * loading dialog shown here is dismissed by onPraiseResult or onPraiseError.
     */
    private void praiseVideo(int loadType) {
        if (videoDetail == null) {
            return;
        }
        LoadingDialog.show(mContext);
        PraiseRequestBean bean = new PraiseRequestBean();
        bean.action = loadType;
        bean.id = videoDetail.id;
        bean.typeId = "S1";
        bean.episodeIndex = 0;
        String value = new Gson().toJson(bean);
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        String times = "" + currentTimeSeconds;
        String code = VideoNavigator.sign(times, "action" + bean.action + "episodeIndex" + bean.episodeIndex + "movieId" + bean.id + "source0typeId" + bean.typeId);
        KeyBean request = new KeyBean();
        request.key = VideoNavigator.encode(value);
        getApiService()
                .doPraise(times, code, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> onPraiseResult(loadType, baseResponse), e -> onPraiseError(e));
    }
    /**
     * Changes the icon and isPraised only when the response is a success and its code is CODE_OK.
     * It then reloads the counts. The dialog is dismissed on every path through this method.
     */
    private void onPraiseResult(int loadType, BaseResponse response) {
        if (ResponseHelper.isSuccess(response)) {
            if (response.getCode() == ErrorManager.CODE_OK) {
                if (loadType == 0) {
                    isPraised = false;
                    mBinding.ivZan.setImageResource(R.drawable.icon_home_zan_default);
                    ToastUtil.show(mContext, "取消点赞");
                } else {
                    isPraised = true;
                    mBinding.ivZan.setImageResource(R.drawable.icon_home_zan);
                    ToastUtil.show(mContext, "点赞成功");
                }
                loadTotalPraise();
            }
        } else {
            ResponseHelper.handleFailure(response);
        }
        LoadingDialog.dismiss();
    }

    /**
     * 收藏视频
     *
     * @param action <ul>
     *               <li>0: 取消收藏</li>
     *               <li>1: 收藏</li>
     *               </ul>
     */
    private void collectVideo(int action) {
        // Follows the same flow as praiseVideo. The signed string for action 1 and id 42 is
        // "action1idsource42"… more precisely, it is "action1id42source0typeIdS1". onCollectResult
        // or onCollectError dismisses the dialog.
        if (videoDetail == null) {
            return;
        }
        LoadingDialog.show(mContext);
        CollectRequestBean bean = new CollectRequestBean();
        bean.setAction(action);
        bean.setId(videoDetail.id);
        bean.setTypeId("S1");
        AppLog.info("短剧滑滑流", bean.toString());
        String value = new Gson().toJson(bean);
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        String times = "" + currentTimeSeconds;
        String code = VideoNavigator.sign(times, "action" + bean.action + "id" + bean.id + "source0typeId" + bean.typeId);
        KeyBean request = new KeyBean();
        request.key = VideoNavigator.encode(value);
        getApiService().collectMovie(times, code, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> onCollectResult(action, baseResponse), e -> onCollectError(e));
    }

    /**
     * Unlike onPraiseResult, it needs only isSuccess and no CODE_OK check. The follow-up counts
     * reload sets isCollected from the server again.
     */
    private void onCollectResult(int action, BaseResponse b) {
        if (ResponseHelper.isSuccess(b)) {
            if (action == 0) {
                mBinding.ivCollect.setImageResource(R.drawable.icon_video_uncollect);
                isCollected = false;
            } else {
                mBinding.ivCollect.setImageResource(R.drawable.icon_video_collected);
                isCollected = true;
            }
            loadTotalPraise();
        } else {
            ResponseHelper.handleFailure(b);
        }
        LoadingDialog.dismiss();
    }

    /**
     * Prints the error, shows a network toast and closes the dialog opened by collectVideo.
     */
    private void onCollectError(Throwable t) {
        t.printStackTrace();
        ToastUtil.show(mContext, "网络异常，请稍后再试");
        LoadingDialog.dismiss();
    }

    /**
     * 加载点赞、收藏与转发数
     */
    private void loadTotalPraise() {
        // Builds the body from dramaId and the detail's typeId, with episodeIndex 0 and source 1.
        // applyPraiseData handles the reply, and failures are only printed.
        if (videoDetail == null) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("episodeIndex", 0);
        body.put("movieId", dramaId);
        body.put("typeId", videoDetail.typeId);
        body.put("source", 1);
        AppLog.info("短剧滑滑流", body.toString());
        getApiService()
                .totalPraise(body)
                .subscribeOn(Schedulers.io()) // 切换到IO线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 切换回主线程更新UI
                .subscribe(baseResponse -> applyPraiseData(baseResponse), e -> onTotalPraiseError(e));

    }
    /**
     * Prints the error and closes the dialog opened by praiseVideo; no toast is shown for likes.
     */
    private static void onPraiseError(Throwable t) {
        t.printStackTrace();
        LoadingDialog.dismiss();
    }
    /**
     * Applies like, collect and share counts through VideoNavigator.formatCount. It also sets both
     * flags and icons from the server, so the next tap sends the opposite action.
     */
    private void applyPraiseData(BaseResponse response) {
        if (ResponseHelper.isSuccess(response)) {
            if (response.getCode() == ErrorManager.CODE_OK) {
                praiseBack = (PraiseBack) response.getData();
                isPraised = praiseBack.isPraise;
                mBinding.tvZanCount.setText(VideoNavigator.formatCount(praiseBack.total));
                mBinding.tvCollectCount.setText(VideoNavigator.formatCount(praiseBack.collectNum));
                mBinding.tvForwardCount.setText(VideoNavigator.formatCount(praiseBack.shareNum));
                if (isPraised) {
                    mBinding.ivZan.setImageResource(R.drawable.icon_home_zan);
                } else {
                    mBinding.ivZan.setImageResource(R.drawable.icon_home_zan_default);
                }
                isCollected = praiseBack.isCollect;
                if (isCollected) {
                    mBinding.ivCollect.setImageResource(R.drawable.icon_video_collected);
                } else {
                    mBinding.ivCollect.setImageResource(R.drawable.icon_video_uncollect);
                }
            }
        } else {
            ResponseHelper.handleFailure(response);
        }
    }
    /**
     * Starts the fade-in only while the group is not VISIBLE. The null checks allow it to be
     * called before the binding exists or before initListeners has made the animation.
     */
    public void showPlayGroup() {
        if (mBinding != null && mBinding.playGroup != null) {
            if (fadeInAnimation != null && mBinding.playGroup.getVisibility() != View.VISIBLE) {
                mBinding.playGroup.startAnimation(fadeInAnimation);
            }
        }
    }
    /**
     * Cancels any pending hide before posting, so each call restarts the 4000 ms countdown instead
     * of queueing a second hide.
     */
    public void scheduleHideControls() {
        if (!autoHideEnabled) {
            return;
        }
        cancelHideControls();
        if (mBinding != null && mBinding.playGroup != null) {
            mBinding.playGroup.postDelayed(hideControlsRunnable, 4000);
        }
    }

    public void cancelHideControls() {
        if (mBinding != null && mBinding.playGroup != null) {
            mBinding.playGroup.removeCallbacks(hideControlsRunnable);
        }
    }

    /**
     * Acts only while the group is VISIBLE, so a repeated or late run of the runnable does
     * nothing.
     */
    private void hideControls() {
        if (mBinding != null && mBinding.playGroup != null
                && fadeOutAnimation != null && mBinding.playGroup.getVisibility() == View.VISIBLE) {
            mBinding.playGroup.setVisibility(View.INVISIBLE);
            mBinding.playGroup.startAnimation(fadeOutAnimation);
        }
    }

    @Override
    public void initData() {

    }
    /**
     * On a kc.StatusEvent whose success is true, it resets the retry count and rebuilds the widget
     * and pager from scratch.
     */
    private class NetworkReloadListener implements jc.EventListener {

        @Override
        public void onEvent(jc.Event event) {
            if (event instanceof kc.StatusEvent) {
                boolean isAvailable = ((kc.StatusEvent) event).success;
                if (isAvailable) {
                    retryCount = 0;
                    initDrawWidget();
                }
            }
        }
    }
    /**
     * The listener is made here so the field already holds it when onViewCreated registers it.
     * onDestroy unregisters the same instance.
     */
    public HomeFragment() {
        eventListener = new NetworkReloadListener();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /**
     * Registers for status events on every view creation. The widget is built right away only if
     * the SDK reports it has started; otherwise a later status event builds it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        jc.EventManager.getInstance().register(eventListener);
        if (DJXSdk.isStartSuccess()) {
            initDrawWidget();
        }
    }

    /**
     * Builds the detail config and draw params, creates the SDK widget and then the pager. If the
     * SDK fragment is still null and retries remain, it asks the app to start the SDK again and
     * comes back in 300 ms without touching the pager.
     */
    private void initDrawWidget() {

        //激励模式
        DJXDramaDetailConfig detailConfig = DJXDramaDetailConfig.obtain(

                DJXDramaUnlockAdMode.MODE_SPECIFIC, //激励模式

                requestCount, //首次请求剧集个数

                new UnlockFlowListener() //解锁流程监听

        );

        // The detail page's own top, bottom, more and back elements are hidden; the overlay in
        // this fragment shows that information instead.
        detailConfig.hideTopInfo(true).hideBottomInfo(true).hideMore(true).hideBack(true, null);

        detailConfig.listener(new DramaListener());// 剧集监听
        detailConfig.adListener(new AdEventListener());

        // The draw feed is configured with its close button, channel name, drama entry and drama
        // info hidden, and with DrawListener as its listener. The same kind of ad listener is set
        // here as on the detail config.
        DJXWidgetDrawParams params = DJXWidgetDrawParams.obtain().adOffset(0).drawContentType(1).drawChannelType(1).hideClose(true, null)

                .hideChannelName(true)

                .hideDramaEnter(true) // 隐藏剧场 Tab入口

                .hideDramaInfo(true).detailConfig(detailConfig).listener(new DrawListener())

                .adListener(new AdEventListener());
        drawWidget = DJXSdk.factory().createDraw(params);
        // Passes the current visibility hint to the newly created SDK fragment, which is null
        // before the SDK has started (the retry below handles that).
        drawFragment = drawWidget.getFragment();
        if (drawFragment != null) {
            drawFragment.setUserVisibleHint(getUserVisibleHint());
        }
        // A fresh short-video page is made on each call, including retries and rebuilds.
        shortVideoFragment = new CSJDPVideoFragment();
        if (drawFragment == null && retryCount <= 3) {
            App.instance.initDramaSdk();
            new Handler(Looper.getMainLooper()).postDelayed(this::retryInitDraw, 300);
            return;
        }
        setupPager();
        // After the pager is attached, page 1 is hidden so only the feed is visible until the user
        // switches tabs.
        getChildFragmentManager().beginTransaction().hide(shortVideoFragment).commitNow();
    }
    /**
     * Failures of the counts request are only printed.
     */
    private static void onTotalPraiseError(Throwable t) {
        t.printStackTrace();
    }
    private static void onVideoDetailError(Throwable t) {
        t.printStackTrace();
    }
    private static void onDetailError(Throwable t) {
        t.printStackTrace();
    }
    /**
     * Stores the detail and reloads counts. A detail with id 0 triggers one more request through
     * reloadVideoDetail, whose handler does not check the id again; any other id goes on to the
     * introduction.
     */
    private void onVideoDetailResult(BaseResponse response) {
        if (ResponseHelper.isSuccess(response)) {
            videoDetail = (VideoDetailBack) response.getData();
            loadTotalPraise();
            if (videoDetail.id == 0) {
                reloadVideoDetail();
            } else {
                loadIntroduce();
            }
        } else {
            ResponseHelper.handleFailure(response);
        }
    }
    /**
     * 加载详情内容
     */
    public void loadIntroduce() {
        // Reads videoDetail without a null check, so it must only be called after a detail has
        // been stored, as both detail handlers do.
        IntroduceBodyBean requestBean = new IntroduceBodyBean();
        requestBean.id = videoDetail.id;
        requestBean.typeId = videoDetail.typeId;
        // Unlike the other requests, this one goes through RxLifecycle.bind(this).
        RxObservable<BaseResponse<VideoIntroduceBack>> observable = introduceObservable(requestBean);
        observable.subscribe(
                    baseResponse -> onIntroduceResult(baseResponse),
                    throwable -> onIntroduceError(throwable)
                )
                .isDisposed();
    }

    private RxObservable<BaseResponse<VideoIntroduceBack>> introduceObservable(IntroduceBodyBean requestBean) {
        return getApiService().movieDesc(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycle.bind(this));
    }
    /**
     * Shows the filings text or clears the view when it is empty. It also dismisses the loading
     * dialog, which covers a dialog opened by another request.
     */
    private void onIntroduceResult(BaseResponse response) {
        if (ResponseHelper.isSuccess(response)) {
            introduceBack = (VideoIntroduceBack) response.getData();
            if (!TextUtils.isEmpty(introduceBack.filings)) {
                mBinding.beian.setText(introduceBack.filings);
            } else {
                mBinding.beian.setText("");
            }
        } else {
            ResponseHelper.handleFailure(response);
        }
        LoadingDialog.dismiss();
    }

    /**
     * Prints the error and shows a network toast; the beian text is left as it was.
     */
    private void onIntroduceError(Throwable t) {
        t.printStackTrace();
        ToastUtil.show(mContext, "网络异常，请稍后再试");
    }

    /**
     * 加载详情
     */
    private void loadVideoDetail() {
        // Sends the playing dramaId with typeId "S1" and source 1. The user id is an empty string
        // when no user is logged in.
        DetailBodyBean requestBody = new DetailBodyBean();
        requestBody.id = dramaId;
        requestBody.typeId = "S1";
        requestBody.source = 1;
        String userId = "";
        if (AppServiceHolder.getInstance().getUserInfo() != null) {
            userId = "" + AppServiceHolder.getInstance().getUserInfo().id;
        }
        requestBody.userId = userId;

        AppLog.info("短剧滑滑流", "request bean: " + requestBody);
        // The disposable is kept so that the next play event can cancel this request.
        requestDisposable = getApiService()
                .videoDetail(requestBody)
                .subscribeOn(Schedulers.io()) // 切换到IO线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 切换回主线程更新UI
                .subscribe(t -> onVideoDetailResult(t), e -> onDetailError(e));
    }

    private void setupPager() {
        // Position 0 is the SDK feed and position 1 is short video. The count of 2 must match the
        // titles array. A rebuild drops the old pages first, or the adapter finds them again by tag.
        FragmentTransaction dropOld = getChildFragmentManager().beginTransaction();
        for (Fragment old : getChildFragmentManager().getFragments()) {
            dropOld.remove(old);
        }
        dropOld.commitNow();
        // FragmentPagerAdapter keeps its pages in the child manager. getItem is used only for
        // positions it has not yet added.
        mBinding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? drawFragment : shortVideoFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        String[] titles = {"推荐", "短视频"};
        // Builds one clip-colored title per entry, with a white 10 dp line indicator. Tapping a
        // title moves the pager to that index.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //            指示器
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.WHITE);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtil.dp2px(context, 10));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
//                标题
                final ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(titles[i]);
                titleView.setTextSize(ScreenUtil.dp2px(context, 18));
                titleView.setClipColor(Color.WHITE);
                titleView.setTextColor(Color.parseColor("#cccccc"));
                titleView.setOnClickListener(v -> {
                    mBinding.viewPager.setCurrentItem(i);
                });
                return titleView;
            }
        });

        // A rebuild replaces the listener of the previous build instead of adding another.
        mBinding.viewPager.clearOnPageChangeListeners();
        // Forwards scroll events to the indicator. On selection it hides one child and shows the
        // other in separate immediate transactions, and calls onHiddenChanged(true) on the page
        // being left. The overlay is visible only on page 0.
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int i) {
                mBinding.magicIndicator.onPageScrollStateChanged(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mBinding.magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int position) {
                mBinding.magicIndicator.onPageSelected(position);
                if (position == 0) {
                    shortVideoFragment.onHiddenChanged(true);
                    mBinding.playGroup.setVisibility(View.VISIBLE);
                    getChildFragmentManager().beginTransaction().hide(shortVideoFragment).commitNow();
                    getChildFragmentManager().beginTransaction().show(drawFragment).commitNow();
                } else {
                    mBinding.playGroup.setVisibility(View.GONE);
                    drawFragment.onHiddenChanged(true);
                    getChildFragmentManager().beginTransaction().hide(drawFragment).commitNow();
                    getChildFragmentManager().beginTransaction().show(shortVideoFragment).commitNow();
                }
            }
        });

        mBinding.magicIndicator.setNavigator(commonNavigator);
        // Applies a switch that was requested before shortVideoFragment existed.
        if (pendingSwitchToShortVideo) {
            scheduleSwitchToShortVideo();
        }
    }

    /**
     * Increments before rebuilding, so the limit check in initDrawWidget sees the new count.
     */
    private void retryInitDraw() {
        retryCount++;
        initDrawWidget();
    }
    /**
     * Clears the pending flag after moving to page 1.
     */
    private void switchToShortVideo() {
        mBinding.viewPager.setCurrentItem(1);
        pendingSwitchToShortVideo = false;
    }
    /**
     * Posting to the pager runs the switch after the current message, once the adapter is
     * attached. With no short-video page yet, it only records the request.
     */
    public void scheduleSwitchToShortVideo() {
        if (shortVideoFragment == null) {
            pendingSwitchToShortVideo = true;
            return;
        }
        mBinding.viewPager.post(this::switchToShortVideo);
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Forwards resume to the SDK fragment. When a drama has already played and this fragment is
     * visible, it refreshes the counts and the detail.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (drawWidget != null) {
            drawWidget.getFragment().onResume();
        }
        if (dramaId != 0 && isVisible()) {
            loadTotalPraise();
            loadVideoDetail();
        }
    }
    /**
     * Sends the same request as loadVideoDetail but routes the reply to onVideoDetailRefresh. That
     * handler skips the counts reload and the id check, so there is only one extra attempt.
     */
    public void reloadVideoDetail() {
        DetailBodyBean requestBody = new DetailBodyBean();
        requestBody.id = dramaId;
        requestBody.typeId = "S1";
        requestBody.source = 1;
        String userId = "";
        if (AppServiceHolder.getInstance().getUserInfo() != null) {
            userId = "" + AppServiceHolder.getInstance().getUserInfo().id;
        }
        requestBody.userId = userId;

        AppLog.info("短剧滑滑流", "request bean: " + requestBody);
        requestDisposable = getApiService().videoDetail(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onVideoDetailRefresh(t), e -> onVideoDetailError(e));
    }
    /**
     * Replaces videoDetail and goes straight to the introduction.
     */
    private void onVideoDetailRefresh(BaseResponse response) {
        if (ResponseHelper.isSuccess(response)) {
            videoDetail = (VideoDetailBack) response.getData();
            loadIntroduce();
        } else {
            ResponseHelper.handleFailure(response);
        }
    }
   


    /**
     * The next three overrides pass this fragment's pause, hidden and visibility changes to the
     * SDK fragment so its playback follows the host.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (drawWidget != null) {
            drawWidget.getFragment().onPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (drawWidget != null) {
            drawWidget.getFragment().onHiddenChanged(hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (drawWidget != null) {
            drawWidget.getFragment().setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        jc.EventManager.getInstance().unregister(eventListener);
    }
    /**
     * Assigned in the constructor and used by both register and unregister, so both calls use the
     * same instance.
     */
    private NetworkReloadListener eventListener;
    /**
     * Creates the fade animations before any listener can use them, then wires search, collect,
     * like and share.
     */
    @Override
    public void initListeners() {
        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(300);
        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(300);
        mBinding.ivSearch.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                
                startActivity(intent);
            }
        });

        /**
         * 收藏
         */
        mBinding.rlCollect.setOnClickListener(new ViewClickListener() {
            // Chooses the action from the last known state: 0 removes a collect and 1 adds one.
            @Override
            public void onViewClick(View v) {
                if (isCollected) {
                    collectVideo(0);
                } else {
                    collectVideo(1);
                }
            }
        });
        /**
         * 点赞
         */
        mBinding.rlZan.setOnClickListener(new ViewClickListener() {
            // Chooses 0 to remove a like and 1 to add one, based on isPraised.
            @Override
            public void onViewClick(View v) {
                if (isPraised) {
                    praiseVideo(0);
                } else {
                    praiseVideo(1);
                }
            }
        });
        /**
         * 转发
         */
        mBinding.rlForward.setOnClickListener(new ViewClickListener() {
            // Fetches platform info on every tap. On success it opens the share dialog with the
            // platform's share URL, the current title and cover, typeId "S1" and the drama id. It
            // returns early if no detail is loaded, and shows a toast on failure.
            @Override
            public void onViewClick(View v) {
                AppServiceHolder.getInstance().requestPlatformInfo(new RequestHelper.RequestCallback<PlatFormBack>() {
                    @Override
                    public void onResult(boolean isSuc, PlatFormBack platBack) {
                        if (videoDetail == null) {
                            return;
                        }
                        ShareUtil.ShareInfo shareInfo = new ShareUtil.ShareInfo();
                        shareInfo.url = platBack.shareUrl;
                        shareInfo.title = dramaTitle;
                        shareInfo.des = "边看短剧还能边赚钱，赶紧来~";
                        shareInfo.imgUrl = coverUrl;
                        shareInfo.imgOnly = true;
                        shareInfo.typeId = "S1";
                        shareInfo.movieId = String.valueOf(dramaId);
                        DialogManager.getInstance().showShareDialog(getActivity(), shareInfo);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ToastUtil.show(getActivity(), "信息获取失败！");
                    }
                }, false);
            }
        });
    }
}
