/*
 * Goes through the signed KeyBean path of commitHistotyMovie; playDuration is a primitive int, so
 * it is always written, even as 0.
 */
package com.weltetor.app.common.net.bean;

/** Body of commitHistotyMovie; watchDuration stays null (left out) until known. */
public class HistoryRequestBean {
    public String episode;
    public int id;
    public String typeId;
    public String watchDuration;
    public int playDuration;

    @Override
    public String toString() {
        return "HistoryRequestBean{episode='" + episode + "', id=" + id + ", typeId='" + typeId + "', watchDuration='" + watchDuration
                + "', playDuration=" + playDuration + "}";
    }
}
