/*
 * Bottom-sheet SKU cell that inflates bottom_sku_item into itself. It forwards clicks to
 * onSkuClick and swaps its background when tgSelected changes. config fills the tip, the name and
 * a styled price line from a SkuItem.
 */
package com.business.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.blankj.utilcode.util.SpanUtils
import com.business.core.libs.ktx.CLDelegates
import com.business.model.SkuItem
import com.velvotec.club.R

class BottomSkuCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSkuView(context, attrs, defStyleAttr) {
    val bgImageView: ImageView by CLDelegates.viewFinder(this, R.id.bg_image_view)
    val topTipView: TextView by CLDelegates.viewFinder(this, R.id.top_tip_view)
    val titleView: TextView by CLDelegates.viewFinder(this, R.id.title_view)
    val moneyView: TextView by CLDelegates.viewFinder(this, R.id.money_view)
    val detailView: TextView by CLDelegates.viewFinder(this, R.id.detail_view)

    init {
        // The layout is inflated before any of the viewFinder properties are read.
        LayoutInflater.from(context).inflate(R.layout.bottom_sku_item, this)
        setOnClickListener {
            // The Boolean returned by the callback is ignored here.
            onSkuClick?.invoke(sku)
        }
    }
    override fun updateViews() {
        super.updateViews()
        bgImageView.setImageResource(if (tgSelected) R.drawable.bg_dialog_buy_selected else R.drawable.bg_dialog_buy_un_selected)
    }
    override fun config(sku: SkuItem) {
        super.config(sku)
        topTipView.text=sku.tip2
        // The tip is hidden when tip2 is null or empty.
        topTipView.isVisible=sku.tip2.isNullOrEmpty().not()
        titleView.text=sku.name
        // For price "99" and unit_title "month", the text reads "￥99/month": the symbol is 15sp,
        // the price is 30sp, both are bold in text_ef371d, and the unit is 15sp bold in 571D09.
        val span= SpanUtils()
            .append("￥").setFontSize(15,true).setForegroundColor(text_ef371d).setBold()
            .append(sku.price).setFontSize(30,true).setForegroundColor(text_ef371d).setBold()
        if (sku.unit_title.isNullOrEmpty().not()) {
            span.append("/${sku.unit_title}").setFontSize(15,true).setBold().setForegroundColor(
                    Color.parseColor("#571D09")
                )
        }
        moneyView.text=span.create()

    }

}
