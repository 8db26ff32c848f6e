/*
 * Base for SKU cells: it holds the bound SkuItem, a selection flag, colours shared by subclasses
 * and a click callback. Subclasses call onSkuClick with the stored sku. They override config to
 * fill their views and updateViews to show the selection state.
 */
package com.business.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.business.model.SkuItem

open class BaseSkuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        val text_ef371d: Int = Color.parseColor("#EF371D")
        val text_222222: Int = Color.parseColor("#222222")
        val text_white: Int = Color.parseColor("#ffffff")
        val text_571d09: Int = Color.parseColor("#571D09")
    }

    var sku:SkuItem?=null
    var tgSelected = false
        set(value) {
            field = value
            updateViews()
        }

    open fun updateViews() {

    }
    open fun config(sku: SkuItem) {
        this.sku = sku
    }

    var onSkuClick:((SkuItem?)->Boolean)?=null
}
