/*
 * Dialog SKU cell that inflates dialog_sku_item. Its clicks and selection background work like the
 * bottom cell. config adds an HTML description and a struck-through original price. setTitle and
 * setDetail overwrite what config wrote when they are called after it.
 */
package com.business.views

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.blankj.utilcode.util.SpanUtils
import com.business.core.libs.ktx.CLDelegates
import com.business.model.SkuItem
import com.velvotec.club.R
import com.common.utils.DipUtils

class DialogSkuCellView @JvmOverloads constructor(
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
        LayoutInflater.from(context).inflate(R.layout.dialog_sku_item, this)
        setOnClickListener {
            onSkuClick?.invoke(sku)
        }
    }
    override fun updateViews() {
        super.updateViews()
        bgImageView.setImageResource(if (tgSelected) R.drawable.bg_dialog_buy_selected else R.drawable.bg_dialog_buy_un_selected)
    }

    fun setTitle(text:String){
        titleView.text=text
    }
    fun setDetail(text:String){
        detailView.text=text
    }

    override fun config(sku: SkuItem) {
        super.config(sku)
        topTipView.text=sku.tip2
        topTipView.isVisible=sku.tip2.isNullOrEmpty().not()
        titleView.text=sku.name
        // desc2 is parsed as HTML, so its markup renders as styled text.
        detailView.text= Html.fromHtml(sku.desc2)
        // The currency symbol here is not bold, unlike in the bottom cell.
        val  span= SpanUtils()
            .append("￥").setFontSize(15,true).setForegroundColor(text_ef371d)
            .append(sku.price).setFontSize(30,true).setForegroundColor(text_ef371d).setBold()
        // For price "99" and orig_price "199", the text is "￥99", then a 12dp gap, then "￥199" at
        // 15sp in text_222222 with a strikethrough. With no orig_price, only "￥99" is shown.
        if (sku.orig_price.isNullOrEmpty().not()) {
            span.appendSpace(DipUtils.dpToPx(12)).append("￥${sku.orig_price}").setFontSize(15,true).setForegroundColor(text_222222).setStrikethrough()
        }
        moneyView.text=span.create()

    }

}
