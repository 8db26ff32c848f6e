/*
 * Turns a ShareModel into the QQ share payload and passes it to doShare with the QQ channel and
 * SDK constants. The payload is a field, so values from an earlier share() call on the same
 * instance stay unless the new model overrides them.
 */
package com.business.core.libs.tools.share.impl.manager

import android.app.Activity
import android.text.TextUtils
import com.business.core.libs.tools.share.impl.AShareManager
import com.business.core.libs.tools.share.impl.EnumShareChannel
import com.business.core.libs.tools.share.impl.model.ShareModel
import com.business.core.libs.tools.share.information.SDKChannel
import com.business.core.libs.tools.share.information.ShareData

/**
 * @问题 ShareQQManager
 */
class ShareQQManager(private val context: Activity) : AShareManager() {

    private val qqContent: ShareData = ShareData()

    override fun share(model: ShareModel) {
        if (!TextUtils.isEmpty(model.title)) {
            qqContent.setTitle(model.title)
        }
        if (!TextUtils.isEmpty(model.content)) {
            qqContent.setSummary(model.content)
        }
        if (!TextUtils.isEmpty(model.link)) {
            qqContent.setUrl(model.link)
        }
        // A positive drawable id wins over the image string. For example, bitmapId 5 with img set
        // uses 5, while bitmapId 0 falls back to img. If both are missing, no image is set.
        if (model.bitmapId > 0) {
            qqContent.setImage(model.bitmapId)
        } else if (!TextUtils.isEmpty(model.img)) {
            qqContent.setImage(model.img);
        }
        doShare(context, EnumShareChannel.TYPE_QQ, SDKChannel.SHARESDK_QQ, qqContent)

    }
}
