/*
 * A tab item that inflates a one-text layout into itself. It switches between a selected look
 * (background drawable, dark text) and an unselected look (no background, grey text). The
 * selection is kept in isTabSelected, and the view is restyled only when that value changes.
 */
package com.velvotec.club.subscribe.support.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velvotec.club.R

/**
 * 自定义的Tab View，支持背景选中和非选中状态
 */
class CySubscriptionTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The TextView with id tv_tab_text from item_tab_subscription. The inflated layout must
     * contain it.
     */
    private val textView: TextView
    private var isTabSelected = false

    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.item_tab_subscription, this, true)
        
        // 获取文本视图
        textView = findViewById(R.id.tv_tab_text)
        
        // 设置初始状态
        setTabSelected(false)
    }

    /**
     * 设置Tab选中状态
     */
    fun setTabSelected(selected: Boolean) {
        // Passing the current state again does nothing, so repeated calls reload no resources.
        if (isTabSelected != selected) {
            isTabSelected = selected
            // 更新背景
            updateBackground()
            // 更新文本颜色
            updateTextColor()
        }
    }

    /**
     * 更新背景
     */
    private fun updateBackground() {
        background = if (isTabSelected) {
            ContextCompat.getDrawable(context, R.drawable.bg_tab_item_selected)
        } else {
            // Setting null removes the whole background, including any background set in XML.
            null
        }
    }

    /**
     * 更新文本颜色
     */
    private fun updateTextColor() {
        val textColor = if (isTabSelected) {
            ContextCompat.getColor(context, R.color.text_000000)
        } else {
            ContextCompat.getColor(context, R.color.text_808080)
        }
        // Only the text color changes with selection; the text itself is kept.
        textView.setTextColor(textColor)
    }

    /**
     * 设置文本内容
     */
    fun setText(text: CharSequence?) {
        textView.text = text
    }

    /**
     * 获取文本内容
     */
    fun getText(): CharSequence? {
        return textView.text
    }

    /**
     * 获取选中状态
     */
    fun isTabSelected(): Boolean {
        return isTabSelected
    }
}
