// Stand-in for the ByteDance ad SDK (Pangle/GroMore, not available here): ad load type.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
