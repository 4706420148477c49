/*
 * Hosts the DPSdk short-video draw feed inside this fragment and times viewing through
 * ReadRecordManager. createDrawWidget builds the widget and swaps its fragment into ftCsjContent.
 * When the SDK factory or widget is unavailable, it falls back to initCsjAndRetry. The widget's
 * play and continue callbacks start timing, while pause, page change, comment clicks and hiding
 * end it. Lifecycle and visibility calls are forwarded to the embedded widget fragment, and
 * readMarked stops onResume from restarting timing after a user pause.
 */
package com.weltatra.ztdh.app.fragment.csjdy

import ad.ReadRecordManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.weltatra.ztdh.app.app.App
import com.weltatra.ztdh.app.base.BaseFragment
import com.weltatra.ztdh.app.databinding.FragmentCsjDpVideoBinding
import ne.ResultCallback

class CSJDPVideoFragment : BaseFragment<FragmentCsjDpVideoBinding>() {
    /**
     * Main-looper handler, so delayed retries run on the UI thread where fragment transactions are
     * made.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set only after a widget fragment is committed; while it is null, onResume tries to create
     * one.
     */
    private var widgetFragment: Fragment? = null
    private var readMarked = false
    override fun initView() {

    }
    override fun initData() {
    }
    private val channelName = "短视频"

    fun createDrawWidget() {
        // Waits 50 ms once when not yet attached; if still detached then, this path stops and a
        // later onResume tries again while widgetFragment is null.
        if (!isAdded) {
            // Fragment未添加到容器，延迟重试
            mainHandler.postDelayed({
                if (isAdded) createDrawWidget()
            }, 50)
            return
        }
        val builder = DPWidgetDrawParams.obtain()
        builder.mIsHideClose = true
        builder.hideChannelName(true)
        builder.listener(object : IDPDrawListener() {
            override fun onDPRequestSuccess(list: MutableList<MutableMap<String, Any>>?) {
                super.onDPRequestSuccess(list)
            }

            override fun onDPVideoPlay(map: MutableMap<String, Any>?) {
                super.onDPVideoPlay(map)
                readMarked = false
                startReadMode()
                reset()
            }

            override fun onDPVideoPause(map: MutableMap<String, Any>?) {
                super.onDPVideoPause(map)
                readMarked = true
                stopReadMode()
                stop()
            }

            override fun onDPVideoContinue(map: MutableMap<String, Any>?) {
                super.onDPVideoContinue(map)
                readMarked = false
                startReadMode()
                reset()
            }

            override fun onDPPageChange(position: Int, map: MutableMap<String, Any>?) {
                super.onDPPageChange(position, map)
                // Ends timing on swipe; the next video's play callback starts it again, and
                // readMarked is left as it was.
                stopReadMode()
            }

            override fun onDPRefreshFinish() {
                super.onDPRefreshFinish()
            }

            override fun onDPClickComment(map: MutableMap<String, Any>?) {
                super.onDPClickComment(map)
                stopReadMode()
            }
        })
        builder.adListener(DrawAdListener())
        builder.drawChannelType(1)
        var iDPWidget: IDPWidget? = null
        // A null factory or a null widget both leave iDPWidget null and lead to initCsjAndRetry.
        DPSdk.factory()?.let {
            iDPWidget = it.createDraw(builder)
        }
        iDPWidget?.let {
            setUserVisibleHint(false)

            if (isAdded) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(binding.ftCsjContent.id, it.fragment)
                widgetFragment = it.fragment
                // commitAllowingStateLoss lets the swap run after state is saved without throwing,
                // but the change may be lost when state is restored.
                transaction.commitAllowingStateLoss()
            }
        } ?: run {
            // 尝试重新初始化后再次获取
            initCsjAndRetry()
        }
    }

    /**
     * On success, it retries widget creation after 50 ms, or 150 ms if the fragment was still
     * detached at the first check. On failure, it re-runs initialization after 100 ms (200 ms if
     * detached) and does so again after each failed attempt while the fragment is attached; being
     * detached at both checks ends the chain.
     */
    fun initCsjAndRetry() {
        App.getInstance().initCSJDP(object : ResultCallback {
            override fun onResult(result: Any?, code: Int) {
                if (result == true) {
                    // 初始化成功后，延迟一小段时间再重试
                    mainHandler.postDelayed({
                        if (isAdded) {
                            createDrawWidget()
                        } else {
                            // 如果Fragment还没准备好，再等待一下
                            mainHandler.postDelayed({
                                if (isAdded) {
                                    createDrawWidget()
                                }
                            }, 100)
                        }
                    }, 50)
                } else {
                    // 即使初始化返回失败，也尝试延迟重试
                    mainHandler.postDelayed({
                        if (isAdded) {
                            initCsjAndRetry()
                        } else {
                            mainHandler.postDelayed({
                                if (isAdded) {
                                    initCsjAndRetry()
                                }
                            }, 100)
                        }
                    }, 100)
                }
            }
        })
    }

    private fun startReadMode() {
        ReadRecordManager.getInstance(activity).begin(ReadRecordManager.ReadType.READ_TYPE_DY)
    }

    private fun stopReadMode() {
        ReadRecordManager.getInstance(activity).end(ReadRecordManager.ReadType.READ_TYPE_DY)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        widgetFragment?.let {
            it.onHiddenChanged(hidden)
        }
        // Showing again does not restart timing here; the next play or continue callback, or
        // onResume, does.
        if (hidden) {
            stopReadMode()
        }
    }

    override fun onPause() {
        super.onPause()
        widgetFragment?.let {
            it.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Covers the case where the attempt from onViewCreated produced no widget.
        if (widgetFragment == null) {
            createDrawWidget()
        }
        widgetFragment?.let {
            it.onResume()
        }

        // Read mode restarts on resume only when this fragment is not hidden and the user has not
        // paused the video.
        if (!isHidden && !readMarked) {
            startReadMode()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createDrawWidget()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Forwarded so the embedded widget sees the same visibility hint; with no widget
        // committed, only this fragment's hint changes.
        widgetFragment?.let {
            it.setUserVisibleHint(isVisibleToUser)
        }
    }
}
