package com.velvotec.club.post.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.velvotec.club.R

/**
 * 假输入框
 *
 */
class CyPostFakeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init, after inflation; calling findViewById before inflate would find no
     * children.
     */
    private val inputIcon: ImageView
    private val inputText: TextView

    /**
     * Read at click time, so it may be assigned after construction; while it is null, taps do
     * nothing.
     */
    var onClickListener: (() -> Unit)? = null

    init {
        // attachToRoot is true, so the inflated children become direct children of this layout.
        LayoutInflater.from(context).inflate(R.layout.view_post_fake_input, this, true)
        inputIcon = findViewById(R.id.iv_fake_input_icon)
        inputText = findViewById(R.id.tv_fake_input_text)
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, com.common.assistant.R.styleable.CyPostFakeInputView)
            // The array is recycled in finally, so it is released even if a lookup throws.
            try {
                //设置输入框图标
                inputIcon.setImageResource(
                    typedArray.getResourceId(
                        3,
                        R.drawable.cy_post_detail_textinput_icon
                    )
                )
                //设置输入框图标大小
                typedArray.getDimensionPixelSize(
                    4,
                    0
                ).let { dp ->
                    if (dp > 0) {
                        // A zero result (attribute absent) keeps the layout's size; params are
                        // changed in place before the first measure pass.
                        inputIcon.layoutParams.width = dp
                        inputIcon.layoutParams.height = dp
                    }
                }
                //设置输入框提示语
                typedArray.getString(
                    1
                ).let { hint ->
                    if (!hint.isNullOrEmpty()) {
                        // A missing or empty string keeps the hint from the layout.
                        inputText.hint = hint
                    }
                }

                //设置输入框文字
                typedArray.getString(5).let { text ->
                    if (!text.isNullOrEmpty()) {
                        inputText.text = text
                    }
                }

                //设置输入框文字及提示语颜色
                inputText.setTextColor(
                    typedArray.getColor(
                        6,
                        ContextCompat.getColor(context, R.color.text_000000)
                    )
                )
                // The fallback colors apply only when the attribute is absent from the XML.
                inputText.setHintTextColor(
                    typedArray.getColor(
                        2,
                        ContextCompat.getColor(context, R.color.text_808080)
                    )
                )
                //设置输入框文字大小
                typedArray.getDimensionPixelSize(
                    7,
                    0
                ).let { dp ->
                    if (dp > 0) {
                        // The textSize setter expects sp, so the pixel value is divided by
                        // scaledDensity: 42px at scaledDensity 3 gives 14sp, which renders as 42px
                        // again.
                        inputText.textSize = dp / context.resources.displayMetrics.scaledDensity
                    }
                }
                //设置文本起始边距
                typedArray.getDimensionPixelSize(
                    0,
                    0
                ).let { dp ->
                    if (dp > 0) {
                        (inputText.layoutParams as? LayoutParams)?.let {
                            // The safe cast skips the margin if the params are not
                            // ConstraintLayout params; reassigning them triggers a new layout.
                            it.marginStart = dp
                            inputText.layoutParams = it
                        }
                    }
                }
            } finally {
                typedArray.recycle()
            }
        }
        this.setOnClickListener { onClickListener?.invoke() }
    }

    fun setHint(hint: String) {
        inputText.hint = hint
    }


    fun setText(text: String) {
        inputText.text = text
    }

    /**
     * Returns the text, not the hint, so it is empty while only the hint shows.
     */
    fun getText(): String {
        return inputText.text.toString()
    }

    /**
     * Sets horizontal padding only; top and bottom are reset to 0, overwriting any padding from
     * the layout.
     */
    fun inputTextPadding(padding: Int) {
        inputText.setPadding(padding, 0, padding, 0)
    }
}
