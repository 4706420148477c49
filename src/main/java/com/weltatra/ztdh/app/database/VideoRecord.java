/*
 * A LitePal model pairing a video id with a stored duration; LitePal maps each private field to a
 * column and stores it through the inherited methods.
 */
package com.weltatra.ztdh.app.database;

import org.litepal.crud.LitePalSupport;

/** Stored play position of a video (LitePal table). */
public class VideoRecord extends LitePalSupport {
    private int videoId;
    private long duration;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
