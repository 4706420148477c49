// Stand-in for the ByteDance drama content SDK (not available here): unlock ad mode.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode {
    MODE_SPECIFIC
}
