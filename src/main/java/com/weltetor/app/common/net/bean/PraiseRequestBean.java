/*
 * Body of doPraise before encoding. Gson writes the field id under the name movieId, so renaming
 * the Java field leaves the sent name unchanged.
 */
package com.weltetor.app.common.net.bean;

import com.google.gson.annotations.SerializedName;

/** Body of doPraise; the drama id travels as movieId, as in the signed text. */
public class PraiseRequestBean {
    public int action;
    /**
     * Without this annotation the key would be sent as id.
     */
    @SerializedName("movieId")
    public int id;
    public String typeId;
    public int episodeIndex;
    public int source;

    @Override
    public String toString() {
        return "PraiseRequestBean{action=" + action + ", movieId=" + id + ", typeId='" + typeId + "', episodeIndex=" + episodeIndex
                + ", source=" + source + "}";
    }
}
