/*
 * Callbacks that the short-video overlay makes when the user taps rank, collect, share, praise,
 * comment or the episode picker.
 */
package dd;

/** Clicks of the short-video page overlay (TikTokView), answered by the player screen. */
public interface ShortVideoViewInterface {
    void onRankClick();

    void onCollectClick();

    void onShareClick();

    void onPraiseClick();

    void onCommentClick();

    void showEpisodeSelector();
}
