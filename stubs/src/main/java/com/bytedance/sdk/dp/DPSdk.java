// Stand-in for the ByteDance DP short-video SDK (not available here): start state; the factory exists only after a start.
package com.bytedance.sdk.dp;

import android.content.Context;

public final class DPSdk {
    /** Set by init and start (tests may reset them). */
    public static boolean inited, started;

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    public static final class Factory {
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            DPWidget widget = new DPWidget();
            widget.params = params;
            return widget;
        }
    }

    public static void init(Context context) {
        inited = true;
    }

    /**
     * Answers the listener at once, inside the call; the real SDK reports the start later.
     */
    public static void start(StartListener listener) {
        started = inited;
        listener.onStartComplete(started, started ? "ok" : "not initialised");
    }

    public static Factory factory() {
        return started ? new Factory() : null;
    }
}
