/*
 * Plays a series' episodes full-screen, one per ViewPager page, by moving a single shared player
 * view into whichever page is playing. The detail request started from bodyMethod builds the
 * episode list, and only the starting episode gets a URL; other episodes fetch theirs when first
 * played. A page at or past freeEpisodes plays only for a VIP user or when a saved unlock range
 * covers it. Otherwise a rewarded ad is loaded, and watching it to the end saves a new range and
 * starts the episode. Pausing, leaving or destroying the screen posts a throttled watch-history
 * record. Like, collect and share taps from the page overlay send signed, encoded requests and
 * refresh the overlay counters.
 */
package com.weltatra.ztdh.app.activity.video;

import ad.NetworkIpProvider;
import ad.ReadRecordManager;
import ad.ScreenUtil;
import ad.StatusBarUtil;
import ad.ToastUtil;
import ad.VideoNavigator;
import ad.ViewClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BasePopupView;
import com.weltatra.ztdh.app.base.BaseActivity;
import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltatra.ztdh.app.base.ErrorManager;
import com.weltatra.ztdh.app.databinding.ActivityViewPager2Binding;
import com.weltatra.ztdh.app.dialog.CountSelectListener;
import com.weltatra.ztdh.app.util.DialogManager;
import com.weltatra.ztdh.app.util.ShareUtil;
import com.weltatra.ztdh.app.video.TikTokController;
import com.weltatra.ztdh.app.video.TikTokView;
import com.weltatra.ztdh.app.video.Tiktok2Adapter;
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
import com.weltetor.app.common.net.bean.ShortVideoCacheBean;
import com.weltetor.app.common.net.bean.UserInfoBean;
import com.weltetor.app.common.net.bean.VideoBack;
import com.weltetor.app.common.net.bean.VideoDetailBack;
import com.weltetor.app.common.net.bean.VideoIntroduceBack;
import com.weltetor.app.common.net.bean.VideoModel;

import dd.ShortVideoViewInterface;

import ed.VideoPlayHelper;

import gd.RenderFactoryHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oe.RequestHelper;

import org.simple.eventbus.EventBus;

import rd.RxLifecycle;

import re.PrefsHelper;

import se.AdConfigKeys;
import se.ConfigHelper;

import te.LoadingDialog;

import ue.AppLog;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Implements ShortVideoViewInterface so the overlay of the playing page can report rank, collect,
 * share, praise and episode-selector taps back to this screen, which owns the player and all
 * network calls.
 */
public class LocalShortVideoActivity extends BaseActivity<ActivityViewPager2Binding> implements ShortVideoViewInterface {

    /**
     * Read from the launch intent, defaulting to 0. It is sent in every request and forms the
     * unlock cache key "<videoId>_shortVideo_<typeId>".
     */
    public int videoId;
    /**
     * Null when the extra is absent, and string concatenation then puts "null" into the unlock
     * cache key.
     */
    public String typeId;

    /**
     * Runtime simple class name, used only as the log tag.
     */
    public String tag = getClass().getSimpleName();

    /**
     * Built over the same videoModels list object, so refilling that list in place and notifying
     * is enough to change the pages.
     */
    public Tiktok2Adapter adapter;

    /**
     * One player instance for the whole screen. playEpisode releases it and moves it into the
     * container of the page being played.
     */
    public BaseVideoView videoView;
    /**
     * Overlay of the page last passed to playEpisode. It is null until the first episode plays, so
     * the response handlers check it before updating counts or text.
     */
    public TikTokView tikTokView;
    /**
     * One selector entry per episode, index equal to page position. requestVideoDetail appends to
     * it on a background thread and it is read by showEpisodeSelector.
     */
    public List<CountBean> countBeans = new ArrayList<>();
    /**
     * Page models indexed by ViewPager position. Only the starting episode's model gets a URL up
     * front; the others stay empty until requestEpisodeDetail fills them.
     */
    public ArrayList<VideoModel> videoModels = new ArrayList<>();
    /**
     * Last like/collect/share totals, stored by onTotalPraiseResponse.
     */
    public PraiseBack praiseBack;
    public BasePopupView popup;

    // 免费集数与每次解锁的集数
    public int freeEpisodes = 20;
    /**
     * Size of each unlocked block of episodes. initView overwrites this and freeEpisodes from
     * remote config before any page is selected.
     */
    public int lockInterval = 10;
    /**
     * Position last passed to playEpisode. requestVideoDetail compares it with the starting
     * episode to decide whether it must start playback itself.
     */
    public int currentIndex = 0;

    /**
     * Series description from getIntroduce. It may arrive before or after the first episode
     * starts, so both playEpisode and onIntroduceResponse copy it into the overlay.
     */
    public VideoIntroduceBack introduceBack;

    /**
     * Controller that receives the overlay of the playing page through attachView on each
     * playEpisode.
     */
    public TikTokController tikTokController;

    /**
     * Non-null while a banner is loaded or shown. setBanner returns early in that state, so only
     * one banner exists until a dislike clears it.
     */
    public TTNativeExpressAd bannerAd;

    /**
     * Replaced by every detail response, whether for the full series or for one episode. Handlers
     * look up episodeList by current page only when this is non-null.
     */
    public VideoDetailBack videoDetail;

    /**
     * Created at the end of initView. It turns stored URLs into playable ones and receives page
     * drag and idle events.
     */
    public VideoPlayHelper playHelper;
    /**
     * Offset handed to skipPositionWhenPlay each time an episode starts. It starts at 0.
     */
    public long playPosition;
    /**
     * Reset on resume and whenever playback enters the playing state. commitHistory reports the
     * whole seconds elapsed since this mark.
     */
    public long watchStartTime;
    /**
     * Time of the last history post. commitHistory uses it to drop posts that come within 3
     * seconds of each other.
     */
    public long lastHistoryCommitTime = 0;

    /**
     * 启动页面
     *
     * @param context
     */
    public static void launch(Context context, int videoId, String typeId) {
        // initHeadView reads these extras back under the same two keys.
        Intent intent = new Intent(context, LocalShortVideoActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }


    @Override
    public void initHeadView(Bundle savedInstanceState) {
        // Sets up the status bar before the content is used; the second argument is passed as
        // false.
        StatusBarUtil.setStatusBar(getWindow(), false);
        // An intent without this extra yields 0 here.
        videoId = getIntent().getIntExtra("videoId", 0);
        typeId = getIntent().getStringExtra("typeId");
    }

    @Override
    public void initView() {
        // Starts the watch clock now, so a history post made before playback starts still has a
        // duration.
        watchStartTime = System.currentTimeMillis();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Both limits come from the episode config group for the current user. They are read as
        // strings so that a missing value can be told apart from a set one.
        String freeEpisodesConfig = ConfigHelper.getConfig(AppServiceHolder.getInstance().getUserInfo(), ConfigHelper.EPISODE_GROUP, ConfigHelper.FREE_EPISODE_KEY, PrefsHelper.getUserKey(mSetting));
        String interval = ConfigHelper.getConfig(AppServiceHolder.getInstance().getUserInfo(), ConfigHelper.EPISODE_GROUP, ConfigHelper.LOCK_INTERVAL_KEY, PrefsHelper.getUserKey(mSetting));
        // An empty interval or "-1" turns locking off in practice: with 1000 free episodes, every
        // position below 1000 passes the check in onPageSelected.
        if (TextUtils.isEmpty(interval) || "-1".equals(interval)) {
            freeEpisodes = 1000;
            lockInterval = 1000;
        } else {
            // A missing free-episode value becomes -1 and then 10, not the field default of 20.
            // Integer.parseInt throws NumberFormatException on any non-numeric value.
            freeEpisodes = TextUtils.isEmpty(freeEpisodesConfig) ? -1 : Integer.parseInt(freeEpisodesConfig);
            if (freeEpisodes == -1) {
                freeEpisodes = 10;
            }
            // Example: free "10" and interval "5" give positions 0–9 free, and each ad then
            // unlocks 5 episodes.
            lockInterval = Integer.parseInt(interval);
        }
        AppLog.debug(tag, "FREE_SET = " + freeEpisodes + ", LOCK_SET =" + lockInterval);

        // The title-bar back button follows the same rule as the system back callback below: close
        // an open dialog first, otherwise finish.
        mViewBinding.leftIv.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // 先尝试关闭弹窗，没关闭则退出页面
                if (!DialogManager.getInstance().dismissIfShowing(LocalShortVideoActivity.this)) {
                    finish();
                }
            }
        });

        // 处理返回（有弹窗则关闭弹窗，无则退出页面）
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 先尝试关闭弹窗，没关闭则退出页面
                if (!DialogManager.getInstance().dismissIfShowing(LocalShortVideoActivity.this)) {
                    finish();
                }
            }
        });

        // The pager and its listener are set up before the player, and playHelper is created last,
        // after both exist.
        initViewPager();
        initPlayer();
        playHelper = VideoPlayHelper.create(this);
    }

    /**
     * Keeps up to 4 pages on either side attached. playEpisode can only start pages that are
     * currently child views of the pager.
     */
    public final void initViewPager() {
        // 設置緩存幾個Viewpager頁面，有助於防止滑動卡頓
        mViewBinding.viewPager2.setOffscreenPageLimit(4);
        // Passes the shared list, not a copy, so later clear and addAll calls on videoModels show
        // up after notifyDataSetChanged.
        adapter = new Tiktok2Adapter(videoModels);

        mViewBinding.viewPager2.setAdapter(adapter);

        // 控制邊界滑動時不出現發光
        mViewBinding.viewPager2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The listener drives three things: drag direction for playHelper, the free/VIP/unlock
        // check on selection, and a banner load attempt.
        mViewBinding.viewPager2.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // Direction of the current drag, reported to playHelper with each scroll-state change.
            private boolean dragBackward;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // IDLE means the pager has settled on getCurrentItem(). Every other state is
                // reported as dragging, with the direction seen so far.
                if(state == ViewPager.SCROLL_STATE_IDLE) {
                    playHelper.onPageIdle(
                            mViewBinding.viewPager2.getCurrentItem(),
                            dragBackward
                    );
                } else {
                    // 拖拽中状态改变
                    playHelper.onPageDragging(
                            mViewBinding.viewPager2.getCurrentItem(),
                            dragBackward
                    );
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // onPageScrolled reports the left-most visible page. When that is the current
                // item, the drag is toward the next page and the stored direction is left as it
                // is.
                if(position == mViewBinding.viewPager2.getCurrentItem()) {
                    // 已激活的item
                    return;
                }
                // A visible left page below the current item means the user is pulling in the
                // previous page.
                dragBackward = position < mViewBinding.viewPager2.getCurrentItem();
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                AppLog.debug(tag, "onPageSelected position: " + position);

                // Free when the zero-based position is below freeEpisodes, or when the user is
                // VIP. Example: with freeEpisodes = 10, positions 0–9 (episodes 1–10) always play.
                if (freeEpisodes > position || (null != AppServiceHolder.getInstance().getUserInfo() && AppServiceHolder.getInstance().getUserInfo().isVip == 1)) {
                    AppLog.debug(tag, "onPageSelected startPlay FREE_SET > position || (null != AppServiceHolder.getInstance().getUserInfo() && AppServiceHolder.getInstance().getUserInfo().isVip == 1) ");
                    playEpisode(position);
                } else {
                    // Unlocked ranges for this series and type are stored as JSON in preferences
                    // under the key that saveUnlockRecord writes.
                    String shortVideoBeanJson = mSetting.getString(videoId + "_shortVideo_" + typeId, "");
                    AppLog.debug(tag, "onPageSelected shortVideoBeanStrn: " + shortVideoBeanJson);
                    boolean isUnLock = false;
                    if (!TextUtils.isEmpty(shortVideoBeanJson)) {
                        ShortVideoCacheBean shortVideoBean = new Gson().fromJson(shortVideoBeanJson, ShortVideoCacheBean.class);
                        // Each range covers one-based episode numbers from inclusive to exclusive.
                        // Example: from 11, to 21 covers episodes 11–20, which are positions
                        // 10–19.
                        for (ShortVideoCacheBean.NumLockBean numLockBean : shortVideoBean.getLockList()) {
                            // 当前集是否在号段范围内
                            int currentNum = position + 1;
                            if (currentNum >= numLockBean.getFrom() && currentNum < numLockBean.getTo()) {
                                isUnLock = true;
                                break;
                            }
                        }
                    }
                    AppLog.debug(tag, "onPageSelected isUnLock: " + isUnLock);
                    if (isUnLock) {
                        playEpisode(position);
                    } else {
                        // Nothing plays until the rewarded ad finishes. The listener then saves
                        // the range and calls playEpisode for this position.
                        showRewardAd(position);
                    }
                }

                // 设置banner
                setBanner();

            }
        });
    }

    public final void initPlayer() {
        // Created once here. playEpisode only releases it and moves it between page containers; it
        // is never recreated.
        videoView = new VideoView(this);
        // Looping is off so each episode reaches the completed state, which moves the pager to the
        // next page.
        videoView.setLooping(false);
        videoView.setRenderViewFactory(RenderFactoryHelper.create());
        tikTokController = new TikTokController(this);
        tikTokController.setEnableOrientation(false);
        videoView.setVideoController(tikTokController);
        videoView.addOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // Moving the pager fires onPageSelected, so auto-advance goes through the same
                // lock check and may show an ad. Nothing happens after the last page.
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    // 播放完成，自动切到下一集
                    if (mViewBinding.viewPager2.getCurrentItem() + 1 < videoModels.size()) {
                        mViewBinding.viewPager2.setCurrentItem(mViewBinding.viewPager2.getCurrentItem() + 1);
                    }

                } else if (playState == VideoView.STATE_PAUSED) {
                    // 暂停
                    AppLog.debug(tag, "视频暂停");
                    // A pause ends the video reading session and posts history for the current
                    // page's episode label. The 3 s throttle in commitHistory drops the duplicate
                    // post that onPause also makes.
                    VideoNavigator.paused = true;
                    ReadRecordManager.getInstance(mContext).end(ReadRecordManager.ReadType.READ_TYPE_VIDEO);
                    if (videoDetail != null) {
                        commitHistory(videoDetail.episodeList.get(mViewBinding.viewPager2.getCurrentItem()).episode);
                    }
                } else if (playState == VideoView.STATE_PLAYING) {
                    // 播放中
                    AppLog.debug(tag, "视频播放");
                    // Playing reopens the reading session and restarts the watch clock used by
                    // commitHistory.
                    ReadRecordManager.getInstance(mContext).begin(ReadRecordManager.ReadType.READ_TYPE_VIDEO);
                    watchStartTime = System.currentTimeMillis();
                    VideoNavigator.paused = false;
                }
            }
        });
    }

    /**
     * Called on every page selection but returns at once while a banner exists. Only the config
     * value "1" loads one; any other value hides the banner area.
     */
    private void setBanner() {
        if (bannerAd != null) {
            return;
        }
        UserInfoBean userInfoBean = AppServiceHolder.getInstance().getUserInfo();
        String group = ConfigHelper.getConfig(userInfoBean, ConfigHelper.BANNER_GROUP, ConfigHelper.BANNER_KEY, PrefsHelper.getUserKey(mSetting));
        if (!"1".equals(group)) {
            mViewBinding.rlBanner.setVisibility(View.GONE);
        } else {
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
            // The placement ID comes from the ad config, keyed by the stored ad key.
            String bannerAdId = AdConfigKeys.getCodeId(AdConfigKeys.BANNER_GROUP, AdConfigKeys.BANNER_ID, PrefsHelper.getAdKey(mSetting));
            AdSlot adSlot = new AdSlot.Builder()
                    //必填参数，广告位ID
                    .setCodeId(bannerAdId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(ScreenUtil.getWidth(mContext), ScreenUtil.dp2px(mContext, 60))
                    .build();
            ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    AppLog.error(tag, "banner load fail: errCode: " + code + ", errMsg: " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list != null && list.size() > 0) {
                        AppLog.error(tag, "banner load success");
                        // Keeps only the first returned ad. Because bannerAd is now non-null,
                        // later page selections no longer request a banner.
                        bannerAd = list.get(0);
                        showBanner();
                    } else {
                        AppLog.error(tag, "banner load success, but list is null");
                    }
                }
            });
        }
    }

    /**
     * Attaches the click, render and dislike callbacks and adds the ad view. It only logs when no
     * ad has been loaded yet.
     */
    private void showBanner() {
        if (bannerAd != null) {
            bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    AppLog.error(tag, "banner clicked");
                }

                @Override
                public void onAdShow(View view, int i) {
                    AppLog.error(tag, "banner showed");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    AppLog.error(tag, "banner renderFail, errCode" + code + ", errMsg: " + msg);
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    AppLog.error(tag, "banner render success");
                }
            });
            // On dislike, the view is removed and bannerAd is set to null, so the next page
            // selection requests a new banner.
            bannerAd.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s, boolean b) {
                    AppLog.error(tag, "banner closed");
                    mViewBinding.fmContent.removeAllViews();
                    mViewBinding.rlBanner.setVisibility(View.GONE);
                    bannerAd = null;
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });

            // The banner area is shown only once the ad actually has a view to add.
            View expressAdView = bannerAd.getExpressAdView();
            if (expressAdView != null && mViewBinding.fmContent != null) {
                mViewBinding.rlBanner.setVisibility(View.VISIBLE);
                mViewBinding.fmContent.removeAllViews();
                mViewBinding.fmContent.addView(expressAdView);
            }
        } else {
            AppLog.debug(tag, "请先加载广告或等待广告加载完毕后再展示广告");
        }
    }

    /**
     * 播放指定位置的剧集，播放地址为空时先请求该集详情。
     */
    public final void playEpisode(int position) {
        // currentIndex is recorded even when the URL still has to be fetched. requestVideoDetail
        // compares against it to decide whether to start playback.
        currentIndex = position;

        // 检查当前集的播放URL是否为空，如果为空则调用详情接口获取
        if (TextUtils.isEmpty(videoModels.get(position).getUrl())) {
            // 请求当前集的视频详情
            requestEpisodeDetail(position);
        } else {
            // Looks for the attached page whose tag position matches. If the page is not attached,
            // nothing starts here, but getPraise still runs for the current page.
            int childCount = mViewBinding.viewPager2.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View itemView = mViewBinding.viewPager2.getChildAt(i);
                // Each attached page carries an ItemTag holding its position, its overlay view and
                // the container that hosts the player.
                Tiktok2Adapter.ItemTag itemTag = (Tiktok2Adapter.ItemTag) itemView.getTag();
                if (itemTag.position != position) {
                    continue;
                }
                // 找到ViewPager中对应的item，拿到item中预留的容器
                VideoModel current = videoModels.get(position);
                // Titles hold the episode label, so the header reads as that label wrapped in the
                // episode-number wording.
                mViewBinding.leftTitle.setText("第" + current.getTitle() + "集");
                // The shared player is stopped and detached from the previous page before being
                // added to the new container, because a view can have only one parent.
                videoView.release();
                removeViewFromParent(videoView);

                current = videoModels.get(position);
                // The stored URL is passed through playHelper before use rather than being played
                // as it is.
                String url = playHelper.resolveUrl(current.getUrl());

                AppLog.log("startPlay: position: " + position + "  url: " + url);
                // 设置视频播放的进度位置
                videoView.skipPositionWhenPlay((int) playPosition);
                videoView.setUrl(url);

                // 给tiktokView设置状态
                tikTokView = itemTag.view;
                tikTokView.setCurrentPosition(position);
                // The total comes from the latest detail response. In the shown flows a model gets
                // its URL in the same callback that assigns videoDetail.
                tikTokView.setTotalNum(videoDetail.totalEpisode + "集");
                if (introduceBack != null) {
                    tikTokView.setName(introduceBack.name);
                    tikTokView.setClassyType(introduceBack.classify);
                    // The description counts from the pager's current item rather than from
                    // position; the two match when this runs from page selection.
                    tikTokView.setDes("第" + (mViewBinding.viewPager2.getCurrentItem() + 1) + "集 | " + (TextUtils.isEmpty(introduceBack.introduce) ? "暂无简介" : introduceBack.introduce));
                    tikTokView.setFilling(introduceBack.filings);
                }

                // Points the overlay's taps at this activity.
                tikTokView.setShortVideoViewInterface(this);

                //将tikTokView添加到控制器中
                tikTokController.attachView(tikTokView, true);
                //将播放器添加到item的容器中
                itemTag.container.addView(videoView, 0);
                //开始播放
                videoView.start();
                // Only one page can match a position, so the scan stops here.
                break;
            }

            // Refreshes like, collect and share counts for the page now showing.
            getPraise();
        }
    }

    /**
     * Shows a loading dialog, which the listener closes on load failure or just before the cached
     * ad is shown.
     */
    public final void showRewardAd(int position) {
        LoadingDialog.showDialog(this);
        String rewardPlacementId = AdConfigKeys.getCodeId(AdConfigKeys.REWARD_GROUP, AdConfigKeys.REWARD_ID, PrefsHelper.getAdKey(mSetting));
        AppLog.debug("广告测试", "激励视频广告位：" + rewardPlacementId);
        String userId = "";
        if (AppServiceHolder.getInstance().getUserInfo() != null) {
            // Logged-out users are sent with an empty user ID.
            userId = AppServiceHolder.getInstance().getUserInfo().id + "";
        }
        JSONObject extraJson = new JSONObject();
        extraJson.put("request_ip", NetworkIpProvider.getIp());
        extraJson.put("episodeId", videoId);
        // The extra data carries the episode label of the current page. When this runs from
        // onPageSelected, that page is the locked position.
        extraJson.put("index", videoDetail.episodeList.get(mViewBinding.viewPager2.getCurrentItem()).episode);
        // Requests a vertical, immediately loaded rewarded video and forwards the extra JSON to
        // mediation under "gromoreExtra".
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(rewardPlacementId) //广告位id

                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(1) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setUserID(userId)//用户id,必传参数
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("gromoreExtra",extraJson.toJSONString())
                        .build())
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);

        // The listener holds a weak reference to this activity and the position, so only that page
        // is unlocked and played after completion.
        ttAdNative.loadRewardVideoAd(adSlot, new RewardVideoListener(this, rewardPlacementId, position));
    }

    /**
     * Totals are requested for the pager's current item, not for the position that was played.
     */
    private void getPraise() {
        // 构建请求参数
        Map<String, Object> requestParams = new HashMap<>();
        // The episode index is sent zero-based.
        requestParams.put("episodeIndex", mViewBinding.viewPager2.getCurrentItem());
        requestParams.put("movieId", videoModels.get(mViewBinding.viewPager2.getCurrentItem()).getVideoId());
        requestParams.put("typeId", typeId);
        if (videoDetail != null) {
            requestParams.put("source", videoDetail.source);
        }

        AppLog.debug(tag, requestParams.toString());

        getApiService()
                .totalPraise(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTotalPraiseResponse, LocalShortVideoActivity::onTotalPraiseError);
    }

    /**
     * Fetches one episode's detail so its URL can be filled in. It is called by playEpisode
     * whenever the model has no URL yet.
     */
    public final void requestEpisodeDetail(int position) {
        DetailBodyBean detailBodyBean = new DetailBodyBean();
        detailBodyBean.id = videoId;
        // Identifies the episode by its espId from the episode list, not by page position.
        detailBodyBean.episodeId = "" + videoModels.get(position).getEspId();
        detailBodyBean.typeId = typeId;
        detailBodyBean.userId = AppServiceHolder.getInstance().getUserInfo() != null ? AppServiceHolder.getInstance().getUserInfo().id + "" : "";

        AppLog.debug(tag, "request bean: " + detailBodyBean);

        getApiService()
                .videoDetail(detailBodyBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // Responses with any other code are dropped without a message.
                    if (baseResponse.getCode() == ErrorManager.CODE_OK) {
                        // 更新当前集的播放URL
                        for (VideoModel videoModel : videoModels) {
                            // Exactly one model ends up selected: the one just fetched.
                            videoModel.setSelect(false);
                        }
                        VideoModel videoModel = videoModels.get(position);
                        videoModel.setSelect(true);
                        videoModel.setUrl(baseResponse.getData().url);
                        // The per-episode response replaces videoDetail, so later history, share
                        // and total lookups read from it.
                        videoDetail = baseResponse.getData();
                        // 获取到URL后重试播放当前集
                        if (TextUtils.isEmpty(videoModel.getUrl())) {
                            ToastUtil.show(mContext, "播放地址有误,请稍后重试");
                        } else {
                            // Plays whatever page is current when the response arrives. That is
                            // the requested position unless the user swiped away in the meantime.
                            playEpisode(mViewBinding.viewPager2.getCurrentItem());
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.show(mContext, "网络异常，请稍后再试!");
                });
    }

    /**
     * Loads the whole series without an episodeId; the response's currentEpisode decides which
     * episode starts with a URL.
     */
    public final void requestVideoDetail() {
        DetailBodyBean detailBodyBean = new DetailBodyBean();
        detailBodyBean.id = videoId;
        detailBodyBean.typeId = typeId;
        detailBodyBean.userId = AppServiceHolder.getInstance().getUserInfo() != null ? AppServiceHolder.getInstance().getUserInfo().id + "" : "";

        AppLog.debug(tag, "request bean: " + detailBodyBean);

        getApiService()
                .videoDetail(detailBodyBean)
                .map(baseResponse -> {
                    if (baseResponse.getCode() == ErrorManager.CODE_OK) {
                        videoDetail = baseResponse.getData();

                        ArrayList<VideoModel> models = new ArrayList<>();
                        // Example: if currentEpisode.id is 42, only the model whose espId is 42
                        // gets the response URL and the selected flag.
                        int esp = videoDetail.currentEpisode.id;
                        for (int i = 0; i < videoDetail.episodeList.size(); i++) {

                            VideoModel model = new VideoModel();
                            model.setIndex(i);
                            model.setListType(2);
                            model.setVideoId(videoId);
                            model.setTypeId(typeId);
                            model.setThumb(videoDetail.cover);
                            model.setTitle(videoDetail.episodeList.get(i).episode);
                            model.setEspId(videoDetail.episodeList.get(i).id);

                            CountBean countBean = new CountBean();
                            countBean.setIndex(i);
                            countBean.setTitle(model.getTitle());
                            countBean.setSelect(false);

                            // Every other model keeps an empty URL and is fetched lazily by
                            // playEpisode through requestEpisodeDetail.
                            if (esp == model.getEspId()) {
                                model.setSelect(true);
                                model.setUrl(videoDetail.url);
                                countBean.setSelect(true);
                            }
                            models.add(model);
                            // countBeans is appended to on the background thread, in the same
                            // order as the models.
                            countBeans.add(countBean);
                        }
                        // Both branches are cast to Serializable so map has one result type; the
                        // subscriber tells them apart with instanceof.
                        return (Serializable) models;
                    } else {
                        return (Serializable) new Exception(baseResponse.getMsg());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (result instanceof Exception) {
                                ToastUtil.show(mContext, ((Exception) result).getMessage());
                                return;
                            }
                            // 成功：使用VideoModel集合
                            ArrayList<VideoModel> models = (ArrayList<VideoModel>) result;
                            // Refills the existing list instead of replacing it, so the adapter,
                            // which holds this same list, sees the change.
                            videoModels.clear();
                            videoModels.addAll(models);
                            adapter.notifyDataSetChanged();
                            // If episodeIndex differs from the current page, this fires
                            // onPageSelected, which runs the free, VIP and unlock check. Example:
                            // episodeIndex 5 from page 0 selects position 5.
                            mViewBinding.viewPager2.setCurrentItem(videoDetail.episodeIndex);
                            // 获取当前选中的视频，并设置标题
                            VideoModel cur = videoModels.get(videoDetail.episodeIndex);
                            mViewBinding.leftTitle.setText("第" + cur.getTitle() + "集");

                            // No toast or playback happens from here unless the starting episode
                            // received a URL.
                            if (TextUtils.isEmpty(videoModels.get(videoDetail.episodeIndex).getUrl())) {
                                ToastUtil.show(mContext, "播放地址有误,请稍后重试");
                            } else if (currentIndex == videoDetail.episodeIndex) {
                                // Only what the page selection let through (page 0 is never selected); a locked one waits for its ad.
                                mViewBinding.viewPager2.post(() -> playEpisode(videoDetail.episodeIndex));
                            }
                        },
                        throwable -> {
                            // 失败：处理异常
                            throwable.printStackTrace();
                            ToastUtil.show(mContext, "网络异常，请稍后再试!");
                        }
                );

    }

    /**
     * Error path for the collect request: logs, shows a toast, and closes the loading dialog
     * opened by doCollect.
     */
    private void handleNetworkError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.show(mContext, "网络异常，请稍后再试");
        LoadingDialog.dismiss();
    }

    /**
     * Bound to this activity's lifecycle through RxLifecycle, so the description request follows
     * the screen's lifecycle.
     */
    public void getIntroduce() {
        IntroduceBodyBean introduceBodyBean = new IntroduceBodyBean();
        introduceBodyBean.id = videoId;
        introduceBodyBean.typeId = typeId;
        getApiService().movieDesc(introduceBodyBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycle.bind(this))
                .subscribe(this::onIntroduceResponse, this::onIntroduceError).isDisposed();
    }

    /**
     * On success, stores the description and copies it into an overlay that already exists.
     * Otherwise playEpisode fills it in later.
     */
    private void onIntroduceResponse(BaseResponse baseResponse) {
        if (mErrorManager.isSuccess(baseResponse)) {
            introduceBack = (VideoIntroduceBack) baseResponse.getData();
            if (tikTokView != null) {
                tikTokView.setName(introduceBack.name);
                tikTokView.setClassyType(introduceBack.classify);
                tikTokView.setDes("第" + (mViewBinding.viewPager2.getCurrentItem() + 1) + "集 | " + (TextUtils.isEmpty(introduceBack.introduce) ? "暂无简介" : introduceBack.introduce));
                tikTokView.setFilling(introduceBack.filings);
            }
        } else {
            mErrorManager.showError(baseResponse);
        }
        // Closes the loading dialog whether or not the response succeeded.
        LoadingDialog.dismiss();
    }

    private void onIntroduceError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.show(mContext, "网络异常，请稍后再试");
    }

    /**
     * Posts a watch-history record for one episode label. It is called on pause, onPause and
     * onDestroy, and calls within 3000 ms of the last post are dropped.
     */
    public final void commitHistory(String episode) {
        // 防止重复提交，3秒内不重复提交
        if (System.currentTimeMillis() - lastHistoryCommitTime < 3000) {
            return;
        }

        AppLog.error(tag, "记录播放历史: " + episode + ", id = " + videoId);
        lastHistoryCommitTime = System.currentTimeMillis();
        HistoryRequestBean requestBean = new HistoryRequestBean();
        requestBean.episode = episode;
        requestBean.id = videoId;
        requestBean.typeId = typeId;
        if (watchStartTime != 0) {
            // Whole seconds since watchStartTime. Example: 95 400 ms elapsed becomes "95".
            requestBean.watchDuration = "" + (int) ((System.currentTimeMillis() - watchStartTime) / 1000);
        }

        AppLog.debug(tag, requestBean.toString());

        // The request JSON is encoded into KeyBean.key, while the timestamp and signature travel
        // as separate arguments.
        String src = new Gson().toJson(requestBean);
        String timestamp = System.currentTimeMillis() / 1000 + "";

        // The signed text joins field names and values in a fixed order. The watchDuration part is
        // added only when a duration was set.
        String watchDurationPart = requestBean.watchDuration == null ? "" : "watchDuration" + requestBean.watchDuration;
        String signature = VideoNavigator.sign(timestamp,
                "episode" + requestBean.episode + "id" + requestBean.id + "typeId" + requestBean.typeId + watchDurationPart);
        KeyBean keyBean = new KeyBean();
        keyBean.key = VideoNavigator.encode(src);
        AppLog.debug("key", "key->" + keyBean);
        getApiService()
                .commitHistotyMovie(timestamp, signature, keyBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHistoryResponse, this::onHistoryError);
        // Stamps the time again after the request is handed to Rx, so the 3 s window counts from
        // the post itself.
        lastHistoryCommitTime = System.currentTimeMillis();
    }

    /**
     * Shows server errors and closes any loading dialog. A successful response updates nothing on
     * screen.
     */
    public final void onHistoryResponse(BaseResponse baseResponse) {
        if (!mErrorManager.isSuccess(baseResponse)) {
            mErrorManager.showError(baseResponse);
        }
        LoadingDialog.dismiss();
    }

    /**
     * Network failure: shows a toast and closes any loading dialog.
     */
    public final void onHistoryError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.show(mContext, "网络异常，请稍后再试");
        LoadingDialog.dismiss();
    }

    /**
     * Frees the banner and the player, ends the reading session, and makes a last history post for
     * the current page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            // 释放资源
            bannerAd.destroy();
        }
        if (videoView != null) {
            videoView.release();
        }
        ReadRecordManager.getInstance(this).end(ReadRecordManager.ReadType.READ_TYPE_VIDEO);
        // When onPause posted less than 3 s earlier, this post is dropped by the throttle.
        if (videoDetail != null) {
            commitHistory(videoDetail.episodeList.get(mViewBinding.viewPager2.getCurrentItem()).episode);
        }
    }

    /**
     * Pauses playback, posts history, and ends the reading session whenever the screen loses
     * focus.
     */
    @Override
    public void onPause() {
        AppLog.info(tag, "onPause");
        super.onPause();
        if (videoView != null) {
            // pause moves the player into its paused state, whose listener may also try to post
            // history; the throttle keeps only one post.
            videoView.pause();
        }

        if (videoDetail != null) {
            commitHistory(videoDetail.episodeList.get(mViewBinding.viewPager2.getCurrentItem()).episode);
        }
        ReadRecordManager.getInstance(mContext).end(ReadRecordManager.ReadType.READ_TYPE_VIDEO);
        VideoNavigator.paused = true;
    }

    /**
     * Resumes playback, reapplies immersive mode to the decor view, and restarts the watch clock
     * and reading session.
     */
    @Override
    public void onResume() {
        AppLog.info(tag, "onResume");
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
        VideoNavigator.applyImmersive(0, true, (ViewGroup) getWindow().getDecorView());
        // The clock restarts so time spent away is not counted in the next history post.
        watchStartTime = System.currentTimeMillis();
        ReadRecordManager.getInstance(mContext).begin(ReadRecordManager.ReadType.READ_TYPE_VIDEO);
        VideoNavigator.paused = false;
    }


    /**
     * When the player reports that it handled back, the activity stays. Otherwise super hands off
     * to the dispatcher, where the callback from initView closes a dialog or finishes.
     */
    @Override
    public void onBackPressed() {
        if (videoView == null || !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Undoes the immersive mode that onResume applied to the decor view.
     */
    @Override
    public void onStop() {
        super.onStop();
        VideoNavigator.clearImmersive((ViewGroup) getWindow().getDecorView());
    }

    /**
     * Starts three loads whose responses can arrive in any order. This is why the overlay text is
     * written both in playEpisode and in onIntroduceResponse.
     */
    @Override
    public void bodyMethod() {
        requestVideoDetail();
        setBanner();
        getIntroduce();
    }



    /**
     * Posts the string under the "watch_task" tag on the EventBus; this screen does nothing else
     * for it.
     */
    @Override
    public void onRankClick() {
        EventBus.getDefault().post("排行榜", "watch_task");
    }

    @Override
    public void onCollectClick() {
        toggleCollect();
    }

    @Override
    public void onShareClick() {
        loadShareInfo();
    }

    /**
     * Sends action 0 (unlike) when the current page's model is already liked, and 1 otherwise.
     */
    @Override
    public void onPraiseClick() {
        LoadingDialog.show(mContext);
        // 构建请求参数对象
        PraiseRequestBean requestBean = new PraiseRequestBean();
        requestBean.action = videoModels.get(mViewBinding.viewPager2.getCurrentItem()).isZan() ? 0 : 1;
        requestBean.id = videoModels.get(mViewBinding.viewPager2.getCurrentItem()).getVideoId();
        requestBean.typeId = typeId;
        // source is fixed at 0, matching the literal "source0" in the signed text.
        requestBean.source = 0;
        requestBean.episodeIndex = mViewBinding.viewPager2.getCurrentItem();

        // 打印参数（调试用）
        AppLog.debug(tag, requestBean.toString());

        // 转换为JSON并生成签名及密钥
        String src = new Gson().toJson(requestBean);
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        // The signed text lists action, episodeIndex, movieId, source and typeId in that order,
        // and movieId takes the value of requestBean.id.
        String signature = VideoNavigator.sign(
                timestamp,
                "action" + requestBean.action +
                        "episodeIndex" + requestBean.episodeIndex +
                        "movieId" + requestBean.id +
                        "source0" +
                        "typeId" + requestBean.typeId
        );
        KeyBean keyBean = new KeyBean();
        keyBean.key = VideoNavigator.encode(src);

        // 调用API并处理响应
        getApiService()
                .doPraise(timestamp, signature, keyBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPraiseResponse, this::onPraiseError);
    }

    @Override
    public void onCommentClick() {

    }

    /**
     * Sends 0 to remove the current page's model from the collection, and 1 to add it.
     */
    public final void toggleCollect() {
        if (videoModels.get(mViewBinding.viewPager2.getCurrentItem()).isCollect()) {
            doCollect(0);
        } else {
            doCollect(1);
        }
    }

    /**
     * Collect is sent for the whole series by videoId, not per episode. It opens a loading dialog
     * that the response or the error handler closes.
     */
    private void doCollect(int action) {
        LoadingDialog.show(mContext);
        CollectRequestBean requestBean = new CollectRequestBean();
        requestBean.setAction(action);
        requestBean.setId(videoId);
        requestBean.setTypeId(typeId);

        String src = new Gson().toJson(requestBean);
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        // The signed text carries the literal "source0" between id and typeId, although the bean
        // itself sets no source.
        String signature = VideoNavigator.sign(timestamp, "action" + requestBean.action + "id" + requestBean.id + "source0typeId" + requestBean.typeId);
        KeyBean keyBean = new KeyBean();
        keyBean.key = VideoNavigator.encode(src);
        getApiService()
                .collectMovie(timestamp, signature, keyBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCollectResponse, this::handleNetworkError);
    }

    /**
     * On success, flips the local flag and moves the count by one instead of refetching. Example:
     * collected with 12 becomes uncollected with 11.
     */
    public final void onCollectResponse(BaseResponse baseResponse) {
        if (mErrorManager.isSuccess(baseResponse)) {
            VideoModel videoModel = videoModels.get(mViewBinding.viewPager2.getCurrentItem());
            int diff;
            if (videoModel.isCollect()) {
                videoModel.setCollect(false);
                diff = -1;
                ToastUtil.show(mContext, "取消收藏");
            } else {
                videoModel.setCollect(true);
                diff = 1;
                ToastUtil.show(mContext, "收藏成功");
            }
            videoModel.setCollectNum(videoModel.getCollectNum() + diff);
            // Writes to tikTokView directly, so this assumes an episode has already been played on
            // this screen.
            tikTokView.updateCollect(videoModel.isCollect(), videoModel.getCollectNum(), mViewBinding.viewPager2.getCurrentItem());
        } else {
            mErrorManager.showError(baseResponse);
        }
        LoadingDialog.dismiss();
    }

    /**
     * Loads platform info and opens the share dialog, with the series name and IDs taken from the
     * latest detail response.
     */
    private void loadShareInfo() {
        AppServiceHolder.getInstance().requestPlatformInfo(new RequestHelper.RequestCallback() {
            @Override
            public void onSuccess(boolean isFromLocal, Object data) {
                PlatFormBack result = (PlatFormBack) data;
                ShareUtil.ShareInfo params = new ShareUtil.ShareInfo();
                params.url = result.shareUrl;
                params.title = videoDetail.name;
                params.des = "边看短剧还能边赚钱，赶紧来~";
                // The image comes from the description response and is empty if that response has
                // not arrived.
                params.imgUrl = introduceBack == null ? "" : introduceBack.cover;
                params.imgOnly = true;
                params.typeId = videoDetail.typeId;
                params.movieId = videoDetail.id + "";
                DialogManager.getInstance().showShareDialog(LocalShortVideoActivity.this, params);
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.show(LocalShortVideoActivity.this, "信息获取失败！");
            }
        }, false);
    }

    /**
     * The toast reads the flag before any refresh. isZan true means an unlike just succeeded.
     * getPraise then refetches the totals and updates the model.
     */
    public final void onPraiseResponse(BaseResponse baseResponse) {
        if (mErrorManager.isSuccess(baseResponse)) {
            if (baseResponse.getCode() == ErrorManager.CODE_OK) {
                VideoModel videoModel = videoModels.get(mViewBinding.viewPager2.getCurrentItem());
                if (videoModel.isZan()) {
                    ToastUtil.show(mContext, "取消点赞");
                } else {
                    ToastUtil.show(mContext, "点赞成功");
                }
                getPraise();
            }
        } else {
            mErrorManager.showError(baseResponse);
        }
        LoadingDialog.dismiss();
    }

    public final void onPraiseError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.show(mContext, "操作失败！请稍后重试");
        LoadingDialog.dismiss();
    }

    /**
     * Copies the totals into the model and overlay of whichever page is current when the response
     * arrives.
     */
    public final void onTotalPraiseResponse(BaseResponse baseResponse) {
        if (mErrorManager.isSuccess(baseResponse)) {
            if (baseResponse.getCode() == ErrorManager.CODE_OK) {
                praiseBack = (PraiseBack) baseResponse.getData();
                VideoModel videoModel = videoModels.get(mViewBinding.viewPager2.getCurrentItem());
                videoModel.setZan(praiseBack.isPraise);
                videoModel.setCollect(praiseBack.isCollect);
                videoModel.setZanNum(praiseBack.total);
                videoModel.setCollectNum(praiseBack.collectNum);
                videoModel.setShareNum(praiseBack.shareNum);
                if (tikTokView != null) {
                    tikTokView.updatePraise(praiseBack.isPraise, praiseBack.total, mViewBinding.viewPager2.getCurrentItem());
                    tikTokView.updateCollect(praiseBack.isCollect, praiseBack.collectNum, mViewBinding.viewPager2.getCurrentItem());
                    tikTokView.updateShare(praiseBack.shareNum, this.mViewBinding.viewPager2.getCurrentItem());
                }
            }
        } else {
            mErrorManager.showError(baseResponse);
        }
        LoadingDialog.dismiss();
    }

    /**
     * Static, so it can be passed as a method reference. It only logs the error and closes the
     * loading dialog.
     */
    public static void onTotalPraiseError(Throwable throwable) {
        throwable.printStackTrace();
        LoadingDialog.dismiss();
    }

    /**
     * Detaches a view only from a FrameLayout parent. A view under any other parent type stays
     * where it is.
     */
    public static void removeViewFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(view);
        }
    }

    /**
     * Builds the dialog from the description, when it has arrived, and from the latest detail
     * response. Choosing an index sets the pager, which goes through onPageSelected, so a locked
     * episode asks for an ad.
     */
    @Override
    public void showEpisodeSelector() {
        VideoBack videoBack = new VideoBack();
        videoBack.classify = introduceBack == null ? "" : introduceBack.classify;
        videoBack.name = videoDetail.name;
        videoBack.desc = introduceBack == null ? "" : introduceBack.introduce;
        videoBack.cover = introduceBack == null ? "" : introduceBack.cover;
        videoBack.totalEpisode = videoDetail.totalEpisode;
        DialogManager.getInstance().showEpisodeDialog(LocalShortVideoActivity.this, countBeans, mViewBinding.viewPager2.getCurrentItem(), videoBack, new CountSelectListener() {
            @Override
            public void onCountSelected(int index) {
                mViewBinding.viewPager2.setCurrentItem(index);
            }
        });
    }

    /**
     * 记录当前集的解锁区间到本地缓存，用于判断后续集数是否已解锁。
     *
     * @param position 当前播放的index（从0开始）
     */
    public final void saveUnlockRecord(int position) {
        // Called after a rewarded ad finishes. It adds the lock block containing the episode to
        // the saved unlock ranges.
        AppLog.debug(tag, "======= saveUnlockRecord 被调用 =======");

        // 当前集号
        int currentNum = position + 1;
        AppLog.debug(tag, "当前 position = " + position + ", 对应剧集 = 第" + currentNum + "集");
        AppLog.debug(tag, "配置参数 -> FREE_SET = " + freeEpisodes + ", LOCK_SET = " + lockInterval);

        // 计算区间：免费部分后按 interval 递进
        int start = freeEpisodes + 1;
        // Steps past the free episodes in blocks of lockInterval until passing the episode.
        // Example: free 10, interval 10, position 14 (episode 15): start goes 11 → 21, so the
        // range is from 11 to 21.
        while (start <= currentNum) {
            start += lockInterval;
        }
        int to = start;
        // The saved range is half-open, matching the check in onPageSelected, so [11, 21) unlocks
        // episodes 11–20.
        int from = start - lockInterval;

        AppLog.debug(tag, "计算解锁区间 -> currentNum=" + currentNum + ", 循环后 start=" + from + ", 最终解锁区间 [" + from + ", " + to + "]");

        // 区间对象
        ShortVideoCacheBean.NumLockBean numLockBean = new ShortVideoCacheBean.NumLockBean();
        numLockBean.setFrom(from);
        numLockBean.setTo(to);

        // 从本地读取之前的解锁记录
        String shortVideoBeanJson = mSetting.getString(videoId + "_shortVideo_" + typeId, "");

        Gson gson = new Gson();
        ShortVideoCacheBean shortVideoBean;

        if (!TextUtils.isEmpty(shortVideoBeanJson)) {
            shortVideoBean = gson.fromJson(shortVideoBeanJson, ShortVideoCacheBean.class);
            // New ranges are appended without merging, and overlapping ranges are harmless to the
            // contains check.
            shortVideoBean.getLockList().add(numLockBean);
            AppLog.debug(tag, "已有解锁记录，添加新区间 [" + from + ", " + to + "]");
        } else {
            shortVideoBean = new ShortVideoCacheBean();
            shortVideoBean.setVideoId(videoId);
            shortVideoBean.setTypeId(typeId);
            ArrayList<ShortVideoCacheBean.NumLockBean> lockList = new ArrayList<>();
            lockList.add(numLockBean);
            shortVideoBean.setLockList(lockList);
            AppLog.debug(tag, "首次解锁，创建新记录");
        }

        // 保存到 SharedPreferences
        mSetting.edit().putString(shortVideoBean.getSpKey(), gson.toJson(shortVideoBean)).apply();
        AppLog.debug(tag, "解锁记录已保存！");
        AppLog.debug(tag, "保存 key = " + shortVideoBean.getSpKey());
        AppLog.debug(tag, "解锁区间 from=" + from + ", to=" + to);
        AppLog.debug(tag, "JSON 数据 = " + gson.toJson(shortVideoBean));

        // 总结日志
        AppLog.debug(tag, "======= saveUnlockRecord 结束 =======");

        AppLog.error(tag, "解锁记录已保存：from=" + from + ", to=" + to + ", position=" + position + ", videoId=" + videoId);
    }


    /**
     * Static nested listener holding only a weak reference to the activity, so a pending ad load
     * does not keep a closed screen in memory.
     */
    static class RewardVideoListener implements TTAdNative.RewardVideoAdListener {

        private WeakReference<Activity> adActivity;
        private String adCodeId;
        /**
         * Zero-based page to unlock and play once the ad has been watched to the end.
         */
        private int position;

        public RewardVideoListener(Activity activity, String adCodeId, int position) {
            this.adActivity = new WeakReference<>(activity);
            this.adCodeId = adCodeId;
            this.position = position;
        }

        @Override
        public void onError(int code, String message) {
            // Load failure closes the loading dialog; the toast is skipped when the activity is
            // gone or finishing.
            LoadingDialog.dismiss();
            AppLog.error("R-watch", "广告激励视频加载失败");
            if (adActivity.get() != null && !adActivity.get().isFinishing()) {
                ToastUtil.show(adActivity.get(), "广告数据有误！");
            }
        }

        /**
         * Nothing is shown here; the ad is shown once it is cached, in the overload below.
         */
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        }

        @Override
        public void onRewardVideoCached() {
            AppLog.error("R-watch", "广告激励视频缓存完毕");
        }

        /**
         * Registers playback and download callbacks first, then shows the ad, but only while the
         * activity still exists and is not finishing.
         */
        @Override
        public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AppLog.error("R-watch", "LocalActivity onAdShow");
                }

                @Override
                public void onAdVideoBarClick() {
                    AppLog.error("R-watch", "onAdVideoBarClick");
                }

                // Closing the ad does nothing, so an ad closed before completion leaves the page
                // unplayed and no range saved.
                @Override
                public void onAdClose() {
                }

                // Only full completion unlocks: the range is saved first so the lock check already
                // passes, then the captured position is played.
                @Override
                public void onVideoComplete() {
                    // 视频播放完成后解锁并继续播放
                    if (adActivity.get() != null) {
                        ((LocalShortVideoActivity) adActivity.get()).saveUnlockRecord(position);
                        ((LocalShortVideoActivity) adActivity.get()).playEpisode(position);
                    }
                    AppLog.error("R-watch", "onVideoComplete");
                }

                // A playback error inside the ad is only logged; no range is saved.
                @Override
                public void onVideoError() {
                    AppLog.error("R-watch", "onVideoError");
                }

                @Override
                public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                }

                @Override
                public void onSkippedVideo() {
                    // 跳过视频，不解锁
                    AppLog.error("R-watch", "onSkippedVideo");
                }
            });
            ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                // Makes the "downloading" message appear only once per ad.
                boolean hasShowDownloadActive = false;

                @Override
                public void onIdle() {
                    AppLog.error("R-watch", "下载开始");
                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
                    if (!hasShowDownloadActive) {
                        hasShowDownloadActive = true;
                        AppLog.error("R-watch", "视频下载中...");
                    }
                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {
                    AppLog.error("R-watch", "视频下载暂停中...");

                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {
                    AppLog.error("R-watch", "视频下载失败...");

                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {
                    AppLog.error("R-watch", "视频下载完成...");

                }

                @Override
                public void onInstalled(String s, String s1) {
                    AppLog.error("R-watch", "视频下载后安装...");

                }
            });
            AppLog.error("R-watch", "广告准备完毕");
            if (adActivity.get() != null && !adActivity.get().isFinishing()) {
                if (ttRewardVideoAd != null) {
                    // Closes the loading dialog opened in showRewardAd just before the ad covers
                    // the screen.
                    LoadingDialog.dismiss();
                    ttRewardVideoAd.showRewardVideoAd(adActivity.get());
                }
            }
        }
    }
}
