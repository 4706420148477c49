// Stand-in for the ByteDance drama content SDK (not available here): playback speed scope.
package com.bytedance.sdk.djx;

public enum DJXPlaySpeedScope {
    DJX_VIDEO_SPEED_SCOPE_DRAMA
}
