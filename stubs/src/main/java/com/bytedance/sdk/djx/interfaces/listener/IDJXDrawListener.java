// Stand-in for the ByteDance drama content SDK (not available here): feed (draw) events; every method is a no-op hook.
package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public abstract class IDJXDrawListener {
    public void onDJXRequestStart(Map<String, Object> map) {}
    public void onDJXRequestSuccess(List<Map<String, Object>> list) {}
    public void onDJXRequestFail(int code, String msg, Map<String, Object> map) {}
    public void onDJXRefreshFinish() {}
    public void onDJXPageChange(int position, Map<String, Object> map) {}
    public void onDJXVideoPlay(Map<String, Object> map) {}
    public void onDJXVideoPause(Map<String, Object> map) {}
    public void onDJXVideoContinue(Map<String, Object> map) {}
    public void onDJXVideoCompletion(Map<String, Object> map) {}
    public void onDJXVideoOver(Map<String, Object> map) {}
    public void onDJXSeekTo(int position, long time) {}
    public void onDJXClose() {}
    public void onDurationChange(long current) {}
    public void onChannelTabChange(int channel) {}
    public void onDJXReportResult(boolean success, Map<String, Object> map) {}
    public View createCustomView(ViewGroup parent, Map<String, Object> map) { return null; }
}
