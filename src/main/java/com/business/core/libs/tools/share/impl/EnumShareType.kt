package com.business.core.libs.tools.share.impl

/**
 * @问题 分享内容的类型，由分享面板原样传回点击回调
 */
enum class EnumShareType {
    /** 网页链接 */
    TYPE_LINK,

    /** 图片 */
    TYPE_IMAGE,

    /** 小程序 */
    TYPE_MINI_PROGRAM
}
