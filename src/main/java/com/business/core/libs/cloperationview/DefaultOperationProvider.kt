/*
 * Default click handler that opens a non-blank url in WebViewActivity and ignores null or blank
 * urls.
 */
package com.business.core.libs.cloperationview

import android.content.Context

import com.business.activity.WebViewActivity

class DefaultOperationProvider : OperationProvider {
    override fun handleClick(ctx: Context, url: String?, iconId: String?) {
        if (!url.isNullOrBlank()) {
            WebViewActivity.enter(ctx, url)
        }
    }
}
