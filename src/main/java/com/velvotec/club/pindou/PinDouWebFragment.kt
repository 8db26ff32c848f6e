package com.velvotec.club.pindou

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.business.core.libs.webview.CLWebViewClient
import com.business.core.libs.webview.CoachWebChromeClient
import com.business.core.libs.webview.TgWebView
import com.common.assistant.biz.webview.WebViewActions
import com.common.prefs.PreferencesFactory
import com.velvotec.club.common.base.CyBaseFragment

/**
 * 拼豆 tab of the home screen: the PinDou web site (PinDouConfig.buildUrl()) in the app's TgWebView,
 * built in code, with its window.appBridge (WebViewActions). The login token goes to the site as the
 * "token" cookie. Back navigates inside the page first (handleBackPressed); the page hears
 * pageShow / pageHide when the tab shows and hides.
 */
class PinDouWebFragment : CyBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): PinDouWebFragment = PinDouWebFragment()
    }

    private var webView: TgWebView? = null
    private var progressBar: ProgressBar? = null
    private var loaded = false

    override fun getContentViewId(): Int = 0

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val web = TgWebView(context)
        root.addView(web, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            max = 100
            visibility = View.GONE
        }
        val barHeight = (3 * context.resources.displayMetrics.density).toInt()
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight))
        webView = web
        progressBar = progress
        setupWebView(web)
        return root
    }

    override fun onFinishCreateView() {
        if (loaded) return
        loaded = true
        val url = PinDouConfig.buildUrl()
        syncTokenCookie(url)
        webView?.loadUrl(url)
    }

    private fun setupWebView(web: TgWebView) {
        web.settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        // TgWebView's own clients: web pages stay in it and app links (e.g. ciya://) go to the
        // system; the chrome client injects window.appBridge.
        web.setCLWebViewClient(object : CLWebViewClient(web.context) {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                progressBar?.visibility = View.GONE
            }
        })
        web.setCLWebChromeClient(object : CoachWebChromeClient(null) {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar?.progress = newProgress
            }
        })
        WebViewActions.getInstance().registerAction(web)
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        webView?.jsOnResume()
    }

    override fun onHiddenToUser() {
        super.onHiddenToUser()
        webView?.jsOnPause()
    }

    private fun syncTokenCookie(url: String) {
        val host = Uri.parse(url).host ?: return
        val token = PreferencesFactory.getUserPref().getACToken()
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        if (!token.isNullOrBlank()) {
            cookieManager.setCookie(host, "token=$token")
        }
        cookieManager.flush()
    }

    /**
     * Goes back one page inside the WebView. False when there is no page to go back to.
     */
    fun handleBackPressed(): Boolean {
        val web = webView ?: return false
        if (web.canGoBack()) {
            web.goBack()
            return true
        }
        return false
    }

    override fun onDestroy() {
        webView?.apply {
            WebViewActions.getInstance().unRegisterAction(this)
            stopLoading()
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        webView = null
        super.onDestroy()
    }
}
