/*
 * Starts loading one express draw ad inside the constructor, so results can arrive at any time
 * after it returns. Once the SDK renders the ad, its view goes into the container for the drama
 * pager. Swipe control flows only through DrawAdListener.onCanSkip: showing the ad sends false,
 * then a delayed true. Every error, empty result or render failure logs and sends true at once.
 */
package com.weltatra.ztdh.app.view;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.djx.IDJXCustomView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import ue.AppLog;

/**
 * A draw (full-screen express) ad in the drama pager: loads one through TTAdNative and shows its
 * view in {@link #view}. Swiping past it is held for 3 s once it shows; a failed ad frees it at once.
 */
public class ShortVideoAdDrawView implements IDJXCustomView {
    /** Holds the ad's view; null when the widget had no view to take a context from. */
    public final FrameLayout view;
    /**
     * Receives every onCanSkip change; fail and onAdShow call it without a null check, so it must
     * be given.
     */
    private final DrawAdListener drawAdListener;

    public ShortVideoAdDrawView(View widgetView, TTAdNative adNative, OnAdEventListener onAdEventListener, DrawAdListener drawAdListener) {
        // The container's context comes from the widget view; with no widget view, onRenderSuccess
        // has nowhere to place the ad and skips it.
        this.view = widgetView == null ? null : new FrameLayout(widgetView.getContext());
        this.drawAdListener = drawAdListener;
        AdSlot slot = new AdSlot.Builder().setAdLoadType(TTAdLoadType.LOAD).build();
        adNative.loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                fail(code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is treated as a failure, so swiping is not left blocked.
                if (ads == null || ads.isEmpty()) {
                    fail("empty");
                    return;
                }
                // Only the first ad is used; any further ones are ignored.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View v, int type) {
                    }

                    @Override
                    public void onAdShow(View v, int type) {
                        drawAdListener.onCanSkip(false);
                        // Posted on the ad view, so the re-enable runs on its handler 3000 ms
                        // after the show.
                        v.postDelayed(() -> drawAdListener.onCanSkip(true), 3000);
                    }

                    @Override
                    public void onRenderFail(View v, String message, int code) {
                        fail(code + ", " + message);
                    }

                    @Override
                    public void onRenderSuccess(View v, float width, float height) {
                        if (view != null) {
                            // Clears any earlier render so the container never holds two ad views.
                            view.removeAllViews();
                            view.addView(v);
                        }
                    }
                });
                // The outcome comes back through onRenderSuccess or onRenderFail, not from this
                // call.
                ad.render();
            }
        });
    }

    private void fail(String message) {
        AppLog.error("Draw广告", "加载失败: " + message);
        // Every failure path releases skipping, so a broken ad cannot hold the user on its page.
        drawAdListener.onCanSkip(true);
    }

    /**
     * Ad events for the host, which overrides onAdError to move past a failed ad at an episode
     * index. The view is not told its index (the SDK stand-in's IDJXCustomView has no members), so
     * a failure here only frees swiping and is logged.
     */
    public static class OnAdEventListener {
        public void onAdError(int index, int position, String msg) {
            AppLog.error("Draw广告", "index=" + index + ", position=" + position + ", " + msg);
        }
    }

    /**
     * Host hook: false blocks swiping past the ad, true allows it again.
     */
    public interface DrawAdListener {
        void onCanSkip(boolean enable);
    }
}
