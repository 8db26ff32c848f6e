/*
 * A ConstraintLayout that gets the shadow, border and corner API from IShadowLayout.
 */
package com.business.core.libs.shadowlayout

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class ShadowConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IShadowLayout {

    /**
     * Built from the same context and attrs, with this view passed as the target, and created once
     * per view.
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
