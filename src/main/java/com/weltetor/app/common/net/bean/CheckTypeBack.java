/*
 * Item of checkTypeList; its id is text, not a number.
 */
package com.weltetor.app.common.net.bean;

/** A drama type. */
public class CheckTypeBack {
    public String name;
    public String id;
}
