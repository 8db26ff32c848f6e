/*
 * Builds the WeChat moments payload from a ShareModel. Non-empty title, content and link are
 * copied, then one image source is chosen, and the result goes to doShare with the moments channel
 * and SDK constants. The payload lives as long as the manager, so fields one call leaves empty
 * keep the previous call's values.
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
 * @问题 ShareWeiXinCircleManager
 */
class ShareWeiXinCircleManager(private val context: Activity) : AShareManager() {

    private val circleContent: ShareData = ShareData()

    override fun share(model: ShareModel) {
        if (!TextUtils.isEmpty(model.title)) {
            circleContent.setTitle(model.title)
        }
        if (!TextUtils.isEmpty(model.content)) {
            circleContent.setSummary(model.content);
        }
        if (!TextUtils.isEmpty(model.link)) {
            circleContent.setUrl(model.link);
        }
        // A bitmapId above zero is used. At zero or below, a non-empty img string is used instead,
        // and otherwise no image is set.
        if (model.bitmapId > 0) {
            circleContent.setImage(model.bitmapId);
        } else if (!TextUtils.isEmpty(model.img)) {
            circleContent.setImage(model.img);
        }
        doShare(
            context,
            EnumShareChannel.TYPE_WEIXIN_CIRCLE,
            SDKChannel.SHARESDK_WECHAT_CIRCLE,
            circleContent
        );
    }
}
