/*
 * Loads one rewarded video through the Pangle ad SDK and reports what happens to the in-house
 * SDK's OnAdControlCallback. The code id is looked up in the server's task config for the stored
 * user's tier. The ad is shown only once its video is cached. After that, show, close, video error
 * and verified reward are forwarded, and every other SDK event is ignored.
 */
package hc;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.weltetor.sdk.interfaces.OnAdControlCallback;

import java.util.UUID;

import re.PrefsHelper;
import se.AdConfigKeys;
import ue.AppLog;

/** Loads and shows a rewarded video for the in-house SDK and reports back to its callback. */
public class RewardAdManager {
    private static final RewardAdManager INSTANCE = new RewardAdManager();

    public static RewardAdManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, int adType, OnAdControlCallback callback) {
        // AdConfigKeys returns "" when the REWARD_AD / REWARD_CODE_ID entry is missing, and that
        // empty id is still passed to the load.
        String codeId = AdConfigKeys.getCodeId(AdConfigKeys.REWARD_GROUP, AdConfigKeys.REWARD_ID,
                PrefsHelper.getAdKey(PreferenceManager.getDefaultSharedPreferences(activity)));
        // A fresh id for each show call; the listener below captures it, so the reward of this ad
        // carries this id.
        String offerId = UUID.randomUUID().toString();
        AppLog.info("RewardAd", "load type=" + adType, "codeId=" + codeId);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setOrientation(1).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure passes the SDK's own code and message straight through.
                callback.onAdError(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoCached() {
            }

            // Shows the ad from this cached callback; onRewardVideoAdLoad and the argument-free
            // overload do nothing.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // A screen that is closing gets error code -2 instead of the ad, and no listener
                // is attached.
                if (activity.isFinishing()) {
                    callback.onAdError(-2, "activity finishing");
                    return;
                }
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        callback.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        callback.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        // A playback failure is reported with code -1.
                        callback.onAdError(-1, "onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean verified, int amount, String name, int code, String msg) {
                        // Unverified rewards are dropped without any callback, so the caller hears
                        // only onAdClose for them.
                        if (verified) {
                            // The amount is sent as a string, for example 10 becomes "10",
                            // together with the offer id made for this show call.
                            callback.onAdReward(name, String.valueOf(amount), offerId);
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean valid, int rewardType, Bundle extraInfo) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showRewardVideoAd(activity);
            }
        });
    }
}
