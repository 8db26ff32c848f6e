/*
 * Shares text, images, webpage cards and mini-program cards through the WeChat OpenSDK, and starts
 * WeChat login and mini-program launches. Each public entry point (login, auth, share,
 * openProgram) first calls init to build and register the IWXAPI handle, then fills in a request
 * object and passes it to sendReq; no code in this class reads a response. share chooses one of
 * the private send helpers from which ShareData fields are present and which channel sdkType
 * names, turning the image into bytes with BitmapUtils or Base64 on the way. Problems found before
 * sending go to callbackError, which reports on the main thread and then calls clean.
 */
package com.business.core.libs.tools.share.sdk

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64

import androidx.core.content.FileProvider

import com.business.core.libs.tools.share.api.CLShareConfigure
import com.business.core.libs.tools.share.api.CLShareListener
import com.business.core.libs.tools.share.information.ErrorCode
import com.business.core.libs.tools.share.information.SDKChannel
import com.business.core.libs.tools.share.information.ShareData
import com.business.core.libs.tools.share.utils.BitmapUtils
import com.business.core.libs.tools.share.utils.CLShareLog
import com.velvotec.club.R
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The activity's application context goes to SimpleSDK as context, and that context is what the
 * WeChat API, FileProvider and resource decoding below use.
 */
class WechatSDK(
    activity: Activity,
    listener: CLShareListener?,
    configure: CLShareConfigure,
    sdkType: Int
) : SimpleSDK(activity, listener, configure, sdkType, activity.applicationContext) {

    /**
     * Set only by init, so any use before init throws UninitializedPropertyAccessException; every
     * public entry point calls init first, and the private helpers rely on that.
     */
    private lateinit var mIWXAPI: IWXAPI
    /**
     * Internal, so code elsewhere in the module can read it; in this class only auth writes it and
     * nothing resets it.
     */
    internal var isAuth: Boolean = false

    /**
     * A new handle is created on every call, using the app id from
     * configure.wechatModuel.channelId, and that same id is registered; the true argument asks the
     * SDK to check the app signature.
     */
    override fun init() {
        mIWXAPI =
            WXAPIFactory.createWXAPI(context, configure.wechatModuel.channelId, true)
        mIWXAPI.registerApp(configure.wechatModuel.channelId)
    }

    /**
     * Sends an authorization request with the userinfo scope and a fixed state string; when WeChat
     * is not installed it reports NOWECHATINSTALL instead and sends nothing.
     */
    public override fun login() {
        init()
        if (mIWXAPI.isWXAppInstalled) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "liteshare"
            mIWXAPI.sendReq(req)
        } else {
            callbackError(ErrorCode.NOWECHATINSTALL)
        }
    }

    override fun auth() {
        // The flag is set before login so it is already true when the request goes out.
        isAuth = true
        login()
    }

    /**
     * Checks run in a fixed order: a mini-program card first, then the cases without a URL (text,
     * plain image or webpage card), and otherwise the URL cases (a webpage card with a thumbnail).
     * For example, with no URL, an image and the title "A", the timeline channel sends an image
     * share of the bytes, while the session channel sends a webpage card.
     */
    override fun share(data: ShareData) {
        init()

        var imageData: ByteArray? = null

        if (mIWXAPI.isWXAppInstalled) {
            // When the data's own program id is null or empty, the id from
            // configure.smallProgramID is used.
            var sharemartapp_id: String? = data.shareSmallProgramId
            if (TextUtils.isEmpty(data.shareSmallProgramId)) {
                sharemartapp_id = configure.smallProgramID
            }
            // 4: 微信会话
            if (data.isShareSmallApp && sdkType == SDKChannel.SHARESDK_WECHAT && !TextUtils.isEmpty(
                    sharemartapp_id
                )
            ) {
                // shareImageType picks the image source: 1 is a URL, 0 a resource id, 2 a local
                // path and 3 Base64 text. Any other value leaves imageData null, and the card is
                // then sent without a thumbnail.
                when (data.shareImageType) {
                    1 ->                         //网络图片
                        imageData = BitmapUtils.adjustBitmapUrl(context, data.imgurl, true)
                    0 ->                         //资源图片
                        imageData =
                            BitmapUtils.scaleBitmapSmallApp(context, data.imgid.toString() + "", false)
                    2 ->                         //本地图片
                        imageData = BitmapUtils.scaleBitmapSmallApp(context, data.imgpath, true)
                    3 -> imageData = Base64.decode(
                        data.imageBase64,
                        Base64.DEFAULT
                    )
                }
                // Schema, title, summary and url must all be non-null here, or the !! throws
                // before anything is sent.
                sendSamllAppBrand(
                    sharemartapp_id!!,
                    data.shareSamllProgramSchema!!,
                    data.title!!,
                    data.summary!!,
                    data.url!!,
                    imageData
                )
            } else if (!data.hasShareUrl()) {
                // With no URL and no image the share is plain text: the title when there is no
                // summary, otherwise the summary, so the title must be non-null when the summary
                // is missing.
                if (!data.hasShareImage()) {
                    if (!data.hasShareSummary()) {
                        val title = data.title
                        sendTextShare(title!!)
                    } else {  //分享文本
                        val summary = data.summary
                        sendTextShare(summary!!)
                    }
                } else {
                    // An image with neither title nor summary is sent as a plain image share.
                    if (!data.hasShareTitle() && !data.hasShareSummary()) {
                        var imgPath = data.imgpath
                        when (data.shareImageType) {
                            1 -> {  //图片链接
                                imageData = BitmapUtils.adjustBitmapImg(context, data.imgurl)
                                // This is read after adjustBitmapImg returns, so the path paired
                                // with a URL image is the one BitmapUtils holds after that call.
                                imgPath = BitmapUtils.finalpath
                            }
                            0 -> imageData =
                                BitmapUtils.adjustBitmapImg(context, data.imgid)
                            2 -> imageData =
                                BitmapUtils.adjustBitmapImg(context, data.imgpath)
                            3 -> imageData = Base64.decode(
                                data.imageBase64,
                                Base64.DEFAULT
                            )
                        }
                        // Missing bytes end the share with NOEXISTSHAREPIC, and no request is
                        // sent.
                        if (imageData == null) {
                            callbackError(ErrorCode.NOEXISTSHAREPIC)
                            return
                        }
                        // For types 0 and 3 the path is IMGPATH as given, and a null one sends
                        // the decoded bytes.
                        sendImageShare(imageData, imgPath ?: "")
                    } else {
                        // On the timeline channel, an image that has a title is shared as an image
                        // alone and the text is dropped; type 1 loads through adjustBitmapUrlImg
                        // here rather than adjustBitmapImg.
                        if (data.hasShareTitle() && sdkType == SDKChannel.SHARESDK_WECHAT_CIRCLE) { //朋友圈有标题时按图片分享
                            when (data.shareImageType) {
                                1 -> imageData =
                                    BitmapUtils.adjustBitmapUrlImg(context, data.imgurl)
                                0 -> imageData =
                                    BitmapUtils.adjustBitmapImg(context, data.imgid)
                                2 -> imageData =
                                    BitmapUtils.adjustBitmapImg(context, data.imgpath)
                                3 -> imageData = Base64.decode(
                                    data.imageBase64,
                                    Base64.DEFAULT
                                )
                            }
                            if (null != imageData) {
                                // The empty path makes sendImageShare embed these bytes instead of
                                // pointing at a file.
                                sendImageShare(imageData, "")
                            } else {
                                callbackError(ErrorCode.NOEXISTSHAREPIC)
                            }

                        } else {
                            // Image with text becomes a webpage card, with the image as thumbnail
                            // and a fixed link. Summary must be non-null; a missing title becomes empty.
                            when (data.shareImageType) {
                                1 -> imageData =
                                    BitmapUtils.adjustBitmapUrl(context, data.imgurl)
                                0 -> imageData =
                                    BitmapUtils.adjustBitmap(context, data.imgid)
                                2 -> imageData =
                                    BitmapUtils.adjustBitmap(context, data.imgpath)
                                3 -> imageData = Base64.decode(
                                    data.imageBase64,
                                    Base64.DEFAULT
                                )
                            }
                            if (imageData == null) {
                                callbackError(ErrorCode.NOEXISTSHAREPIC)
                                return
                            }
                            val title = data.title
                            val summary = data.summary
                            sendWebShare(title ?: "", summary!!, imageData, "http://www.common.com")
                        }
                    }
                }
            } else {
                // Four cases set the thumbnail. Text without an image uses the default icon. An
                // image alone uses the image plus a fixed summary. The third branch can only be
                // reached when an image comes with a title or summary, and it uses the image. With
                // nothing at all, the default icon and the fixed summary are used.
                val title = data.title
                var summary = data.summary
                if (!data.hasShareImage() && (data.hasShareTitle() || data.hasShareSummary())) {
                    // An empty defaultIcon falls back to the bundled logo_splash drawable,
                    // compressed by imageIdToByteArray; otherwise the icon is loaded from the
                    // defaultIcon URL.
                    if (TextUtils.isEmpty(configure.defaultIcon)) {
                        imageData = imageIdToByteArray(R.drawable.logo_splash)
                    } else {
                        imageData = BitmapUtils.adjustBitmapUrl(context, configure.defaultIcon)
                    }
                } else if (data.hasShareImage() && !data.hasShareTitle() && !data.hasShareSummary()) { //只有图片的情况下
                    when (data.shareImageType) {
                        1 -> imageData =
                            BitmapUtils.adjustBitmapUrl(context, data.imgurl)
                        0 -> imageData =
                            BitmapUtils.adjustBitmap(context, data.imgid)
                        2 -> imageData =
                            BitmapUtils.adjustBitmap(context, data.imgpath)
                        3 -> imageData = Base64.decode(
                            data.imageBase64,
                            Base64.DEFAULT
                        )
                    }
                    // The summary is replaced with a fixed text here, so the summary!! below holds
                    // even when the data had no summary.
                    summary = "次芽分享"
                } else if (data.hasShareImage() || data.hasShareTitle() || data.hasShareSummary()) {
                    when (data.shareImageType) {
                        1 -> imageData =
                            BitmapUtils.adjustBitmapUrl(context, data.imgurl)
                        0 -> imageData =
                            BitmapUtils.adjustBitmap(context, data.imgid)
                        2 -> imageData =
                            BitmapUtils.adjustBitmap(context, data.imgpath)
                        3 -> imageData = Base64.decode(
                            data.imageBase64,
                            Base64.DEFAULT
                        )
                    }
                } else {
                    if (TextUtils.isEmpty(configure.defaultIcon)) {
                        imageData = imageIdToByteArray(R.drawable.logo_splash)
                    } else {
                        imageData = BitmapUtils.adjustBitmapUrl(context, configure.defaultIcon)
                    }
                    summary = "次芽分享"
                }
                if (imageData == null) {
                    callbackError(ErrorCode.NOEXISTSHAREPIC)
                    return
                }
                // Url must be non-null here, and a missing title becomes empty. Summary is replaced
                // only in the image-only and no-content branches.
                sendWebShare(title ?: "", summary!!, imageData, data.url!!)
            }

        } else {
            // Every share path is skipped when WeChat is missing, and the caller gets
            // NOWECHATINSTALL.
            callbackError(ErrorCode.NOWECHATINSTALL)
        }
    }

    /**
     * The text goes into both the text object and the message description. The scene follows
     * sdkType: session, timeline or favorite; any other sdkType leaves the scene unset.
     */
    private fun sendTextShare(message: String) {
        val req = SendMessageToWX.Req()
        val msg = WXMediaMessage()
        val textObj = WXTextObject()
        textObj.text = message
        msg.description = message
        msg.mediaObject = textObj
        req.transaction = buildTransaction("text")
        req.message = msg
        when (sdkType) {
            SDKChannel.SHARESDK_WECHAT -> req.scene = SendMessageToWX.Req.WXSceneSession
            SDKChannel.SHARESDK_WECHAT_CIRCLE -> req.scene = SendMessageToWX.Req.WXSceneTimeline
            SDKChannel.SHARESDK_WECHAT_FAVORIT -> req.scene = SendMessageToWX.Req.WXSceneFavorite
        }
        mIWXAPI.sendReq(req)
    }

    /**
     * An empty path makes the image object from the bytes. Any other path is sent as a file
     * reference through getShareImagePath, and the bytes are then ignored.
     */
    private fun sendImageShare(data: ByteArray, path: String) {
        val req = SendMessageToWX.Req()
        val msg = WXMediaMessage()
        var imgObj = WXImageObject()
        if (path == "") {
            imgObj = WXImageObject(data)
        } else {
            imgObj.setImagePath(getShareImagePath(path))
        }
        msg.mediaObject = imgObj
        req.transaction = buildTransaction("img")
        req.message = msg
        when (sdkType) {
            SDKChannel.SHARESDK_WECHAT -> req.scene = SendMessageToWX.Req.WXSceneSession
            SDKChannel.SHARESDK_WECHAT_CIRCLE -> req.scene = SendMessageToWX.Req.WXSceneTimeline
            SDKChannel.SHARESDK_WECHAT_FAVORIT -> req.scene = SendMessageToWX.Req.WXSceneFavorite
        }
        mIWXAPI.sendReq(req)
    }


    /**
     * At or above the SDK version threshold, the local file is wrapped as a FileProvider content
     * URI under the authority packageName plus ".clshare.fileprovider", and read permission is
     * granted to the WeChat package; below it, the raw path is returned. A provider with that
     * authority, whose paths cover the file, must be declared in the manifest, or getUriForFile
     * throws IllegalArgumentException.
     */
    private fun getShareImagePath(path: String): String {
        var photopath = path
        // 新版微信需通过 FileProvider 读取本地图片
        if (mIWXAPI.wxAppSupportAPI >= 654314752) {
            val file = File(path)
            val photoUri: Uri = FileProvider.getUriForFile(context, context.packageName + ".clshare.fileprovider", file)
            context.grantUriPermission(
                "com.tencent.mm",
                photoUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            photopath = photoUri.toString()
        }
        return photopath
    }

    /**
     * The session channel gets both title and description. Timeline and favorite get only a title,
     * which falls back to the summary when the title is empty: title "" and summary "Hi" give the
     * title "Hi". Other channels leave both unset; the URL and the thumbnail bytes are always set.
     */
    private fun sendWebShare(
        title: String,
        summary: String,
        imageData: ByteArray?,
        url: String
    ) {
        val req = SendMessageToWX.Req()
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        if (sdkType == SDKChannel.SHARESDK_WECHAT) {
            msg.title = title
            msg.description = summary
        }else if (sdkType == SDKChannel.SHARESDK_WECHAT_CIRCLE || sdkType == SDKChannel.SHARESDK_WECHAT_FAVORIT){
            if (TextUtils.isEmpty(title)){
                msg.title = summary
            }else{
                msg.title = title
            }
        }
        msg.thumbData = imageData
        req.transaction = buildTransaction("webpage")
        req.message = msg
        when (sdkType) {
            SDKChannel.SHARESDK_WECHAT -> req.scene = SendMessageToWX.Req.WXSceneSession
            SDKChannel.SHARESDK_WECHAT_CIRCLE -> req.scene = SendMessageToWX.Req.WXSceneTimeline
            SDKChannel.SHARESDK_WECHAT_FAVORIT -> req.scene = SendMessageToWX.Req.WXSceneFavorite
        }
        mIWXAPI.sendReq(req)
    }

    /**
     * Launches a mini-program rather than sharing. The path is set only when it is non-null and
     * not blank, and the type value is passed through unchecked.
     */
    fun openProgram(username: String?, path: String?, miniprogramtype: Int) {
        init()
        val req = WXLaunchMiniProgram.Req()
        req.userName = username // 填小程序原始id
        if (path != null && !path.isBlank()) {
            req.path = path
        }
        req.miniprogramType = miniprogramtype//可选打开 开发版，体验版和正式版
        mIWXAPI.sendReq(req)
    }

    /**
     * The card always goes to the session scene, whatever sdkType is, and its transaction reuses
     * the "webpage" prefix.
     */
    private fun sendSamllAppBrand(
        userName: String,
        path: String,
        title: String,
        description: String,
        webpageUrl: String,
        imageData: ByteArray?
    ) {
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = webpageUrl // 兼容低版本的网页链接
        miniProgramObj.userName = userName     // 小程序原始id
        miniProgramObj.path = path            //小程序页面路径
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = title                    // 小程序消息title
        msg.description = description               // 小程序消息desc
        msg.thumbData = imageData
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        mIWXAPI.sendReq(req)
    }

    /**
     * Decodes the drawable, compresses it as JPEG at quality 95, and recycles the bitmap once its
     * bytes are in the stream, so the bitmap must not be used after the compress call.
     */
    private fun imageIdToByteArray(id: Int): ByteArray {
        var result: ByteArray
        val out: ByteArrayOutputStream?
        out = ByteArrayOutputStream()
        val bitmap = BitmapFactory.decodeResource(context.resources, id)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
        bitmap.recycle()
        result = out.toByteArray()
        try {
            out!!.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result

    }

    /**
     * The id is the type followed by the current time in milliseconds, for example "img" followed
     * by the millisecond count; a null type gives the bare count. Two requests of the same type in
     * the same millisecond get the same id.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * 错误拦截
     *
     * @param errorCode
     */
    private fun callbackError(errorCode: ErrorCode) {
        // The listener, the log and clean run later on the main thread, in that order, so a caller
        // such as share has already returned by the time the error is reported, even when share
        // ran on a background thread.
        Handler(Looper.getMainLooper()).post {
            if (listener != null) {
                listener!!.onError(errorCode.nCode, errorCode.toString())
            }
            CLShareLog.e(errorCode.toString())
            clean()
        }
    }

}
