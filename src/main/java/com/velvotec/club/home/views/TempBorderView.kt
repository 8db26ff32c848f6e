/*
 * Wraps a body supplied by the caller in a fixed shell inflated from temp_border_layout, with a
 * card background view and card and panel views around a FrameLayout content area. Children are
 * routed the same way as in TempBookView: the shell goes in as the first child while
 * isInflatingShell is true, and every other child afterwards goes to contentLayout, including XML
 * children of this tag. Styled attributes set the initial card background visibility, the
 * full-height mode and the content background. setFillParentHeight switches the shell between
 * filling its parent and wrapping its content.
 */
package com.velvotec.club.home.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.velvotec.club.R

// 自定义 伪书本+内容 的容器view
class TempBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val contentLayout: FrameLayout
    private val cardBgSpecialView: View
    private val cardLayout: View
    private val panelLayout: View
    /**
     * The shell's own root view, read after inflation and the only child kept directly in this
     * view.
     */
    private var shellRoot: View? = null
    /**
     * Keeps the inflater's first addView from being redirected before contentLayout is assigned.
     */
    private var isInflatingShell = true

    init {
        // The shell must be attached before the findViewById calls below can find its views.
        LayoutInflater.from(context).inflate(R.layout.temp_border_layout, this, true)
        isInflatingShell = false
        shellRoot = getChildAt(0)

        cardBgSpecialView = findViewById(R.id.card_bg_special_view)
        cardLayout = findViewById(R.id.card_bk_layout)
        panelLayout = findViewById(R.id.bg_community_terminal_panel)
        contentLayout = findViewById(R.id.book_content_layout)

        // Reuses the TempBookView styleable; only tbv_cardBgSpecialVisible, tbv_showBorder and
        // tbv_contentBackground are read here.
        val typedArray = context.obtainStyledAttributes(
            attrs, com.common.assistant.R.styleable.TempBookView, 0, 0
        )
        // The card background defaults to visible when the attribute is absent.
        setCardBgSpecialVisible(
            typedArray.getBoolean(com.common.assistant.R.styleable.TempBookView_tbv_cardBgSpecialVisible, true)
        )
        // A false or absent tbv_showBorder leaves the layout's heights untouched, because
        // setFillParentHeight(false) is never called here.
        if (typedArray.getBoolean(com.common.assistant.R.styleable.TempBookView_tbv_showBorder, false)) {
            setFillParentHeight(true)
        }
        // Set only when present, so otherwise the layout's own content background stays.
        if (typedArray.hasValue(com.common.assistant.R.styleable.TempBookView_tbv_contentBackground)) {
            setContentBackgroundColor(
                typedArray.getColor(com.common.assistant.R.styleable.TempBookView_tbv_contentBackground, Color.TRANSPARENT)
            )
        }
        typedArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        moveXmlChildrenIntoContent()
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // A redirected child is appended to contentLayout and the requested index is ignored.
        if (shouldRedirectToContent(child)) {
            contentLayout.addView(child, params)
        } else {
            super.addView(child, index, params)
        }
    }

    override fun addView(child: View, width: Int, height: Int) {
        // Same routing as above, passing the given width and height to contentLayout.
        if (shouldRedirectToContent(child)) {
            contentLayout.addView(child, width, height)
        } else {
            super.addView(child, width, height)
        }
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams?) {
        if (shouldRedirectToContent(child)) {
            contentLayout.addView(child, params)
        } else {
            super.addView(child, params)
        }
    }

    fun setCardBgSpecialVisible(visible: Boolean) {
        cardBgSpecialView.isVisible = visible
    }

    fun isCardBgSpecialVisible(): Boolean {
        return cardBgSpecialView.isVisible
    }

    fun setContentBackgroundColor(@ColorInt color: Int) {
        contentLayout.setBackgroundColor(color)
    }

    fun setFillParentHeight(fill: Boolean) {
        // Example: fill true gives MATCH_PARENT to the shell root, panel and content, and 0 to the
        // card when it has ConstraintLayout params; fill false gives WRAP_CONTENT to all four.
        val targetHeight = if (fill) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT
        shellRoot?.let { root ->
            root.layoutParams = root.layoutParams?.apply {
                height = targetHeight
            }
        }

        // ConstraintLayout 中填满时用 0 (match constraint)
        cardLayout.layoutParams = cardLayout.layoutParams.apply {
            height = if (fill && this is ConstraintLayout.LayoutParams) 0 else targetHeight
        }
        panelLayout.layoutParams = panelLayout.layoutParams.apply { height = targetHeight }
        contentLayout.layoutParams = contentLayout.layoutParams.apply { height = targetHeight }
    }

    fun setContentView(view: View) {
        // Clears earlier content, including views moved in from XML, then adds the new view at
        // full width and wrap-content height.
        contentLayout.removeAllViews()
        contentLayout.addView(
            view,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    fun setContentLayout(@LayoutRes layoutRes: Int) {
        // The inflated root's own size params are replaced by setContentView.
        val view = LayoutInflater.from(context).inflate(layoutRes, contentLayout, false)
        setContentView(view)
    }

    // 外壳布局加载完成后，除外壳根view外新加的子view都放进内容区
    private fun shouldRedirectToContent(child: View): Boolean {
        // Nothing is redirected while the shell itself is being inflated.
        if (isInflatingShell) return false
        return child !== shellRoot
    }

    // 把 XML 中声明的子view移入内容区
    private fun moveXmlChildrenIntoContent() {
        // Index 0 is the shell root, and removing index 1 shifts the next child down, so the loop
        // ends when only the shell remains.
        while (childCount > 1) {
            val child = getChildAt(1)
            removeViewAt(1)
            contentLayout.addView(child)
        }
    }
}
