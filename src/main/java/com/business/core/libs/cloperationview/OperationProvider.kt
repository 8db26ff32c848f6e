package com.business.core.libs.cloperationview

import android.content.Context

/**
 * Handles a tap on an operation view: link is the target of the ad, iconId the operation slot.
 */
interface OperationProvider {
    fun handleClick(ctx: Context, link: String?, iconId: String?)
}
