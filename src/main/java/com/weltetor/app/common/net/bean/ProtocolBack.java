/*
 * Answer of getProtocol for a given key; content is HTML.
 */
package com.weltetor.app.common.net.bean;

/** A protocol text (HTML). */
public class ProtocolBack {
    public String content;
}
