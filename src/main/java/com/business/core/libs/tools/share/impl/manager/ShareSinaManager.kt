/*
 * Fills a Weibo share payload from a ShareModel and hands it to doShare with the Sina channel and
 * the Weibo SDK constant. Empty model fields are skipped, so they leave earlier values in this
 * instance's payload in place.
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
 * @问题 ShareSinaManager
 */
class ShareSinaManager(private val context: Activity) : AShareManager() {

    private val sinaContent: ShareData = ShareData()

    override fun share(model: ShareModel) {
        if (!TextUtils.isEmpty(model.title)) {
            sinaContent.setTitle(model.title)
        }
        if (!TextUtils.isEmpty(model.content)) {
            // The content goes to setSinaSummary, unlike the setSummary used by the other
            // channels.
            sinaContent.setSinaSummary(model.content);
        }
        if (!TextUtils.isEmpty(model.link)) {
            sinaContent.setUrl(model.link);
        }
        if (model.bitmapId > 0) {
            sinaContent.setImage(model.bitmapId);
        } else if (!TextUtils.isEmpty(model.img)) {
            sinaContent.setImage(model.img);
        }
        doShare(context, EnumShareChannel.TYPE_SINA, SDKChannel.SHARESDK_WEIBO, sinaContent);

    }
}
