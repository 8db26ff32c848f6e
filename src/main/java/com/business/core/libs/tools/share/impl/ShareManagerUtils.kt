/*
 * Maps a share channel to the manager object that carries out the share for it. Each call builds a
 * new manager bound to the given Activity, so content one manager collects never carries into
 * another call. Channels without a branch return null, and the caller must check for null before
 * calling share.
 */
package com.business.core.libs.tools.share.impl

import android.app.Activity
import com.business.core.libs.tools.share.impl.manager.ShareCopyLinkManager
import com.business.core.libs.tools.share.impl.manager.ShareQQManager
import com.business.core.libs.tools.share.impl.manager.ShareSMSManager
import com.business.core.libs.tools.share.impl.manager.ShareSinaManager
import com.business.core.libs.tools.share.impl.manager.ShareWeiXinCircleManager
import com.business.core.libs.tools.share.impl.manager.ShareWeiXinManager

/**
 * @问题 工具类
 */
object ShareManagerUtils {

    /**
     * 根据分享渠道获取对应的分享实现类
     */
    @JvmStatic
    fun getShareManager(context: Activity, type: EnumShareChannel): AShareManager? {
        return when (type) {
            EnumShareChannel.TYPE_WEIXIN -> ShareWeiXinManager(context)
            EnumShareChannel.TYPE_WEIXIN_CIRCLE -> ShareWeiXinCircleManager(context)
            EnumShareChannel.TYPE_SINA -> ShareSinaManager(context)
            EnumShareChannel.TYPE_QQ -> ShareQQManager(context)
            EnumShareChannel.TYPE_COPY_LINK -> ShareCopyLinkManager(context)
            EnumShareChannel.TYPE_SMS -> ShareSMSManager(context)
            else -> null
        }
    }
}
