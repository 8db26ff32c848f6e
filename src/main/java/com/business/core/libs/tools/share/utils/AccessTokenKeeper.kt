/*
 * Saves, checks and clears a token JSON string in SharedPreferences, one file per platform group.
 * QQ and QQ Zone share one file, and the three WeChat types share another. writeAccessToken and
 * isAuthenticated both use the key "tokenJson", so a write for any type in a group makes every
 * type in that group read as authenticated. getChannel maps a type to its file for the single-type
 * clear and the check, while the clear-all overload walks CHANNEL.
 */
package com.business.core.libs.tools.share.utils

import android.content.Context
import android.text.TextUtils
import com.business.core.libs.tools.share.api.CyShare
import com.business.core.libs.tools.share.information.SDKChannel

object AccessTokenKeeper {
    /**
     * Must hold the same names as the two constants below, or the clear-all overload will skip a
     * file.
     */
    private val CHANNEL = arrayOf("share_qq_sdk_android", "share_wechat_sdk_android")
    private const val PREFERENCES_NAME_QQ = "share_qq_sdk_android"
    private const val PREFERENCES_NAME_WECHAT = "share_wechat_sdk_android"

    /**
     * Uses the context kept in the CyShare configuration when the given one is null.
     */
    private fun getContext(context: Context?) = context
        ?: CyShare.ins.config.context

    /**
     * 保存 Token 到 SharedPreferences。
     *
     * @param context   应用程序上下文环境
     * @param sdkType   平台类型
     * @param tokenJson Token 的 json 字符串
     */
    fun writeAccessToken(context: Context, sdkType: Int, tokenJson: String) {
        // 1、32 写入 QQ 渠道，4、8、16 写入微信渠道
        when (sdkType) {
            SDKChannel.SHARESDK_QQ -> getContext(context)
                .getSharedPreferences(PREFERENCES_NAME_QQ, Context.MODE_PRIVATE)
                .edit()
                .apply {
                    // The inner apply() resolves to SharedPreferences.Editor.apply, not the Kotlin
                    // scope function, so the value is saved in the background while later reads
                    // through the same preferences already see it.
                    putString("tokenJson", tokenJson)
                    apply()
                }
            SDKChannel.SHARESDK_QQZONE -> getContext(context)
                .getSharedPreferences(PREFERENCES_NAME_QQ, Context.MODE_PRIVATE)
                .edit()
                .apply {
                    putString("tokenJson", tokenJson)
                    apply()
                }
            SDKChannel.SHARESDK_WECHAT,
            SDKChannel.SHARESDK_WECHAT_CIRCLE,
            SDKChannel.SHARESDK_WECHAT_FAVORIT -> getContext(context)
                .getSharedPreferences(PREFERENCES_NAME_WECHAT, Context.MODE_PRIVATE)
                .edit()
                .apply {
                    putString("tokenJson", tokenJson)
                    apply()
                }
            else -> {
            }
        }
    }

    /**
     * 清空 SharedPreferences 中 Token信息。
     *
     * @param context 应用程序上下文环境
     */
    fun clearAccessToken(context: Context) {
        CHANNEL.forEach {
            getContext(context)
                .getSharedPreferences(it, Context.MODE_PRIVATE)
                .edit()
                .apply {
                    clear()
                    apply()
                }
        }
    }

    /**
     * 清空 SharedPreferences 中 Token信息。
     *
     * @param context 应用程序上下文环境
     */
    fun clearAccessToken(context: Context, sdktype: Int) {
        // A type that getChannel does not map leaves every file untouched.
        val channel = getChannel(sdktype)
        if (null != channel) {
            getContext(context)
                .getSharedPreferences(channel, Context.MODE_PRIVATE)
                .edit()
                .apply {
                    clear()
                    apply()
                }
        }
    }

    /**
     * 判断用户是否已经授权登录。如果已经登录返回true，否则false。
     *
     * @param context 应用程序上下文环境
     * @return 用户是否已经授权登录
     */
    fun isAuthenticated(context: Context, sdktype: Int): Boolean {
        // 类型 2 始终视为已授权
        if (sdktype == SDKChannel.SHARESDK_WEIBO) {
            return true
        }
        // An unmapped type gives null here, and TextUtils.isEmpty treats null like an empty
        // string, so the method returns false; a stored empty string also counts as not
        // authenticated.
        val mAccessToken = getChannel(sdktype)?.let {
            getContext(context)
                .getSharedPreferences(
                    it, Context.MODE_PRIVATE
                )
                .getString("tokenJson", null)
        }
        return !TextUtils.isEmpty(mAccessToken)
    }

    /**
     * Clearing QQ Zone returns the same file as QQ, so it also removes the QQ token.
     */
    private fun getChannel(sdkType: Int): String? {
        return when (sdkType) {
            SDKChannel.SHARESDK_QQ,
            SDKChannel.SHARESDK_QQZONE -> PREFERENCES_NAME_QQ
            SDKChannel.SHARESDK_WECHAT,
            SDKChannel.SHARESDK_WECHAT_CIRCLE,
            SDKChannel.SHARESDK_WECHAT_FAVORIT -> PREFERENCES_NAME_WECHAT
            else -> null
        }
    }
}
