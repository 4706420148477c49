/*
 * Shows an in-layout continue-watching card for the first watch-history record and lets the user
 * resume it. showHistoryDialog loads the record through initHistoryList, whose callback runs on
 * the main thread, fills the views with update and reveals clRoot unless isShownToday reports a
 * dismissal. Both buttons hide clRoot and record the dismissal in the preferences that
 * isShownToday reads, and play also opens the video.
 */
package com.weltatra.ztdh.app.dialog

import ad.GlideLoader
import ad.VideoNavigator
import android.content.Context
import android.view.View
import com.weltatra.ztdh.app.app.App
import com.weltatra.ztdh.app.base.AppServiceHolder
import com.weltatra.ztdh.app.databinding.DialogHomeRecommentContinuePlayBinding
import com.tencent.mm.opensdk.utils.Log
import com.weltetor.app.common.net.bean.BasePageBean
import com.weltetor.app.common.net.bean.VideoBack
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.video.history.VideoHistory
import ne.ResultCallback
import ue.AppLog

class HistoryContinuePlayDialog(
    val context: Context,
    val binding: DialogHomeRecommentContinuePlayBinding
) {
    /**
     * Empty factory value until a record loads; views, buttons and preference keys all read it, so
     * they act on whichever record arrived last.
     */
    var videoInfo: VideoHistory = VideoHistory.factory.get()
    /**
     * Used as the log tag for every message from this class.
     */
    val dialogTitle = "历史记录弹窗"

    // 判断今天是否已经展示过
    fun isShownToday(): Boolean {
        val prefs =
            App.getInstance().getSharedPreferences("home_continue_play_dialog", Context.MODE_PRIVATE)
        val lastDate = prefs.getString("${videoInfo.videoId}_last_shown_date", "")
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val last = prefs.getString("last_video_id", "")
        // A stored last-dismissed id that differs from the current video means a different video
        // is now first, so the card shows again whatever the date. For example, last_video_id "42"
        // against videoId 7 returns false. An empty or missing id falls through to the date check.
        if (last?.isNotEmpty() == true && last != videoInfo.videoId.toString()){
            return false
        }
        Log.e(dialogTitle, "$lastDate  -  $today")
        // True only when this video's stored string equals today's yyyy-MM-dd string, so the card
        // stays hidden for the rest of that day.
        return lastDate == today
    }

    // 展示弹窗
    fun showHistoryDialog() {
        initHistoryList(object : ResultCallback{
            override fun onResult(result: Any?, code: Int) {
                AppLog.info(dialogTitle, "数据", result?.toString())
                // Views and listeners are refreshed even when the card stays hidden, so the
                // buttons point at the new record.
                update()
                if (isShownToday()) return
                binding.clRoot.visibility = View.VISIBLE
            }
        })
    }

    fun update(){
        binding.tvTitle.text = videoInfo.title
        binding.tvNum.text = "观看至 ${videoInfo.index} / ${videoInfo.total} 集"
        GlideLoader.with(context).load(binding.igCover, videoInfo.cover, 5)
        // 关闭按钮
        binding.igClose.setOnClickListener {
            saveShownRecord(true)
            binding.clRoot.visibility = View.GONE
        }
        // 播放按钮
        binding.btnPlay.setOnClickListener {
            saveShownRecord(true) // 记录展示过
            // 处理播放逻辑
            binding.clRoot.visibility = View.GONE
            // Maps the history entry to the VideoBack passed to the navigator; the current episode
            // index becomes the string historyEpisode.
            VideoBack().apply {
                id = videoInfo.videoId
                movieId = videoInfo.videoId.toString()
                typeId = videoInfo.typeId
                name = videoInfo.title
                cover = videoInfo.cover
                desc = videoInfo.desc
                totalEpisode = videoInfo.total
                historyEpisode = videoInfo.index.toString()
                duration = videoInfo.duration
                source = videoInfo.source
                VideoNavigator.openVideo(context, this)
            }
        }
    }


    /**
     * Requests page 1 with 5 items on the io scheduler and observes on the main thread. Only a
     * non-null first record replaces videoInfo and fires the callback, so an empty page or an
     * error leaves the card hidden.
     */
    fun initHistoryList(resultCallback : ResultCallback) {
        AppLog.info(dialogTitle, "初始化历史记录")
        val body = BasePageBean()
        body.pageNum = 1
        body.pageSize = 5
        AppServiceHolder.getInstance().getApi()
            .historyList(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val info: VideoBack? = it?.data?.records?.getOrNull(0)
                AppLog.info(dialogTitle, "获取到历史记录")
                if (info != null) {
                    videoInfo = VideoHistory.factory.fromVideoBack(info)
                    AppLog.info(dialogTitle, "查询到的数据", info.toString())
                    AppLog.info(dialogTitle, "转换后的数据", videoInfo.toString())
                    resultCallback.onResult(true, 0)
                }
            }, { error ->
                AppLog.error(dialogTitle, error.message)
                error.printStackTrace()
            }) { }.isDisposed()
    }

    // 记录展示过
    fun saveShownRecord(stop : Boolean) {
        val prefs =
            App.getInstance().getSharedPreferences("home_continue_play_dialog", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // Both buttons pass true, which also stores this id as the last dismissed one that
        // isShownToday compares against.
        if (stop) {
            editor.putString("last_video_id", "${videoInfo.videoId}")
        }
        editor.putString("${videoInfo.videoId}_last_shown_date", today)
        editor.apply()
    }
}
