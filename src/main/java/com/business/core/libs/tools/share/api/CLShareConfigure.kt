package com.business.core.libs.tools.share.api

import android.content.Context
import com.business.core.libs.tools.share.information.SDKChannel

/**
 * Share SDK settings: QQ and WeChat app keys, the WeChat mini-program id, the icon used when a
 * share carries no picture and the passport app id (when set, WeChat login goes through the
 * passport server instead of calling WeChat directly). Built once through Builder and handed to CyShare.initCLShareConfigure.
 */
class CLShareConfigure private constructor(
    val context: Context,
    val qqModuel: ConfigureQQ?,
    val wechatModuel: ConfigureWechat,
    val defaultIcon: String?,
    val smallProgramID: String?,
    val appId: String?
) {

    /**
     * A channel counts as set up when its app id is not blank. Channels without a configuration
     * (Weibo) are never set up.
     */
    fun checkChannelIsInit(sdkType: Int): Boolean {
        return when (sdkType) {
            SDKChannel.SHARESDK_QQ, SDKChannel.SHARESDK_QQZONE -> !qqModuel?.channelId.isNullOrBlank()
            SDKChannel.SHARESDK_WECHAT, SDKChannel.SHARESDK_WECHAT_CIRCLE, SDKChannel.SHARESDK_WECHAT_FAVORIT ->
                wechatModuel.channelId.isNotBlank()
            else -> false
        }
    }

    class Builder(context: Context) {
        private val appContext: Context = context.applicationContext ?: context
        private var qq: ConfigureQQ? = null
        private var wechat: ConfigureWechat = ConfigureWechat("", "")
        private var defaultIcon: String? = null
        private var smallProgramID: String? = null
        private var appId: String? = null

        fun initQQConfig(appId: String?, appKey: String?): Builder {
            qq = ConfigureQQ(appId.orEmpty(), appKey.orEmpty())
            return this
        }

        fun initWechatConfig(appId: String?, appSecret: String?): Builder {
            wechat = ConfigureWechat(appId.orEmpty(), appSecret.orEmpty())
            return this
        }

        fun addDefaultIcon(iconUrl: String?): Builder {
            defaultIcon = iconUrl
            return this
        }

        fun setSmallProgramID(id: String?): Builder {
            smallProgramID = id
            return this
        }

        fun setAppId(passportAppId: String?): Builder {
            appId = passportAppId
            return this
        }

        fun build(): CLShareConfigure {
            return CLShareConfigure(appContext, qq, wechat, defaultIcon, smallProgramID, appId)
        }
    }
}
