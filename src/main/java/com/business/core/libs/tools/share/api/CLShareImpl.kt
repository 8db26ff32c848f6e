/*
 * Routes login, authorisation, sharing, WeChat favourites and mini-program launch to a
 * per-platform SDK object chosen by sdkType. Each entry point validates through CheckManager,
 * clears pending main-thread callbacks, then stores the listener and the new SDK as shared current
 * state. Activity results are forwarded to that SDK. onResume posts a 10-second CancelRunnable and
 * drops the SDK, so results arriving after onResume are no longer forwarded. initCLShareConfigure
 * must run first, because config throws until then.
 */
package com.business.core.libs.tools.share.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.business.core.libs.tools.share.information.ErrorCode
import com.business.core.libs.tools.share.information.SDKChannel
import com.business.core.libs.tools.share.information.ShareData
import com.business.core.libs.tools.share.sdk.QqSDK
import com.business.core.libs.tools.share.sdk.SimpleSDK
import com.business.core.libs.tools.share.sdk.WechatSDK
import com.business.core.libs.tools.share.utils.AccessTokenKeeper
import com.business.core.libs.tools.share.utils.CLShareStorageUtils
import com.business.core.libs.tools.share.utils.CheckManager
import com.business.core.libs.tools.share.utils.FileUtils
import java.io.File
import java.lang.ref.WeakReference

internal class CLShareImpl : CyShare() {
    /**
     * Listener of the latest login, auth or share call; CancelRunnable compares against it, and
     * clean sets it to null.
     */
    private var listenerImpl: CLShareListener? = null
    /**
     * SDK of the operation in progress; onResume and clean set it to null, after which
     * onActivityResult does nothing.
     */
    private var _currentSDK: SimpleSDK? = null
    /**
     * Main-thread handler that holds pending CancelRunnables.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var configImpl: CLShareConfigure? = null

    /**
     * 在有些设备上，通过intent方法进行登录时可能出现这种情况：登录完成后回调onAcvivityResult接口时，返回值resultCode不是OK状态，即没有走授权流程，而是直接走onResume流程
     * 导致用户感觉没有发生任何事情，但实际上触发了错误回调，为解决该问题，增加了onResume方法
     * 第1次onResume方法适配了针对onAcvivityResult接口返回resultCode不正常导致微信, 微博sdk无法进行登陆回调的处理,
     * 由于onAcvivityResult与onResume的执行顺序无法确定, 所以做了隔10秒作为验证基准
     */
    internal class CancelRunnable internal constructor(listener: CLShareListener) : Runnable {
        /**
         * Held weakly so a pending cancel does not keep the listener reachable; get() yields null
         * once it has been collected.
         */
        private val listener: WeakReference<CLShareListener> = WeakReference(listener)

        /**
         * 10秒后未回调就取消登录
         */
        override fun run() {
            val listener = listener.get()
            // 只取消仍是当前监听器的回调
            if (listener == null || listener !== CyShare.ins.listener) return
            listener.onCancel()
        }
    }

    override val currentSDK: SimpleSDK?
        get() = _currentSDK

    /**
     * Every doLogin, doAuth, doShare and doOpenWeChatProgram reads this, so they also throw before
     * initialisation; doLogout and isAuthenticated do not.
     */
    override val config: CLShareConfigure
        get() = if (configImpl == null) throw Exception("未初始化SDK") else configImpl!!

    override val listener: CLShareListener?
        get() = listenerImpl

    /**
     * Replaces any earlier config, and each call also clears the cached share images.
     */
    override fun initCLShareConfigure(config: CLShareConfigure) {
        configImpl = config
        deleteImageThumb()
    }

    /**
     * 登录
     *
     * @param sdkType    平台标识
     */
    override fun doLogin(activity: Activity?, sdkType: Int, loginListener: CLShareListener?) {
        // The safe-call chain stops at the first check that returns null, and the method then
        // returns with nothing changed.
        if (CheckManager(config, loginListener).checkActivity(activity)?.checkType(sdkType) == null) return

        // Without this, a cancel posted by an earlier onResume could fire onCancel during this new
        // operation when the same listener is reused.
        handler.removeCallbacksAndMessages(null) // 移除未执行的Runnable
        listenerImpl = loginListener
        // A null activity or an unsupported sdkType leaves no SDK; in the unsupported case
        // getSdkObject has already sent NOSDK to the listener.
        _currentSDK = if (activity == null) null else getSdkObject(activity, sdkType, loginListener, config)
        if (_currentSDK != null) _currentSDK?.login()
    }

    /**
     * 授权
     *
     * @param sdkType    平台标识
     */
    override fun doAuth(activity: Activity?, sdkType: Int, loginListener: CLShareListener?) {
        // Same steps as doLogin, ending in auth() instead of login().
        if (CheckManager(config, loginListener).checkActivity(activity)?.checkType(sdkType) == null) return

        handler.removeCallbacksAndMessages(null) // 移除未执行的Runnable
        listenerImpl = loginListener
        _currentSDK = if (activity == null) null else getSdkObject(activity, sdkType, loginListener, config)
        if (_currentSDK != null) _currentSDK?.auth()
    }

    //判断是否授权
    override fun isAuthenticated(context: Context, sdkType: Int): Boolean {
        return AccessTokenKeeper.isAuthenticated(context, sdkType)
    }

    /**
     * 分享
     *
     * @param sdkType   分享平台类型
     * @param shareData 分享数据对象
     */
    override fun doShare(activity: Activity?, sdkType: Int, shareData: ShareData, shareListener: CLShareListener?) {
        // The doLogin checks plus a share-data check.
        if (CheckManager(config, shareListener).checkActivity(activity)
                ?.checkType(sdkType)
                ?.checkShareData(shareData) == null) return

        handler.removeCallbacksAndMessages(null) // 移除未执行的Runnable
        listenerImpl = shareListener
        _currentSDK = if (activity == null) null else getSdkObject(activity, sdkType, shareListener, config)
        // Returns without queuing work when no SDK was created.
        val sdk = _currentSDK ?: return

        // Sharing runs on AsyncTask's pool rather than the main thread; the SDK is captured when
        // the task is queued.
        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            sdk.share(shareData)
        }
    }

    override fun getSdkObject(activity: Activity, sdkType: Int, listener: CLShareListener?, configure: CLShareConfigure): SimpleSDK? {
        // The three WeChat channels share WechatSDK and QQ and QQ zone share QqSDK, each receiving
        // sdkType to tell them apart; any other value reports NOSDK and returns null.
        return when (sdkType) {
            // 微信
            SDKChannel.SHARESDK_WECHAT, SDKChannel.SHARESDK_WECHAT_CIRCLE, SDKChannel.SHARESDK_WECHAT_FAVORIT -> WechatSDK(activity, listener, configure, sdkType)
            SDKChannel.SHARESDK_QQ, SDKChannel.SHARESDK_QQZONE -> QqSDK(activity, listener, configure, sdkType)
            else -> {
                listener?.onError(ErrorCode.NOSDK.nCode, ErrorCode.NOSDK.toString())
                null
            }
        }
    }

    /**
     * 清除分享生成的图片
     */
    private fun deleteImageThumb() {
        // Deletes the pp/clshare folder under the cache directory recursively, and only if it
        // exists.
        if (FileUtils.isFileExist(CLShareStorageUtils.getCacheDirectory().toString() + "/pp/clshare/"))
            FileUtils.RecursionDeleteFile(File(CLShareStorageUtils.getCacheDirectory().toString() + "/pp/clshare/"))
    }

    /**
     * 微信收藏
     */
    override fun doFavorite(activity: Activity, favoriteData: ShareData, favoriteListener: CLShareListener) {
        // Runs through doShare with the WeChat favourite channel, so the same checks, callback
        // clearing and listener handling apply.
        doShare(activity, SDKChannel.SHARESDK_WECHAT_FAVORIT, favoriteData, favoriteListener)
    }

    /**
     * 打开微信小程序
     */
    override fun doOpenWeChatProgram(activity: Activity, userName: String?, path: String?, miniprogramtype: Int, wechatProgramListener: CLShareListener) {
        // Unlike the other entry points, this skips CheckManager, leaves listenerImpl as it was
        // and keeps pending callbacks.
        _currentSDK = getSdkObject(activity, SDKChannel.SHARESDK_WECHAT, wechatProgramListener, this.config)
        if (_currentSDK != null && _currentSDK is WechatSDK) {
            (_currentSDK as WechatSDK).openProgram(userName, path, miniprogramtype)
        }
    }

    /**
     * Locks on this instance; the other methods that touch _currentSDK do not.
     */
    @Synchronized
    override fun onResume() {
        if (_currentSDK == null) return

        // If the SDK has no listener, nothing is posted and the SDK is kept, so a later
        // onActivityResult still reaches it. Example: after login, onResume posts a cancel for
        // 10000 ms; unless a new login, auth or share clears the handler first, onCancel fires if
        // that listener is still current.
        _currentSDK?.listener?.let {
            handler.postDelayed(CancelRunnable(it), 10000) // 10秒后未返回就判断判是用户取消
            _currentSDK = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Does nothing once onResume or clean has set the SDK to null.
        _currentSDK?.resultHandler(requestCode, resultCode, data)
    }

    override fun doLogout(context: Context) {
        // Clears the stored tokens of all platforms; the current SDK and listener are kept.
        AccessTokenKeeper.clearAccessToken(context)
    }

    override fun doLogout(context: Context, sdkType: Int) {
        // Clears the token of sdkType only.
        AccessTokenKeeper.clearAccessToken(context, sdkType)
    }

    override fun clean() {
        // Pending CancelRunnables stay queued, but with listenerImpl null their identity check
        // fails and they return without calling onCancel.
        _currentSDK = null
        listenerImpl = null
    }
}
