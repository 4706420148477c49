// Stand-in for the ByteDance DP short-video SDK (not available here): feed events; every method is a no-op hook.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPDrawListener {
    public void onDPRequestSuccess(List<Map<String, Object>> list) {}
    public void onDPRefreshFinish() {}
    public void onDPPageChange(int position, Map<String, Object> map) {}
    public void onDPVideoPlay(Map<String, Object> map) {}
    public void onDPVideoPause(Map<String, Object> map) {}
    public void onDPVideoContinue(Map<String, Object> map) {}
    public void onDPClickComment(Map<String, Object> map) {}
}
