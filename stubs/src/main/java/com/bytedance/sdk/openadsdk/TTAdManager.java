// Stand-in for the ByteDance ad SDK (Pangle/GroMore, not available here): creates ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
