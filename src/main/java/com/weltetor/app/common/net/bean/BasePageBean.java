/*
 * Paging body for historyList and getWithdrawList; ConditionBean has no fields.
 */
package com.weltetor.app.common.net.bean;

/** Paging request body. */
public class BasePageBean {
    public int pageNum;
    public int pageSize;
    public ConditionBean condition;

    public static class ConditionBean {
    }
}
