/*
 * Shows the bundled welcome page full-screen in a WebView and closes itself once the page's script
 * calls start() on the bridge registered as CyWelcomeAndroid. The bridge call moves to the UI
 * thread. There finishWelcome records the welcome as shown through CyWelcomeOverlay, fades the
 * window out and finishes with no transition. If the activity is destroyed before that path runs,
 * onDestroy clears the overlay's showing flag instead, so showIfNeeded can launch it again. The
 * finishingByBridge flag decides which of these two outcomes applies.
 */
package com.velvotec.club.home.welcome

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import com.business.core.libs.clutils.utils.StatusBarUtil

/**
 * Plays cy_welcome.html once per install.
 * When the page calls `CyWelcomeAndroid.start()`, the screen fades out and finishes.
 */
class CyWelcomeActivity : Activity() {
    private var webView: WebView? = null
    /**
     * Set only by finishWelcome; onDestroy reads it to decide whether the welcome counted as
     * shown.
     */
    private var finishingByBridge = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK
        StatusBarUtil.setStatusBarTextColor(this, true)

        val root = FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            isClickable = true
            isFocusable = true
        }
        val wv = WebView(this).apply {
            setBackgroundColor(Color.BLACK)
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            // Keep the page clear of the status and navigation bars.
            setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, getNavigationBarHeight())
            settings.javaScriptEnabled = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.displayZoomControls = false
            settings.builtInZoomControls = false
            // The page must call this exact name, and onDestroy removes the interface under the
            // same name.
            addJavascriptInterface(Bridge(), "CyWelcomeAndroid")
        }
        webView = wv
        root.addView(
            wv,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        setContentView(root)
        wv.loadUrl(CyWelcomeOverlay.welcomeUrl())
    }

    @Suppress("unused")
    private inner class Bridge {
        /**
         * JavascriptInterface methods run on a WebView background thread, so the flag is volatile
         * and repeated calls from the page stop here before reaching the UI thread.
         */
        @Volatile
        private var handled = false

        @JavascriptInterface
        fun start() {
            if (handled) return
            handled = true
            runOnUiThread { finishWelcome() }
        }
    }

    private fun finishWelcome() {
        // A second guard on the UI thread keeps the preferences write and the fade to at most
        // once.
        if (finishingByBridge) return
        finishingByBridge = true
        // The overlay runs queued tasks 400 ms after this call, which is after the 350 ms fade
        // below has ended.
        CyWelcomeOverlay.markShownAndDrain(this)
        window.decorView.animate()
            .alpha(0f)
            .setDuration(350L)
            .withEndAction {
                finish()
                @Suppress("DEPRECATION")
                overridePendingTransition(0, 0)
            }
            .start()
    }

    override fun onBackPressed() {
        // Ignore system back while the welcome page is on screen.
    }

    override fun onDestroy() {
        // The interface is removed before destroy, so the page can no longer reach Bridge.
        webView?.removeJavascriptInterface("CyWelcomeAndroid")
        webView?.apply {
            destroy()
        }
        webView = null
        if (!finishingByBridge) {
            // Closed before the page called the bridge; allow showing again.
            CyWelcomeOverlay.cancelShowing()
        }
        super.onDestroy()
    }

    private fun getNavigationBarHeight(): Int {
        @Suppress("DiscouragedApi")
        val nav = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimension does not exist, so the bottom padding falls
        // back to 0.
        return if (nav > 0) resources.getDimensionPixelSize(nav) else 0
    }
}
