/*
 * Holds one lazily created CLBadgeDrawable and tracks which view it is attached to.
 * getOrCreateBadge moves the badge when given a new anchor and detaches it when given null.
 * removeBadge detaches only when the given view is the current anchor. On each attach,
 * setParentClip turns off clipping on the anchor's ancestors up to the ClToolbar, so a badge that
 * overlaps the icon edges is not cut off.
 */
package com.business.core.libs.libraries.clui.toolbar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.business.core.libs.libraries.clui.badge.CLBadgeDrawable
import kotlin.LazyThreadSafetyMode

/**
 * 图标按钮的红点与角标帮助实现类
 */
class CLMenuBadgeHelper(
    private val context: Context
) {

    private val badge: CLBadgeDrawable by lazy(LazyThreadSafetyMode.NONE) {
        CLBadgeDrawable.create(context)
    }

    /**
     * The view the badge is attached to; null means it is attached to none.
     */
    private var anchor: View? = null
    
    fun getOrCreateBadge(anchor: View?) : CLBadgeDrawable {
        if (this.anchor == null) {
            if (anchor != null) {
                this.anchor = anchor
                badge.attachToView(anchor)
                // 根据图标的特性修改所有父布局的属性，好让角标可以被完整显示
                setParentClip(anchor)
            }
        } else {
            if (anchor != null) {
                if (this.anchor != anchor) {
                    // Detaches from the old view before attaching to the new one, so the badge is
                    // never left on two views.
                    badge.detachFromView(this.anchor!!)
                    badge.attachToView(anchor)
                    this.anchor = anchor
                    // 根据图标的特性修改所有父布局的属性，好让角标可以被完整显示
                    setParentClip(anchor)
                }
            } else {
                // Passing null while attached detaches the badge but still returns it.
                if (this.anchor != null) {
                    badge.detachFromView(this.anchor!!)
                    this.anchor = null
                }
            }
        }

        return badge
    }

    fun removeBadge(anchor: View?) {
        if (this.anchor == anchor) {
            if (anchor != null) badge.detachFromView(anchor)
            this.anchor = null
        }
    }

    /**
     * 由于图标大小和角标有重合，为了能够完整显示，需要将父布局的 clipToPadding 改为false
     */
    private fun setParentClip(view: View) {
        if (view is ViewGroup) {
            view.clipToPadding = false
            view.clipChildren = false

            // The walk stops below ClToolbar. An anchor outside any ClToolbar would keep recursing
            // up its parents.
            if (view.parent !is ClToolbar) {
                setParentClip(view.parent as View)
            }
        } else {
            setParentClip(view.parent as ViewGroup)
        }
    }

}
