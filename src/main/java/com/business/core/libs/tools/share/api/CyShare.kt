/*
 * Abstract facade for third-party login, authorisation, sharing, WeChat favourites and
 * mini-program launch, with a single lazily created instance. Callers reach it through ins and
 * pass a configuration first. They forward their Activity's onResume and onActivityResult so the
 * active platform SDK can finish the flow or time it out.
 */
package com.business.core.libs.tools.share.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.business.core.libs.tools.share.information.ShareData
import com.business.core.libs.tools.share.sdk.SimpleSDK
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

abstract class CyShare {
    companion object {
        /**
         * SYNCHRONIZED builds CLShareImpl once, on first access, even under concurrent calls;
         * JvmStatic exposes it to Java as a static getter.
         */
        @JvmStatic
        val ins: CyShare by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CLShareImpl() }
    }

    /**
     * 当前正在使用的SDK
     *
     * @return 当前SDK
     */
    abstract val currentSDK: SimpleSDK?

    abstract val config: CLShareConfigure

    /**
     * Listener of the operation started most recently; a pending cancel only fires while its
     * listener is still this one.
     */
    abstract val listener: CLShareListener?

    /**
     * 初始化
     *
     * @param config ConfigureImpl
     */
    abstract fun initCLShareConfigure(config: CLShareConfigure)

    /**
     * 登录
     *
     * @param sdkType    平台标识
     */
    abstract fun doLogin(activity: Activity?, sdkType: Int, loginListener: CLShareListener?)

    /**
     * 授权
     *
     * @param sdkType    平台标识
     */
     abstract fun doAuth(activity: Activity?, sdkType: Int, loginListener: CLShareListener?)

    //判断是否授权
    abstract fun isAuthenticated(context: Context, sdkType: Int): Boolean

    /**
     * 分享
     *
     * @param sdkType   分享平台类型
     * @param shareData 分享数据对象
     */
    abstract fun doShare(activity: Activity?, sdkType: Int, shareData: ShareData, shareListener: CLShareListener?)

    /**
     * 获取对应平台的sdk具体实现类
     *
     * @param sdkType 标识
     * @return sdk实现类
     */
    abstract fun getSdkObject(activity: Activity, sdkType: Int, listener: CLShareListener?, configure: CLShareConfigure): SimpleSDK?

    abstract fun doFavorite(activity: Activity, favoriteData: ShareData, favoriteListener: CLShareListener)
    /**
     * The default miniprogramtype of 0 helps only Kotlin callers, and since wechatProgramListener
     * comes after it, it must be passed by name; Java callers supply every argument.
     */
    abstract fun doOpenWeChatProgram(activity: Activity, userName: String?, path: String?, miniprogramtype: Int = 0, wechatProgramListener: CLShareListener)

    abstract fun onResume()

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun doLogout(context: Context)

    abstract fun doLogout(context: Context, sdkType: Int)

    /**
     * Drops the current SDK and listener but keeps the configuration.
     */
    abstract fun clean()
}
