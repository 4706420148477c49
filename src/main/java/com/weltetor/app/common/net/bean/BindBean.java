/*
 * Sent as plain JSON by bindUser, without the signed KeyBean wrapper.
 */
package com.weltetor.app.common.net.bean;

/** Body of bindUser: an authorisation code for ALI or WECHAT. */
public class BindBean {
    public String authCode;
    public String payTypeEnum;
}
