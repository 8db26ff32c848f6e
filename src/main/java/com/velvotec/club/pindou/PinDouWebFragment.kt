package com.velvotec.club.pindou

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.common.prefs.PreferencesFactory
import com.velvotec.club.common.base.CyBaseFragment

/**
 * 拼豆 tab of the home screen: the PinDou web site (PinDouConfig.buildUrl()) in a WebView built in
 * code. The login token goes to the site as the "token" cookie. Back navigates inside the page
 * first (handleBackPressed).
 */
class PinDouWebFragment : CyBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): PinDouWebFragment = PinDouWebFragment()
    }

    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private var loaded = false

    override fun getContentViewId(): Int = 0

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val web = WebView(context)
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

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(web: WebView) {
        web.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val scheme = request.url.scheme?.lowercase()
                // Web pages stay in the WebView; app links (e.g. ciya://) are left to the system.
                if (scheme == "http" || scheme == "https" || scheme == "file") return false
                return runCatching {
                    startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, request.url))
                }.isSuccess
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                progressBar?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                progressBar?.visibility = View.GONE
            }
        }
        web.webChromeClient = object : android.webkit.WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar?.progress = newProgress
            }
        }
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
            stopLoading()
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        webView = null
        super.onDestroy()
    }
}
