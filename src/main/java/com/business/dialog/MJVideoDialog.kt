/*
 * Shows a dialog that plays one video URL taken from the fragment arguments. newInstance stores
 * the URL under "videoUrl", and initParams reads it back during onCreate. onFinishCreateView then
 * wires the close and fullscreen buttons and starts playback. onPause pauses the player through
 * the shared MediaManager, onResume resumes it, and dismissal releases every player.
 */
package com.business.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.business.dialog.base.JKBaseDialog
import com.business.views.ZsVideoControl
import com.velvotec.club.R
import com.common.bis.widget.videolibrary.MediaManager
import com.common.bis.widget.videolibrary.VideoPlayer

/*播放

 */
class MJVideoDialog : JKBaseDialog() {
    /*视频播放控件*/
    private val videoPlayer by viewFinder<ZsVideoControl>(R.id.video_player)

    /*关闭dialog按钮*/
    private val iconDialogClose by viewFinder<View>(R.id.icon_dialog_close)
    /**
     * Set only in initParams. It stays null when no URL was passed, and then startVideo does
     * nothing.
     */
    private var videoPath: String? = null

    /**
     * Receives the video path when the player's fullscreen button is tapped. Its Boolean result is
     * ignored, and the dialog closes afterwards either way.
     */
    var onFullScreenClick: ((String?) -> Boolean)? = null

    companion object {
        fun newInstance(videoUrl: String?): MJVideoDialog {
            val fragment = MJVideoDialog()
            fragment.arguments = Bundle().apply {
                // A null URL leaves the key absent, so the later getString returns null.
                videoUrl?.let { putString("videoUrl", it) }
            }
            return fragment
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        videoPath = bundle?.getString("videoUrl")
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        iconDialogClose.setOnClickListener {
            closeDialog()
        }

        // The fullscreen button sits inside the player's own layout. The lookup may find nothing,
        // hence the safe call below.
        val fullScreenBtn = videoPlayer.findViewById<View>(R.id.fullscreen)
        fullScreenBtn?.setOnClickListener {
            onFullScreenClick?.invoke(videoPath)
            closeDialog()
        }
        startVideo()
    }

    private fun startVideo() {
        // Without a URL there is no setUp and no playback.
        val url= videoPath ?: return
        videoPlayer.setUp(url, VideoPlayer.SCREEN_WINDOW_NORMAL)
        videoPlayer.startVideo()
    }

    private fun pauseVideo() {
        // Only a playing control is paused, which is the state replayVideo later resumes from.
        if (videoPlayer.mCurrentState == VideoPlayer.CURRENT_STATE_PLAYING) {
            MediaManager.pause()
            videoPlayer.onStatePause()
        }
    }

    override fun onResume() {
        super.onResume()
        // This also runs on first show, after onFinishCreateView has called startVideo, so
        // replayVideo acts on whatever state that call left.
        replayVideo()
    }


    private fun replayVideo() {
        if (videoPlayer == null)
            return
        // Preparing restarts through startVideo; paused resumes the shared MediaManager and marks
        // the control playing; any other state is left as is.
        if (videoPlayer.mCurrentState == VideoPlayer.CURRENT_STATE_PREPARING) {
            videoPlayer.startVideo()
        } else if (videoPlayer.mCurrentState == VideoPlayer.CURRENT_STATE_PAUSE) {
            MediaManager.start()
            videoPlayer.onStatePlaying()
        }
    }



    override fun onDismiss(dialog: DialogInterface) {
        // A static call on VideoPlayer that is not tied to this control, made before the
        // fragment's own dismiss handling.
        VideoPlayer.releaseAllVideos()
        super.onDismiss(dialog)
    }

    override fun onPause() {
        super.onPause()
        // Runs after the superclass pause, so the player stops whenever the dialog leaves the
        // foreground.
        pauseVideo()
    }

    override fun contentLayoutId(): Int = R.layout.dialog_mj_video

    override fun isWrap(): Boolean = false
}
