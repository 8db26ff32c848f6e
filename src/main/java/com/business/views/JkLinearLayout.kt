/*
 * A LinearLayout that builds a JbGradientView from the same constructor arguments plus itself,
 * exposed publicly as shadowLayoutHelper.
 */
package com.business.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.business.views.base.JbGradientView

class JkLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defAttr: Int = 0
) :
    LinearLayout(context, attrs, defAttr) {
    val shadowLayoutHelper = JbGradientView(context, attrs, defAttr, this)
}
