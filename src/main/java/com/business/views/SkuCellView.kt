/*
 * Renders one purchasable SKU as a tappable card built from the normal_sku_item layout. config
 * fills the tip, title, HTML descriptions and a styled price line from a SkuItem. updateViews
 * swaps the background drawable by the inherited tgSelected flag, and a click hands the inherited
 * sku to onSkuClick.
 */
package com.business.views

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.business.core.libs.ktx.CLDelegates
import com.business.model.SkuItem
import com.velvotec.club.R
import com.common.utils.DipUtils

class SkuCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseSkuView(context, attrs, defStyleAttr) {

    val bgImageView: ImageView by CLDelegates.viewFinder(this, R.id.bg_image_view)
    val topTipView: TextView by CLDelegates.viewFinder(this, R.id.top_tip_view)
    val titleView:TextView by CLDelegates.viewFinder(this, R.id.title_view)
    val moneyView:TextView by CLDelegates.viewFinder(this, R.id.money_view)
    val detailView:TextView by CLDelegates.viewFinder(this, R.id.detail_view)
    val subTitleView:TextView by CLDelegates.viewFinder(this, R.id.sub_title_view)

    init {
        // Inflating with this as root attaches the layout's views as children, so the id lookups
        // above can find them.
        LayoutInflater.from(context).inflate(R.layout.normal_sku_item, this)
        setOnClickListener {
            // Does nothing when no click handler is set.
            onSkuClick?.invoke(sku)
        }
    }

    override fun updateViews() {
        super.updateViews()
        bgImageView.setImageResource(if (tgSelected) R.drawable.bg_buy_selected else R.drawable.bg_buy_un_selected)
    }

    override fun config(sku: SkuItem) {
        super.config(sku)
        topTipView.text = sku.tip1
        // A null or empty tip hides the view so it takes no space.
        topTipView.visibility = if (sku.tip1.isNullOrEmpty()) View.GONE else View.VISIBLE
        titleView.text = sku.name
        detailView.text = Html.fromHtml(sku.desc1)

        // The "￥" sign is 15sp and the price is bold 30sp, both in text_ef371d.
        val builder = SpanUtils().append("￥")
            .setFontSize(15, true).setForegroundColor(text_ef371d)
            .append(sku.price).setFontSize(30, true).setForegroundColor(text_ef371d).setBold()

        // For example, price 98 with orig_price 128 reads "￥98 ￥128", with a 12dp gap and a
        // struck-through "￥128" in text_222222.
        if (!sku.orig_price.isNullOrEmpty()) {
            builder.appendSpace(DipUtils.dpToPx(12))
                .append("￥${sku.orig_price}")
                .setFontSize(15, true).setForegroundColor(text_222222).setStrikethrough()
        }
        moneyView.text = builder.create()
        subTitleView.text = Html.fromHtml(sku.desc2)
    }
}
