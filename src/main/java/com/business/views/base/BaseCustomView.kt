/*
 * Abstract FrameLayout base: every constructor funnels into the three-argument one, which inflates
 * the layout resource returned by getCustomLayout and attaches it as a child of this view.
 */
package com.business.views.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

abstract class BaseCustomView : FrameLayout {


    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(getCustomLayout(), this)
    }

    @LayoutRes
    abstract fun getCustomLayout(): Int

}
