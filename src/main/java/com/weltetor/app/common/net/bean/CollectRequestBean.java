/*
 * Filled through setters, then encoded into a signed KeyBean for collectMovie.
 */
package com.weltetor.app.common.net.bean;

/** Body of collectMovie. */
public class CollectRequestBean {
    public int action;
    public int id;
    public String typeId;
    /**
     * source has no setter, so it stays 0 unless the public field is assigned directly.
     */
    public int source;

    public void setAction(int action) {
        this.action = action;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        return "CollectRequestBean{action=" + action + ", id=" + id + ", typeId='" + typeId + "', source=" + source + "}";
    }
}
