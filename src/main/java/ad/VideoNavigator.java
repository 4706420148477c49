/*
 * Holds static helpers used around the players: signing and encrypting request payloads, keeping
 * one tagged float label that shows the task reward, formatting large counts, and launching the
 * matching player activity. The label is found by its tag in the parent, so repeated
 * applyImmersive() calls reuse one view. The class holds the view only weakly, while taskProgress
 * outlives any view, so a newly created label starts with the latest total.
 */
package ad;

import android.content.Context;
import android.graphics.Color;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.weltatra.ztdh.app.activity.video.CSJShortVideoDetailActivity;
import com.weltatra.ztdh.app.activity.video.LocalShortVideoActivity;
import com.weltetor.app.common.net.bean.VideoBack;
import com.weltetor.app.common.net.bean.VideoDetailBack;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing and body encoding (the protocol ApiService describes), the welfare-task float
 * view shown over players, count formatting and opening the right player for a drama.
 */
public class VideoNavigator {
    /** HMAC-SHA256 key of request signatures (shared with the server). */
    public static final String SIGN_SECRET = "ztdh-app-sign-secret";
    /** AES-128 key of request bodies (shared with the server). */
    public static final String BODY_KEY = "ztdh-body-key-16";
    /** Source value of dramas served by the content SDK (played in the detail activity). */
    public static final String SOURCE_CONTENT_SDK = "1";

    /** True while the player's video is paused. */
    public static boolean paused;
    /**
     * Holds the last total passed to updateTaskProgress(); a label created later starts from this
     * value.
     */
    private static int taskProgress;
    /**
     * The reference is weak, so this static field does not keep a closed screen's view alive. Once
     * the view is collected, updateTaskProgress() only stores the number.
     */
    private static WeakReference<TextView> floatView = new WeakReference<>(null);
    /**
     * The same tag is used to find an existing label and to remove it, so applyImmersive and
     * clearImmersive depend on it matching.
     */
    private static final String FLOAT_TAG = "task_float_view";

    /** Lower-case hex HMAC-SHA256 of time + text. */
    public static String sign(String time, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            // The time is put in front of the text before hashing, so the same text with a
            // different time gives a different signature.
            for (byte b : mac.doFinal((time + text).getBytes(StandardCharsets.UTF_8))) {
                // %02x on a Byte writes negative bytes as two hex digits as well, so the 32-byte
                // MAC always gives 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Failures are rethrown unchecked, so the caller gets an exception and never an empty
            // signature.
            throw new IllegalStateException(e);
        }
    }

    /** Base64 (standard, no line breaks) of AES/ECB/PKCS5Padding over the UTF-8 JSON. */
    public static String encode(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key string's UTF-8 bytes are the AES key, so its byte length must be 16, 24 or
            // 32; any other length fails init and comes out as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(BODY_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // Padding rounds the data up to whole 16-byte blocks, e.g. a 20-byte JSON gives 32
            // bytes of ciphertext and 44 Base64 characters.
            return Base64.encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows (or hides) the welfare-task float view on the given (decor) view group, topOffset px from the centre. */
    public static void applyImmersive(int topOffset, boolean show, ViewGroup parent) {
        if (parent == null) {
            return;
        }
        // findViewWithTag searches the whole subtree, so a label made by an earlier call is reused
        // with its first margin; topOffset takes effect only when the label is created.
        TextView view = parent.findViewWithTag(FLOAT_TAG);
        if (view == null) {
            view = new TextView(parent.getContext());
            view.setTag(FLOAT_TAG);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0x99000000);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
            lp.topMargin = topOffset;
            parent.addView(view, lp);
        }
        // Pointing the weak reference at this label each time makes updateTaskProgress() update
        // the label applied most recently.
        floatView = new WeakReference<>(view);
        view.setText("+" + taskProgress);
        // GONE leaves the label attached, so a later call can show it again; only clearImmersive()
        // removes it.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void clearImmersive(ViewGroup parent) {
        if (parent != null) {
            View view = parent.findViewWithTag(FLOAT_TAG);
            if (view != null) {
                parent.removeView(view);
            }
        }
    }

    /** Total reward of the watch-short-video task, shown by the float view (0 = reset). */
    public static void updateTaskProgress(int totalReward) {
        // The total is stored even when no label is alive, so the next applyImmersive() shows it.
        taskProgress = totalReward;
        TextView view = floatView.get();
        if (view != null) {
            view.setText("+" + totalReward);
        }
    }

    /** 12345 -> "1.2w"; below 10000 the plain number. */
    public static String formatCount(long count) {
        if (count >= 10000) {
            // Counts of 10000 and above are divided by 10000 and printed with one decimal, e.g.
            // 99999 rounds to 10.0w. Locale.US keeps the decimal separator a dot.
            return String.format(Locale.US, "%.1fw", count / 10000.0);
        }
        return String.valueOf(count);
    }

    /** Opens the drama detail at detail.episodeIndex, restoring detail.duration (-1 = none). */
    public static void openDetail(Context context, VideoDetailBack detail) {
        CSJShortVideoDetailActivity.startActivity(context, detail.typeId, detail.id, String.valueOf(detail.episodeIndex),
                DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT, "", detail.duration, detail.episodeIndex);
    }

    /** Resumes a history record: content-SDK dramas in the detail activity, others in the local player. */
    public static void openVideo(Context context, VideoBack video) {
        // equals is called on the constant, so a null source goes to the local player instead of
        // throwing.
        if (SOURCE_CONTENT_SDK.equals(video.source)) {
            // A missing history episode means episode 1. A value that is not a whole number makes
            // parseInt throw NumberFormatException, which is not caught here.
            int index = video.historyEpisode == null ? 1 : Integer.parseInt(video.historyEpisode);
            // A null typeId is passed to the detail activity as an empty string, while the local
            // player receives typeId unchanged.
            CSJShortVideoDetailActivity.startActivity(context, video.typeId == null ? "" : video.typeId, video.id, String.valueOf(index),
                    DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT, "", video.duration, index);
        } else {
            LocalShortVideoActivity.launch(context, video.id, video.typeId);
        }
    }
}
