/*
 * One historyList row. movieId and typeId name the drama and historyEpisode the episode reached.
 * movieId is text here while request beans take an int id, so callers convert it.
 */
package com.weltetor.app.common.net.bean;

/** A watch-history record. */
public class VideoBack {
    public int id;
    public String movieId;
    public String typeId;
    public String historyEpisode;
    public String name;
    public String cover;
    public String desc;
    public int totalEpisode;
    public int duration;
    public String classify;
    public String source;

    @Override
    public String toString() {
        return "VideoBack{id=" + id + ", movieId='" + movieId + "', typeId='" + typeId + "', historyEpisode='" + historyEpisode
                + "', name='" + name + "', totalEpisode=" + totalEpisode + ", duration=" + duration + ", source='" + source + "'}";
    }
}
