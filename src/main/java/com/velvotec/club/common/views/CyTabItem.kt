package com.velvotec.club.common.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One tab of a bottom or top tab row. Its icon and title come from the children in the layout;
 * selecting the tab selects every child (so selector drawables/colors switch) and makes the titles
 * bold.
 */
class CyTabItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
            orientation = VERTICAL
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "gravity") == null) {
            gravity = Gravity.CENTER
        }
        isClickable = true
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        applyTitleStyle(this, selected)
    }

    private fun applyTitleStyle(view: View, selected: Boolean) {
        if (view is TextView) {
            view.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                applyTitleStyle(view.getChildAt(i), selected)
            }
        }
    }

    companion object {
        private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
