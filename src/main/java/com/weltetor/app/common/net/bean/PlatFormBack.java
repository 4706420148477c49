/*
 * Single-field answer of getPlatformInfo, filled by Gson from the data object.
 */
package com.weltetor.app.common.net.bean;

/** Platform info: the share URL. */
public class PlatFormBack {
    public String shareUrl;
}
