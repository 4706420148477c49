/*
 * Bridges the ad SDK's load and play callbacks to a single drama-unlock answer. A load error fails
 * at once, while onRewardVideoCached(ad) attaches the play listener and shows the ad on the detail
 * activity. The answered flag is the only state every path shares, and it turns each later answer
 * into a no-op, so the first outcome decides.
 */
package com.weltatra.ztdh.app.activity.video;

import android.os.Bundle;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import cd.AdPageTimer;
import te.LoadingDialog;
import ue.AppLog;

/**
 * Serves the rewarded video of one custom unlock ad of the drama detail and answers the SDK's
 * callback once: verified when the reward arrives, unverified on error, skip or close. An error
 * starts (or advances) the screen's penalty countdown; a shown ad resets it.
 */
public class RewardAdLoadListener implements TTAdNative.RewardVideoAdListener {
    /**
     * Taken from the unlock listener when this is built. Its adCountdown is read again on each use
     * and may be null, in which case the countdown steps are skipped.
     */
    private final CSJShortVideoDetailActivity activity;
    private final String codeId;
    private final IDJXDramaUnlockListener.CustomAdCallback customAdCallback;
    /**
     * Example: the reward arrives valid, so answer(true) runs; the close that follows calls
     * answer(false), which this flag ignores, so the episode stays unlocked.
     */
    private boolean answered;

    public RewardAdLoadListener(CSJShortVideoDetailActivity.UnlockListener unlockListener, String codeId, IDJXDramaUnlockListener.CustomAdCallback customAdCallback) {
        this.activity = unlockListener.getActivity();
        this.codeId = codeId;
        this.customAdCallback = customAdCallback;
    }

    private void answer(boolean verified) {
        if (!answered) {
            answered = true;
            customAdCallback.onRewardVerify(new DJXRewardAdResult(verified, null));
        }
    }

    private void fail(String msg) {
        // Dismissed here too, because an error can come before any ad was cached and the dialog
        // would otherwise stay up.
        LoadingDialog.dismiss();
        AppLog.error("激励视频", "广告位 " + codeId + " 失败: " + msg);
        AdPageTimer countdown = activity.adCountdown;
        if (countdown != null) {
            countdown.startPenalty();
        }
        answer(false);
    }

    @Override
    public void onError(int code, String message) {
        fail(code + ", " + message);
    }

    /**
     * Only the cached overload that carries the ad shows it. This callback and the no-argument one
     * do nothing, so playback waits until the video is cached.
     */
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
    }

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        LoadingDialog.dismiss();
        // A missing ad or a closing screen answers unverified without starting the penalty
        // countdown.
        if (ad == null || activity.isFinishing()) {
            answer(false);
            return;
        }
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdPageTimer countdown = activity.adCountdown;
                if (countdown != null) {
                    countdown.reset();
                }
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                // Closing before the reward arrived leaves the episode locked.
                answer(false);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                fail("onVideoError");
            }

            @Override
            public void onRewardVerify(boolean valid, int amount, String name, int code, String msg) {
                // Both reward callbacks answer with their valid flag; whichever comes first
                // decides.
                answer(valid);
            }

            @Override
            public void onRewardArrived(boolean valid, int rewardType, Bundle extraInfo) {
                answer(valid);
            }

            @Override
            public void onSkippedVideo() {
                answer(false);
            }
        });
        // Shown on the activity captured at construction, not on whatever screen is in front now.
        ad.showRewardVideoAd(activity);
    }
}
