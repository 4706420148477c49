// Stand-in for the ByteDance drama content SDK (not available here): extra data of a service answer.
package com.bytedance.sdk.djx.model;

public class DJXOthers {
}
