/*
 * Share channels; AShareManager.doShare takes one but forwards only sdkType.
 */
package com.business.core.libs.tools.share.impl

/**
 * @问题 分享面板里的渠道
 */
enum class EnumShareChannel {
    TYPE_WEIXIN,
    TYPE_WEIXIN_CIRCLE,
    TYPE_SINA,
    TYPE_QQ,
    TYPE_COPY_LINK,
    TYPE_SMS
}
