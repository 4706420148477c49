/*
 * Answer of videoDetail; copy gives a second top-level object whose scalar and string fields can
 * change without touching the original.
 */
package com.weltetor.app.common.net.bean;

import java.util.List;

/** Detail of a drama: the current episode's url and the episode list. */
public class VideoDetailBack {
    public int id;
    public String typeId;
    public String name;
    public String cover;
    public String url;
    public int source;
    public int totalEpisode;
    public int thirdPlayId;
    public int episodeIndex;
    public int duration;
    public List<Episode> episodeList;
    public Episode currentEpisode;

    public static class Episode {
        public int id;
        public String episode;
    }

    /**
     * Shallow copy: episodeList and currentEpisode are shared with the source, so a change to one
     * Episode shows in both.
     */
    public VideoDetailBack copy() {
        VideoDetailBack b = new VideoDetailBack();
        b.id = id;
        b.typeId = typeId;
        b.name = name;
        b.cover = cover;
        b.url = url;
        b.source = source;
        b.totalEpisode = totalEpisode;
        b.thirdPlayId = thirdPlayId;
        b.episodeIndex = episodeIndex;
        b.duration = duration;
        b.episodeList = episodeList;
        b.currentEpisode = currentEpisode;
        return b;
    }
}
