/*
 * Shows a looping animated loading spinner only if loading outlasts a 500 ms delay, and once shown
 * keeps it up for at least 500 ms. show and hide post or cancel the delayedShow and delayedHide
 * runnables. postedShow and postedHide stop duplicate posts, dismissed records whether hiding was
 * last requested, and startTime is -1 while nothing is on screen. Attaching and detaching drop
 * pending runnables and requeue the show, and stop or restart the animation.
 */
package com.business.core.libs.libraries.clui.tips

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.business.core.libs.clutils.utils.DipUtils
import com.velvotec.club.R

class CLContentLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val minShowTime: Long = 500 // The minimum time that the progress is shown
    private val minDelay: Long = 500 // The minimum delay before the progress is shown

    private var postedShow: Boolean = false
    private var postedHide: Boolean = false
    /**
     * Milliseconds when delayedShow made the view visible; -1 tells hide there is no minimum show
     * time left to wait for.
     */
    private var startTime = -1L

    /**
     * delayedShow checks this, so a show cancelled before its delay runs out never appears.
     */
    private var dismissed = true

    private val delayedHide = Runnable {
        postedHide = false
        startTime = -1L
        visibility = View.GONE
        stopLoadingAnimation()
    }

    private val delayedShow = Runnable {
        postedShow = false
        if (!dismissed) {
            startTime = System.currentTimeMillis()
            visibility = View.VISIBLE
            startLoadingAnimation()
        }
    }

    /**
     * The !! makes construction throw if the animated drawable cannot be created.
     */
    private val loadingDrawable: AnimatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(context,R.drawable.ui_svg_anim_loading)!!

    private val delayedHandler: Handler by lazy(LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }

    /**
     * While this is false, the helpers below post to and remove from the view itself rather than
     * delayedHandler.
     */
    private val shouldUseHandler: Boolean = false

    private val startRunnable: Runnable by lazy(LazyThreadSafetyMode.NONE) {
        Runnable { loadingDrawable.start() }
    }

    // Restarts the animation whenever it ends so that it loops
    private val loadingAnimationCallback =
        object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                loadingDrawable.start()
            }
        }

    init {
        setImageDrawable(loadingDrawable)
        setBackgroundResource(R.drawable.ui_shape_loading_bg)
        val padding = DipUtils.dip2px(8f)
        setPadding(padding,padding,padding,padding)
        // Starts hidden outside the layout editor, which matches dismissed starting true.
        if (!isInEditMode) {
            visibility = View.GONE
        }
    }

    @Synchronized
    fun show() {
        startTime = -1L
        dismissed = false
        removeCallback(delayedHide)
        postedHide = false
        // A show that is already pending is not posted again, so the delay counts from the first
        // call.
        if (!postedShow) {
            sendDelayedCallback(delayedShow, minDelay)
            postedShow = true
        }
    }

    @Synchronized
    fun hide() {
        dismissed = true
        removeCallback(delayedShow)
        postedShow = false
        // Example: shown at t=1000 and hidden at t=1200 gives diff 200, so delayedHide is posted
        // for 300 ms later, reaching 500 ms on screen.
        val diff = System.currentTimeMillis() - startTime
        if (diff >= minShowTime || startTime == -1L) {
            // The progress spinner has been shown long enough
            // OR was not shown yet. If it wasn't shown yet,
            // it will just never be shown.
            visibility = View.GONE
            stopLoadingAnimation()
        } else {
            // The progress spinner is shown, but not long enough,
            // so put a delayed message in to hide it when its been
            // shown long enough.
            if (!postedHide) {
                sendDelayedCallback(delayedHide, minShowTime - diff)
                postedHide = true
            }
        }
    }

    @Synchronized
    fun hideImmediately() {
        dismissed = true
        // Unlike hide, this ignores the minimum show time and drops both pending runnables at
        // once.
        removeCallbacks()
        postedShow = false
        postedHide = false
        stopLoadingAnimation()
        startTime = -1L
        visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the loop after reattach unless the view is hidden; a pending delayed show
        // is queued again, since detaching removed it.
        if (!dismissed && !postedShow) {
            startLoadingAnimation()
        } else if (!dismissed) {
            removeCallback(delayedShow)
            sendDelayedCallback(delayedShow, minDelay)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the pending runnables here is why onAttachedToWindow posts delayedShow again.
        removeCallbacks()
        stopLoadingAnimation()
    }

    /**
     * This takes no argument, so the calls inside that pass a Runnable go to View.removeCallbacks
     * rather than back here.
     */
    private fun removeCallbacks() {
        if (shouldUseHandler) {
            delayedHandler.removeCallbacks(delayedHide)
            delayedHandler.removeCallbacks(delayedShow)
        } else {
            removeCallbacks(delayedHide)
            removeCallbacks(delayedShow)
        }
    }

    private fun removeCallback(runnable: Runnable) {
        if (shouldUseHandler) {
            delayedHandler.removeCallbacks(runnable)
        } else {
            removeCallbacks(runnable)
        }
    }

    private fun sendDelayedCallback(runnable: Runnable, delayMs: Long) {
        if (shouldUseHandler) {
            delayedHandler.postDelayed(runnable, delayMs)
        } else {
            postDelayed(runnable, delayMs)
        }
    }

    private fun startLoadingAnimation() {
        // Registering before start lets onAnimationEnd restart the drawable each time it finishes,
        // which makes the loop.
        loadingDrawable.registerAnimationCallback(loadingAnimationCallback)
        loadingDrawable.start()
    }

    private fun stopLoadingAnimation() {
        // Unregistering before stop keeps any end event that comes after stop from restarting the
        // animation.
        loadingDrawable.unregisterAnimationCallback(loadingAnimationCallback)
        loadingDrawable.stop()
    }
}
