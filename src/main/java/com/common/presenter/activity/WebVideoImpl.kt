/*
 * Handles the WebChromeClient custom-view pair. On show, it saves the requested orientation and
 * wraps the page's video view in a black, full-size container added to the decor view. It then
 * hides the web view, sets the full-screen window flag and switches to landscape. On hide, it
 * undoes each step and calls the saved callback. A non-null customView is the state flag that both
 * methods check and isVideoState reports.
 */
package com.common.presenter.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * 网页视频全屏播放
 *
 * The page's full-screen video view is laid over the activity's decor view in landscape, with the
 * web view hidden; hiding it restores the web view, the orientation and the window flags.
 */
class WebVideoImpl(private val activity: Activity, private val webView: WebView?) : IVideo {

    private var customView: View? = null
    private var fullScreenContainer: FrameLayout? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Saved on show and restored on hide, so the activity returns to whatever orientation it
     * requested before the video.
     */
    private var originalOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        if (view == null) {
            return
        }
        // A second request while one video is full screen is refused.
        if (customView != null) {
            // Calling the new callback at once tells WebView its request ended, while the video
            // already on screen stays.
            callback?.onCustomViewHidden()
            return
        }
        originalOrientation = activity.requestedOrientation
        val decor = activity.window.decorView as ViewGroup
        val container = FrameLayout(activity)
        container.setBackgroundColor(Color.BLACK)
        container.addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        decor.addView(
            container,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        fullScreenContainer = container
        customView = view
        customViewCallback = callback
        // INVISIBLE rather than GONE keeps the web view in the layout, so the page is not measured
        // again while the video covers it.
        webView?.visibility = View.INVISIBLE
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun onHideCustomView() {
        if (customView == null) {
            return
        }
        val decor = activity.window.decorView as ViewGroup
        fullScreenContainer?.removeAllViews()
        decor.removeView(fullScreenContainer)
        fullScreenContainer = null
        customView = null
        // customView is already null here, so a repeated hide returns early at the top instead of
        // calling the callback twice.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        webView?.visibility = View.VISIBLE
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity.requestedOrientation = originalOrientation
    }

    override fun isVideoState(): Boolean = customView != null
}
