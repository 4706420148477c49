/*
 * Boxed fields are null when the server omits them, so callers must check before unboxing.
 * withdrawalAmount is a Double, unlike the text amounts in other beans.
 */
package com.weltetor.app.common.net.bean;

/** A store coin-transfer option: amount taken from the balance, coins the store gets. */
public class WithdrawalCoinTransConfigBean {
    private Integer id;
    private String name;
    private Double withdrawalAmount;
    private Integer coinNum;

    public Integer getId() { return id; }
    public String getName() { return name; }
    public Double getWithdrawalAmount() { return withdrawalAmount; }
    public Integer getCoinNum() { return coinNum; }
}
