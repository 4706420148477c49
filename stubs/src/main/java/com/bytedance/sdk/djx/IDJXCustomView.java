// Stand-in for the ByteDance drama content SDK (not available here): a custom view placed in the drama pager.
package com.bytedance.sdk.djx;

public interface IDJXCustomView {
}
