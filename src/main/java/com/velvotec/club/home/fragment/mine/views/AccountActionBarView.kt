/*
 * Builds a horizontal bar entirely in code: a back glyph that closes the hosting Activity, a small
 * avatar and a single-line name. Callers fill it through setAvatar and setName, and every size is
 * converted from dp here.
 */
package com.velvotec.club.home.fragment.mine.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * Bar of another user's page: back, small round avatar and the nickname.
 */
class AccountActionBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val avatarView: ImageView
    private val nameView: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(TextView(context).apply {
            text = "‹"
            gravity = Gravity.CENTER
            contentDescription = "返回"
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            // The tap only finishes when the view's context is itself an Activity; with any other
            // context it does nothing.
            setOnClickListener { (context as? Activity)?.finish() }
        }, LayoutParams(dp(40), LayoutParams.MATCH_PARENT))
        val size = dp(28)
        avatarView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        addView(avatarView, LayoutParams(size, size))
        nameView = TextView(context).apply {
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            maxLines = 1
        }
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = dp(8)
        })
    }

    fun setAvatar(url: String?) {
        // circleCrop makes the square 28 dp slot show a round avatar.
        Glide.with(avatarView).load(url).circleCrop().into(avatarView)
    }

    fun setName(name: String?) {
        nameView.text = name.orEmpty()
    }

    /**
     * Rounds to the nearest pixel, e.g. dp(28) at density 2.75 is 28 × 2.75 + 0.5 = 77.5,
     * truncated to 77.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
