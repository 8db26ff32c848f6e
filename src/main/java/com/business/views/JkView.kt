/*
 * A plain View that builds a JbGradientView from its constructor arguments plus itself, exposed as
 * shadowLayoutHelper.
 */
package com.business.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.business.views.base.JbGradientView

class JkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defAttr: Int = 0) :
    View(context, attrs, defAttr) {
    val shadowLayoutHelper = JbGradientView(context, attrs, defAttr, this)
}
