/*
 * Compound row view that inflates an icon, label and amount layout into itself, then fills those
 * children from XML attributes or, later, from the setters. The child fields are delegated lookups
 * by id, so they rely on the layout already being inflated, which init does before reading any
 * attribute. The getters hand out the child views so callers can style them beyond the plain
 * setters.
 */
package com.velvotec.club.account.income.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.velvotec.club.R

class IncomeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tvAmount: TextView by viewFinder(R.id.tv_income_item_amount)
    private val ivIcon: ImageView by viewFinder(R.id.iv_income_item_icon)
    private val tvLabel: TextView by viewFinder(R.id.tv_income_item_label)
    init {
        // 1. 加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_income_item_view, this)

        // 2. 解析属性
        if (attrs != null) {
            // Values are read by styleable index: 0 is the amount text, 1 the icon resource and 2
            // the label text.
            val ta = context.obtainStyledAttributes(attrs, com.common.assistant.R.styleable.IncomeItemView, 0, 0)
            // 解析并设置图标
            val iconResId = ta.getResourceId(1, 0)
            // A resource id of 0 is the default for a missing attribute, so the layout's own icon
            // is kept in that case.
            if (iconResId != 0) setIcon(iconResId)

            // 解析并设置文字标签
            val labelContent = ta.getString(2)
            // A null or empty label leaves whatever text the inflated layout already shows.
            if (!labelContent.isNullOrEmpty()) setLabel(labelContent)

            // 解析并设置数量金额
            val amountContent = ta.getString(0)
            if (!amountContent.isNullOrEmpty()) setAmount(amountContent)

            // Recycle comes after every read, because the TypedArray cannot be used once it has
            // been recycled.
            ta.recycle()
        }
    }
    fun setIcon(iconRes: Int) {
        ivIcon.setImageResource(iconRes)
    }

    fun setLabel(label: String) {
        tvLabel.text = label
    }

    fun setAmount(amount: String) {
        tvAmount.text = amount
    }

    /**
     * Exposes the child view directly for color, size or visibility changes that setAmount does
     * not cover.
     */
    fun getAmountTextView(): TextView = tvAmount
    fun getIconImageView(): ImageView = ivIcon
    fun getLabelTextView(): TextView = tvLabel
}
