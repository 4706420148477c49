/*
 * Constructing this listener writes one debug line. It overrides no IDPAdListener callback, so
 * every ad event keeps the base-class handling.
 */
package com.weltatra.ztdh.app.fragment.csjdy;

import com.bytedance.sdk.dp.IDPAdListener;

import ue.AppLog;

/** Ad listener of the short-video draw feed; it only logs that the feed was given one. */
public class DrawAdListener extends IDPAdListener {
    public DrawAdListener() {
        AppLog.debug("DP广告", "draw feed ad listener set");
    }
}
