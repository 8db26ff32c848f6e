/*
 * Shows a score as a progress bar moving toward a target, with a score label that slides along the
 * bar to mark the current position. Setting `currentScore` schedules a one-second animation of the
 * label's horizontal offset, and its listeners drive the bar progress and the label text.
 * `isRight` picks the mode: when it is null, the label counts up and the animation starts after a
 * short delay; when it is set, the bar and label briefly switch to the right or wrong look and
 * then revert. `targetScore` jumps both the bar and the label to the position for the new target
 * at once, without animating.
 */
package com.common.bis.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velvotec.club.R

class SmartScoreProgressView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        loadLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadLayout()
    }


    private fun loadLayout() {
        LayoutInflater.from(context).inflate(R.layout.widget_forcast_progress_layout, this)
    }

    /**
     * The first access also captures the bar's own drawable and loads the right and wrong
     * drawables, so the three drawable fields stay null until this property has been read.
     */
    val progressView: ProgressBar by lazy {
        val bar = findViewById<ProgressBar>(R.id.progress_bar)
        origalProgressDrawable = bar.progressDrawable
        rightProgressDrawable = resources.getDrawable(R.drawable.smart_score_progress_bg_right)
        wrongProgressDrawable = resources.getDrawable(R.drawable.smart_score_progress_bg_wrong)
        bar
    }

    var origalProgressDrawable: Drawable? = null
    var rightProgressDrawable: Drawable? = null
    var wrongProgressDrawable: Drawable? = null

    internal val currentScoreTv: SmartScoreAniTextView by lazy {
        findViewById<SmartScoreAniTextView>(R.id.smart_current_score)
    }

    private val targetScoreTv: TextView by lazy {
        findViewById<TextView>(R.id.tv_score_target)
    }

    var isRight: Boolean? = null

    /**
     * Recomputes the position from the stored `currentScore`; for example, a score of 30 against a
     * target of 60 with a max of 100 gives progress 50 and an offset of half the bar's measured
     * width, which is 0 before layout.
     */
    var targetScore: Int = 60
        set(value) {
            targetScoreTv.text = value.toString()
            val progress =
                ((currentScore * 1.0f) / (value * 1.0f) * progressView.max).toInt()
            progressView.progress = progress
            currentScoreTv.translationX =
                ((currentScore * 1.0f) / (value * 1.0f)) * progressView.measuredWidth
            field = value
        }

    /**
     * Stores the new value at once, but only schedules the visual change; `isRight` is read when
     * the animation runs, not when the value is set.
     */
    var currentScore: Int = 0
        set(value) {
            val startProgress = progressView.progress
            // For example, a value of 45 with a target of 60 and a max of 100 gives a final
            // progress of 75.
            val progress = ((value * 1.0f) / (targetScore * 1.0f) * progressView.max).toInt()
            val offset = progress - startProgress

            val startX = currentScoreTv.translationX
            val endX =
                (progress * 1.0f) / progressView.max * progressView.measuredWidth
            this.postDelayed({
                // Cancelling a running animation calls its cancel listener, which snaps the bar
                // and text to that older value before this one starts.
                if (animation != null && animation!!.isRunning) {
                    animation!!.cancel()
                }
                animation =
                    ObjectAnimator.ofFloat(currentScoreTv, "translationX", startX, endX)
                animation?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Right and wrong mode picks state 1 or 2 for the label animation, the
                        // matching bar drawable, and a background color for each outcome.
                        if (isRight != null) {
                            currentScoreTv.startAnimation(if (isRight == true) 1 else 2)
                            progressView.progressDrawable =
                                if (isRight == true) rightProgressDrawable else wrongProgressDrawable
                            currentScoreTv.setBackColor(if (isRight == true) Color.parseColor("#51ce26") else Color.parseColor(
                                "#ff3030"
                            ))
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (isRight != null) {
                            progressView.progressDrawable = origalProgressDrawable
                            currentScoreTv.setBackColor(context.resources.getColor(R.color.app_blue))
                        }
                        // The score is located with `indexOf`, which finds it because the prefix
                        // contains no digits, and the number is then enlarged by 1.256.
                        var ssb = SpannableStringBuilder("当前" + value + "分")
                        var startIndex = ssb.indexOf(value.toString())
                        ssb.setSpan(
                            RelativeSizeSpan(1.256f),
                            startIndex,
                            startIndex + value.toString().length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        currentScoreTv.scoreTextView.text = ssb
                        progressView.progress = progress
                    }

                    // Settles on the same final state as a normal end, so a cancelled animation
                    // still leaves the bar and text showing its own target value.
                    override fun onAnimationCancel(animation: Animator) {
                        if (isRight != null) {
                            progressView.progressDrawable = origalProgressDrawable
                            currentScoreTv.setBackColor(context.resources.getColor(R.color.app_blue))
                        }
                        var ssb = SpannableStringBuilder("当前" + value + "分")
                        var startIndex = ssb.indexOf(value.toString())
                        ssb.setSpan(
                            RelativeSizeSpan(1.256f),
                            startIndex,
                            startIndex + value.toString().length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        currentScoreTv.scoreTextView.text = ssb
                        progressView.progress = progress
                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
                animation?.addUpdateListener {
                    // In counting mode the label shows the new value times the fraction, so it
                    // counts up from 0 and not from the previous score; at fraction 0.5 with a
                    // value of 80, it shows 40.
                    if (isRight == null) {
                        var ssb = SpannableStringBuilder(
                            "当前" + (value * it.animatedFraction).toInt() + "分"
                        )
                        var startIndex = ssb.indexOf((value * it.animatedFraction).toInt().toString())
                        ssb.setSpan(
                            RelativeSizeSpan(1.256f),
                            startIndex,
                            startIndex + (value * it.animatedFraction).toInt().toString().length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        currentScoreTv.scoreTextView.text = ssb
                    }
                    // The bar moves by linear interpolation from where it stood when the setter
                    // ran; for example, moving from 50 to 75 sits at 62 halfway through.
                    progressView.progress = (startProgress + it.animatedFraction * offset).toInt()
                }
                animation?.duration = 1000
                // Deceleration is used only when the label starts at the far left and moves away
                // from it, and a linear curve is used otherwise.
                animation?.interpolator =
                    if (startX == 0f && endX != 0f) decelerateInterpolator else linearInterpolator
                animation?.start()
            }, if (isRight == null) 250 else 0)

            field = value
        }

    private val decelerateInterpolator = DecelerateInterpolator()

    private val linearInterpolator = LinearInterpolator()

    /**
     * Holds the current animation so the next score change can cancel it.
     */
    private var animation : ObjectAnimator? = null

}
