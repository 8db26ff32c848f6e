package com.business.core.libs.tools.share.impl.model

import androidx.annotation.DrawableRes

/**
 * @问题 一次分享的内容：标题、摘要、链接、图片（资源 id 优先于图片地址）及可选的小程序信息
 */
class ShareModel {

    var title: String? = null

    var content: String? = null

    var link: String? = null

    var img: String? = null

    /**
     * Drawable id of the picture; 0 means none and img is used instead.
     */
    @DrawableRes
    var bitmapId: Int = 0

    var miniProgramId: String? = null

    var miniProgramPath: String? = null
}
