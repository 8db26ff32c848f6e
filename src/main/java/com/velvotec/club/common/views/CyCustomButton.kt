package com.velvotec.club.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The app's text button: centred title (android:text in the layout or setTitle), single line.
 * enableButton / disableButton (common.utils) switch its enabled look.
 */
class CyCustomButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        maxLines = 1
        isClickable = true
        isFocusable = true
    }

    fun setTitle(title: String?) {
        text = title.orEmpty()
    }
}
