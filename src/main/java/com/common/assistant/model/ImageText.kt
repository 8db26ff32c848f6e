package com.common.assistant.model

import androidx.annotation.DrawableRes

/**
 * A menu entry: icon drawable and title.
 */
data class ImageText(
    @DrawableRes var resId: Int = 0,
    var title: String? = null,
)
