package com.business.core.libs.tools.share.impl

import android.app.Activity
import com.business.core.libs.tools.share.api.CLShareListener
import com.business.core.libs.tools.share.api.CyShare
import com.business.core.libs.tools.share.impl.model.ShareModel
import com.business.core.libs.tools.share.information.ShareData

/**
 * @问题 分享渠道的基类：子类把 ShareModel 填进 ShareData，再通过 doShare 交给 CyShare。
 */
abstract class AShareManager {

    /**
     * Receives the result of the share started by doShare. May stay null.
     */
    var shareListener: CLShareListener? = null

    abstract fun share(model: ShareModel)

    /**
     * Hands the data to the SDK of the given platform (SDKChannel value). The channel is kept for
     * the subclasses' readability only.
     */
    protected fun doShare(activity: Activity, channel: EnumShareChannel, sdkType: Int, data: ShareData) {
        CyShare.ins.doShare(activity, sdkType, data, shareListener)
    }
}
