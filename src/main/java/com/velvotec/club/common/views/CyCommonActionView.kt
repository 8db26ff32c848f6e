/*
 * Provides a title bar combining a back button, a center title, a left title and an optional right
 * text or icon. The layout is inflated and its views are looked up first. Then XML attributes,
 * when present, set the title, the left title and the back icon. The right-side views take no
 * attributes and are shown or hidden only through their setters. Taps are forwarded to nullable
 * callbacks, which can be assigned at any time because they are read on each click.
 */
package com.velvotec.club.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.velvotec.club.R

class CyCommonActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    
    private val backButton: ImageView
    private val titleText: TextView
    private val titleLeftText: TextView
    private val titleRightText: TextView
    private val titleRightIcon: ImageView
    /**
     * Invoked by the back button; nothing happens while it is null.
     */
    var onBackClickListener: (() -> Unit)? = null
    /**
     * Shared by the right text and the right icon, so both trigger the same action.
     */
    var onRightClickListener: (() -> Unit)? = null
    
    init {
        LayoutInflater.from(context).inflate(R.layout.view_common_action, this, true)
        
        backButton = findViewById(R.id.iv_common_action_back)
        titleText = findViewById(R.id.tv_common_action_title)
        titleLeftText = findViewById(R.id.tv_common_left_title)
        titleRightText = findViewById(R.id.tv_common_right_title)
        titleRightIcon = findViewById(R.id.iv_common_right_icon)
        
        // 读取自定义属性
        attrs?.let {
            // Attributes are read by position in this styleable array: 0 is the back icon, 1 to 3
            // are the left title's text, color and size, and 4 to 6 are the title's text, color
            // and size.
            val typedArray = context.obtainStyledAttributes(it, com.common.assistant.R.styleable.CyCommonActionView)
            try {
                // 标题
                typedArray.getString(4)?.let { title ->
                    titleText.text = title
                }
                
                // 标题颜色
                val titleTextColor = typedArray.getColor(
                    5,
                    ContextCompat.getColor(context, R.color.text_000000)
                )
                titleText.setTextColor(titleTextColor)
                
                // 标题字号
                val titleTextSize = typedArray.getDimensionPixelSize(
                    6,
                    0
                )
                // A size of 0 means the attribute is absent, so the layout's size is kept. Pixels
                // are divided by scaledDensity because textSize takes sp; for example, 48 px at
                // 3.0 becomes 16 sp.
                if (titleTextSize > 0) {
                    titleText.textSize = titleTextSize / context.resources.displayMetrics.scaledDensity
                }
                
                // 返回按钮图标
                backButton.setImageResource(typedArray.getResourceId(0, R.drawable.cy_custom_nav_bar_back_icon))
                
                // 左标题
                typedArray.getString(1)?.let { title ->
                    titleLeftText.text = title
                }
                
                // 左标题颜色
                val leftTitleTextColor = typedArray.getColor(
                    2,
                    ContextCompat.getColor(context, R.color.text_666666)
                )
                titleLeftText.setTextColor(leftTitleTextColor)
                
                // 左标题字号
                val leftTitleTextSize = typedArray.getDimensionPixelSize(
                    3,
                    0
                )
                // Same px-to-sp conversion as the title.
                if (leftTitleTextSize > 0) {
                    titleLeftText.textSize = leftTitleTextSize / context.resources.displayMetrics.scaledDensity
                }
            } finally {
                // Recycled in finally so the array is released even if a lookup throws.
                typedArray.recycle()
            }
        }
        
        // 返回按钮点击事件
        backButton.setOnClickListener {
            onBackClickListener?.invoke()
        }

        titleRightText.setOnClickListener {
            onRightClickListener?.invoke()
        }
        titleRightIcon.setOnClickListener {
            onRightClickListener?.invoke()
        }
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String?) {
        // Null clears the title instead of leaving the old text.
        titleText.text = title ?: ""
    }

    /**
     * 设置标题颜色
     */
    fun setTitleColor(color: Int) {
        titleText.setTextColor(color)
    }

    /**
     * 设置标题字号（单位：sp）
     */
    fun setTitleSize(sizeSp: Float) {
        titleText.textSize = sizeSp
    }

    /**
     * 设置返回按钮图标
     */
    fun setBackIcon(resId: Int) {
        backButton.setImageResource(resId)
    }

    /**
     * Returns whatever is displayed, including a title set from XML, or an empty string.
     */
    fun getTitle(): String {
        return titleText.text.toString()
    }

    fun setLeftTitle(title: String?) {
        titleLeftText.text = title ?: ""
    }

    fun setLeftTitleColor(color: Int) {
        titleLeftText.setTextColor(color)
    }

    fun setRightTitle(title: String?) {
        // Null or empty hides the text view rather than showing a blank tap target.
        if (title.isNullOrEmpty()) {
            titleRightText.visibility = View.GONE
        } else {
            titleRightText.text = title
            titleRightText.visibility = View.VISIBLE
        }
    }

    fun setRightTitleColor(color: Int) {
        titleRightText.setTextColor(color)
    }

    fun setRightIcon(resId: Int) {
        // 0 is treated as no icon and hides the view.
        if (resId == 0) {
            titleRightIcon.visibility = View.GONE
        } else {
            titleRightIcon.setImageResource(resId)
            titleRightIcon.visibility = View.VISIBLE
        }
    }
}
