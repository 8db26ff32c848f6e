/*
 * Routes app-scheme URIs opened from an activity and provides the image save and share helpers
 * those routes use. The public handle entry points pass every URI to CySchemeBus and also report
 * scheme "ciya" as handled. The image flows first obtain storage permission, then either decode an
 * inline base64 image or download it, write it to a file through FileUtil, and finally refresh the
 * gallery or share it. Sharing goes through ShareDelegate for the chooser and circle paths and
 * through CyShare for channel shares, whose callbacks reset the activity's social state and can
 * notify the web page through its presenter.
 */
package com.common.assistant.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64

import com.blankj.utilcode.util.LogUtils
import com.business.activity.WebViewActivity
import com.business.activity.base.SchemeActivity
import com.business.activity.base.TgFragmentActivity
import com.business.core.StorageUtils
import com.business.core.common.util.FileUtil
import com.business.core.common.util.StringUtils
import com.business.core.libs.clutils.utils.AndroidUtils
import com.business.core.libs.tools.share.api.CLShareConfigure
import com.business.core.libs.tools.share.api.CLShareListener
import com.business.core.libs.tools.share.api.CyShare
import com.business.core.libs.net.GsonHelper
import com.business.core.mvp.view.ILoadDataView
import com.business.utils.ActivityUtils
import com.common.assistant.KeyConstant
import com.common.assistant.R
import com.common.assistant.toast.etoast.EToastUtils
import com.common.assistant.utils.clipboard.ClipboardInterface
import com.common.callback.AbstractCallBack
import com.common.model.bean.WebAction
import com.common.presenter.WebViewPresenter
import com.common.utils.AppDefine
import com.common.utils.CySchemeBus
import com.common.utils.share.CLShareData
import com.common.utils.share.ShareDataSource
import com.common.utils.share.ShareDelegate
import com.common.utils.share.ShareItem
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import android.view.View
import java.io.File

object SchemeDispatcher {

    /**
     * Handler bound to the main looper, so anything posted through it runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Substrings checked by notFinishScheme; add entries here to extend that check.
     */
    val sNotFinishSchemes = arrayOf("//apply/vipIntroduce")

    private const val HOST_PAGE = "page"

    /**
     * Returns true when the bus handled the URI or when its scheme is "ciya" in any letter case,
     * so a "ciya" URI counts as consumed even if no route matched it.
     */
    @JvmStatic
    @Deprecated("use handle without parameter extra", ReplaceWith("handle(activity, data, activityOptions)"))
    fun handle(activity: Activity, data: Uri, activityOptions: Bundle? = null, extra: Bundle? = null): Boolean {
        if (AppDefine.isDevModeOpen()) LogUtils.dTag(javaClass.simpleName, data)

        // Evaluated before the scheme test so the bus sees every URI; moving it to the right of
        // the || would skip it for "ciya" URIs.
        val handleMainScheme = handleMainScheme(activity, data, activityOptions, extra)
        return data.scheme?.lowercase() == "ciya" ||
                handleMainScheme
    }

    @JvmStatic
    fun handle(activity: Activity, data: Uri, activityOptions: Bundle? = null): Boolean {
        return handle(activity, data, activityOptions, null)
    }

    @JvmStatic
    fun notFinishScheme(url: String): Boolean {
        for (scheme in sNotFinishSchemes) {
            if (url.contains(scheme)) {
                return true
            }
        }
        return false
    }

    private fun handleMainScheme(
        activity: Activity,
        data: Uri,
        activityOptions: Bundle?,
        extra: Bundle?
    ): Boolean {
        return CySchemeBus.handleCyHost(activity, data, activityOptions, extra)
    }

    @Deprecated("use jsBridge")
    private fun handleImageHost(activity: Activity, data: Uri, activityOptions: Bundle?): Boolean {
        // The first path segment selects the action; a URI with no path gives null and falls to
        // the else branch, which reports the URI as unhandled.
        val firstPathSegment = data.pathSegments.getOrNull(0)
        return when (firstPathSegment) {
            "save" -> {
                if (activity is TgFragmentActivity) {
                    val url = data.getQueryParameter("url")
                    val tip = data.getQueryParameter("tip")
                    if (!url.isNullOrBlank()) {
                        // Nothing is decoded, downloaded or saved until storage permission is
                        // granted; on rejection only a toast is shown.
                        PermissionDialog.requestStorage(activity, object : SimplePermResult() {
                            override fun granted() {
                                if (url != null && url!!.contains("base64")) {
                                    // Splits the whole URI string rather than the url parameter,
                                    // so for "…url=data:image/png;base64,AAAA" images[1] is
                                    // "AAAA", everything after the first "base64,".
                                    val base64String = data.toString()
                                    val images = base64String.split("base64,")
                                    val bitmap = base64ToBitmap(images[1])
                                    val file = FileUtil.saveImage(bitmap)
                                    // The file has already been written at this point; the
                                    // liveness check only guards the gallery refresh and the
                                    // toast.
                                    if (!ActivityUtils.isActivityDead(activity)) {
                                        val isSave = saveToGallery(activity, file)
                                        if (isSave) {
                                            // A blank or missing tip falls back to the default
                                            // saved-to-album message.
                                            EToastUtils.show(if (tip.isNullOrBlank()) "已保存到相册！" else tip)
                                        } else {
                                            EToastUtils.show("保存失败！")
                                        }
                                    }
                                } else {
                                    download(activity, url, tip)
                                }
                            }

                            override fun rejected() {
                                EToastUtils.show("您不同意该权限，当前功能将不可以用哦！")
                            }
                        })

                    }
                }
                // Known segments return true even when the activity is not a TgFragmentActivity or
                // the url is blank, so the URI still counts as consumed.
                true
            }
            "share" -> {
                if (activity is TgFragmentActivity) {
                    val url = data.getQueryParameter("url")
                    val channel = data.getQueryParameter("channel")
                    val codeUrl = data.getQueryParameter("codeUrl")
                    if (!url.isNullOrBlank()) {
                        PermissionDialog.requestStorage(activity, object : SimplePermResult() {
                            override fun granted() {
                                if (url.contains("base64")) {
                                    val base64String = data.toString()
                                    val images = base64String.split("base64,")
                                    val bitmap = base64ToBitmap(images[1])
                                    val file = FileUtil.saveImage(bitmap)
                                    // If the decoded image could not be written, nothing is shared
                                    // and no message is shown.
                                    if (file?.exists() == true) {
                                        if (!codeUrl.isNullOrBlank()) {
                                            combineImage(activity, file.absolutePath, codeUrl, channel, data)
                                        } else {
                                            shareImage(activity, file.absolutePath, channel, data)
                                        }
                                    }
                                } else {
                                    // Remote images are fetched by the activity; only the success
                                    // callback continues the share, so a failed download ends
                                    // silently.
                                    activity.downloadImage(url, object : AbstractCallBack() {
                                        override fun success(path: String) {
                                            if (!codeUrl.isNullOrBlank()) {
                                                combineImage(activity, path, codeUrl, channel, data)
                                            } else {
                                                shareImage(activity, path, channel, data)
                                            }
                                        }
                                    })
                                }
                            }

                            override fun rejected() {
                                EToastUtils.show("您不同意该权限，当前功能将不可以用哦！")
                            }
                        })
                    }
                }
                true
            }
            "codeUrl" -> {
                if (activity is TgFragmentActivity) {
                    // Stores the given url on the activity for its own later use; nothing is
                    // downloaded here.
                    activity.SCREEN_SHOT_IMAGE = data.getQueryParameter("url")
                }
                true
            }
            else -> false
        }
    }

    @Deprecated("use jsBridge instead")
    private fun handleWebViewHost(
        activity: Activity,
        data: Uri,
        activityOptions: Bundle?
    ): Boolean {
        // Activities that cannot handle schemes treat the request as consumed
        if (activity !is SchemeActivity) {
            return true
        }
        val firstPathSegment = data.pathSegments.getOrNull(0)
        when (firstPathSegment) {
            "open_native" -> {
                val url = data.getQueryParameter("url")
                // "open_native" opens the url in the in-app WebViewActivity, while "open" and
                // "open_native_outer" both hand it to the activity's openBrowser.
                WebViewActivity.enter(activity, url)
            }
            "open" -> {
                val url = data.getQueryParameter("url")
                activity.openBrowser(url)
            }
            "open_native_outer" -> {
                val url = data.getQueryParameter("url")
                activity.openBrowser(url)
            }
            "close" -> {
                activity.finish()
            }
            "setTitle" -> {
                val title = data.getQueryParameter("title")
                // A missing title parameter sets the title to null.
                activity.title = title
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Opens WeChat when the SDK reports it installed, otherwise tries the market page for its
     * package.
     */
    private fun openWeChat(activity: Activity) {
        //检查是否安装了微信
        val api: IWXAPI = WXAPIFactory.createWXAPI(activity, KeyConstant.getWxAppId())
        if (api.isWXAppInstalled) {
            api.openWXApp()
        } else {
            //没有安装微信，跳转到市场包下载微信
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tencent.mm"))
            // Checking for a resolving activity first avoids ActivityNotFoundException on devices
            // without an app store.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                EToastUtils.show("没有找到软件市场")
            }
        }
    }

    fun download(activity: Activity, url: String?, tip: String?) {
        // Only onLoadingComplete acts; failed or cancelled loads leave no file and show no
        // message.
        ImageLoader.getInstance().loadImage(
            url,
            object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View?) {
                }

                override fun onLoadingFailed(
                    imageUri: String?,
                    view: View?,
                    failReason: FailReason?
                ) {
                }

                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    val file = FileUtil.saveImage(loadedImage)
                    if (!ActivityUtils.isActivityDead(activity)) {
                        // Unlike the base64 path, a failed save shows no failure toast here.
                        val isSaved = saveToGallery(activity, file)
                        if (isSaved) {
                            EToastUtils.show(if (tip.isNullOrBlank()) "已保存到相册！" else tip)
                        }
                    }
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                }
            })
    }

    /**
     * Returns true only for a non-null file that exists, and refreshes the gallery only in that
     * case.
     */
    fun saveToGallery(context: Activity, file: File?): Boolean {
        if (file?.exists() == true) {
            StorageUtils.notifyGalleryRefresh(context, file)
            return true
        }
        return false
    }

    /**
     * Invalid base64 throws and undecodable bytes make BitmapFactory return null; both cases end
     * as a null result.
     */
    fun base64ToBitmap(base64Data: String): Bitmap? {
        return try {
            val bytes = Base64.decode(base64Data, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Merges the downloaded main image with a second image from codeUrl, which is either inline
     * base64 or a URL, then shares the merged file if it exists and the original file otherwise.
     */
    fun combineImage(
        activity: TgFragmentActivity,
        file: String,
        codeUrl: String?,
        channel: String?,
        uri: Uri
    ) {
        if (codeUrl?.contains("base64") == true) {
            val bitmap = base64ToBitmap(codeUrl.split("base64,")[1])
            val qrFile = FileUtil.saveImage(bitmap)
            // If the second image cannot be decoded or saved, no share happens at all.
            if (qrFile?.exists() == true) {
                val fileStr = activity.createScreenShotFile(file, qrFile.absolutePath)
                if (fileStr?.exists() == true) {
                    shareImage(activity, fileStr.absolutePath, channel, uri)
                } else {
                    shareImage(activity, file, channel, uri)
                }
            }
        } else {
            activity.downloadImage(codeUrl, object : AbstractCallBack() {
                override fun success(path: String) {
                    val fileStr = activity.createScreenShotFile(file, path)
                    if (fileStr?.exists() == true) {
                        shareImage(activity, fileStr.absolutePath, channel, uri)
                    } else {
                        shareImage(activity, file, channel, uri)
                    }
                }
            })
        }
    }

    /**
     * Without a channel the image goes to ShareDelegate; with a channel the name maps to a numeric
     * id, where unknown names give 0.
     */
    fun shareImage(activity: TgFragmentActivity, path: String, channel: String?, uri: Uri) {
        val shareDelegate = ShareDelegate(activity)
        val shareData = ShareDataSource.shareImageByPath(path)
        if (channel.isNullOrBlank()) {
            shareDelegate.share(shareData, null)
        } else {
            // "wx_small_program" maps to 4, the same id as "weixin"; share tells them apart by the
            // channel string.
            val channelId = when (channel) {
                "weixin" -> 4
                "weixin_circle" -> 8
                "qzone" -> 32
                "qq" -> 1
                "wx_small_program" -> 4
                else -> 0
            }
            // Id 8 ("weixin_circle") bypasses CyShare and shares through ShareDelegate, using the
            // "spt" query parameter as the title.
            if (channelId == 8) {
                val title = uri.getQueryParameter("spt")
                shareToWechatCircle(activity, ShareItem.WechatCircle, title, path)
            } else {
                share(activity, channel, channelId, shareData!!, uri)
            }
        }
    }

    private fun shareToWechatCircle(activity: TgFragmentActivity, shareItem: ShareItem, title: String?, path: String) {
        // The title is copied to the clipboard before the share starts; a blank title skips the
        // copy and its toast.
        if (!title.isNullOrBlank()) {
            ClipboardInterface.setText(title, "share", activity)
            EToastUtils.show("内容已复制到剪切板")
        }
        ShareDelegate.share(activity, shareItem, ShareDataSource.createCertificateShare(activity.resources.getString(R.string.app_name), title, path), object : CLShareListener {
            override fun onComplete(bundle: Bundle?) {}
            override fun onCancel() {}
            override fun onError(errCode: Int, errString: String?) {
                EToastUtils.show("分享失败,${errString ?: ""}")
            }
        })
    }

    /**
     * Builds the channel-specific payload from shareData and sends it through CyShare; for
     * small-program shares the payload is overwritten from the URI query.
     */
    private fun share(activity: TgFragmentActivity, channel: String?, channelId: Int, shareData: CLShareData, uri: Uri) {
        val clShare = shareData.getShareData(channelId)

        if ("wx_small_program".equals(channel, true)) {
            // 微信小程序分享
            val smallProgramId = uri.getQueryParameter("wxid")
            val smallProgramSecret = uri.getQueryParameter("wxsecret")
            // The share configuration is re-initialised only when both "wxid" and "wxsecret" are
            // present; otherwise the existing configuration stays in effect.
            if (!StringUtils.isEmptyNull(smallProgramId) && !StringUtils.isEmptyNull(smallProgramSecret)) {
                CyShare.ins.initCLShareConfigure(
                    CLShareConfigure.Builder(activity)
                        .initQQConfig("1234", "2345")
                        .initWechatConfig(smallProgramId, smallProgramSecret)
                        .addDefaultIcon("http://picture.app-host.example/public/icon/app_icon-60@2x.png")
                        .build()
                )
            }
            // Fields come from "spt", "spd", "spid" and "spscheme"; absent parameters set them to
            // null.
            clShare.title = uri.getQueryParameter("spt")
            clShare.summary = uri.getQueryParameter("spd")
            clShare.shareSmallProgramId = uri.getQueryParameter("spid")
            clShare.setShareSamllProgramSchema(uri.getQueryParameter("spscheme"))
            clShare.isShareSmallApp = true
            clShare.url = "https://app-host.example/url/FNJKAcQ"
        }

        // Every outcome calls resetSocialInfo, and only completion notifies the page and shows a
        // success toast.
        CyShare.ins.doShare(activity, channelId, clShare, object : CLShareListener {
            override fun onCancel() {
                activity.resetSocialInfo()
            }

            override fun onComplete(bundle: Bundle?) {
                activity.resetSocialInfo()
                // The page is told about the share only when the activity exposes a
                // WebViewPresenter; it receives a JSON WebAction whose action is
                // "share_public_callback".
                if (activity is ILoadDataView<*>) {
                    val presenter = activity.presenter
                    if (presenter is WebViewPresenter) {
                        val webActionMsg = WebAction<Any>()
                        webActionMsg.action = "share_public_callback"
                        presenter.callToJs(GsonHelper.getGsonInstance().toJson(webActionMsg))
                    }
                }
                EToastUtils.show("分享成功")
            }

            override fun onError(errCode: Int, errString: String?) {
                activity.resetSocialInfo()
            }
        })
    }

    /**
     * Returns silently on a blank package or class name, or when the package is not installed.
     */
    private fun openApp(context: Context, packageName: String?, openClass: String?, scheme: String?) {
        if (packageName.isNullOrBlank()) {
            return
        }
        if (openClass.isNullOrBlank()) {
            return
        }
        if (!AndroidUtils.checkAppExist(context, packageName)) {
            return
        }
        val intent = Intent()
        // Tries the named component first; if it does not resolve, falls back to the package's
        // launcher intent and passes the scheme as a url query on its data instead of as extras.
        intent.setClassName(packageName, openClass)
        if (!scheme.isNullOrBlank()) {
            intent.putExtra("url", scheme)
            intent.putExtra("destination_tab", "destination_web")
        }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            val intentCommon = context.packageManager.getLaunchIntentForPackage(packageName)
            if (intentCommon != null) {
                if (!scheme.isNullOrBlank()) {
                    intentCommon.data = Uri.parse("sampleapp://app.example?url=$scheme")
                }
                context.startActivity(intentCommon)
            }
        }
    }

}
