/*
 * Lets the short-video pager report page moves and resolve play URLs; nothing is cached or
 * preloaded, so every URL is played as given.
 */
package ed;

import android.content.Context;

/** Play-URL helper of the short-video pager (a preload manager in the app): plays the URL as given, no cache. */
public class VideoPlayHelper {
    public static VideoPlayHelper create(Context context) {
        return new VideoPlayHelper();
    }

    /**
     * Empty: a page settling or being dragged starts no loading.
     */
    public void onPageIdle(int position, boolean reverse) {
    }

    public void onPageDragging(int position, boolean reverse) {
    }

    /**
     * Returns its input unchanged, so a null URL stays null.
     */
    public String resolveUrl(String url) {
        return url;
    }
}
