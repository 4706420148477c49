// Stand-in for the ByteDance drama content SDK (not available here): start state, a service that answers at once, widgets as plain fragments.
package com.bytedance.sdk.djx;

import android.content.Context;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import java.util.ArrayList;
import java.util.List;

public final class DJXSdk {
    /** Set by init and start (tests may reset them). */
    public static boolean inited, started;

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    /** A detail widget exists only after a successful start; a draw widget has no fragment before it. */
    public static final class Factory {
        public IDJXWidget createDraw(DJXWidgetDrawParams params) {
            DJXWidget widget = new DJXWidget();
            widget.drawParams = params;
            widget.ready = started;
            return widget;
        }

        public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
            if (!started) return null;
            DJXWidget widget = new DJXWidget();
            widget.detailParams = params;
            return widget;
        }
    }

    public static void init(Context context) {
        inited = true;
    }

    public static void start(StartListener listener) {
        started = inited;
        listener.onStartComplete(started, started ? "ok" : "not initialised");
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static Factory factory() {
        return new Factory();
    }

    public static IDJXService service() {
        return new IDJXService() {
            @Override
            public void requestDrama(List<Long> ids, IDJXCallback<List<DJXDrama>> callback) {
                if (!started) {
                    callback.onError(new DJXError(-1, "not started"));
                    return;
                }
                // Each drama holds only its id, and the callback fires before requestDrama
                // returns, unlike the real SDK, which loads drama data over the network.
                List<DJXDrama> dramas = new ArrayList<>();
                for (Long id : ids) {
                    DJXDrama drama = new DJXDrama();
                    drama.id = id;
                    dramas.add(drama);
                }
                callback.onSuccess(dramas, new DJXOthers());
            }

            @Override
            public void getEpisodesStatus(long dramaId, int freeSet, IDJXCallback<List<?>> callback) {
                // Always an empty list here; the real SDK reports episode status.
                callback.onSuccess(new ArrayList<>(), new DJXOthers());
            }
        };
    }
}
