/*
 * The only field of a signed body, so the server receives the encoded text rather than the plain
 * JSON fields.
 */
package com.weltetor.app.common.net.bean;

/** Body of a signed request: key holds VideoNavigator.encode(json of the real body). */
public class KeyBean {
    public String key;

    @Override
    public String toString() {
        return "KeyBean{key='" + key + "'}";
    }
}
