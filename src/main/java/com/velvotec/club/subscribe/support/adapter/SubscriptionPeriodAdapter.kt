/*
 * Shows subscription periods as month count, price and an optional discount label, in a list
 * backed by the adapter's data list, with selected rows green and others white. setData swaps all
 * items and reports changes, inserts or removals from the old and new sizes. updateSelection
 * selects by month and redraws only rows whose flag flipped. openDiscount gates the discount label
 * but is read only while binding, so changing it shows only on rows bound afterwards.
 */
package com.velvotec.club.subscribe.support.adapter

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvotec.club.R
import com.velvotec.club.subscribe.plan.model.SubscribePlanDiscountRules
import com.common.utils.DipUtils
import com.common.utils.GridSpacingItemDecoration

/**
 * 订阅周期适配器
 */
class SubscriptionPeriodAdapter : BaseQuickAdapter<SubscribePlanDiscountRules, BaseViewHolder>(
    R.layout.item_subscription_period, ArrayList()
) {
    
    private var onItemClickListener: ((SubscribePlanDiscountRules) -> Unit)? = null
    /**
     * Read only inside convert; rows already on screen keep their label state until they are
     * rebound, for example through setData.
     */
    var openDiscount: Boolean = false
    
    fun getOnItemClickListener_2(): ((SubscribePlanDiscountRules) -> Unit)? = onItemClickListener
    
    fun setOnItemClickListener(listener: ((SubscribePlanDiscountRules) -> Unit)?) {
        this.onItemClickListener = listener
    }
    
    /**
     * 设置数据
     */
    fun setData(newData: List<SubscribePlanDiscountRules>) {
        // Must be captured before clear; e.g. 4 items replaced by 4 marks all four changed with no
        // insert or remove.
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
            // E.g. 4 items replaced by 1 marks position 0 changed and removes 3 rows from position
            // 1.
            notifyItemRangeRemoved(newSize, oldSize - newSize)
        }
    }
    
    override fun convert(helper: BaseViewHolder, item: SubscribePlanDiscountRules?) {
        if (item == null) return
        
        val tvName = helper.getView<TextView>(R.id.tv_period_name)
        val tvPrice = helper.getView<TextView>(R.id.tv_period_price)
        val tvDiscount = helper.getView<TextView>(R.id.tv_period_discount)
        
        // A null month shows as 0; month 6 gives "6个月".
        tvName.text = "${item.month ?: 0}个月"
        // A null price leaves only the currency sign.
        tvPrice.text = "¥${item.price ?: ""}"
        
        // 处理折扣显示
        val discount = item.discount
        // The label needs openDiscount and a whole value from 1 to 9; e.g. 8 shows "8折", while 0,
        // 10 or null hide it.
        if (openDiscount &&  discount != null && discount in 1..9) {
            // 折扣在1-9之间，显示折扣标签
            tvDiscount.text = "${discount}折"
            // Both branches set visibility, so a recycled row never keeps a label from an earlier
            // item.
            tvDiscount.visibility = View.VISIBLE
        } else {
            // 未开启折扣或折扣不在1-9之间时，不显示折扣标签
            tvDiscount.visibility = View.GONE
        }
        
        // 设置背景状态
        val bgResId = if (item.isSelected) {
            R.drawable.cy_corner_15_green_bg
        } else {
            R.drawable.cy_corner_15_white_bg
        }
        // Set in both cases so recycled rows drop a stale highlight.
        helper.itemView.background = ContextCompat.getDrawable(helper.itemView.context, bgResId)
        helper.itemView.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
    }
    
    /**
     * 更新选中状态
     */
    fun updateSelection(selectedPeriod: SubscribePlanDiscountRules) {
        data.forEachIndexed { index, item ->
            val oldSelected = item.isSelected
            // Matched by month, so all items sharing that month become selected together, and a
            // null month matches other null months.
            item.isSelected = (item.month == selectedPeriod.month)
            if (oldSelected != item.isSelected) {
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
