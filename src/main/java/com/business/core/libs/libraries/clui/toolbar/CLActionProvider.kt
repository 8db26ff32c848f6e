/*
 * Abstract base for toolbar menu action views: it builds a FrameLayout styled by the theme's
 * actionButtonStyle, lets the subclass add its content, and keeps that container in
 * actionContainer.
 */
package com.business.core.libs.libraries.clui.toolbar

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ActionProvider
import com.velvotec.club.R

abstract class CLActionProvider(context: Context) : ActionProvider(context) {

    var actionContainer: ViewGroup? = null

    abstract fun onCreateActionView(forItem: MenuItem, parent: ViewGroup)

    final override fun onCreateActionView(forItem: MenuItem): View {
        val actionContainer =
            FrameLayout(context, null, R.attr.actionButtonStyle)
        onCreateActionView(forItem, actionContainer)
        this.actionContainer = actionContainer
        return actionContainer
    }

    /**
     * Always returns null, and the method is final, so subclasses can only build views through the
     * MenuItem overload.
     */
    final override fun onCreateActionView(): View? {
        return null
    }
}
