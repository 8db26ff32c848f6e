/*
 * A selectable SKU cell built on BaseSkuView that inflates its own layout and passes the current
 * sku to onSkuClick when tapped. Both config and updateViews end in updateSku, which fills the
 * tip, name and price from the sku. updateViews also swaps the background between the selected and
 * unselected images according to tgSelected. Text colours are only refreshed when one of these two
 * methods runs.
 */
package com.business.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.business.model.SkuItem
import com.velvotec.club.R
import com.common.utils.DipUtils

class RealExamSkuCellView : BaseSkuView {

    val bgImageView: ImageView by viewFinder(R.id.bg_image_view)

    val topTipView: TextView by viewFinder(R.id.top_tip_view)

    val titleView: TextView by viewFinder(R.id.title_view)

    val moneyView: TextView by viewFinder(R.id.money_view)

    val detailView: TextView by viewFinder(R.id.detail_view)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.real_exam_dialog_sku_item, this)

        setOnClickListener {
            // Passes the sku held at click time; nothing happens if no onSkuClick is set.
            onSkuClick?.invoke(sku)
        }
    }

    override fun updateViews() {
        super.updateViews()
        bgImageView.setImageResource(
            if (tgSelected) {
                R.drawable.bg_real_dialog_buy_selected
            } else {
                R.drawable.bg_real_dialog_buy_un_selected
            }
        )
        updateSku()
    }


    fun setTitle(text: String) {
        titleView.text = text
    }

    fun setDetail(text: String) {
        detailView.text = text
    }


    override fun config(sku: SkuItem) {
        super.config(sku)
        // Fills the text right after the base handles the new sku, without waiting for a selection
        // change.
        updateSku()
    }

    private fun updateSku() {
        // Does nothing until a sku is present, so the layout's own text stays.
        sku?.let {
            topTipView.text = it.tip2
            // A null or empty tip2 hides the tip view as GONE, so it takes no space.
            topTipView.visibility = if (it.tip2.isNullOrEmpty()) {
                GONE
            } else {
                VISIBLE
            }
            titleView.text = it.name
            // One colour is chosen from the selection state and shared by the title and both price
            // parts.
            val textColor = if (tgSelected) {
                text_white
            } else {
                text_571d09
            }
            titleView.setTextColor(textColor)
            // Worked example: price 30 with unit_detail "day" gives a 3dp gap, then the price and
            // its currency character at 14dp, then "/day" at 12dp, all in the chosen colour.
            val sb = SpanUtils().appendSpace(DipUtils.dpToPx(3))
                .append("${it.price}\u5143").setFontSize(14, true)
                .setForegroundColor(textColor)
                .append("/${it.unit_detail}").setFontSize(12, true)
                .setForegroundColor(textColor)
            moneyView.text = sb.create()
        }
    }
}
