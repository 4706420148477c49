package com.weltetor.app.common.net.bean;

/** Introduction of a drama, with its filing text. */
public class VideoIntroduceBack {
    public String name;
    public String classify;
    public String introduce;
    public String filings;
    public String cover;
}
