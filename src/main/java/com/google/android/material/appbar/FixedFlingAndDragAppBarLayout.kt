/*
 * An AppBarLayout that installs its own nested Behavior. The behavior reports when a touch gesture
 * starts and stops, lets a listener replace a fling with a jump to a chosen offset, and always
 * permits dragging on the bar. The outer view keeps both listeners and passes them to the behavior
 * found in its CoordinatorLayout params, once when they are set and again in a post after attach,
 * since the behavior may not be installed yet. Offsets are read and written through the same
 * behavior lookup, which falls back to 0 or to doing nothing when the params hold some other
 * behavior.
 */
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import kotlin.math.abs

open class FixedFlingAndDragAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppBarLayout(context, attrs) {

    /**
     * Kept here so that a listener set before the behavior exists can still be handed over in
     * onAttachedToWindow.
     */
    private var touchStateListener: OnTouchStateListener? = null

    private var flingListener: OnFlingListener? = null

    fun setOnTouchStateListener(listener: OnTouchStateListener?) {
        this.touchStateListener = listener
        getBehaviorInstance()?.setOnTouchStateListener(listener)
    }

    fun setOnFlingListener(listener: OnFlingListener?) {
        this.flingListener = listener
        getBehaviorInstance()?.setOnFlingListener(listener)
    }

    /**
     * Returns null when the view is not in a CoordinatorLayout or its params carry a different
     * behavior, so the setters then only update the stored fields.
     */
    private fun getBehaviorInstance(): AlwaysCanDragFlingAppbarLayoutBehavior? {
        val coordinatorParams = layoutParams as? CoordinatorLayout.LayoutParams
        val behavior = coordinatorParams?.behavior
        return behavior as? AlwaysCanDragFlingAppbarLayoutBehavior
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The behavior is only attached once layout params are resolved, so hand the listeners over later
        post {
            getBehaviorInstance()?.setOnTouchStateListener(touchStateListener)
            getBehaviorInstance()?.setOnFlingListener(flingListener)
        }
    }

    /**
     * A new instance is built on every call. CoordinatorLayout asks for it when the params have
     * none, so listeners must go to whichever instance ends up in the params, not to this return
     * value.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> {
        return AlwaysCanDragFlingAppbarLayoutBehavior()
    }

    fun setOffset(offset: Int) {
        val coordinatorParams = layoutParams as? CoordinatorLayout.LayoutParams
        val behavior = coordinatorParams?.behavior
        val behaviorInstance = behavior as? AlwaysCanDragFlingAppbarLayoutBehavior
        behaviorInstance?.setOffset(offset)
    }

    fun getCurrentOffset(): Int {
        val coordinatorParams = layoutParams as? CoordinatorLayout.LayoutParams
        val behavior = coordinatorParams?.behavior
        val behaviorInstance = behavior as? AlwaysCanDragFlingAppbarLayoutBehavior
        // Gives 0 when no matching behavior is installed, which cannot be told apart from an
        // unmoved bar.
        return behaviorInstance?.getCurrentOffset() ?: 0
    }

    protected class AlwaysCanDragFlingAppbarLayoutBehavior : BaseBehavior<AppBarLayout>() {

        private var touchStateListener: OnTouchStateListener? = null

        private var flingListener: OnFlingListener? = null

        /**
         * Tracks whether a gesture is in progress so that each change is reported once; every
         * branch that flips it calls the listener straight after.
         */
        private var isTouching = false

        fun setOnTouchStateListener(listener: OnTouchStateListener?) {
            this.touchStateListener = listener
        }

        fun setOnFlingListener(listener: OnFlingListener?) {
            this.flingListener = listener
        }

        override fun onInterceptTouchEvent(
            parent: CoordinatorLayout,
            child: AppBarLayout,
            ev: MotionEvent
        ): Boolean {
            val result = super.onInterceptTouchEvent(parent, child, ev)

            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // A DOWN that arrives while still marked as touching means the previous
                    // gesture's end was never seen. A false is sent first, so listeners get false
                    // then true rather than two trues.
                    if (isTouching) {
                        isTouching = false
                        touchStateListener?.onTouchStateChanged(false)
                    }
                    isTouching = true
                    touchStateListener?.onTouchStateChanged(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    // A MOVE that arrives without the flag set still counts as the start of a
                    // gesture.
                    if (!isTouching) {
                        isTouching = true
                        touchStateListener?.onTouchStateChanged(true)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isTouching) {
                        isTouching = false
                        touchStateListener?.onTouchStateChanged(false)
                    }
                }
            }

            return result
        }

        override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout, child: AppBarLayout, directTargetChild: View,
            target: View, axes: Int, type: Int
        ): Boolean {
            val res = super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
            // Only an accepted, touch-driven nested scroll marks a start; non-touch (fling)
            // scrolls leave the flag alone.
            if (res && type == ViewCompat.TYPE_TOUCH && !isTouching) {
                isTouching = true
                touchStateListener?.onTouchStateChanged(true)
            }
            return res
        }

        override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: AppBarLayout,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
        ) {
            // The flag is set before super, so the listener hears of the touch before this scroll
            // step moves the bar.
            if (type == ViewCompat.TYPE_TOUCH && !isTouching) {
                isTouching = true
                touchStateListener?.onTouchStateChanged(true)
            }
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }

        override fun onStopNestedScroll(
            coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View,
            type: Int
        ) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type)

            // Both scroll types end the gesture, so the stop of a nested fling also reports false
            // if the flag is still set.
            if (isTouching && (type == ViewCompat.TYPE_TOUCH || type == ViewCompat.TYPE_NON_TOUCH)) {
                isTouching = false
                touchStateListener?.onTouchStateChanged(false)
            }
        }

        fun setOffset(offset: Int) {
            this.setTopAndBottomOffset(offset)
        }

        fun getCurrentOffset(): Int {
            return this.topAndBottomOffset
        }

        override fun onNestedPreFling(
            coordinatorLayout: CoordinatorLayout,
            child: AppBarLayout,
            target: View,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Removes any fling still posted from earlier, so it does not keep moving the bar
            // while this fling is handled.
            tryCancelAppBarLayoutFling(child)

            // If velocityY is -2500 and currentOffset is -40, a listener that returns 0 makes the
            // bar jump to 0 and the fling is consumed. A return of null or -40, or a velocityY of
            // 80, falls through to the default fling.
            if (flingListener != null && abs(velocityY) > 100f) {
                val currentOffset = topAndBottomOffset
                val targetOffset = flingListener!!.onFling(velocityY, currentOffset)

                if (targetOffset != null && targetOffset != currentOffset) {
                    Log.d(
                        "FlingSnap",
                        "Fling 拦截: velocityY=$velocityY, currentOffset=$currentOffset, targetOffset=$targetOffset"
                    )
                    // The offset is applied at once with no animation. Returning true tells the
                    // scrolling child that the fling was consumed, so the child does not fling as
                    // well.
                    setTopAndBottomOffset(targetOffset)
                    if (isTouching) {
                        isTouching = false
                        touchStateListener?.onTouchStateChanged(false)
                    }
                    return true
                }
            }

            return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
        }

        private fun tryCancelAppBarLayoutFling(appBarLayout: AppBarLayout) {
            val flingRunnable = getFlingRunnable()
            if (flingRunnable != null) {
                appBarLayout.removeCallbacks(flingRunnable)
            }
        }

        // Reads the private fling runnable of the header behavior via reflection
        private fun getFlingRunnable(): Runnable? {
            return try {
                // Looks two class levels up from this behavior. Any failure, such as a missing
                // field or denied access, yields null, and then nothing is cancelled.
                val field = javaClass.superclass.superclass.getDeclaredField("flingRunnable")
                field.isAccessible = true
                val value = field.get(this)
                value as? Runnable
            } catch (t: Throwable) {
                null
            }
        }

        /**
         * Returning true allows drags that start on the bar in every state, in place of the base
         * class's decision.
         */
        override fun canDragView(view: AppBarLayout): Boolean {
            return true
        }
    }

    interface OnTouchStateListener {
        fun onTouchStateChanged(isTouching: Boolean)
    }

    interface OnFlingListener {
        /**
         * Returns the offset to jump to for this fling, or null to let the default fling run;
         * returning the current offset also defers to the default.
         */
        fun onFling(velocityY: Float, currentOffset: Int): Int?
    }
}
