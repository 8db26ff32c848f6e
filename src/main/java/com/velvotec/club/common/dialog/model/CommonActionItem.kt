package com.velvotec.club.common.dialog.model

import androidx.annotation.DrawableRes

/**
 * One action of an action sheet: icon, title and a type key that the click listener switches on.
 */
data class CommonActionItem(
    @DrawableRes val iconRes: Int,
    val title: String,
    val type: String
)
