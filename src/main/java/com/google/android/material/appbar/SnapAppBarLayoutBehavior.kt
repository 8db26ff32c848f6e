/*
 * Snaps an AppBarLayout to one of two configured vertical offsets, expanded or middle, when a
 * touch-driven nested scroll ends. onNestedPreScroll records the direction of travel by comparing
 * the current offset with lastOffset. onStopNestedScroll then asks determineTargetState for a
 * target from the offset and that direction and passes it to setState. setState either moves the
 * offset at once or runs a ValueAnimator, and currentState only changes once the bar has actually
 * reached the target. Until setSnapPoints is called, both points are 0, so every snap lands on
 * offset 0.
 */
package com.google.android.material.appbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.business.core.common.util.LogUtil
import kotlin.math.abs

/**
 * 支持手指跟随 + 顶部/中间 Snap 的 AppBarLayout Behavior
 * - 支持拖动停止自动 snap 到目标
 * - 仅在 type=0(触摸滑动) 停止时 snap
 * - 支持 ValueAnimator 动画效果
 */
class SnapAppBarLayoutBehavior @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null
) : AppBarLayout.Behavior(context, attrs) {

    companion object {
        private const val TAG = "SnapBehavior"
        private const val ANIMATION_DURATION = 300L
        /**
         * Offset distance in pixels at or below which setState jumps straight to the target
         * instead of animating; going from -5 to 0 is a distance of 5, so the bar jumps.
         */
        private const val ANIMATION_THRESHOLD = 10
        
        /**
         * These state values also serve as indices into snapPoints.
         */
        const val STATE_EXPANDED = 0
        const val STATE_MIDDLE = 1

        @JvmStatic
        fun from(view: View): SnapAppBarLayoutBehavior? {
            val params = view.layoutParams
            return if (params is CoordinatorLayout.LayoutParams) {
                params.behavior as? SnapAppBarLayoutBehavior
            } else {
                null
            }
        }
    }

    // snap 点：0=顶部，1=中间
    private var snapPoints = intArrayOf(0, 0)
    /**
     * Starts as EXPANDED, where the bar sits at offset 0 before any scroll.
     */
    private var currentState: Int = STATE_EXPANDED

    // 滚动状态跟踪
    private var scrollDirection: Boolean? = null // true=向上, false=向下
    /**
     * The last offset seen by onNestedPreScroll or written by setState, used as the baseline for
     * working out the scroll direction.
     */
    private var lastOffset = 0
    
    // 动画控制
    private var currentAnimator: ValueAnimator? = null
    
    // 是否使用动画效果
    private var useAnimation = true

    /**
     * Both values are topAndBottomOffset values; this neither moves the bar nor changes
     * currentState.
     */
    fun setSnapPoints(expandedY: Int, middleY: Int) {
        snapPoints = intArrayOf(expandedY, middleY)
        LogUtil.print(TAG, "设置 snap 点: expanded=$expandedY, middle=$middleY")
    }

    fun setUseAnimation(use: Boolean) {
        useAnimation = use
    }

    fun setState(state: Int) {
        setState(state, useAnimation)
    }
    
    fun setState(state: Int, animate: Boolean) {
        // currentState only changes after an animation completes, so during an animation this
        // compares against the state being left.
        if (state == currentState) return
        // Only indices 0 and 1 exist; any other value is ignored.
        if (state < 0 || state >= snapPoints.size) return
        
        val y = snapPoints[state]
        val currentOffset = topAndBottomOffset
        
        // With expanded 0 and middle -300, moving from offset -290 to 0 animates because 290 > 10,
        // while moving from -8 to 0 jumps directly.
        if (animate && abs(y - currentOffset) > ANIMATION_THRESHOLD) {
            // 取消之前的动画
            currentAnimator?.cancel()

            // 创建并启动动画
            currentAnimator = ValueAnimator.ofInt(currentOffset, y).apply {
                duration = SnapAppBarLayoutBehavior.ANIMATION_DURATION
                addUpdateListener { animation ->
                    val animatedValue = animation.animatedValue as Int
                    this@SnapAppBarLayoutBehavior.setTopAndBottomOffset(animatedValue)
                    lastOffset = animatedValue
                }
                addListener(object : AnimatorListenerAdapter() {
                    // Animator.cancel() calls onAnimationCancel and then onAnimationEnd, so this
                    // flag stops a cancelled run from committing its state.
                    private var cancelled = false

                    override fun onAnimationEnd(animation: Animator) {
                        if (!cancelled) currentState = state
                        // A null animator is what allows onStopNestedScroll to start a new snap.
                        currentAnimator = null
                        LogUtil.print(TAG, "动画结束: 状态=$state, offset=$y")
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        cancelled = true
                        currentAnimator = null
                    }
                })
                start()
            }
            LogUtil.print(TAG, "开始动画: 状态=$state, 从 $currentOffset 到 $y")
        } else {
            // The direct path commits the state and the offset together, with no animation in
            // between.
            currentState = state
            this@SnapAppBarLayoutBehavior.setTopAndBottomOffset(y)
            lastOffset = y
            LogUtil.print(TAG, "设置状态: $state, offset: $y")
        }
    }

    fun getState(): Int = currentState

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // super applies the scroll first, so the offset read below already includes this step.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        
        // 记录滚动状态
        val currentOffset = topAndBottomOffset
        if (currentOffset != lastOffset) {
            // A more negative offset means the bar moved up; going from -100 to -140 sets this to
            // true.
            scrollDirection = currentOffset < lastOffset // 向上为 true，向下为 false
            LogUtil.print(TAG, "滚动方向: ${if (scrollDirection == true) "向上" else "向下"} (从 $lastOffset 到 $currentOffset)")
            lastOffset = currentOffset
        }
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, type: Int) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
        
        LogUtil.print(TAG, "onStopNestedScroll: type=$type, currentAnimator=${currentAnimator != null}, currentState=$currentState")
        
        // 仅在触摸滑动停止且没有动画进行时 snap
        // type = 0 (ViewCompat.TYPE_TOUCH 触摸滑动停止)
        if (type == 0 && currentAnimator == null) {
            val currentOffset = topAndBottomOffset
            val targetState = determineTargetState(currentOffset)
            
            LogUtil.print(TAG, "确定目标状态: currentOffset=$currentOffset, scrollDirection=${if (scrollDirection == true) "向上" else "向下"}, targetState=$targetState, currentState=$currentState")
            
            // setState is passed true for animate, so a snap always animates unless the distance
            // is within the threshold.
            if (targetState != currentState) {
                LogUtil.print(TAG, "开始 snap: 从状态 $currentState 到 $targetState")
                setState(targetState, true)
            } else {
                LogUtil.print(TAG, "状态未变化，不需要 snap")
            }
            
            // 重置滚动状态
            scrollDirection = null
        } else {
            LogUtil.print(TAG, "跳过 snap: type=$type (需要0), currentAnimator=${currentAnimator != null}")
        }
    }
    
    /**
     * 根据当前位置和滚动方向确定目标状态
     */
    private fun determineTargetState(currentOffset: Int): Int {
        val expandedY = snapPoints[STATE_EXPANDED]
        val middleY = snapPoints[STATE_MIDDLE]
        
        LogUtil.print(TAG, "determineTargetState: currentOffset=$currentOffset, expandedOffset=$expandedY, middleOffset=$middleY, scrollDirection=${if (scrollDirection == true) "向上" else "向下"}")
        
        // 注意：offset 值是负数，向上滚显示更少（值更负），向下滚显示更多（值趋近于0）
        val targetState = when {
            // 如果在顶部与中间之间，根据滚动方向决定目标
            currentOffset > middleY && currentOffset < expandedY -> {
                // With expanded 0 and middle -300, stopping at -150 goes to MIDDLE if the last
                // movement was up; if it was down or unknown, it goes to EXPANDED.
                if (scrollDirection == true) STATE_MIDDLE else STATE_EXPANDED
            }
            // 如果超过中间点，向上滚动时保持当前状态，否则回到中间
            currentOffset < middleY -> {
                // Once past the middle point, a gesture that was moving up keeps whatever state is
                // current; otherwise the bar returns to MIDDLE.
                if (scrollDirection == true) currentState else STATE_MIDDLE
            }
            else -> {
                // This branch covers offsets at or below expanded, or exactly at middle; a tie
                // picks MIDDLE, so with both points at 0 the result is always MIDDLE.
                val distToExpanded = abs(currentOffset - expandedY)
                val distToMiddle = abs(currentOffset - middleY)
                // 选择更近的 snap 点
                if (distToExpanded < distToMiddle) STATE_EXPANDED else STATE_MIDDLE
            }
        }
        
        LogUtil.print(TAG, "determineTargetState 结果: $targetState")
        return targetState
    }

    /**
     * 是否可以拖拽
     */
    override fun canDragView(view: AppBarLayout): Boolean {
        // 始终允许拖拽，让手指能够跟随滚动
        return true
    }

}
