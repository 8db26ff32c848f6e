/*
 * Mutable holder for one share grid entry: its icon resource, label, channel and optional payload.
 */
package com.business.core.libs.tools.share.impl.model

import androidx.annotation.DrawableRes
import com.business.core.libs.tools.share.impl.EnumShareChannel

/**
 * @问题 ShareViewModel
 */
class ShareViewModel {

    var copyStr: String? = null

    /**
     * 0 means no icon has been assigned.
     */
    @DrawableRes
    var imgRes: Int = 0

    var name: String? = null

    var type: EnumShareChannel? = null

    //分享的Model 可以为空
    var model: ShareModel? = null

    var url: String? = null
}
