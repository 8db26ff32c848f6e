/*
 * Wraps a fixed shell, inflated from temp_book_layout, around a body supplied by the caller. The
 * shell holds a back icon, a title icon, title text, optional detail text, a card background view
 * and a FrameLayout content area. The constructor inflates the shell while isInflatingShell is
 * true, so that first addView lands on this view itself. After that, the three addView overrides
 * send every other child into contentLayout, including children declared inside this tag in XML,
 * and onFinishInflate moves any child still sitting beside the shell. Styled attributes set the
 * initial title, icon, text styles and visibilities; the public setters change them later, and
 * setContentView or setContentLayout replace the body.
 */
package com.velvotec.club.home.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.velvotec.club.R
import android.content.res.TypedArray

// 自定义 标题+详情的view，或者说 伪书本+内容 自定义view
class TempBookView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public, so callers can also add to or clear the body directly; views added this way go
     * through FrameLayout's own addView, not the redirecting overrides.
     */
    val contentLayout: FrameLayout
    private val cardBgSpecialView: View
    private val backView: ImageView
    private val titleIconView: ImageView
    private val settingsTitleBtn: TextView
    private val settingsDetailBtn: TextView
    /**
     * The one child the inflater attaches for the shell, read right after inflation; once
     * inflation is done it is the only view still passed to super.addView.
     */
    private var shellRoot: View? = null
    /**
     * Starts true so the inflater's own addView call is not redirected into contentLayout, which
     * is not assigned until after inflation.
     */
    private var isInflatingShell = true

    /**
     * Both callbacks are read at click time, so one assigned after construction still fires; while
     * a callback is null, the click does nothing.
     */
    var onBackClick: (() -> Unit)? = null
    /**
     * Fired only by the title text view; no listener is set on the detail text.
     */
    var onSettingsClick: (() -> Unit)? = null

    init {
        // attachToRoot true makes the inflater call this view's addView, which stays unredirected
        // only because isInflatingShell is still true here.
        LayoutInflater.from(context).inflate(R.layout.temp_book_layout, this, true)
        isInflatingShell = false
        // Takes the first child as the shell root; every later child that is not this exact object
        // is redirected.
        shellRoot = getChildAt(0)

        backView = findViewById(R.id.book_back_view)
        titleIconView = findViewById(R.id.book_title_icon)
        settingsTitleBtn = findViewById(R.id.btn_community_settings)
        settingsDetailBtn = findViewById(R.id.btn_community_settings_detail)
        cardBgSpecialView = findViewById(R.id.card_bg_special_view)
        contentLayout = findViewById(R.id.book_content_layout)

        backView.setOnClickListener { onBackClick?.invoke() }
        settingsTitleBtn.setOnClickListener { onSettingsClick?.invoke() }

        // The title reads tbv_title and falls back to tbv_titleFallback; if neither is set, the
        // layout's text stays.
        val typedArray = context.obtainStyledAttributes(
            attrs, com.common.assistant.R.styleable.TempBookView, 0, 0
        )
        (typedArray.getString(com.common.assistant.R.styleable.TempBookView_tbv_title) ?: typedArray.getString(com.common.assistant.R.styleable.TempBookView_tbv_titleFallback))?.let {
            settingsTitleBtn.text = it
        }
        // A resource id of 0 means the attribute is unset, so the layout's own icon stays.
        typedArray.getResourceId(com.common.assistant.R.styleable.TempBookView_tbv_titleIcon, 0)
            .takeIf { it != 0 }
            ?.let { titleIconView.setImageResource(it) }
        // Each style attribute applies only when set: color if present, size if positive, font if
        // a non-zero id; otherwise the layout's value is kept. Example: a tbv_titleTextSize of
        // 16sp at a scaled density of 2 comes from getDimension as 32 px and is set in px, so it
        // is not scaled twice.
        applyTextStyle(
            textView = settingsTitleBtn,
            textColor = typedArray.readOptionalColor(com.common.assistant.R.styleable.TempBookView_tbv_titleTextColor),
            textSizePx = typedArray.readOptionalDimension(com.common.assistant.R.styleable.TempBookView_tbv_titleTextSize),
            fontFamilyRes = typedArray.getResourceId(com.common.assistant.R.styleable.TempBookView_tbv_titleFontFamily, 0)
        )
        // The detail text must be set before the visibility check below, which reads it when
        // tbv_detailVisible is unset.
        typedArray.getString(com.common.assistant.R.styleable.TempBookView_tbv_detailText)?.let {
            settingsDetailBtn.text = it
        }
        applyTextStyle(
            textView = settingsDetailBtn,
            textColor = typedArray.readOptionalColor(com.common.assistant.R.styleable.TempBookView_tbv_detailTextColor),
            textSizePx = typedArray.readOptionalDimension(com.common.assistant.R.styleable.TempBookView_tbv_detailTextSize),
            fontFamilyRes = typedArray.getResourceId(com.common.assistant.R.styleable.TempBookView_tbv_detailFontFamily, 0)
        )
        // An explicit tbv_detailVisible wins; otherwise the detail shows only when its text has a
        // non-whitespace character, so text made only of spaces hides it.
        if (typedArray.hasValue(com.common.assistant.R.styleable.TempBookView_tbv_detailVisible)) {
            settingsDetailBtn.isVisible = typedArray.getBoolean(com.common.assistant.R.styleable.TempBookView_tbv_detailVisible, false)
        } else {
            settingsDetailBtn.isVisible = settingsDetailBtn.text.isNotBlank()
        }
        // The back button and the card background both default to visible when their attributes
        // are absent.
        setBackVisible(typedArray.getBoolean(com.common.assistant.R.styleable.TempBookView_tbv_backVisible, true))
        cardBgSpecialView.isVisible = typedArray.getBoolean(com.common.assistant.R.styleable.TempBookView_tbv_cardBgSpecialVisible, true)
        // Checked with hasValue so an absent attribute keeps the layout's background instead of
        // forcing transparent.
        if (typedArray.hasValue(com.common.assistant.R.styleable.TempBookView_tbv_contentBackground)) {
            setContentBackgroundColor(typedArray.getColor(com.common.assistant.R.styleable.TempBookView_tbv_contentBackground, Color.TRANSPARENT))
        }
        // Must follow every read, because the TypedArray may not be used once recycled.
        typedArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after this tag's XML children are attached; any child still at index 1 or later is
        // moved so the shell stays the only direct child.
        moveXmlChildrenIntoContent()
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // For a redirected child the index is dropped and the child is appended to the end of
        // contentLayout, with the params passed on as given.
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

    // 标题 设置
    var terminalTitle: CharSequence
        get() = settingsTitleBtn.text
        set(value) {
            // Writes the same view as setSettingsTitleText, but only accepts a non-null value.
            settingsTitleBtn.text = value
        }

    fun setSettingsTitleText(text: CharSequence?) {
        // A null text clears the title rather than keeping the previous one.
        settingsTitleBtn.text = text ?: ""
    }

    fun setSettingsTitleTextColor(@ColorInt color: Int) {
        settingsTitleBtn.setTextColor(color)
    }

    fun setSettingsTitleTextSizeSp(sizeSp: Float) {
        // Unlike the XML path, which sets pixels, this size is in sp and is scaled by the user's
        // font scale.
        settingsTitleBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }

    fun setSettingsTitleFontFamily(@FontRes fontResId: Int) {
        // 0 is treated as no font and leaves the current typeface unchanged.
        if (fontResId == 0) return
        settingsTitleBtn.typeface = ResourcesCompat.getFont(context, fontResId)
    }

    // 详情
    fun setSettingsDetailText(text: CharSequence?) {
        settingsDetailBtn.text = text ?: ""
        // Visibility follows the new text and overrides an earlier setSettingsDetailVisible call;
        // to show a blank detail, call that method afterwards.
        settingsDetailBtn.isVisible = settingsDetailBtn.text.isNotBlank()
    }

    fun setSettingsDetailTextColor(@ColorInt color: Int) {
        settingsDetailBtn.setTextColor(color)
    }

    fun setSettingsDetailTextSizeSp(sizeSp: Float) {
        settingsDetailBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }

    fun setSettingsDetailFontFamily(@FontRes fontResId: Int) {
        if (fontResId == 0) return
        settingsDetailBtn.typeface = ResourcesCompat.getFont(context, fontResId)
    }

    fun setSettingsDetailVisible(visible: Boolean) {
        settingsDetailBtn.isVisible = visible
    }

    // 返回按钮
    fun setBackVisible(visible: Boolean) {
        backView.isVisible = visible
    }

    var isCardBgSpecialVisible: Boolean
        get() = cardBgSpecialView.isVisible
        set(value) {
            cardBgSpecialView.isVisible = value
        }

    // 主体内容部分
    fun setContentBackgroundColor(@ColorInt color: Int) {
        contentLayout.setBackgroundColor(color)
    }

    fun setContentView(view: View) {
        // Removes any earlier body first, including views moved in from XML, so contentLayout ends
        // up holding only this view.
        contentLayout.removeAllViews()
        // Added straight to contentLayout, so the redirect overrides are not involved; the body
        // fills the width and is as tall as its content.
        contentLayout.addView(
            view,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    fun setContentLayout(@LayoutRes layoutRes: Int) {
        // Inflating against contentLayout without attaching resolves the layout's root params for
        // a FrameLayout, but setContentView then replaces them with full width and wrap-content
        // height.
        val view = LayoutInflater.from(context).inflate(layoutRes, contentLayout, false)
        setContentView(view)
    }

    private fun TypedArray.readOptionalColor(index: Int): Int? {
        // Returns null when the attribute is absent so the caller keeps the current color; after
        // hasValue, the transparent default is never used.
        return if (hasValue(index)) getColor(index, Color.TRANSPARENT) else null
    }

    // 未设置或非正值时返回 null
    private fun TypedArray.readOptionalDimension(index: Int): Float? {
        return if (hasValue(index)) {
            // Example: a value of 0dp reads as 0f and becomes null, so the layout's text size is
            // kept.
            getDimension(index, 0f).takeIf { it > 0f }
        } else {
            null
        }
    }

    private fun applyTextStyle(
        textView: TextView,
        @ColorInt textColor: Int?,
        textSizePx: Float?,
        @FontRes fontFamilyRes: Int
    ) {
        textColor?.let(textView::setTextColor)
        textSizePx?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        if (fontFamilyRes != 0) {
            textView.typeface = ResourcesCompat.getFont(context, fontFamilyRes)
        }
    }

    // 外壳布局加载完成后，除外壳根view外新加的子view都放进内容区
    private fun shouldRedirectToContent(child: View): Boolean {
        // Nothing is redirected while the shell itself is being inflated.
        if (isInflatingShell) return false
        // An identity check, so only the exact shell root instance stays a direct child.
        return child !== shellRoot
    }

    // 把 XML 中声明的子view移入内容区
    private fun moveXmlChildrenIntoContent() {
        // Index 0 is the shell root. Removing index 1 shifts the next child into that slot, so the
        // loop runs until only the shell is left, and each moved child reuses its existing layout
        // params.
        while (childCount > 1) {
            val child = getChildAt(1)
            removeViewAt(1)
            contentLayout.addView(child)
        }
    }
}
