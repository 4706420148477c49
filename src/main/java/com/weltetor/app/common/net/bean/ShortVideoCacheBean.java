/*
 * Records a drama's unlocked episodes as a list of ranges. The bean is serialised to JSON and
 * stored under the key getSpKey builds, so videoId and typeId must be set before that key is read.
 */
package com.weltetor.app.common.net.bean;

import java.util.List;

/** Unlocked episode ranges of one drama, stored as JSON under getSpKey(). */
public class ShortVideoCacheBean {
    private int videoId;
    private String typeId;
    private List<NumLockBean> lockList;

    public void setVideoId(int videoId) { this.videoId = videoId; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public List<NumLockBean> getLockList() { return lockList; }
    public void setLockList(List<NumLockBean> lockList) { this.lockList = lockList; }

    /** Same key the player reads: videoId + "_shortVideo_" + typeId. */
    public String getSpKey() {
        // For example, videoId 12 and typeId "3" give "12_shortVideo_3"; an unset typeId gives
        // "12_shortVideo_null".
        return videoId + "_shortVideo_" + typeId;
    }

    /** Unlocked 1-based episode range [from, to). */
    public static class NumLockBean {
        private int from;
        /**
         * Exclusive end: from 1 and to 4 unlock episodes 1 to 3.
         */
        private int to;

        public int getFrom() { return from; }
        public void setFrom(int from) { this.from = from; }
        public int getTo() { return to; }
        public void setTo(int to) { this.to = to; }
    }
}
