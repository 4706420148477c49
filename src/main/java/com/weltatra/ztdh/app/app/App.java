/*
 * Sets up process-wide singletons when the application starts: it publishes itself as instance,
 * initializes LitePal and MMKV storage, then starts the two content SDKs. The drama SDK's success
 * is broadcast as a StatusEvent, while the other SDK's result is kept in csjDpInitFlag and handed
 * to an optional callback, so that SDK can be started again later.
 */
package com.weltatra.ztdh.app.app;

import android.app.Application;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.dp.DPSdk;
import com.tencent.mmkv.MMKV;

import org.litepal.LitePal;

import jc.EventManager;
import kc.StatusEvent;
import ne.ResultCallback;

public class App extends Application {
    public static App instance;
    /**
     * False until DPSdk.start reports back, then the result of the latest start, since initCSJDP
     * may run again.
     */
    private boolean csjDpInitFlag;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code reached from the later init steps can already call getInstance.
        instance = this;
        LitePal.initialize(this);
        MMKV.initialize(this);
        initDramaSdk();
        initCSJDP(null);
    }

    /** Starts the drama SDK; a successful start tells the feed to build its widget. */
    public void initDramaSdk() {
        DJXSdk.init(this);
        DJXSdk.start((success, message) -> {
            if (success) {
                EventManager.getInstance().post(new StatusEvent(true));
            }
        });
    }

    public boolean getCsjDpInitFlag() {
        return csjDpInitFlag;
    }

    public void initCSJDP(ResultCallback callback) {
        DPSdk.init(this);
        DPSdk.start((success, message) -> {
            csjDpInitFlag = success;
            if (callback != null) {
                // The second argument is always 0.
                callback.onResult(success, 0);
            }
        });
    }
}
