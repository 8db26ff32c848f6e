/*
 * An AppBarLayout behavior that, before each nested pre-fling, tries to remove a fling runnable
 * still posted on the bar and then hands off to the standard fling handling. It also always allows
 * dragging on the bar and exposes a direct setter for its offset.
 */
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class FixedFlingAndDragAppBarLayoutBehavior @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null
) : AppBarLayout.Behavior(context, attrs) {

    fun setOffset(offset: Int) {
        // Passes the value straight to the offset helper; this class does no range check.
        this.setTopAndBottomOffset(offset)
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Any fling still queued on the bar is dropped first, so only the fling that super starts
        // next moves it.
        tryCancelAppBarLayoutFling(child)

        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    private fun tryCancelAppBarLayoutFling(appBarLayout: AppBarLayout) {
        val flingRunnable = getFlingRunnable()
        if (flingRunnable != null) {
            appBarLayout.removeCallbacks(flingRunnable)
        }
    }

    // Reads the private fling runnable of the superclass via reflection
    private fun getFlingRunnable(): Runnable? {
        return try {
            // Looks the field up on the direct superclass only. Any exception returns null, and
            // then tryCancelAppBarLayoutFling removes nothing.
            val field = javaClass.superclass.getDeclaredField("flingRunnable")
            field.isAccessible = true
            val value = field.get(this)
            value as? Runnable
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Always true, so this behavior never refuses a drag that starts on the bar.
     */
    override fun canDragView(view: AppBarLayout): Boolean {
        return true
    }
}
