/*
 * Read-only withdrawal settings filled by Gson; the class has no setters.
 */
package com.weltetor.app.common.net.bean;

/** Withdrawal rules (status 1 = limits apply) and which payout channels are open. */
public class AgentWithdrawalConfig {
    private int status;
    private int day;
    private int number;
    /**
     * Kept as text as the server sends it, so callers must parse it before comparing amounts.
     */
    private String money;
    /**
     * Each channel flag gates its own payout option, independently of the other.
     */
    private boolean statusAli;
    private boolean statusWechat;

    public int getStatus() { return status; }
    public int getDay() { return day; }
    public int getNumber() { return number; }
    public String getMoney() { return money; }
    public boolean isStatusAli() { return statusAli; }
    public boolean isStatusWechat() { return statusWechat; }
}
