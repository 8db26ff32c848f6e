/*
 * Lets the user drag registered children of this FrameLayout by touch and, on release, slide them
 * to the nearest allowed edge. onInterceptTouchEvent claims a gesture only when the down event
 * lands on a visible registered child, which becomes mDragView. onTouchEvent then treats a short,
 * still press as a click for DragImageClickListener and anything else as a drag. Both dragging and
 * snapping place the child by rewriting its FrameLayout margins in updateViewPosition, using sizes
 * that dragInit caches at the start of each gesture. The snap animation is held in currentAnimator
 * so a new touch, a new snap or detaching can cancel it.
 */
package com.velvotec.club.common.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.location.Location
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.view.animation.DecelerateInterpolator
import com.velvotec.club.R
import kotlin.math.abs
import kotlin.math.sqrt

@SuppressLint("ClickableViewAccessibility")
class DragSuspensionFrameView @JvmOverloads constructor(
    val ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(ctx, attrs, defStyleAttr) {

    /**
     * HORIZONTAL_EDGES makes minDistance choose only between left and right, while ALL_EDGES also
     * weighs top and bottom when their flags allow.
     */
    enum class SnapMode {
        HORIZONTAL_EDGES, ALL_EDGES
    }

    companion object {
        /**
         * Distance in pixels from the press point that the finger must pass before the press stops
         * counting as a click and the child starts to follow.
         */
        private const val MOVE_THRESHOLD = 20.0
        /**
         * Milliseconds after which CheckClick runs, so a press held longer than this snaps on
         * release instead of clicking.
         */
        private const val CLICK_TIMEOUT = 500L
        private const val SNAP_ANIMATION_DURATION = 300L
        /**
         * Edge codes returned by minDistance and matched in snapToEdge; only their distinctness
         * matters.
         */
        private const val LEFT = 1
        private const val RIGHT = 2
        private const val BOTTOM = 4
        private const val TOP = 3
    }

    private var isTouchDrag = false
    private var isClickDrag = false
    private var startX = 0f
    private var startY = 0f
    /**
     * Usable frame size inside the padding, and the dragged child's size capped to it; dragInit
     * refreshes these for each gesture, and they bound move, snapToEdge and updateViewPosition.
     */
    private var frameWidth = 0
    private var frameHeight = 0
    private var dragImageListener: DragImageClickListener? = null
    private var mWidth = 0
    private var mHeight = 0
    private val checkClick = CheckClick()
    /**
     * Lowest allowed top edge for the dragged child when moving and snapping; negative values are
     * stored as 0.
     */
    var minTop = 0
        set(value) {
            field = value.coerceAtLeast(0)
        }
    /**
     * Wrapper around the running snap animation, or null when none runs; its end listener clears
     * it.
     */
    private var currentAnimator: AnimatorSet? = null
    private var mDragView: View? = null
    private var snapMode: SnapMode = SnapMode.ALL_EDGES 

    /**
     * Child ids that a gesture may start on; ids with no matching child are skipped at lookup.
     */
    private val draggableViewIds: MutableSet<Int> = mutableSetOf()
    private var enableTopSnap: Boolean = true
    private var enableBottomSnap: Boolean = true

    init {
        addDraggableView(R.id.aka_move_view)
        addDraggableView(R.id.iv_account_add_post)
    }

    fun addDraggableView(viewId: Int) {
        draggableViewIds.add(viewId)
    }

    /**
     * Also drops mDragView when it is the removed view, so onTouchEvent ignores the rest of that
     * gesture.
     */
    fun removeDraggableView(viewId: Int) {
        draggableViewIds.remove(viewId)
        mDragView?.let {
            if (it.id == viewId) {
                mDragView = null
            }
        }
    }

    fun clearDraggableViews() {
        draggableViewIds.clear()
        mDragView = null
    }

    fun setSnapMode(mode: SnapMode) {
        snapMode = mode
    }

    fun setEnableTopSnap(enable: Boolean) {
        enableTopSnap = enable
    }

    fun setEnableBottomSnap(enable: Boolean) {
        enableBottomSnap = enable
    }

    fun setEnableVerticalSnap(enable: Boolean) {
        enableTopSnap = enable
        enableBottomSnap = enable
    }

    fun setDragImageListener(dragImageListener: DragImageClickListener) {

        this.dragImageListener = dragImageListener
    }

    /**
     * Caches the inner frame size and the child's size, capped to the frame. If padding leaves no
     * room, the full view size is used instead; for example, width 1080 with paddings 600 and 600
     * falls back to 1080.
     */
    private fun dragInit(view: View?) {
        view?.let {
            frameWidth = width - paddingLeft - paddingRight
            frameHeight = height - paddingTop - paddingBottom
            mWidth = it.width.coerceAtMost(frameWidth)
            mHeight = it.height.coerceAtMost(frameHeight)
            if (frameWidth <= 0 || frameHeight <= 0) {
                frameWidth = width
                frameHeight = height
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            return when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Cancelling first matters: cancel still runs the snap listener's
                    // onAnimationEnd, which moves the child to the old target and clears
                    // isTouchDrag, so the new gesture's flags must be set after it.
                    currentAnimator?.cancel()
                    val x = it.x
                    val y = it.y
                    // Keeps registered children that exist and are visible, then picks the first
                    // whose hit rect, in this view's coordinates, holds the touch point.
                    val draggables = draggableViewIds.mapNotNull { findViewById<View>(it) }
                        .filter { view -> view.visibility == VISIBLE }
                    val target = draggables.find { view ->
                        val rect = Rect().apply { view.getHitRect(this) }
                        rect.contains(x.toInt(), y.toInt())
                    }

                    if (target != null) {
                        mDragView = target
                        dragInit(target)
                        isTouchDrag = true
                        startX = x
                        startY = y
                        // Returning true intercepts the gesture, so this down event and the later
                        // ones go to onTouchEvent instead of the child.
                        true
                    } else {
                        mDragView = null
                        isTouchDrag = false
                        false
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    isTouchDrag && mDragView != null
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isTouchDrag && mDragView != null) {
                        true
                    } else {
                        mDragView = null
                        isTouchDrag = false
                        false
                    }
                }

                else -> false
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // With no drag started by onInterceptTouchEvent the event is not consumed.
        if (!isTouchDrag || mDragView == null) return false

        event?.let {
            // These coordinates are relative to the padded content area to match frameWidth and
            // frameHeight; the hit test below uses the raw values because getHitRect includes the
            // padding offset.
            val x = it.x - paddingLeft
            val y = it.y - paddingTop
            val rect = Rect()

            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    mDragView?.getHitRect(rect)
                    if (rect.contains(it.x.toInt(), it.y.toInt())) {
                        // Overwrites the raw start point saved during interception with
                        // padding-relative values, so MOVE compares like with like.
                        startX = x
                        startY = y
                        isTouchDrag = true
                        isClickDrag = true
                        // Removing before posting leaves only one pending CheckClick, so each
                        // press starts a fresh window.
                        removeCallbacks(checkClick)
                        postDelayed(checkClick, CLICK_TIMEOUT)
                        return true
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    val offsetX = abs(x - startX)
                    val offsetY = abs(y - startY)
                    // Example: from start (100, 100), a finger at (112, 116) is exactly 20 away,
                    // which is not above the threshold, so the press can still be a click; at
                    // (115, 116) it is about 21.9 away and the child follows.
                    if (sqrt(offsetX * offsetX + offsetY * offsetY) > MOVE_THRESHOLD) {
                        isClickDrag = false
                        move(x, y)
                    }
                    return true
                }

                MotionEvent.ACTION_UP -> {
                    if (isTouchDrag && mDragView != null) {
                        // A click leaves the child in place and forgets mDragView, while a drag
                        // keeps mDragView so the snap animation can move it.
                        if (isClickDrag) {
                            mDragView?.let { view ->
                                dragImageListener?.onClick(view.id)
                            }
                            removeCallbacks(checkClick)
                            isClickDrag = false
                            mDragView = null
                        } else {
                            snapToEdge(x, y)
                        }
                        isTouchDrag = false
                        return true
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    resetDragState()
                    return true
                }
            }
        }
        return false
    }




    /**
     * Turns the release point into a target centre on the chosen edge. LEFT or RIGHT puts the
     * centre half a child width in from that side and clamps y, while TOP and BOTTOM keep x. For
     * example, a frame 1080 wide, a child 200 wide and a release at (900, 500) choosing RIGHT give
     * the centre (980, 500).
     */
    private fun snapToEdge(x: Float, y: Float) {
        if (mDragView != null) {
            if (mWidth <= 0 || mHeight <= 0 || frameWidth <= 0 || frameHeight <= 0) {
                dragInit(mDragView)
            }
        }

        val direction = minDistance(x, y)
        val targetPos = when (direction) {
            LEFT -> mWidth / 2f to y.coerceIn(minTop + mHeight / 2f, frameHeight - mHeight / 2f)
            RIGHT -> frameWidth - mWidth / 2f to y.coerceIn(minTop + mHeight / 2f, frameHeight - mHeight / 2f)
            TOP -> if (snapMode == SnapMode.ALL_EDGES && enableTopSnap) {
                x to minTop + mHeight / 2f
            } else {
                x to y
            }

            BOTTOM -> if (snapMode == SnapMode.ALL_EDGES && enableBottomSnap) {
                x to frameHeight - mHeight / 2f
            } else {
                x to y
            }

            else -> return
        }

        targetPos.let { (tx, ty) ->
            if (tx != x || ty != y) {
                animateToPosition(x, y, tx, ty)
            }
        }
    }



    /**
     * Animates the child's top-left corner from where its margins place it to the clamped target,
     * over 300 ms with deceleration.
     */
    private fun animateToPosition(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        currentAnimator?.cancel()
        mDragView?.let { view ->
            val currentLp = view.layoutParams as? LayoutParams
            // Start values come from the current margins; the release point is used only when the
            // params are not FrameLayout params.
            val currentLeft = currentLp?.leftMargin ?: (fromX - mWidth/2f).toInt().coerceIn(0, frameWidth - mWidth)
            val currentTop = currentLp?.topMargin ?: (fromY - mHeight/2f).toInt().coerceIn(minTop, frameHeight - mHeight)

            // Converts the target centre to a top-left corner with the same clamps that move uses;
            // for example, centre x 980 with width 200 gives left 880.
            val targetLeft = (toX - mWidth/2f).toInt().coerceIn(0, frameWidth - mWidth)
            val targetTop = (toY - mHeight/2f).toInt().coerceIn(minTop, frameHeight - mHeight)

            if (currentLeft != targetLeft || currentTop != targetTop) {
                val leftAnim = PropertyValuesHolder.ofInt("left", currentLeft, targetLeft)
                val topAnim = PropertyValuesHolder.ofInt("top", currentTop, targetTop)
                ValueAnimator.ofPropertyValuesHolder(leftAnim, topAnim).apply {
                    duration = SNAP_ANIMATION_DURATION
                    interpolator = DecelerateInterpolator()
                    // The ValueAnimator only computes left and top, and this listener writes the
                    // values into the margins so the position survives the next layout pass.
                    addUpdateListener { anim ->
                        updateViewPosition(anim.getAnimatedValue("left") as Int, anim.getAnimatedValue("top") as Int)
                    }
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // Writes the exact target, because the last update frame may not land
                            // on it; this also runs when the animation is cancelled.
                            updateViewPosition(targetLeft, targetTop)
                            isClickDrag = false
                            isTouchDrag = false
                            currentAnimator = null
                        }
                    })
                }.also {
                    // The AnimatorSet wrapper is what currentAnimator stores and what later cancel
                    // calls act on.
                    AnimatorSet().apply {
                        play(it)
                        start()
                        currentAnimator = this
                    }
                }
            }
        }
    }

/**
 * Left and top margins place the child, and right and bottom are set to the space left over in the
 * frame; for example, frameWidth 1080, mWidth 200 and left 880 give a right margin of 0.
 */
private fun updateViewPosition(left: Int,top: Int) {
    mDragView?.let {
        it.layoutParams?.let {
            val lp = it as LayoutParams
            lp.setMargins(left,top,frameWidth-left-mWidth,frameHeight-top-mHeight)
            mDragView?.layoutParams = lp
            requestLayout()
        }
    }
}

    /**
     * Runs on ACTION_CANCEL. mDragView is kept, but with isTouchDrag false onTouchEvent ignores
     * events until the next down.
     */
    private fun resetDragState() {
        isClickDrag = false
        isTouchDrag = false
        currentAnimator?.cancel()
        currentAnimator = null
    }

    // Returns the edge (LEFT, RIGHT, TOP or BOTTOM) closest to the given point.
    private fun minDistance(x: Float, y: Float): Int {
        // Distances are measured from the finger point inside the padded area, and distTop is
        // taken from minTop, never below 0. minByOrNull keeps the first of equal minima, so ties
        // favour LEFT, then RIGHT, TOP and BOTTOM. Example: a 1080 by 1920 frame, minTop 100 and
        // point (900, 300) give 900, 180, 200 and 1620, so RIGHT wins.
        val distRight = frameWidth - x
        val distBottom = frameHeight - y
        val distTop = (y - minTop).coerceAtLeast(0f)
        when (snapMode) {
            SnapMode.ALL_EDGES -> {
                val distances = mutableListOf<Pair<Float, Int>>()
                distances.add(x to LEFT)
                distances.add(distRight to RIGHT)

                if (enableTopSnap) {
                    distances.add(distTop to TOP)
                }
                if (enableBottomSnap) {
                    distances.add(distBottom to BOTTOM)
                }
                return distances.minByOrNull { it.first }?.second ?: LEFT
            }

            SnapMode.HORIZONTAL_EDGES -> {
                // Ties go LEFT: in a frame 1080 wide, x 540 gives 540 against 540.
                return if (x > distRight) RIGHT else LEFT
            }
        }
    }

    private fun move(x: Float, y: Float) {
        // Centres the child on the finger and clamps its corner inside the frame and below minTop;
        // for example, x 50 with width 200 gives -50, which is clamped to 0.
        val left = (x - mWidth / 2).toInt().coerceIn(0, frameWidth - mWidth)
        val top = (y - mHeight / 2).toInt().coerceIn(minTop, frameHeight - mHeight)
        updateViewPosition(left,top)
    }

    /**
     * Posted on each press; once it runs, the press no longer counts as a click.
     */
    inner class CheckClick : Runnable {
        override fun run() {
            isClickDrag = false
        }
    }

    interface DragImageClickListener {
        /**
         * Receives the id of the tapped child.
         */
        fun onClick(clickId: Int?)
    }

    /**
     * Cancelling runs the snap end listener one last time while mDragView is still set, and then
     * the reference is dropped.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        currentAnimator?.cancel()
        currentAnimator = null
        mDragView = null
    }

    /**
     * Returns the distance in meters between two latitude/longitude points, read from the first
     * slot that Location.distanceBetween fills.
     */
    fun getDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val results = FloatArray(1)
        Location.distanceBetween(lat1, lon1, lat2, lon2, results)
        return results[0].toDouble()
    }
}
