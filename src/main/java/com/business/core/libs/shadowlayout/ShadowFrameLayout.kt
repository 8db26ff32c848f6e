/*
 * A FrameLayout that routes all IShadowLayout settings to a private ShadowLayoutWrapper.
 */
package com.business.core.libs.shadowlayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ShadowFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IShadowLayout {

    /**
     * Gets this view as its target along with the layout attributes, and is created once per view.
     */
    private val shadowLayoutHelper: ShadowLayoutWrapper = ShadowLayoutWrapper(
        context,
        attrs,
        0,
        this
    )

    /**
     * Returns the same helper on every read, so settings persist.
     */
    override val shadowLayoutWrapper: IShadowLayoutWrapper
        get() = shadowLayoutHelper

}
