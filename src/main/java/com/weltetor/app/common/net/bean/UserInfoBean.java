/*
 * Answer of getUserInfo. id is a long, so large ids do not overflow, and balance stays text as the
 * server formats it.
 */
package com.weltetor.app.common.net.bean;

/** The signed-in user (userType 0 = guest). */
public class UserInfoBean {
    public long id;
    public int userType;
    public String nickName;
    public String balance;
    public boolean isBindAli;
    public String openId;
    public String agentId;
    public int isVip;

    @Override
    public String toString() {
        return "UserInfoBean{id=" + id + ", userType=" + userType + ", nickName='" + nickName + "', balance='" + balance
                + "', isBindAli=" + isBindAli + ", openId='" + openId + "', agentId='" + agentId + "', isVip=" + isVip + "}";
    }
}
