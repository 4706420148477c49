// Stand-in for the ByteDance drama content SDK (not available here): a drama.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public long id;
    public String title;
}
