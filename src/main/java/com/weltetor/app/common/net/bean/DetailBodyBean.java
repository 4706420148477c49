/*
 * Plain JSON body for videoDetail; Gson leaves null string fields out of the body.
 */
package com.weltetor.app.common.net.bean;

/** Body of videoDetail. */
public class DetailBodyBean {
    public int id;
    public String typeId;
    public int source;
    public String userId;
    public String episodeId;

    @Override
    public String toString() {
        return "DetailBodyBean{id=" + id + ", typeId='" + typeId + "', source=" + source + ", userId='" + userId + "', episodeId='"
                + episodeId + "'}";
    }
}
