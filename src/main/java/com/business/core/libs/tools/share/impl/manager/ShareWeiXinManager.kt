/*
 * Builds a WeChat share payload from a ShareModel and sends it through doShare with the WeChat
 * channel and SDK constants. A non-empty miniProgramId turns the payload into a mini program share
 * before the common title, summary, link and image fields are applied. The payload is kept in a
 * field, so once the mini program flag is set, no later call on this instance clears it.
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
 * @问题 ShareWeiXinManager
 */
class ShareWeiXinManager(private val context: Activity) : AShareManager() {

    private val weiXinContent: ShareData = ShareData()

    override fun share(model: ShareModel) {
        if (!TextUtils.isEmpty(model.miniProgramId)) {
            weiXinContent.setShareSmallApp(true);
            weiXinContent.shareSmallProgramId = model.miniProgramId;
            // miniProgramPath is passed as given, even when it is null or empty.
            weiXinContent.setShareSamllProgramSchema(model.miniProgramPath);
        }
        if (!TextUtils.isEmpty(model.title)) {
            weiXinContent.setTitle(model.title);
        }
        if (!TextUtils.isEmpty(model.content)) {
            weiXinContent.setSummary(model.content);
        }
        if (!TextUtils.isEmpty(model.link)) {
            weiXinContent.setUrl(model.link);
        }
        if (model.bitmapId > 0) {
            weiXinContent.setImage(model.bitmapId);
        } else if (!TextUtils.isEmpty(model.img)) {
            weiXinContent.setImage(model.img);
        }
        doShare(
            context,
            EnumShareChannel.TYPE_WEIXIN,
            SDKChannel.SHARESDK_WECHAT,
            weiXinContent
        );
    }
}
