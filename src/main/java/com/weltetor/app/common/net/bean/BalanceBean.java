/*
 * Public fields of one getWithdrawList entry; withdrawalAmount is kept as text.
 */
package com.weltetor.app.common.net.bean;

/** One withdrawal amount option (isNew 1 = new-user amount). */
public class BalanceBean {
    public String id;
    public String name;
    public String withdrawalAmount;
    public boolean isCheck;
    public int isNew;
}
