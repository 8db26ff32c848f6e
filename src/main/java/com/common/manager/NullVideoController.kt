/*
 * A video player controller that inflates its own layout but ignores every gesture, progress,
 * image, title and mode callback. The only thing it passes on is play-state changes, which go to
 * the optional `playerListener`, so a host can track playback without any on-screen controls.
 */
package com.common.manager

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView

import com.velvotec.club.R
import com.xiao.nicevideoplayer.NiceVideoPlayerController

class NullVideoController(context: Context) : NiceVideoPlayerController(context) {
    var activity: Context

    init {
        // Attached directly to this view, so the layout becomes the controller's content.
        LayoutInflater.from(context).inflate(R.layout.null_video_controller, this, true)
        activity = context
    }


    override fun hideChangePosition() {
    }

    override fun hideChangeBrightness() {
    }

    override fun hideChangeVolume() {
    }


    fun stopVideo() {
    }

    override fun reset() {
    }

    /**
     * Returning null means there is no cover image view to load into.
     */
    override fun imageView(): ImageView? = null

    override fun setImage(resId: Int) {
    }
    override fun setLenght(length: Long) {
    }

    override fun setTitle(title: String?) {
    }

    var playerListener: PlayerListener? = null
    override fun onPlayStateChanged(playState: Int) {
        // Does nothing when no listener has been set.
        playerListener?.onStatesChanged(playState)
    }

    override fun onPlayModeChanged(playMode: Int) {
    }

    override fun showChangeVolume(newVolumeProgress: Int) {
    }

    override fun showChangeBrightness(newBrightnessProgress: Int) {
    }

    override fun showChangePosition(duration: Long, newPositionProgress: Int) {
    }

    override fun updateProgress() {
    }
}
