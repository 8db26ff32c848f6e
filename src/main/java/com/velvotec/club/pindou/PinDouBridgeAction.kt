/*
 * Answers the web page's app-bridge calls. Each action method reads its JSON params, does the
 * app-side work and replies through callBack on its CLWebViewCallbackMsg: sign-in state, opening
 * screens, saving downloads or posting change events for likes and favourites. Failures reply
 * through fail with code -1 and a message. login is the call that can wait: it keeps its callback
 * in pendingLogin and listens on EventBus until OnLoginSuccess arrives. logout runs in the
 * MainScope coroutine and save runs on its own thread, and onDestroy cancels that scope and drops
 * any EventBus registration.
 */
package com.velvotec.club.pindou

import android.app.Activity
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import com.business.activity.WebViewActivity
import com.business.core.libs.clutils.utils.AndroidUtils
import com.business.core.libs.clutils.utils.IOUtils
import com.business.core.libs.webview.CLWebViewCallbackMsg
import com.business.core.libs.webview.CLWebViewUtils
import com.business.core.libs.webview.jsbridge.annotation.JSAction
import com.business.core.libs.webview.jsbridge.annotation.JSCallBack
import com.business.core.libs.webview.jsbridge.annotation.JSHost
import com.business.core.libs.webview.jsbridge.annotation.JSQuery
import com.business.core.libs.webview.jsbridge.base.CLJSBaseAction
import com.common.prefs.PreferencesFactory
import com.common.question.model.OnLoginSuccess
import com.common.utils.StatusBarUtil
import com.velvotec.club.account.home.AccountHomeActivity
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.login.LoginActivity
import com.velvotec.club.pindou.api.PinDouRequestParams
import com.velvotec.club.user.CyUserManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.File
import java.net.URL
import kotlin.math.roundToInt

/**
 * The window.appBridge actions of TgWebView's injected script, which sends each one as
 * chelunjsbridge://app/<action>?params=<json>#<callbackId> (getUnionLoginTicket is UnionLoginAction's).
 * Answers carry their fields in data; the script's __normalize reads "code" there (0 when absent and
 * result is 1) and "message".
 */
@JSHost(action = "app")
class PinDouBridgeAction : CLJSBaseAction() {

    /**
     * Coroutines here run on the main thread; after onDestroy cancels the scope, a logout still in
     * flight sends no answer.
     */
    private val scope = MainScope()
    /**
     * Holds a single waiting callback; a later login call made before sign-in succeeds replaces
     * it.
     */
    private var pendingLogin: CLWebViewCallbackMsg? = null

    /** Answers at once when signed in; otherwise opens sign-in and answers when it succeeds. */
    @JSAction(model = "login")
    fun login(@JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        if (CyUserManager.hasLoginToken) {
            answerLogin(callbackMsg)
            return
        }
        pendingLogin = callbackMsg
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        LoginActivity.enter(mContext)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(event: OnLoginSuccess) {
        // Unregisters before answering, so only the first sign-in success after a login call is
        // handled.
        EventBus.getDefault().unregister(this)
        pendingLogin?.let { answerLogin(it) }
        pendingLogin = null
    }

    /** Signs out as the settings page does: the server first, then the stored token. */
    @JSAction(model = "logout")
    fun logout(@JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        if (!CyUserManager.hasLoginToken) {
            // Already signed out: the answer reports the current empty-token state.
            answerLogin(callbackMsg)
            return
        }
        scope.launch {
            val result = asFlow { CyClient.cyApi.logout() }.first { it !is ApiResponse.Loading }
            if (result is ApiResponse.Success) {
                // The stored token is cleared only after the server accepts; answerLogin then
                // reports whatever token is stored once autoInitIfNeeded has run.
                PreferencesFactory.getUserPref().clearAcToken()
                CyUserManager.autoInitIfNeeded()
                answerLogin(callbackMsg)
            } else {
                // A business error's own message when there is one, otherwise a generic network
                // message.
                fail(callbackMsg, (result as? ApiResponse.BusinessError)?.message ?: "网络异常，请稍后再试")
            }
        }
    }

    @JSAction(model = "getToken")
    fun getToken(@JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        // Same answer shape as login, without ever opening sign-in.
        answerLogin(callbackMsg)
    }

    @JSAction(model = "getAppInfo")
    fun getAppInfo(@JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        // Copies every request parameter except the token; the token only goes out through
        // answerLogin.
        PinDouRequestParams.query().forEach { (key, value) -> if (key != "token") callbackMsg.put(key, value) }
        callBack(callbackMsg)
    }

    /** Heights in CSS pixels (dp). */
    @JSAction(model = "getBarHeight")
    fun getBarHeight(@JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        val resources = mContext.resources
        // Looked up by resource name; 0 when the system defines no such dimension.
        val nav = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val navHeight = if (nav > 0) resources.getDimensionPixelSize(nav) else 0
        val density = resources.displayMetrics.density
        // Pixels are divided by density and rounded: a 72px status bar at density 3 gives 24, and
        // 63px at 2.75 gives 23.
        callbackMsg.put("statusBarHeight", (StatusBarUtil.getStatusBarHeight(mContext) / density).roundToInt())
        callbackMsg.put("navigationBarHeight", (navHeight / density).roundToInt())
        callBack(callbackMsg)
    }

    @JSAction(model = "likeChange")
    fun likeChange(@JSQuery(query = "params") params: String?, @JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        postChange(params, PinDouChangeEvent.Type.LIKE, callbackMsg)
    }

    @JSAction(model = "favoriteChange")
    fun favoriteChange(@JSQuery(query = "params") params: String?, @JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        postChange(params, PinDouChangeEvent.Type.FAVORITE, callbackMsg)
    }

    @JSAction(model = "openUserProfile")
    fun openUserProfile(@JSQuery(query = "params") params: String?, @JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        val uid = json(params).optString("uid")
        val activity = mContext as? Activity
        // Fails when the uid is blank or when the context is not an Activity, since the profile
        // screen needs one.
        if (uid.isBlank() || activity == null) return fail(callbackMsg, "缺少用户")
        AccountHomeActivity.enter(activity, uid)
        callBack(callbackMsg)
    }

    @JSAction(model = "openPinDouDetail")
    fun openPinDouDetail(@JSQuery(query = "params") params: String?, @JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        val id = json(params).optString("id")
        if (id.isBlank()) return fail(callbackMsg, "缺少作品")
        PinDouActivity.enterDetail(mContext, id)
        callBack(callbackMsg)
    }

    /** PinDou pages open in PinDouActivity (with its share button), other pages in the plain web page. */
    @JSAction(model = "openWebPage")
    fun openWebPage(@JSQuery(query = "params") params: String?, @JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        val args = json(params)
        val url = args.optString("url")
        if (!url.startsWith("http")) return fail(callbackMsg, "链接无效")
        // Only the host is compared: a URL on the same host as PinDouConfig.buildUrl() opens in
        // PinDouActivity with the url extra, where the title is not used, and any other host opens
        // in WebViewActivity with the given title.
        if (Uri.parse(url).host == Uri.parse(PinDouConfig.buildUrl()).host) {
            mContext.startActivity(PinDouActivity.getIntent(mContext).putExtra("url", url))
        } else {
            WebViewActivity.enter(mContext, url, args.optString("title"))
        }
        callBack(callbackMsg)
    }

    /** Back in the page's history first; at its first page the screen closes, where it can. */
    @JSAction(model = "goBack")
    fun goBack(@JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        val listener = bridge.eventListener
        when {
            // History comes first, then closing through the listener; with neither, the call fails
            // and nothing moves.
            clWebView.canGoBack() -> clWebView.goBack()
            listener != null -> listener.closeWebView(null)
            else -> return fail(callbackMsg, "没有可返回的页面")
        }
        callBack(callbackMsg)
    }

    /** Off: the page keeps edge swipes for itself instead of the system back gesture. */
    @JSAction(model = "setSwipeBack")
    fun setSwipeBack(@JSQuery(query = "params") params: String?, @JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        // Defaults to true when the parameter is missing or the params are not valid JSON.
        val enable = json(params).optBoolean("enable", true)
        // Gesture exclusion rects exist from Android 10 on; on older versions the call only echoes
        // enable back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val web = clWebView
            web.systemGestureExclusionRects = if (enable) emptyList() else listOf(Rect(0, 0, web.width, web.height))
        }
        callbackMsg.put("enable", if (enable) 1 else 0)
        callBack(callbackMsg)
    }

    /** Into the album: an http(s) picture or a data: URL (a drawn canvas). */
    @JSAction(model = "saveImage")
    fun saveImage(@JSQuery(query = "params") params: String?, @JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        val url = json(params).optString("url")
        // Only a data:image/jpeg URL is named .jpg; any other URL, http ones included, gets .png.
        val ext = if (url.startsWith("data:image/jpeg")) "jpg" else "png"
        save(url, File(CLWebViewUtils.albumDir(mContext), "pindou_${System.currentTimeMillis()}.$ext"), callbackMsg) { file ->
            MediaStore.Images.Media.insertImage(mContext.contentResolver, file.absolutePath, file.name, null)
            // Runs on save's worker thread after the file is written; if it throws, the file is
            // deleted and the call fails.
            AndroidUtils.mediaScan(mContext, Uri.fromFile(file))
        }
    }

    /** Into the app's Download folder, under the given name or the URL's last segment. */
    @JSAction(model = "saveFile")
    fun saveFile(@JSQuery(query = "params") params: String?, @JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        val args = json(params)
        val url = args.optString("url")
        // Falls back from the given name to the URL's last path segment, then to a timestamp name;
        // a URL ending in /files/report.pdf gives report.pdf.
        val name = args.optString("name").ifBlank { Uri.parse(url).lastPathSegment ?: "" }
            .ifBlank { "pindou_${System.currentTimeMillis()}" }
        // getExternalFilesDir gives null when external storage is unavailable; the app's internal
        // Download folder is used then.
        val dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: File(mContext.filesDir, Environment.DIRECTORY_DOWNLOADS)
        // File(name).name keeps only the last segment, so "a/b.txt" or "../b.txt" is written as
        // b.txt inside dir.
        save(url, File(dir, File(name).name), callbackMsg) {}
    }

    override fun onDestroy() {
        scope.cancel()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    private fun save(url: String, file: File, callbackMsg: CLWebViewCallbackMsg, done: (File) -> Unit) {
        // Only http(s) and data: URLs are accepted, and this check runs before any thread is
        // started.
        if (!url.startsWith("http") && !url.startsWith("data:")) return fail(callbackMsg, "链接无效")
        Thread {
            try {
                file.parentFile?.mkdirs()
                if (url.startsWith("data:")) {
                    // A data: URL is decoded as Base64 from after its first comma.
                    file.writeBytes(Base64.decode(url.substringAfter(","), Base64.DEFAULT))
                } else {
                    URL(url).openStream().use { IOUtils.writeStream(file, it) }
                }
                done(file)
                // The answer is sent from the worker thread and carries the saved file's absolute
                // path.
                callbackMsg.put("path", file.absolutePath)
                callBack(callbackMsg)
            } catch (e: Exception) {
                // Removes a partly written file, so a failure leaves nothing behind.
                file.delete()
                fail(callbackMsg, "保存失败")
            }
        }.start()
    }

    private fun postChange(params: String?, type: PinDouChangeEvent.Type, callbackMsg: CLWebViewCallbackMsg) {
        val args = json(params)
        val id = args.optString("id")
        if (id.isBlank()) return fail(callbackMsg, "缺少作品")
        // selected is false when absent, so the event always carries a definite state.
        EventBus.getDefault().post(PinDouChangeEvent(id, type, args.optBoolean("selected")))
        callBack(callbackMsg)
    }

    private fun answerLogin(callbackMsg: CLWebViewCallbackMsg) {
        // A missing token counts as blank: isLogin 0 with empty token and uid, otherwise isLogin 1
        // with the token and the user id.
        val token = PreferencesFactory.getUserPref().getACToken().orEmpty()
        callbackMsg.put("isLogin", if (token.isBlank()) 0 else 1)
        callbackMsg.put("token", token)
        callbackMsg.put("uid", if (token.isBlank()) "" else CyUserManager.getUserId())
        callBack(callbackMsg)
    }

    private fun fail(callbackMsg: CLWebViewCallbackMsg, message: String) {
        // Fields put before the failure stay in the answer next to code and message.
        callbackMsg.put("code", -1)
        callbackMsg.put("message", message)
        callBack(callbackMsg)
    }

    /**
     * Null, empty or malformed params give an empty object, so optString returns "" and optBoolean
     * falls back to its default.
     */
    private fun json(params: String?): JSONObject = runCatching { JSONObject(params ?: "") }.getOrDefault(JSONObject())
}
