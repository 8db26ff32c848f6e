package com.velvotec.club.common.dialog.model

/**
 * A block of actions shown together in an action sheet; groups are separated from each other.
 */
data class CommonActionGroup(val items: List<CommonActionItem>)
