/*
 * Holds an account identifier and a real name, which Gson maps to and from the JSON keys of the
 * same names.
 */
package com.weltetor.app.common.net.bean;

import com.google.gson.annotations.SerializedName;

public class AlipayInfoVO {
    @SerializedName("alipayAccount")
    public String alipayAccount;
    @SerializedName("realName")
    public String realName;

    public AlipayInfoVO(String alipayAccount, String realName) {
        this.alipayAccount = alipayAccount;
        this.realName = realName;
    }

    public AlipayInfoVO() {
    }
}
