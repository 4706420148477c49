/*
 * A mutable record of one video's watch progress and details. The companion builds records with
 * default values, or copies the fields of a VideoBack into one.
 */
package app.video.history

import com.weltetor.app.common.net.bean.VideoBack

data class VideoHistory(
    var id: Int,
    var videoId: Int,
    var typeId: String,
    var index: Int,
    var duration: Int,
    var timestamp: Long = System.currentTimeMillis(),
    var title: String? = null,
    var cover: String? = null,
    var desc: String? = null,
    var total: Int = 0,
    var status: Int = 0,
    var maxDuration: Int = 0,
    var shortType: String? = null,//剧集分类
    var source: String? = null,//来源
) {
    /**
     * Alias of id: reading or writing historyId reads or writes the same field.
     */
    var historyId: Int
        get() = id
        set(value) { id = value }

    companion object Factory {
        @JvmField
        val factory: Factory = this

        fun create(): VideoHistory = createEmpty()

        fun get(): VideoHistory = createEmpty()

        fun createEmpty(): VideoHistory {
            // Each call builds a new record; index starts at 1 and timestamp takes the current
            // time.
            return VideoHistory(0, 0, "", 1, 0)
        }

        fun fromVideoBack(videoBack:VideoBack):VideoHistory {
            val history = createEmpty().apply {
                this.id = videoBack.id
                this.videoId = videoBack.movieId.toInt()
               // A null typeId is stored as an empty string, because the field is non-null.
               this.typeId =  videoBack.typeId ?: ""
               this.index = videoBack.historyEpisode.toInt()
               this.title = videoBack.name
               this.cover = videoBack.cover
               this.desc = videoBack.desc
               this.total = videoBack.totalEpisode
               this.duration = videoBack.duration
               this.shortType = videoBack.classify
               this.source = videoBack.source
            }
          return  history
        }
    }
}
