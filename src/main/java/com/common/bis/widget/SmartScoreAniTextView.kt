/*
 * Builds a wrap-content TextView with a GradientDrawable background (10 dp corners), white 12 sp
 * centered text and 8x2 dp padding. setBackColor recolors that same drawable. startAnimation runs
 * at most one 500 ms ObjectAnimator on the text view at a time, cancelling the previous one first,
 * and detaching from the window cancels it as well.
 */
package com.common.bis.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.common.bis.utils.DipUtils

/**
 * Score label that moves along the smart-score bar: a rounded chip holding scoreTextView. Its
 * color is set with setBackColor, and startAnimation(1) pops it (right answer) while
 * startAnimation(2) shakes it (wrong answer).
 */
class SmartScoreAniTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val scoreTextView: TextView = TextView(context)
    /**
     * Kept as a field so setBackColor can change this drawable in place instead of setting a new
     * background.
     */
    private val chip = GradientDrawable()
    private var animator: ObjectAnimator? = null

    init {
        chip.cornerRadius = DipUtils.dpToPx(10).toFloat()
        chip.setColor(Color.parseColor("#2f8cff"))
        scoreTextView.background = chip
        scoreTextView.setTextColor(Color.WHITE)
        scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        scoreTextView.gravity = Gravity.CENTER
        val padH = DipUtils.dpToPx(8)
        val padV = DipUtils.dpToPx(2)
        scoreTextView.setPadding(padH, padV, padH, padV)
        addView(scoreTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setBackColor(color: Int) {
        chip.setColor(color)
        scoreTextView.invalidate()
    }

    /**
     * 1 = right (scale up and back), 2 = wrong (shake sideways). Other values do nothing.
     */
    fun startAnimation(type: Int) {
        // The previous animation is cancelled before a new one is chosen, even when type selects
        // none.
        animator?.cancel()
        animator = when (type) {
            // Both scales go from 1 to 1.2 and back. With the default accelerate-decelerate
            // timing, the peak falls at the halfway point, 250 ms.
            1 -> ObjectAnimator.ofPropertyValuesHolder(
                scoreTextView,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f)
            )
            2 -> {
                val d = DipUtils.dpToPx(4).toFloat()
                // The offset moves through five equal parts of the animation's progress, 4 dp
                // left, right, left, right, and then back to 0.
                ObjectAnimator.ofFloat(scoreTextView, "translationX", 0f, -d, d, -d, d, 0f)
            }
            else -> null
        }
        // Applied to whichever animator was chosen. When type selects none, both calls do nothing.
        animator?.duration = 500
        animator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }
}
