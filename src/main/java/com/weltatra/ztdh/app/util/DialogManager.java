/*
 * Tracks at most two popups: a static tip dialog and the latest other popup, current. It lets back
 * handling close whichever of them belongs to a given activity. Each popup gets its activity
 * through setOwnerActivity, and dismissIfShowing compares that owner, so a popup of another
 * activity is left alone. attach records a fallback activity, held weakly, for showTipDialog
 * callers that only have a non-activity context.
 */
package com.weltatra.ztdh.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.weltatra.ztdh.app.dialog.CountSelectListener;
import com.weltetor.app.common.net.bean.CountBean;
import com.weltetor.app.common.net.bean.VideoBack;

import java.lang.ref.WeakReference;
import java.util.List;

import ad.ToastUtil;

/** Owns the app's popups so that a back press closes them first. */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();
    private static AlertDialog tipDialog;
    /**
     * The button handlers read these fields when clicked, not when built. Updating a showing tip
     * therefore also retargets its buttons to the newest listeners.
     */
    private static OnConfirmListener tipConfirm;
    private static OnCancelListener tipCancel;
    /**
     * Starts empty, so get() returns null until attach is called. Being weak, it also returns null
     * once the attached activity has been collected.
     */
    private WeakReference<Activity> host = new WeakReference<>(null);
    private Dialog current;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        host = new WeakReference<>(activity);
    }

    /** Shows the tip, or updates the one already showing for this context. */
    public static void showTipDialog(Context context, String title, String content, OnConfirmListener confirm, OnCancelListener cancel) {
        if (!(context instanceof Activity)) {
            // A non-activity context falls back to the attached activity, because the dialog and
            // the cast to Activity below need one. With none attached, the method returns without
            // showing anything.
            context = INSTANCE.host.get();
        }
        if (context == null) {
            return;
        }
        tipConfirm = confirm;
        tipCancel = cancel;
        // Example: two calls for the same activity while the first tip is open leave one dialog
        // with the second call's title, message and listeners. A call for another activity builds
        // a new dialog; the old one stays open but is no longer tracked.
        if (tipDialog != null && tipDialog.isShowing() && tipDialog.getOwnerActivity() == context) {
            tipDialog.setTitle(title);
            tipDialog.setMessage(content);
            return;
        }
        tipDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton("确定", (d, w) -> {
                    if (tipConfirm != null) {
                        tipConfirm.onConfirm();
                    }
                })
                .setNegativeButton("取消", (d, w) -> {
                    if (tipCancel != null) {
                        tipCancel.onCancel();
                    }
                }).create();
        tipDialog.setOwnerActivity((Activity) context);
        tipDialog.show();
    }

    /** Closes this activity's open popup; false when none was open. */
    public boolean dismissIfShowing(Activity activity) {
        // current is checked before tipDialog and only the first match is closed. With both open,
        // one back press closes the other popup and the next one closes the tip.
        for (Dialog dialog : new Dialog[]{current, tipDialog}) {
            if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
                dialog.dismiss();
                return true;
            }
        }
        return false;
    }

    public void showShareDialog(Activity activity, ShareUtil.ShareInfo info) {
        if (activity == null || info == null) {
            return;
        }
        show(activity, new AlertDialog.Builder(activity).setTitle(info.title)
                .setMessage(info.des + "\n" + info.url)
                .setPositiveButton("复制链接", (d, w) -> {
                    // Only the url goes on the clipboard, labelled with the title; des appears in
                    // the dialog text only.
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText(info.title, info.url));
                    ToastUtil.show(activity, "链接已复制");
                })
                .setNegativeButton("取消", null).create());
    }

    public void showEpisodeDialog(Activity activity, List<CountBean> counts, int selected, VideoBack video, CountSelectListener listener) {
        if (activity == null || counts == null) {
            return;
        }
        // One row per CountBean in list order, so which in the click handler is the 0-based index
        // into counts.
        String[] titles = new String[counts.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = counts.get(i).getTitle();
        }
        // Example: name A and totalEpisode 80 give the title A 共80集. With no video, the dialog has
        // no title.
        String title = video == null ? null : video.name + " 共" + video.totalEpisode + "集";
        show(activity, new AlertDialog.Builder(activity).setTitle(title)
                .setSingleChoiceItems(titles, selected, (d, which) -> {
                    // The dialog closes before the listener runs, so a popup the listener opens
                    // through show finds nothing still showing to dismiss.
                    d.dismiss();
                    if (listener != null) {
                        listener.onCountSelected(which);
                    }
                }).create());
    }

    private void show(Activity activity, Dialog dialog) {
        // Only one non-tip popup is kept: the previous one is closed and its reference replaced,
        // so dismissIfShowing only sees the newest.
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = dialog;
        dialog.setOwnerActivity(activity);
        dialog.show();
    }
}
