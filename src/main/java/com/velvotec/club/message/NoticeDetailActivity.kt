/*
 * Shows one notice. A caller starts the screen through enter, passing the notice id and an
 * optional title as intent extras. Once the base class finishes building the view, the WebView is
 * configured and the notice detail is requested. The result then fills the cover image, title,
 * time, an optional bar button and an HTML body.
 */
package com.velvotec.club.message

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.collectSimple
import com.velvotec.club.common.base.CyBaseActivity
import com.velvotec.club.message.model.NoticeDetailRequest
import kotlinx.coroutines.launch

class NoticeDetailActivity : CyBaseActivity() {
    companion object {
        private const val EXTRA_NOTICE_ID = "extra_notice_id"
        private const val EXTRA_NOTICE_TITLE = "extra_notice_title"

        @JvmStatic
        fun enter(activity: Activity, noticeId: Long, title: String? = null) {
            val intent = Intent(activity, NoticeDetailActivity::class.java)
            intent.putExtra(EXTRA_NOTICE_ID, noticeId)
            intent.putExtra(EXTRA_NOTICE_TITLE, title)
            activity.startActivity(intent)
        }
    }

    /**
     * This is read from the intent on every access. A missing extra yields 0, and that 0 is still
     * sent in the request.
     */
    private val noticeId: Long
        get() = intent.getLongExtra(EXTRA_NOTICE_ID, 0L)

    private val coverView: ImageView by CLDelegates.viewFinder(this, R.id.iv_notice_cover)

    private val titleView: TextView by CLDelegates.viewFinder(this, R.id.tv_notice_title)

    private val timeView: TextView by CLDelegates.viewFinder(this, R.id.tv_notice_time)

    private val webView: WebView by CLDelegates.viewFinder(this, R.id.wv_notice_content)

    override fun getContentViewId(): Int {
        return R.layout.activity_notice_detail
    }

    override fun getRootBackgroundColor(): Int {
        return R.color.rank_list_bg
    }

    override fun getRootBackgroundDrawable(): Drawable? {
        return ResourcesCompat.getDrawable(resources, R.drawable.cy_custom_vc_top_bg3, null)
    }

    override fun getTitleText(): String {
        // This default is used when enter was called without a title.
        return intent.getStringExtra(EXTRA_NOTICE_TITLE) ?: "活动公告"
    }

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        // The settings are applied before loadNoticeDetail, so they are in place before any
        // content is loaded.
        setupWebView()
        loadNoticeDetail()
    }

    private fun setupWebView() {
        webView.settings.apply {
            javaScriptEnabled = false
            loadWithOverviewMode = true
            useWideViewPort = true
        }
    }

    private fun loadNoticeDetail() {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so a late response
        // does not touch its views.
        lifecycleScope.launch {
            val flow = asFlow { CyClient.cyApi.getNoticeDetail(NoticeDetailRequest(noticeId)) }
            collectSimple(flow, {}, {
                // A null result returns early and leaves every view as the layout set it.
                it?: return@collectSimple
                // An empty coverUrl keeps the layout's own visibility for the cover, and Glide is
                // not called.
                if(it.coverUrl.isNotEmpty()) {
                    coverView.visibility = View.VISIBLE
                    Glide.with(this@NoticeDetailActivity)
                        .load(it.coverUrl)
                        .into(coverView)
                }
                titleView.text = it.title
                timeView.text = it.createdAt
                // A notice with a jump type and link gets a button in the bar that follows it.
                if (it.jumpType != 0 && it.jumpUrl.isNotEmpty()) {
                    setActionRightTitle("去看看") { openNoticeLink(it.jumpUrl) }
                }
                if(it.content.isNotEmpty()) {
                    // The content is placed unescaped inside body. The style caps image width at
                    // the page width, and trimIndent removes the shared leading indentation.
                    val html = """
                            <html>
                            <head>
                                <meta name="viewport" content="width=device-width, initial-scale=1.0">
                                <style>
                                    body { margin: 0; padding: 0; font-size: 14px; color: #333; line-height: 1.6; }
                                    img { max-width: 100%; height: auto; }
                                </style>
                            </head>
                            <body>${it.content}</body>
                            </html>
                        """.trimIndent()
                    // With a null base URL, relative links and image paths in the content have no
                    // base to resolve against.
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
                }
            }, {})
        }
    }
}
