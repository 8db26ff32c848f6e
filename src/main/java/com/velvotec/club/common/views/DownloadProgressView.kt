/*
 * A progress bar built on ConstraintLayout: it inflates its own children and shows progress as a
 * front image whose width is a fraction of its constraints, plus a percent label. setMax and both
 * setProgress overloads store state and then call updateProgress, which rebuilds the width and
 * text from those stored values. The status text is set on its own, without touching progress.
 */
package com.velvotec.club.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R

/**
 * 自定义下载进度条
 */
class DownloadProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val ivProgressFront: ImageView by CLDelegates.viewFinder(this, R.id.iv_progress_front)
    private val tvStatus: TextView by CLDelegates.viewFinder(this, R.id.tv_download_progress_status)
    private val tvPercent: TextView by CLDelegates.viewFinder(this, R.id.tv_download_progress_percent)

    /** 最大进度值 */
    private var maxProgress: Int = 100
    /** 当前进度值 */
    private var currentProgress: Int = 0

    init {
        // attachToRoot is true, so the inflated views become direct children of this view.
        LayoutInflater.from(context).inflate(R.layout.layout_download_progress_view, this, true)
    }

    /**
     * 设置最大进度值
     * @param max 最大进度值
     */
    fun setMax(max: Int) {
        this.maxProgress = max
        updateProgress()
    }

    /**
     * 设置当前进度值
     * @param progress 当前进度值
     */
    fun setProgress(progress: Int) {
        // Clamped to 0..maxProgress, so with max 100 an input of 150 becomes 100; a negative
        // maxProgress makes coerceIn throw.
        this.currentProgress = progress.coerceIn(0, maxProgress)
        updateProgress()
    }

    /**
     * 设置进度百分比
     * @param percent 0.0 - 1.0 的进度百分比
     */
    fun setProgress(percent: Float) {
        // The fraction is clamped to 0..1, scaled, then truncated, so 0.333 with max 100 gives 33.
        this.currentProgress = (percent.coerceIn(0f, 1f) * maxProgress).toInt()
        updateProgress()
    }

    /**
     * 设置状态文本
     */
    fun setStatusText(text: String) {
        tvStatus.text = text
    }

    /**
     * 根据当前进度更新UI
     */
    private fun updateProgress() {
        // Guards division when max is zero or negative; the ratio then falls back to 0.
        val progressRatio = if (maxProgress > 0) {
            (currentProgress.toFloat() / maxProgress.toFloat())
        } else {
            0f
        }

        // 1. 按进度比例调整前景进度图片宽度
        val frontLayoutParams = ivProgressFront.layoutParams as LayoutParams
        // This is a fraction of the constrained width, such as 0.5 for half.
        frontLayoutParams.matchConstraintPercentWidth = progressRatio
        // The params are assigned back so that the view is laid out again with the new width.
        ivProgressFront.layoutParams = frontLayoutParams

        // 2. 更新百分比文本
        val percent = if (maxProgress > 0) currentProgress.toLong() * 100 / maxProgress else 0L
        // Multiplying as Long keeps currentProgress times 100 from overflowing Int; integer
        // division truncates, so 2 of 3 gives 66%.
        tvPercent.text = "$percent%"
    }

    // Getter 方法
    fun getProgress(): Int = currentProgress
    fun getMax(): Int = maxProgress
}
