/*
 * Answer of getSwitchConfig; welfareEnabled is false when the server omits it.
 */
package com.weltetor.app.common.net.bean;

/** Home switches: welfare button on/off and its icon. */
public class SwitchConfig {
    public String welfareImg;
    public boolean welfareEnabled;
}
