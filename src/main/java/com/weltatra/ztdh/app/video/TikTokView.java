/*
 * Builds a full-page overlay in code: a cropped cover, a centred play mark, a bottom-start column
 * of texts and a bottom-end column of action labels. Taps on action labels go to the
 * ShortVideoViewInterface. A tap anywhere else toggles playback through the ControlWrapper the
 * controller attaches. The position from setCurrentPosition filters the update methods, so counts
 * meant for another page are dropped.
 */
package com.weltatra.ztdh.app.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dd.ShortVideoViewInterface;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/** Overlay of one short-video page: cover, texts and side buttons; a DKPlayer control component. */
public class TikTokView extends FrameLayout implements IControlComponent {
    public final ImageView cover;
    public final TextView play, name, type, des, filing, total, zan, collect, share;
    private ShortVideoViewInterface listener;
    private ControlWrapper wrapper;
    /**
     * Page index of this view; each update method compares its position argument against it.
     */
    private int position;

    public TikTokView(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 is MATCH_PARENT, so the cover fills the page; added first, it sits beneath every
        // later child.
        addView(cover, new LayoutParams(-1, -1));
        play = text(this, "▶", null);
        play.setTextSize(48);
        // Stays hidden until onPlayStateChanged reports the paused state.
        play.setVisibility(GONE);
        ((LayoutParams) play.getLayoutParams()).gravity = Gravity.CENTER;
        LinearLayout info = box(Gravity.BOTTOM | Gravity.START);
        name = text(info, "", null);
        type = text(info, "", null);
        des = text(info, "", null);
        filing = text(info, "", null);
        // The lambda reads the listener field at tap time, so setShortVideoViewInterface can be
        // called after construction.
        total = text(info, "选集", () -> listener.showEpisodeSelector());
        LinearLayout side = box(Gravity.BOTTOM | Gravity.END);
        zan = text(side, "点赞 0", () -> listener.onPraiseClick());
        collect = text(side, "收藏 0", () -> listener.onCollectClick());
        share = text(side, "分享 0", () -> listener.onShareClick());
        text(side, "排行", () -> listener.onRankClick());
        text(side, "评论", () -> listener.onCommentClick());
        // Labels with a click action consume their own taps, so only taps elsewhere reach here.
        // Before attach there is no wrapper and the tap does nothing.
        setOnClickListener(v -> {
            if (wrapper != null) {
                wrapper.togglePlay();
            }
        });
    }

    private LinearLayout box(int gravity) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        // Raw pixel padding, not dp; the 160 bottom lifts both columns 160 px above the page's
        // lower edge.
        box.setPadding(24, 24, 24, 160);
        // -2 is WRAP_CONTENT; the gravity places the column in a corner of this FrameLayout.
        addView(box, new LayoutParams(-2, -2, gravity));
        return box;
    }

    private TextView text(ViewGroup parent, String s, Runnable click) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextColor(Color.WHITE);
        t.setPadding(8, 8, 8, 8);
        // Labels without an action stay plain text. With one, a tap is ignored while no listener
        // is set, so no click can hit a null listener.
        if (click != null) {
            t.setOnClickListener(v -> {
                if (listener != null) {
                    click.run();
                }
            });
        }
        parent.addView(t);
        return t;
    }

    public void setCurrentPosition(int position) {
        this.position = position;
    }

    public void setTotalNum(String s) {
        // s is appended after a fixed prefix, so it must already be the formatted total.
        total.setText("选集 · 共" + s);
    }

    public void setName(String s) {
        name.setText(s);
    }

    public void setClassyType(String s) {
        type.setText(s);
    }

    public void setDes(String s) {
        des.setText(s);
    }

    public void setFilling(String s) {
        filing.setText(s);
        // TextUtils.isEmpty treats null and empty alike; either hides the row and frees its space.
        filing.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
    }

    public void setShortVideoViewInterface(ShortVideoViewInterface listener) {
        this.listener = listener;
    }

    public void updatePraise(boolean praised, int count, int position) {
        // Example: a view set to position 3 ignores an update for position 5, so a late reply for
        // another page cannot change this one.
        if (position != this.position) {
            return;
        }
        zan.setSelected(praised);
        // Both the selected state and the prefix follow the flag. For example, praised with count
        // 12 shows the praised prefix followed by 12.
        zan.setText((praised ? "已赞 " : "点赞 ") + count);
    }

    public void updateCollect(boolean collected, int count, int position) {
        if (position != this.position) {
            return;
        }
        collect.setSelected(collected);
        collect.setText((collected ? "已收藏 " : "收藏 ") + count);
    }

    public void updateShare(int count, int position) {
        // Share has no on/off state, so only the count text changes, under the same position
        // check.
        if (position == this.position) {
            share.setText("分享 " + count);
        }
    }

    @Override
    public void attach(ControlWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int state) {
        // The cover shows at idle and hides once playing. Other states leave it as it was, so it
        // stays up until playback actually starts.
        if (state == VideoView.STATE_IDLE) {
            cover.setVisibility(VISIBLE);
        } else if (state == VideoView.STATE_PLAYING) {
            cover.setVisibility(GONE);
        }
        // The play mark is visible only while paused; every other state hides it.
        play.setVisibility(state == VideoView.STATE_PAUSED ? VISIBLE : GONE);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
