/*
 * Answer of totalPraise, filled by Gson; numbers the server omits default to 0 and flags to false.
 */
package com.weltetor.app.common.net.bean;

/** Like/collect state and counts of a drama. */
public class PraiseBack {
    public boolean isPraise;
    public boolean isCollect;
    public int total;
    public int collectNum;
    public int shareNum;

    @Override
    public String toString() {
        return "PraiseBack{isPraise=" + isPraise + ", isCollect=" + isCollect + ", total=" + total + ", collectNum=" + collectNum
                + ", shareNum=" + shareNum + "}";
    }
}
