/*
 * Shows payment methods in a list backed by the adapter's own data list, painting each row green
 * when selected and white otherwise. setData replaces every item and then sends change, insert or
 * remove notifications sized from the old and new counts. updateSelection marks every item whose
 * payChannel equals the chosen one's and redraws only rows whose flag flipped. Row taps go to the
 * single listener stored by setOnItemClickListener.
 */
package com.velvotec.club.subscribe.support.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvotec.club.R
import com.velvotec.club.subscribe.support.model.PaymentMethod
import com.common.utils.DipUtils
import com.common.utils.GridSpacingItemDecoration

/**
 * 支付方式适配器
 */
class PaymentMethodAdapter : BaseQuickAdapter<PaymentMethod, BaseViewHolder>(
    R.layout.item_payment_method, ArrayList()
) {
    
    /**
     * Null means taps do nothing; the click lambda reads this field at tap time, so a listener set
     * after binding still reaches rows already shown.
     */
    private var onItemClickListener: ((PaymentMethod) -> Unit)? = null
    
    fun getOnItemClickListener_2(): ((PaymentMethod) -> Unit)? = onItemClickListener
    
    fun setOnItemClickListener(listener: ((PaymentMethod) -> Unit)?) {
        this.onItemClickListener = listener
    }
    
    /**
     * 设置数据
     */
    fun setData(newData: List<PaymentMethod>) {
        // The old size must be read before clear, because the notifications below describe the
        // change from it; e.g. 3 items replaced by 5 gives changed 0..2 plus 2 inserted at
        // position 3.
        val oldSize = data.size
        data.clear()
        data.addAll(newData)
        val newSize = data.size
        
        if (oldSize == newSize) {
            // 大小相同时，更新所有项
            notifyItemRangeChanged(0, newSize)
        } else if (oldSize < newSize) {
            // 大小增加时，更新现有项并插入新项
            notifyItemRangeChanged(0, oldSize)
            notifyItemRangeInserted(oldSize, newSize - oldSize)
        } else {
            // 大小减少时，更新现有项并移除多余项
            notifyItemRangeChanged(0, newSize)
            // E.g. 5 items replaced by 2 marks positions 0..1 changed and removes 3 rows starting
            // at position 2.
            notifyItemRangeRemoved(newSize, oldSize - newSize)
        }
    }
    
    override fun convert(helper: BaseViewHolder, item: PaymentMethod?) {
        if (item == null) return
        
        val ivIcon = helper.getView<ImageView>(R.id.iv_payment_icon)
        val tvName = helper.getView<TextView>(R.id.tv_payment_name)
        
        // 设置图标
        item.icon?.let { ivIcon.setImageResource(it) }
        
        tvName.text = item.name
        
        // 设置背景状态
        val bgResId = if (item.isSelected) {
            R.drawable.cy_corner_15_green_bg
        } else {
            R.drawable.cy_corner_15_white_bg
        }
        // Both branches set the background on every bind, so a recycled row never keeps an earlier
        // item's highlight.
        helper.itemView.background = ContextCompat.getDrawable(helper.itemView.context, bgResId)
        
        // Re-attached on every bind so a recycled view passes on the item it now shows.
        helper.itemView.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
    }
    
    /**
     * 更新选中状态
     */
    fun updateSelection(selectedMethod: PaymentMethod) {
        data.forEachIndexed { index, item ->
            val oldSelected = item.isSelected
            // Compared by payChannel rather than identity, so selectedMethod may be a separate
            // object carrying the same channel.
            item.isSelected = (item.payChannel == selectedMethod.payChannel)
            if (oldSelected != item.isSelected) {
                // Only rows whose flag changed are notified, so untouched rows are not rebound.
                notifyItemChanged(index)
            }
        }
    }

    companion object{

        /**
         * 创建  GridLayoutManager 的间距装饰（每个 item 四周都有间距）
         * @param spanCount 列数
         * @param spacingDp 间距（dp），默认10dp
         * @param includeEdge 是否包含边缘间距，默认false（只在item之间有间距）
         */
        fun createSpacingDecoration(spanCount: Int = 2, spacingDp: Int = 10, includeEdge: Boolean = false) =
            GridSpacingItemDecoration(spanCount, DipUtils.dpToPx(spacingDp), includeEdge)
    }
}
