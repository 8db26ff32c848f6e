package com.velvotec.club.post.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.velvotec.club.R
import com.common.assistant.R as AssistantR

/**
 * 伪输入框组件，显示一个可点击的输入框。
 *
 * 该组件继承自 [ConstraintLayout]，内部包含一个输入图标 [ImageView] 和一个显示文本 [TextView]，
 * 并支持通过 XML 属性自定义图标、提示文字、字体颜色等。
 *
 * ---
 * ### XML 可配置属性：
 * | 属性名 | 类型 | 说明 |
 * |--------|------|------|
 * | `cy_text_padding` | `dimension` | 文本左侧的 `marginStart` 偏移（默认不设置） |
 * | `cy_input_hint` | `string` | 输入框提示文字 |
 * | `cy_input_hint_color` | `color` | 提示文字颜色 |
 * | `cy_input_icon_src` | `drawable` | 输入框左侧图标（默认：`cy_post_detail_textinput_icon`） |
 * | `cy_input_text` | `string` | 输入框默认文本 |
 * | `cy_input_text_color` | `color` | 文本颜色 |
 * | `cy_input_text_size` | `dimension` | 文本字体大小（单位 px，会自动转为 sp） |
 * | `cy_input_icon_size` | `dimension` | 输入框图标尺寸（单位 px） |
 *
 * ---
 * ### 提供的方法
 * - [setHint] 动态设置提示文字
 * - [setText] 动态设置输入文本
 * - [getText] 获取当前输入文本
 * - [inputTextPadding] 设置文本内边距
 */
class CyPostDialogInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Bound from the inflated layout in init, so both exist before any public method can run.
     */
    private val inputIcon: ImageView
    private val inputText: TextView

    /**
     * Read at click time, so it can be set or replaced after construction; while null, a tap does
     * nothing.
     */
    var onClickListener: (() -> Unit)? = null

    init {
        // Attached to this layout so the children exist before the findViewById lookups just
        // below.
        LayoutInflater.from(context).inflate(R.layout.view_dialog_post_fake_input, this, true)

        inputIcon = findViewById(R.id.iv_fake_input_icon)
        inputText = findViewById(R.id.tv_fake_input_text)

        // 获取自定义属性
        attrs?.let {
            // Skipped when the view is built in code without attrs, so the icon, colours and size
            // then stay as the layout defines them.
            val typedArray = context.obtainStyledAttributes(it, AssistantR.styleable.CyPostFakeInputView)
            try {

                val iconRes = typedArray.getResourceId(
                    AssistantR.styleable.CyPostFakeInputView_cy_input_icon_src,
                    R.drawable.cy_post_detail_textinput_icon
                )
                // Without the attribute, the default drawable is used.
                inputIcon.setImageResource(iconRes)

                val iconSize = typedArray.getDimensionPixelSize(
                    AssistantR.styleable.CyPostFakeInputView_cy_input_icon_size, 0
                )
                // Zero (absent) keeps the layout's icon size; params are changed in place before
                // the first layout pass.
                if (iconSize > 0) {
                    inputIcon.layoutParams.width = iconSize
                    inputIcon.layoutParams.height = iconSize
                }

                val hint = typedArray.getString(AssistantR.styleable.CyPostFakeInputView_cy_input_hint)
                // An empty or missing value keeps whatever hint the layout already set.
                if (!hint.isNullOrEmpty()) {
                    inputText.hint = hint
                }

                val text = typedArray.getString(AssistantR.styleable.CyPostFakeInputView_cy_input_text)
                if (!text.isNullOrEmpty()) {
                    inputText.text = text
                }

                // Without the attributes, text falls back to R.color.text_000000 and the hint to
                // R.color.text_999999.
                inputText.setTextColor(
                    typedArray.getColor(
                        AssistantR.styleable.CyPostFakeInputView_cy_input_text_color,
                        ContextCompat.getColor(context, R.color.text_000000)
                    )
                )

                inputText.setHintTextColor(
                    typedArray.getColor(
                        AssistantR.styleable.CyPostFakeInputView_cy_input_hint_color,
                        ContextCompat.getColor(context, R.color.text_999999)
                    )
                )

                val textSize = typedArray.getDimensionPixelSize(
                    AssistantR.styleable.CyPostFakeInputView_cy_input_text_size, 0
                )
                if (textSize > 0) {
                    // Converts back to sp because setTextSize(float) takes sp, e.g. 42px at
                    // scaledDensity 3.0 gives 14sp, which renders as 42px again.
                    inputText.setTextSize(textSize / context.resources.displayMetrics.scaledDensity) // px 转 sp
                }

                // 设置 inputText 左边距
                val marginStart = typedArray.getDimensionPixelSize(
                    AssistantR.styleable.CyPostFakeInputView_cy_text_padding, 0
                )

                // Applied only when the child's params are ConstraintLayout.LayoutParams;
                // reassigning them requests a new layout.
                if (marginStart>0){
                    val layoutParams = inputText.layoutParams
                    if (layoutParams is LayoutParams){
                        layoutParams.marginStart= marginStart
                        inputText.layoutParams=layoutParams
                    }
                }
            } finally {
                // In finally so the TypedArray is recycled even if a read throws.
                typedArray.recycle()
            }
        }

        // Clicks on the whole view, not just the text, reach the callback.
        setOnClickListener {
            onClickListener?.invoke()
        }
    }

    /**
     * 设置提示文字。
     *
     * @param hint 输入框提示内容。
     */
    fun setHint(hint: String) {
        inputText.hint = hint
    }

    /**
     * 设置输入框文本。
     *
     * @param text 输入框显示文本。
     */
    fun setText(text: String) {
        inputText.text = text
    }

    /**
     * 设置文本左右内边距。
     *
     * @param padding 左右内边距像素值。
     */
    fun inputTextPadding(padding: Int) {
        // Top and bottom padding are set to 0, replacing any vertical padding from the layout.
        inputText.setPadding(padding, 0, padding, 0)
    }

    /**
     * 获取当前输入框文本。
     *
     * @return 输入框文本内容。
     */
    fun getText(): String {
        // Returns the shown text, not the hint, so it is an empty string while only the hint is
        // visible.
        return inputText.text.toString()
    }
}
