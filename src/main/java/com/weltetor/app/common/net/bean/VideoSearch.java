/*
 * Answer of searchVideo; the id comes back as text although the query sends an int.
 */
package com.weltetor.app.common.net.bean;

/** Result of a drama lookup by id. */
public class VideoSearch {
    private String id;

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "VideoSearch{id='" + id + "'}";
    }
}
