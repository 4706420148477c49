/*
 * Gson-mapped account record with a real name and a deletion flag; the Boolean flag stays null
 * when its key is absent.
 */
package com.weltetor.app.common.net.bean;

import com.google.gson.annotations.SerializedName;

public class UserAlipayInfoRVO {
    @SerializedName("alipayAccount")
    public String alipayAccount;
    @SerializedName("deleteFlag")
    public Boolean deleteFlag;
    @SerializedName("realName")
    public String realName;
}
