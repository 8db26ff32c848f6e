/*
 * Lets the user drag registered child views around inside this FrameLayout, tap them as clicks, or
 * release them to snap to the nearest edge. A press on a visible child whose id is in the
 * draggable set is intercepted, which makes that child the current drag view and caches the frame
 * and view sizes. Moves then place the view through its layout margins, clamped to the frame and
 * to minTop. A short, quick touch is reported as a click with the view id; any other release
 * animates the view to the closest allowed edge.
 */
package com.velvotec.club.common.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.velvotec.club.R
import kotlin.math.abs
import kotlin.math.sqrt

class DragFrameLayout @JvmOverloads constructor(val ctx: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(ctx, attr, defStyleAttr) {

    companion object {
        /**
         * Minimum movement in pixels before a touch counts as a drag. For example, dx 12 and dy 16
         * give a distance of exactly 20, which is not above the threshold, so the touch can still
         * become a click.
         */
        private const val MOVE_THRESHOLD = 20.0
        /**
         * After this delay the checkClick runnable clears isClickDrag, so a release that comes
         * later snaps the view instead of clicking it.
         */
        private const val CLICK_TIMEOUT = 500L
        private const val SNAP_ANIMATION_DURATION = 300L

        private const val LEFT = 1
        private const val RIGHT = 2
        private const val TOP = 3
        private const val BOTTOM = 4
    }

    /**
     * Lowest allowed top position for the drag view; clampTop and the TOP snap target both use it.
     * Negative values are stored as 0.
     */
    var minTop: Int = 0
        set(value) {
            field = value.coerceAtLeast(0)
        }

    private var mDragView: View? = null
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    private var startX = 0f
    private var startY = 0f
    private var isClickDrag = false
    private var isTouchDrag = false

    private var dragImageListener: DragImageClickListener? = null
    /**
     * A single instance is reused so removeCallbacks can cancel the pending timeout before a new
     * one is posted.
     */
    private val checkClick = CheckClick()


    private var frameWidth = 0
    private var frameHeight = 0

    // 动画相关
    private var currentAnimator: AnimatorSet? = null

    private var snapMode: SnapMode = SnapMode.ALL_EDGES

    /**
     * Holds ids, not views, and each press resolves them through findViewById. A missing or hidden
     * view is simply skipped.
     */
    private val draggableViewIds: MutableSet<Int> = mutableSetOf()

    init {
        addDraggableView(R.id.aka_move_view)
        addDraggableView(R.id.iv_account_add_post)
    }

    inner class CheckClick : Runnable {
        override fun run() {
            isClickDrag = false
        }
    }

    fun interface DragImageClickListener {
        fun onClick(clickId: Int?)
    }

    fun addDraggableView(viewId: Int) {
        draggableViewIds.add(viewId)
    }

    fun removeDraggableView(viewId: Int) {
        draggableViewIds.remove(viewId)
        if (mDragView?.id == viewId) {
            mDragView = null
        }
    }

    fun clearDraggableViews() {
        draggableViewIds.clear()
        mDragView = null
    }
    /**
     * 设置边缘释放模式
     * [SnapMode.HORIZONTAL_EDGES] 只左右释放
     * [SnapMode.ALL_EDGES] 上下左右释放（默认）
     */
    fun setSnapMode(mode: SnapMode) {
        this.snapMode = mode
    }

    /** 边缘贴附模式 */
    enum class SnapMode {
        HORIZONTAL_EDGES, // 水平边缘贴附
        ALL_EDGES        // 全方向边缘贴附
    }

    fun setDragImageListener(dragImageListener: DragImageClickListener) {
        this.dragImageListener = dragImageListener
    }

    /**
     * Caches the usable frame size and the drag view's size. The view size is capped to the frame,
     * and to at least 1, so a 300-pixel-wide view in a 200-pixel frame is treated as 200 wide.
     */
    private fun dragInit(view: View?) {
        if (view != null) {
            frameWidth = (width - view.paddingLeft - view.paddingRight).coerceAtLeast(0)
            frameHeight = (height - view.paddingTop - view.paddingBottom).coerceAtLeast(0)
            mWidth = view.width.coerceAtMost(frameWidth.coerceAtLeast(1))
            mHeight = view.height.coerceAtMost(frameHeight.coerceAtLeast(1))
        }
    }

    /**
     * Recomputes the cached sizes when this layout's bounds change, so clamping keeps matching the
     * current frame.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed && mDragView != null) {
            dragInit(mDragView)
        }
    }

    /**
     * Keeps the view inside the frame horizontally. If the view fills the frame, or is wider than
     * it, the left edge is pinned to 0.
     */
    private fun clampLeft(left: Int): Int {
        val maxLeft = frameWidth - mWidth
        return if (maxLeft > 0) left.coerceIn(0, maxLeft) else 0
    }

    /**
     * With frameHeight 1920, mHeight 200 and minTop 100, top is kept within 100..1720. When there
     * is no room above minTop, the result is always minTop.
     */
    private fun clampTop(top: Int): Int {
        val maxTop = frameHeight - mHeight
        return if (maxTop > minTop) top.coerceIn(minTop, maxTop) else minTop
    }

    /**
     * Only ACTION_DOWN can be intercepted. Returning true sends this press and the rest of the
     * gesture to onTouchEvent instead of the child. The first visible draggable view whose hit
     * rect holds the point wins.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (ev == null || ev.action != MotionEvent.ACTION_DOWN) {
            false
        } else {
            val x = ev.x
            val y = ev.y

            // 查找所有可拖动的视图
            val draggableViews = draggableViewIds.mapNotNull { findViewById<View>(it) }
                .filter { it.visibility == VISIBLE }

            var touchedView: View? = null

            for (view in draggableViews) {
                val rect = Rect()
                view.getHitRect(rect)

                // 检查触摸点是否在视图范围内
                if (rect.contains(x.toInt(), y.toInt())) {
                    touchedView = view
                    break
                }
            }

            if (touchedView != null) {
                mDragView = touchedView
                dragInit(touchedView)
                isTouchDrag = true
                startX = x
                startY = y
                true
            } else {
                // Clears the view from any earlier gesture, so a press outside every draggable
                // view cannot move it.
                mDragView = null
                false
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return true
        val x = event.x
        val y = event.y
        var rect: Rect

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                rect = Rect()
                // Starts the click window only if the press lands on the current drag view.
                mDragView?.let {
                    it.getHitRect(rect)
                    if (rect.contains(x.toInt(), y.toInt())) {
                        startX = x
                        startY = y
                        isTouchDrag = true
                        isClickDrag = true
                        removeCallbacks(checkClick)
                        postDelayed(checkClick, CLICK_TIMEOUT)
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(x - startX)
                val dy = abs(y - startY)
                val distance = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
                if (distance > MOVE_THRESHOLD) {
                    isClickDrag = false
                    // Once the threshold is crossed, the press can no longer be a click. From then
                    // on the view follows the finger without a further distance check.
                    move(x, y)
                }
            }

            MotionEvent.ACTION_UP -> {
                if (isClickDrag) {
                    dragImageListener?.onClick(mDragView?.id)
                    removeCallbacks(checkClick)
                    isClickDrag = false
                    isTouchDrag = false
                } else {
                    // Also runs for a long press with no movement, which snaps the view from the
                    // finger position.
                    snapToEdge(x, y)
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                resetDragState()
            }
        }
        // Always consumes the event, so this layout keeps receiving the whole gesture.
        return true
    }

    /**
     * 动画悬浮控件移动
     */
    private fun snapToEdge(touchX: Float, touchY: Float) {
        // With a 1080x1920 frame, minTop 100 and a touch at (300, 150), the top distance of 50 is
        // the smallest, so the view goes to the TOP target. There its top becomes minTop.
        val side = minDistance(touchX, touchY)
        val (targetX, targetY) = when (side) {
            LEFT -> 0f to touchY
            // The target is the frame's right edge; clampLeft later pulls it back by the view
            // width. For example, 1080 - 100 gives 980, which is clamped to 880 for a 200-wide
            // view.
            RIGHT -> frameWidth.toFloat() to touchY
            TOP -> touchX to
                    if (snapMode == SnapMode.ALL_EDGES) minTop.toFloat() + mHeight / 2f else touchY
            BOTTOM -> touchX to
                    if (snapMode == SnapMode.ALL_EDGES) frameHeight.toFloat() else touchY
            else -> null
        } ?: return

        animateToPosition(touchX, touchY, targetX, targetY)
    }

    /**
     * 悬浮控件移动动画
     */
    private fun animateToPosition(startX: Float, startY: Float, endX: Float, endY: Float) {
        // 取消之前的动画
        currentAnimator?.cancel()

        mDragView?.let { dragView ->
            // 计算目标位置
            val startLeft = clampLeft((startX - mWidth / 2).toInt())
            val startTop = clampTop((startY - mHeight / 2).toInt())
            val endLeft = clampLeft((endX - mWidth / 2).toInt())
            val endTop = clampTop((endY - mHeight / 2).toInt())

            // 创建动画
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                dragView,
                PropertyValuesHolder.ofInt("left", startLeft, endLeft),
                PropertyValuesHolder.ofInt("top", startTop, endTop)
            ).apply {
                duration = SNAP_ANIMATION_DURATION
                interpolator = DecelerateInterpolator()
                // Each frame also writes the values into the layout margins, so the position holds
                // after the next layout pass.
                addUpdateListener { animation ->
                    val left = animation.getAnimatedValue("left") as Int
                    val top = animation.getAnimatedValue("top") as Int
                    updateViewPosition(left, top)
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Resets the gesture flags only when the animation finishes.
                        isClickDrag = false
                        isTouchDrag = false
                        currentAnimator = null
                    }
                })
            }

            currentAnimator = AnimatorSet().apply {
                play(animator)
                start()
            }
        }
    }

    /**
     * The view's position comes from its left and top margins. The right and bottom margins take
     * up the rest of the frame and are never negative.
     */
    private fun updateViewPosition(left: Int, top: Int) {
        mDragView?.let { dragView ->
            (dragView.layoutParams as LayoutParams?)?.let { layoutParams ->
                layoutParams.setMargins(
                    left,
                    top,
                    (frameWidth - left - mWidth).coerceAtLeast(0),
                    (frameHeight - top - mHeight).coerceAtLeast(0)
                )
                dragView.layoutParams = layoutParams
                // Relayout is requested so the new margins take effect at once.
                requestLayout()
            }
        }
    }

    private fun resetDragState() {
        isClickDrag = false
        isTouchDrag = false
        currentAnimator?.cancel()
        currentAnimator = null
    }

    /**
     * Ties are settled in the order left, right, top, bottom. In HORIZONTAL_EDGES mode only LEFT
     * or RIGHT is returned, and a touch exactly at the centre goes LEFT.
     */
    private fun minDistance(touchX: Float, touchY: Float): Int {
        val leftDistance = touchX
        val rightDistance = frameWidth - touchX
        // The top distance is measured from minTop, not from 0, and is never negative.
        val topDistance = (touchY - minTop).coerceAtLeast(0f)
        val bottomDistance = frameHeight - touchY

        return when (snapMode) {
            SnapMode.HORIZONTAL_EDGES -> {
                if (touchX <= frameWidth - touchX) LEFT else RIGHT
            }
            SnapMode.ALL_EDGES -> {
                val minDist = minOf(leftDistance, rightDistance, topDistance, bottomDistance)
                when (minDist) {
                    leftDistance -> LEFT
                    rightDistance -> RIGHT
                    topDistance -> TOP
                    else -> BOTTOM
                }
            }
        }
    }

    private fun move(x: Float, y: Float) {
        // If the sizes were never cached, they are computed again from the drag view. If they are
        // still zero, the move is ignored so the view is not clamped against an empty frame.
        if (frameWidth <= 0 || frameHeight <= 0) {
            mDragView?.let { dragInit(it) }
            if (frameWidth <= 0 || frameHeight <= 0) return
        }

        // The finger position is used as the view's centre: the half size is subtracted before
        // clamping.
        val finalLeft = clampLeft((x - mWidth / 2).toInt())
        val finalTop = clampTop((y - mHeight / 2).toInt())

        updateViewPosition(finalLeft, finalTop)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 清理动画和引用
        currentAnimator?.cancel()
        currentAnimator = null
        mDragView = null

    }
}
