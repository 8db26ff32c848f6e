/*
 * Bead-pattern web screen that rewrites its own launch intent before the base WebView container
 * reads it, then adds poster sharing on gallery detail pages. onCreate turns the deep link, or an
 * existing url extra, into a target URL and remembers it in detailUrl when it is a gallery page. A
 * share tap runs on the calling thread: capture the WebView, draw a header, the capture and a QR
 * block on a 375-unit reference canvas at 3x, write a PNG to the cache directory and hand it to
 * ShareDelegate. The companion builds launch intents carrying the same three extras that onCreate
 * writes.
 */
package com.velvotec.club.pindou

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import com.business.activity.WebViewActivity
import com.business.core.libs.tools.share.information.ShareData
import com.common.assistant.databinding.LayoutBaseWebviewBinding
import com.common.assistant.toast.etoast.EToastUtils
import com.common.utils.share.CLShareData
import com.common.utils.share.ShareDelegate
import com.common.utils.share.ShareItem
import com.common.widget.LoadingDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.io.File
import kotlin.math.max

/**
 * 拼豆入口（ciya://pindou）—— 复用 WebView 容器。
 *
 * 分享：处于作品详情页时，右上角显示「分享」，点击后截取 WebView、
 * 与二维码组合成海报，输出 PNG 并调起分享面板。
 */
class PinDouActivity : WebViewActivity() {

    /**
     * Set only when the resolved launch URL is a gallery URL. Once it is non-blank, isDetailPage
     * stays true even after the WebView navigates away, and currentPageUrl falls back to it before
     * the WebView reports a URL.
     */
    private var detailUrl: String? = null
    /**
     * Holds the dialog so it can be dismissed after capture; each share run replaces it with a new
     * one.
     */
    private var posterLoadingDialog: com.common.widget.LoadingDialog? = null
    /**
     * After shareDetailPoster sets this flag, it is cleared on every exit path, so taps are
     * ignored only while a run is in progress.
     */
    private var isGeneratingPoster: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so the rewritten extras are already in the intent when
        // the base container starts. If no URL resolves, the base is still created without a URL,
        // so it loads nothing, and the activity then finishes.
        if (!ensurePinDouExtras()) {
            intent.removeExtra("url")
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate because it works on the base container's share button and
        // right-hand view.
        configureShareButton()
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume because the WebView may have moved to a gallery page since
        // the last check.
        configureShareButton()
        mDataBinding?.webView?.jsOnResume()
    }

    override fun onPause() {
        super.onPause()
        mDataBinding?.webView?.jsOnPause()
    }

    override fun onClick(v: View?) {
        // The share button is handled here only while isDetailPage holds; every other click,
        // including share on other pages, goes to the base class.
        if (v?.id == com.velvotec.club.R.id.share && isDetailPage()) {
            shareDetailPoster()
        } else {
            super.onClick(v)
        }
    }

    /**
     * Writes url, title and fillSystem into the activity's own intent, under the same keys that
     * getIntent and getDetailIntent use.
     */
    private fun ensurePinDouExtras(): Boolean {
        val targetUrl = buildTargetUrl(intent.data) ?: return false
        intent.putExtra("url", targetUrl)
        intent.putExtra("title_name", "拼豆")
        intent.putExtra("fillSystem", false)
        detailUrl = targetUrl.takeIf { isGalleryUrl(it) }
        return true
    }

    private fun buildTargetUrl(data: Uri?): String? {
        // Keeps a URL from getIntent or getDetailIntent only when it shares scheme and host with
        // the default URL.
        val fallback = intent.getStringExtra("url")?.takeIf { it.isNotBlank() && isPinDouUrl(it) }
        if (data == null) {
            return fallback ?: PinDouConfig.buildUrl()
        }

        if (data.host != "pindou") {
            return fallback ?: PinDouConfig.buildUrl()
        }

        val segments: List<String> = data.pathSegments
        val first = segments.firstOrNull()?.lowercase()
        if (first != "detail") {
            return PinDouConfig.buildUrl()
        }

        val id = data.getQueryParameter("id")?.takeIf { it.isNotBlank() }
        if (id != null) {
            return PinDouConfig.buildGalleryUrl(id)
        }

        val uuid = data.getQueryParameter("uuid")?.takeIf { it.isNotBlank() }
        if (uuid != null) {
            return PinDouConfig.buildGalleryUrl(uuid)
        }

        return null
    }

    /**
     * Compares only the scheme and host, ignoring case, and returns false when the default URL has
     * no host or either parse throws.
     */
    private fun isPinDouUrl(url: String): Boolean {
        val base: Uri = runCatching { Uri.parse(PinDouConfig.buildUrl()) }.getOrNull() ?: return false
        val target: Uri = runCatching { Uri.parse(url) }.getOrNull() ?: return false
        val baseHost: String = base.host ?: return false
        return target.scheme.equals(base.scheme, ignoreCase = true) &&
            target.host.equals(baseHost, ignoreCase = true)
    }

    /**
     * Only ever shows the button, never hides it, so on a non-detail page it is left in whatever
     * state it already has.
     */
    private fun configureShareButton() {
        val detail: Boolean = isDetailPage()
        if (!detail) return
        showShareButton()
        getCustomRightView()?.apply {
            text = "分享"
            textSize = 15f
            setTextColor(Color.rgb(0x1A, 0x68, 0x40))
        }
    }

    /**
     * True when the current URL's first path segment is gallery, or when the launch URL was a
     * gallery URL.
     */
    private fun isDetailPage(): Boolean {
        val url: String? = currentPageUrl()
        return isGalleryUrl(url) || !detailUrl.isNullOrBlank()
    }

    /**
     * Prefers the WebView's live URL; before the first load it falls back to detailUrl, which is
     * null for non-gallery launches.
     */
    private fun currentPageUrl(): String? {
        val wv = mDataBinding?.webView?.url
        if (!wv.isNullOrBlank()) {
            return wv
        }
        return detailUrl
    }

    private fun shareDetailPoster() {
        if (isGeneratingPoster) return
        val pageUrl = currentPageUrl()
        if (pageUrl.isNullOrBlank()) {
            EToastUtils.show("页面还没加载完")
            return
        }

        isGeneratingPoster = true
        val dialog = com.common.widget.LoadingDialog(this)
        posterLoadingDialog = dialog
        dialog.show()

        // A null capture is not an error here; buildPoster draws a placeholder in its place.
        val captured: Bitmap? = captureWebView()
        posterLoadingDialog?.dismiss()
        // Checked after capture so that no poster is built or shared for an activity that is
        // closing.
        if (isFinishing || isDestroyed) {
            isGeneratingPoster = false
            return
        }

        val poster: Bitmap? = buildPoster(captured, shareUrl(pageUrl))
        if (poster == null) {
            isGeneratingPoster = false
            EToastUtils.show("生成分享图失败")
            return
        }

        val file: File? = savePoster(poster)
        isGeneratingPoster = false
        if (file == null) {
            EToastUtils.show("生成分享图失败")
            return
        }

        sharePoster(file)
    }

    /**
     * Returns null when the WebView has not been laid out (zero size) or when allocation or
     * drawing throws. The white fill keeps transparent page areas white in the capture.
     */
    private fun captureWebView(): Bitmap? {
        val wv = mDataBinding?.webView ?: return null
        if (wv.width <= 0 || wv.height <= 0) {
            return null
        }
        return try {
            val bitmap = Bitmap.createBitmap(wv.width, wv.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            wv.draw(canvas)
            bitmap
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * 三倍清晰度绘制，坐标按 375 宽的参考稿写，整体乘 3 倍后导出。
     */
    private fun buildPoster(screenshot: Bitmap?, qrUrl: String): Bitmap? {
        // With a 1080x1920 capture, 325*1920/1080 gives 577, which is capped to 420. qrTop is then
        // 115+420+24=559, the height is 559+82+27=668 units, and the bitmap is 1125x2004. Without
        // a capture the height is 180, giving qrTop 319 and a 1284-pixel-high bitmap.
        return try {
            val scale = 3f
            val shotTop = 115f
            // 截图与二维码块之间的间距
            val shotGapPx = 24f
            val qrBlockHeightPx = 82f
            val footerPadPx = 27f
            val shotRefHeight: Int = if (screenshot != null) {
                ((325f * screenshot.height.toFloat()) / screenshot.width.toFloat()).toInt()
                    .coerceAtMost(420)
            } else {
                180
            }

            val qrTop = shotTop + shotRefHeight.toFloat() + shotGapPx
            val innerRefHeight = qrTop + qrBlockHeightPx + footerPadPx
            val refHeight = innerRefHeight.toInt()

            val width = (375 * scale).toInt()
            val height = (refHeight.toFloat() * scale).toInt()

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // From here on, every coordinate passed to the draw helpers is in 375-wide reference
            // units.
            canvas.scale(scale, scale)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            canvas.drawColor(Color.BLACK)

            drawPosterHeader(canvas, paint)
            drawScreenshot(
                canvas = canvas,
                screenshot = screenshot,
                left = 25f,
                top = shotTop,
                width = 325f,
                height = shotRefHeight.toFloat(),
                paint = paint
            )
            drawQrBlock(canvas, qrUrl, qrTop, paint)

            bitmap
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * The icon is clipped to a 57-unit rounded square over white, so transparent icon pixels show
     * white. The second title part starts where the measured width of the first part ends.
     */
    private fun drawPosterHeader(canvas: Canvas, paint: Paint) {
        val iconRect = RectF(36f, 37f, 93f, 94f)
        val clipPath = Path().apply { addRoundRect(iconRect, 13f, 13f, Path.Direction.CW) }
        canvas.save()
        canvas.clipPath(clipPath)
        paint.color = Color.WHITE
        canvas.drawRect(iconRect, paint)
        val icon =
            BitmapFactory.decodeResource(resources, com.velvotec.club.R.drawable.cy_share_app_icon)
        icon?.let { canvas.drawBitmap(it, null, iconRect, paint) }
        canvas.restore()

        paint.textAlign = Paint.Align.LEFT
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.textSize = 22f

        paint.color = Color.rgb(0xC4, 0xFF, 0x05)
        canvas.drawText("次芽", 106f, 64f, paint)
        val ciyaWidth = paint.measureText("次芽")
        paint.color = Color.WHITE
        canvas.drawText(" · 幻彩拼豆", 106f + ciyaWidth, 64f, paint)

        paint.typeface = Typeface.DEFAULT
        paint.textSize = 14f
        canvas.drawText("向您分享了一个拼豆图纸", 106f, 91f, paint)
    }

    /**
     * Uses the larger of the two scale ratios, so the capture covers the whole rect and the
     * rounded clip cuts off the overflow. For example, 1080x1920 into 325x420 scales by about
     * 0.301 to 325x578, so roughly 158 units at the bottom are hidden.
     */
    private fun drawScreenshot(
        canvas: Canvas,
        screenshot: Bitmap?,
        left: Float,
        top: Float,
        width: Float,
        height: Float,
        paint: Paint
    ) {
        val rect = RectF(left, top, left + width, top + height)
        val clipPath = Path().apply { addRoundRect(rect, 13f, 13f, Path.Direction.CW) }
        canvas.save()
        canvas.clipPath(clipPath)
        paint.color = Color.WHITE
        canvas.drawRect(rect, paint)
        if (screenshot != null) {
            val scale = max(width / screenshot.width.toFloat(), height / screenshot.height.toFloat())
            val drawWidth = screenshot.width * scale
            val drawHeight = screenshot.height * scale
            // 水平居中、顶部对齐
            val drawRect = RectF(
                left + (width - drawWidth) / 2f,
                top,
                left + (width + drawWidth) / 2f,
                top + drawHeight
            )
            canvas.drawBitmap(screenshot, null, drawRect, paint)
        } else {
            // The Paint object is shared by every draw helper, so each helper sets the color, size
            // and alignment it needs before drawing.
            paint.color = Color.rgb(0x9A, 0x9A, 0x9A)
            paint.textSize = 15f
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText("作品预览", left + width / 2f, top + height / 2f + 5f, paint)
        }
        canvas.restore()
    }

    /**
     * Draws an 82-unit white rounded square at x 32 with the QR code inset 6 units inside it.
     * Beside it, from x 128, a 222-unit-wide two-line text layout is drawn, and below that a small
     * decorative text in the accent color.
     */
    private fun drawQrBlock(canvas: Canvas, qrUrl: String, top: Float, paint: Paint) {
        val recessRect = RectF(32f, top, 114f, top + 82f)
        paint.color = Color.WHITE
        canvas.drawRoundRect(recessRect, 10f, 10f, paint)
        // The 246-pixel code is drawn into a 70-unit rect, which is 210 pixels at 3x scale.
        val qr = createQrBitmap(qrUrl, 246)
        qr?.let {
            canvas.drawBitmap(it, null, RectF(38f, top + 6f, 108f, top + 76f), paint)
        }

        paint.textAlign = Paint.Align.LEFT
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.textSize = 16f
        paint.color = Color.WHITE
        canvas.save()
        canvas.translate(128f, top + 6f)
        // The arguments are line-spacing multiplier 1 and extra spacing 2, and includePad is
        // false.
        StaticLayout(
            "识别二维码\n打开这个拼豆作品",
            TextPaint(paint),
            222,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            2f,
            false
        ).draw(canvas)
        canvas.restore()

        paint.typeface = Typeface.DEFAULT
        paint.textSize = 15f
        paint.color = Color.rgb(0xC4, 0xFF, 0x05)
        canvas.drawText("(\u309d\u2200\uff65)", 128f, top + 74f, paint)
    }

    /**
     * Searches for gallery in any path segment and takes the segment after it as the id. A page
     * path of /gallery/abc gives the fixed public gallery address with "abc" URL-encoded;
     * otherwise the page URL is returned unchanged.
     */
    private fun shareUrl(pageUrl: String): String {
        val uri = runCatching { Uri.parse(pageUrl) }.getOrNull() ?: return pageUrl
        val segments: List<String> = uri.pathSegments
        val galleryIndex = segments.indexOf("gallery")
        if (galleryIndex < 0) {
            return pageUrl
        }
        val publicationId: String? = segments.getOrNull(galleryIndex + 1)
        if (publicationId.isNullOrBlank()) {
            return pageUrl
        }
        return "https://pindou.example/gallery/${Uri.encode(publicationId)}"
    }

    /**
     * Encodes with medium error correction and a 1-module margin, then sets every one of the
     * size*size pixels to dark green or white. Returns null if encoding throws, for example when
     * the content is too long for a QR code.
     */
    private fun createQrBitmap(content: String, size: Int): Bitmap? {
        return runCatching {
            val hints: Map<EncodeHintType, Any?> = mapOf(
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
                EncodeHintType.MARGIN to 1
            )
            val matrix = MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also { bitmap ->
                for (x in 0 until size) {
                    for (y in 0 until size) {
                        bitmap.setPixel(x, y, if (matrix[x, y]) Color.rgb(0x1A, 0x68, 0x40) else Color.WHITE)
                    }
                }
            }
        }.getOrNull()
    }

    /**
     * A millisecond timestamp keeps file names distinct between runs; any write failure gives
     * null.
     */
    private fun savePoster(bitmap: Bitmap): File? {
        return runCatching {
            val file = File(cacheDir, "ciya_pindou_share_${System.currentTimeMillis()}.png")
            file.outputStream().use { output ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            }
            file
        }.getOrNull()
    }

    /**
     * Offers three share targets with an empty title and description, and the callback always
     * returns false.
     */
    private fun sharePoster(file: File) {
        val shareItems: List<ShareItem> = listOf(
            ShareItem.Wechat,
            ShareItem.WechatCircle,
            ShareItem.QQ
        )
        val shareData = ShareData().apply {
            setImage(file)
        }
        ShareDelegate(this).share("", "", shareItems, CLShareData(shareData), null) { _, _, _ -> false }
    }

    /**
     * Checks only the first path segment, ignoring case, whereas shareUrl searches every segment
     * for an exact match.
     */
    private fun isGalleryUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val uri: Uri = runCatching { Uri.parse(url) }.getOrNull() ?: return false
        return uri.pathSegments.firstOrNull()?.equals("gallery", ignoreCase = true) == true
    }

    companion object {
        const val SCHEME: String = "ciya://pindou"
        const val TITLE: String = "拼豆"

        /**
         * 打开拼豆页面。
         */
        @JvmStatic
        fun enter(context: Context?) {
            // Does nothing when there is no context.
            context ?: return
            context.startActivity(getIntent(context))
        }

        /**
         * 打开拼豆作品详情页；publicationId 为空时不跳转。
         */
        @JvmStatic
        fun enterDetail(context: Context?, publicationId: String?) {
            context ?: return
            // A null or blank id opens nothing rather than falling back to the home page.
            if (publicationId.isNullOrBlank()) return
            context.startActivity(getDetailIntent(context, publicationId))
        }

        @JvmStatic
        fun getIntent(context: Context): Intent =
            Intent(context, PinDouActivity::class.java).apply {
                putExtra("url", PinDouConfig.buildUrl())
                putExtra("title_name", TITLE)
                putExtra("fillSystem", false)
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }

        @JvmStatic
        fun getDetailIntent(context: Context, publicationId: String): Intent =
            Intent(context, PinDouActivity::class.java).apply {
                putExtra("url", PinDouConfig.buildGalleryUrl(publicationId))
                putExtra("title_name", TITLE)
                putExtra("fillSystem", false)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
    }

}
