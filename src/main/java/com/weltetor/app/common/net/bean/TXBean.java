/*
 * Withdrawal body that is encoded into a signed KeyBean for addWithdrawal.
 */
package com.weltetor.app.common.net.bean;

/** Body of addWithdrawal. */
public class TXBean {
    public String payTypeEnum;
    public String withdrawalConfigId;
}
