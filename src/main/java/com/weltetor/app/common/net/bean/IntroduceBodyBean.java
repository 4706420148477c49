/*
 * Plain JSON body for movieDesc; id and typeId together select the drama.
 */
package com.weltetor.app.common.net.bean;

/** Body of movieDesc. */
public class IntroduceBodyBean {
    public int id;
    public String typeId;
}
