/*
 * ConstraintLayout that creates a JbGradientView helper with its own constructor arguments, passes
 * itself as the host, and exposes the helper publicly.
 */
package com.business.views

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.business.views.base.JbGradientView

class JkConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defAttr: Int = 0)
    : ConstraintLayout(context, attrs, defAttr) {

    val shadowLayoutHelper = JbGradientView(context, attrs, defAttr, this)
}
