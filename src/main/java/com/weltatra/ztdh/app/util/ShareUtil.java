/*
 * Holds the ShareInfo data class. DialogManager's share dialog reads only title, des and url; the
 * other fields are plain public data with no behaviour attached.
 */
package com.weltatra.ztdh.app.util;

public class ShareUtil {
    /** What the share dialog shows: the link, its title and text, and the cover. */
    public static class ShareInfo {
        public String url;
        public String title;
        public String des;
        public String imgUrl;
        public boolean imgOnly;
        public String typeId;
        public String movieId;
    }
}
