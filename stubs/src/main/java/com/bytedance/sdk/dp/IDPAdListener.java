// Stand-in for the ByteDance DP short-video SDK (not available here): ad events of a widget.
package com.bytedance.sdk.dp;

public abstract class IDPAdListener {
}
