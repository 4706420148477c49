// Stand-in for the ByteDance drama content SDK (not available here): unlock mode type.
package com.bytedance.sdk.djx.model;

public enum DJXUnlockModeType {
    UNLOCKTYPE_DEFAULT
}
