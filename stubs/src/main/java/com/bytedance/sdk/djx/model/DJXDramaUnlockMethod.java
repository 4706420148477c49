// Stand-in for the ByteDance drama content SDK (not available here): unlock method.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockMethod {
    METHOD_AD
}
