package com.valrilix.app.activity

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.lifecycle.MutableLiveData
import com.valrilix.app.pd_revamp.event.YoutubeVideoFullScreenEvent

/**
 * The cover video of the detail page's summary: a video player that can be muted and moved into a
 * full-screen sheet and back. Entering or leaving full screen is asked of the page through
 * [YoutubeVideoFullScreenEvent].
 */
class SummaryCoverVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val videoView = VideoView(context)
    private var player: MediaPlayer? = null
    private var isFullScreen = false

    /** Whether the sound is off; starts muted. */
    val mute: MutableLiveData<Boolean>? = MutableLiveData(true)

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        videoView.setOnPreparedListener {
            player = it
            applyVolume()
        }
    }

    fun requestPlay() {
        videoView.start()
    }

    fun requestPause() {
        if (videoView.isPlaying) videoView.pause()
    }

    fun toggleMute() {
        mute?.value = !(mute?.value ?: true)
        applyVolume()
    }

    /** Asks the page to show this view full screen, or to leave full screen when it is shown so. */
    fun toggleFullScreen() {
        isFullScreen = !isFullScreen
        YoutubeVideoFullScreenEvent(isFullScreen, this).post()
    }

    private fun applyVolume() {
        val volume = if (mute?.value == false) 1f else 0f
        player?.setVolume(volume, volume)
    }
}
