/*
 * An open RelativeLayout that routes all IShadowLayout settings to a private ShadowLayoutWrapper.
 */
package com.business.core.libs.shadowlayout

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

open class ShadowRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), IShadowLayout {


    /**
     * Gets this view and its attrs, and it is the object that shadowLayoutWrapper returns.
     */
    private var shadowLayoutHelper: ShadowLayoutWrapper =
        ShadowLayoutWrapper(context, attrs, 0, this)


    override val shadowLayoutWrapper: IShadowLayoutWrapper
        get() = shadowLayoutHelper

}
