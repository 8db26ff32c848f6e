/*
 * A FrameLayout that builds a JbGradientView from its own context, attributes and style attribute
 * plus itself, and exposes it.
 */
package com.business.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.business.views.base.JbGradientView

class JkFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defAttr: Int = 0) :
    FrameLayout(context, attrs, defAttr) {
    val shadowLayoutHelper = JbGradientView(context, attrs, defAttr, this)
}
