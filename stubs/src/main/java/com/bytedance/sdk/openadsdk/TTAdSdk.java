// Stand-in for the ByteDance ad SDK (Pangle/GroMore, not available here): ads fill at once (unless loadError is set); a rewarded
// video plays through on the main looper (show, reward verified, complete, close); banners and draw ads render a plain view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;

public final class TTAdSdk {
    /** Non-null: every load answers onError(-1, loadError) (for tests). */
    public static String loadError;

    public static TTAdManager getAdManager() {
        return AdNative::new;
    }

    static final class AdNative implements TTAdNative {
        private final Context context;

        AdNative(Context context) {
            this.context = context;
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            // Answers inside the load call, on the caller's thread, before it returns; the real
            // SDK loads over the network and answers later.
            if (loadError != null) listener.onError(-1, loadError);
            else listener.onNativeExpressAdLoad(Collections.singletonList(new ExpressAd(context)));
        }

        @Override
        public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
            loadBannerExpressAd(slot, listener);
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            if (loadError != null) {
                listener.onError(-1, loadError);
                return;
            }
            RewardAd ad = new RewardAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        }
    }

    static final class ExpressAd implements TTNativeExpressAd {
        private final View view;
        private ExpressAdInteractionListener listener;

        ExpressAd(Context context) {
            view = new FrameLayout(context);
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void render() {
            // Render succeeds at once with a fixed 320 by 50 size, whatever the slot asked for;
            // the real SDK reports the rendered size later.
            if (listener != null) listener.onRenderSuccess(view, 320, 50);
        }

        @Override
        public void destroy() {
        }
    }

    static final class RewardAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            // Nothing full-screen is shown here: the whole playback is replayed as callbacks in
            // one main-looper task, with the reward always verified.
            new Handler(Looper.getMainLooper()).post(() -> {
                RewardAdInteractionListener l = listener;
                if (l == null) return;
                l.onAdShow();
                l.onRewardVerify(true, 1, "reward", 0, "");
                l.onRewardArrived(true, 0, new Bundle());
                l.onVideoComplete();
                l.onAdClose();
            });
        }
    }
}
