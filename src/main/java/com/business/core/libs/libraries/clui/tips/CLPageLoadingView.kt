/*
 * Draws a looping loading animation from five bitmaps: a scrolling tiled background, a car, a
 * body, an arm and a ball, with gradient shadows over the left and right edges. A TimeAnimator
 * feeds its elapsed time into updateState, which turns it into offsets and angles, then
 * invalidates so onDraw paints the layers with those offsets. onMeasure must run before drawing,
 * because it sets the scale factor, the resting positions, the motion ranges and the shadow
 * shaders that onDraw reads. On attach, the shadow color can be taken from the nearest ancestor
 * whose background color can be read.
 */
package com.business.core.libs.libraries.clui.tips

import android.animation.Animator
import android.animation.TimeAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.velvotec.club.R
import kotlin.math.sin

/**
 * All positions are kept in the background bitmap's own pixel units, and onDraw scales the canvas
 * so that the bitmap's width becomes targetWidth.
 */
class CLPageLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private var bodyY = 0f
    private lateinit var leftShadowShader: Shader
    private lateinit var rightShadowShader: Shader
    private var needRebuildShadow = true
    private var shadowWidth = 0f
    /**
     * Default view width of 140dp, converted to pixels for the current display.
     */
    private var targetWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140f, resources.displayMetrics).toInt()
    /**
     * Ratio of targetWidth to the background bitmap width, set in onMeasure. For example, a 700 px
     * bitmap and a 420 px target give 0.6.
     */
    private var scaledFactor = 1.0f
    private var isStarted = false
    private var backgroundY = 0f
    private var carX = 0f
    private var carY = 0f
    private var bodyX = 0f
    private var ballY = 0f
    private var armX = 0f
    private var armY = 0f
    private var bodyTranslationY = 0f
    private var ballX = 0f
    private var carTranslationY = 0f
    private var carTranslationX = 0f
    private var backgroundTranslationX = 0f
    private var ballTranslationY = 0f
    private var armTranslationY = 0f
    private var armRotationDegrees = 0f
    private var carRotationDegrees = 0f
    /**
     * Full span of each part's bounce. The offset runs from 0 to minus half this span and back, so
     * a part never moves below its resting position.
     */
    private var carTranslationYTotalRange = 0f
    private var bodyTranslationYTotalRange = 0f
    private var armTranslationYTotalRange = 0f
    private var ballTranslationYTotalRange = 0f

    private val backgroundTranslationDuration = 800
    private val carAnimationDuration = 400
    private val carRotationMaxDegrees = 1.3f
    /**
     * With a 400 ms car cycle, the body and arm start 160 ms late. The ball starts at 160 + 400/3
     * = 293 ms, because integer division gives 133. This staggers the motion.
     */
    private val bodyAnimationDelay = 0.4f * carAnimationDuration
    private val bodyAnimationDuration = carAnimationDuration
    private val armRotationMaxDegrees = 8.0f
    private val armAnimationDuration = carAnimationDuration
    private val armAnimationDelay = bodyAnimationDelay
    private val ballAnimationDuration = carAnimationDuration
    private val ballAnimationDelay = bodyAnimationDelay + bodyAnimationDuration / 3
    /**
     * In the layout editor, a plain ValueAnimator with no listener is used, so the preview shows
     * the parts at rest and never animates.
     */
    private val animator =
        if (!isInEditMode) {
            TimeAnimator().apply {
                setTimeListener { _, totalTime, _ ->
                    updateState(totalTime)
                    invalidate()
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }
                    override fun onAnimationEnd(animation: Animator) {
                    }
                    override fun onAnimationCancel(animation: Animator) {
                    }
                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
        } else {
            ValueAnimator()
        }

    private val backgroundBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ui_page_loading_bg)
    private val carBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ui_page_loading_car)
    private val armBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ui_page_loading_arm)
    private val ballBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ui_page_loading_ball)
    private val bodyBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ui_page_loading_body)

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val bitmapMatrix = Matrix()
    private val backgroundPaint: Paint
    private val backgroundRect = Rect()
    /**
     * REPEAT tiling lets the background scroll without end, since the shifted shader fills any gap
     * with another copy of the bitmap.
     */
    private val backgroundShader = BitmapShader(backgroundBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)

    private val shadowPaint = Paint()
    private var shadowColor = Color.WHITE
    /**
     * When true, onAttachedToWindow looks up the shadow color from the ancestors.
     */
    private var autoShadowColorEnabled = true
    private val leftShadowRect = Rect()
    private val rightShadowRect = Rect()

    init {
        // A View skips onDraw by default, so drawing must be turned on here.
        setWillNotDraw(false)
        backgroundPaint = Paint()
        backgroundPaint.isAntiAlias = true
        backgroundPaint.isFilterBitmap = true
        backgroundPaint.shader = backgroundShader
    }

    fun startAnimation() {
        // Repeated calls do nothing while the animation is running, so the timer is not restarted.
        if (isStarted) return
        isStarted = true
        animator.start()
    }

    fun stopAnimation() {
        // Clearing the flag means a later attach will not restart the animator.
        animator.end()
        isStarted = false
    }

    fun getTargetWidth(): Int = targetWidth

    fun setTargetWidth(targetWidth: Int) {
        this.targetWidth = targetWidth
        // The shadow sizes depend on the measured geometry, so they are rebuilt on the next
        // onMeasure.
        needRebuildShadow = true
        requestLayout()
    }

    fun getShadowColor(): Int = shadowColor

    fun setShadowColor(shadowColor: Int) {
        this.shadowColor = shadowColor
        // An explicit color turns off the ancestor lookup. findBackgroundColor also goes through
        // this setter, so after one lookup, later attaches keep that color until
        // setAutoShadowColorEnabled(true) is called.
        autoShadowColorEnabled = false
        needRebuildShadow = true
        requestLayout()
        invalidate()
    }

    fun isAutoShadowColorEnabled(): Boolean = autoShadowColorEnabled
    /**
     * Only sets the flag. It takes effect at the next attach.
     */
    fun setAutoShadowColorEnabled(autoShadowColorEnabled: Boolean) {
        this.autoShadowColorEnabled = autoShadowColorEnabled
    }

    /**
     * Before layout, the height falls back to the same 0.55 height-to-width ratio that onMeasure
     * uses.
     */
    fun getFixedHeight(): Int = if (height > 0) height else (targetWidth * 0.55f).toInt()
    fun getFixedWidth(): Int = if (width > 0) width else targetWidth

    /**
     * The layers are painted back to front: background, body, car, arm, ball, then the shadows, so
     * the car covers the lower part of the body.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.scale(scaledFactor, scaledFactor)
        // Moving the shader's local matrix scrolls the tiled pattern inside a fixed rectangle.
        bitmapMatrix.setTranslate(backgroundTranslationX, backgroundY)
        backgroundShader.setLocalMatrix(bitmapMatrix)
        canvas.drawRect(backgroundRect, backgroundPaint)
        bitmapMatrix.setTranslate(bodyX, bodyY + bodyTranslationY)
        canvas.drawBitmap(bodyBitmap, bitmapMatrix, bitmapPaint)
        // The car tilts around its own center before it is moved into place, so it rocks without
        // drifting.
        bitmapMatrix.setRotate(carRotationDegrees, carBitmap.width / 2f, carBitmap.height / 2f)
        bitmapMatrix.postTranslate(carX + carTranslationX, carY + carTranslationY)
        canvas.drawBitmap(carBitmap, bitmapMatrix, bitmapPaint)
        // The arm pivots at 20% of its width and half its height, which keeps its base fixed while
        // the far end swings.
        bitmapMatrix.setRotate(armRotationDegrees, armBitmap.width * 0.2f, armBitmap.height / 2f)
        bitmapMatrix.postTranslate(armX, armY + armTranslationY)
        canvas.drawBitmap(armBitmap, bitmapMatrix, bitmapPaint)
        bitmapMatrix.setTranslate(ballX, ballY + ballTranslationY)
        canvas.drawBitmap(ballBitmap, bitmapMatrix, bitmapPaint)
        // The shadows are drawn last, so they fade every layer into the shadow color at both
        // edges.
        shadowPaint.setShader(leftShadowShader)
        canvas.drawRect(leftShadowRect, shadowPaint)
        shadowPaint.setShader(rightShadowShader)
        canvas.drawRect(rightShadowRect, shadowPaint)
    }

    /**
     * The measure specs are not read. The size is always targetWidth by 0.55 × targetWidth. For
     * example, a 700 px bitmap gives a fixedHeight of 385 in bitmap units, and a target of 420 px
     * measures 420 by 231.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fixedWidth = backgroundBitmap.width
        val fixedHeight = backgroundBitmap.width * 0.55f
        scaledFactor = targetWidth.toFloat() / backgroundBitmap.width
        setMeasuredDimension(targetWidth, getScaledSize(fixedHeight).toInt())
        // The background is centered vertically in the 0.55-ratio frame.
        backgroundY = (fixedHeight - backgroundBitmap.height) / 2f
        backgroundRect[0, backgroundY.toInt(), backgroundBitmap.width] = (backgroundY + backgroundBitmap.height).toInt()
        carX = (fixedWidth - carBitmap.width) / 2f
        // The car rests 5% of the frame height above the bottom edge, and that same 5% is its
        // bounce span.
        carY = (fixedHeight - carBitmap.height - 0.05f * fixedHeight)
        carTranslationYTotalRange = 0.05f * fixedHeight
        bodyX = (fixedWidth - bodyBitmap.width) / 2f - 0.04f * carBitmap.width
        // The body sits so that 58% of its height rises above the car's top and the rest is hidden
        // behind the car.
        bodyY = carY - 0.58f * bodyBitmap.height
        bodyTranslationYTotalRange = carTranslationYTotalRange
        armX = bodyX + 0.43f * bodyBitmap.width
        armY = bodyY + 0.7f * bodyBitmap.height
        armTranslationYTotalRange = bodyTranslationYTotalRange
        ballX = bodyX + 0.10f * bodyBitmap.width
        ballY = bodyY - ballBitmap.height - 0.02f * bodyBitmap.height
        // The ball sits above the body with a gap of 2% of the body height. Its span is its own
        // height plus that gap, so it rises up to half of that.
        ballTranslationYTotalRange = ballBitmap.height + 0.02f * bodyBitmap.height
        // Shadows depend only on the bitmap width and shadowColor at this moment. They are rebuilt
        // only on first measure and after setTargetWidth or setShadowColor.
        if (needRebuildShadow) {
            needRebuildShadow = false
            // Each side shadow covers a quarter of the image width.
            shadowWidth = fixedWidth / 4f
            // Gradients fade from the shadow color at the edges to transparent.
            leftShadowShader = LinearGradient(0f, 0f, shadowWidth, 0f, shadowColor, Color.TRANSPARENT, Shader.TileMode.CLAMP)
            rightShadowShader = LinearGradient(fixedWidth.toFloat(), 0f, fixedWidth - shadowWidth, 0f, shadowColor, Color.TRANSPARENT, Shader.TileMode.CLAMP)
            leftShadowRect[0, 0, shadowWidth.toInt()] = fixedHeight.toInt()
            rightShadowRect[(fixedWidth - shadowWidth).toInt(), 0, fixedWidth] = fixedHeight.toInt()
        }
    }

    private fun getScaledSize(size: Int): Int {
        return (size * scaledFactor).toInt()
    }

    private fun getScaledSize(size: Float): Float {
        return size * scaledFactor
    }

    /**
     * The order of these calls does not matter, since each part reads only totalTime and its own
     * fields.
     */
    private fun updateState(totalTime: Long) {
        // Update background.
        updateBackgroundState(totalTime)
        // Update car.
        updateCarState(totalTime)
        // Update body.
        updateBody(totalTime)
        // Update arm.
        updateArmState(totalTime)
        // Update ball.
        updateBallState(totalTime)
    }

    private fun updateBackgroundState(totalTime: Long) {
        // Fraction of the 800 ms cycle. At 200 ms it is 0.25.
        val phase = totalTime.toFloat() % backgroundTranslationDuration / backgroundTranslationDuration
        // width / scaledFactor is the view width in bitmap units, which equals one bitmap width
        // when the view is targetWidth wide. Each cycle therefore shifts by exactly one tile, so
        // the jump back to 0 is not visible.
        backgroundTranslationX = -phase * width / scaledFactor
    }

    private fun updateCarState(totalTime: Long) {
        // The time within the 400 ms cycle is mapped onto 0..span. For example, at 500 ms, 100 /
        // 400 × R gives 0.25R.
        val phase = totalTime.toFloat() % carAnimationDuration / carAnimationDuration * carTranslationYTotalRange
        // This gives a triangle wave. 0.25R gives -0.25R, and 0.75R gives 0.75R - R, which is also
        // -0.25R. The peak of -R/2 comes mid-cycle, and the value is 0 at both ends.
        carTranslationY = if (phase < carTranslationYTotalRange / 2) -phase else (phase - carTranslationYTotalRange)
        // One full sine period per car cycle tilts the car between -1.3 and +1.3 degrees.
        carRotationDegrees = (sin(totalTime % carAnimationDuration / carAnimationDuration.toDouble() * 2 * Math.PI) * carRotationMaxDegrees).toFloat()
    }

    private fun updateBody(totalTime: Long) {
        // Until the delay has passed, the body stays at rest. After that, it follows the same
        // triangle wave as the car, shifted in time.
        if (totalTime - bodyAnimationDelay > 0) {
            val phase = (totalTime - bodyAnimationDelay) % bodyAnimationDuration / bodyAnimationDuration * bodyTranslationYTotalRange
            bodyTranslationY = if (phase < bodyTranslationYTotalRange / 2) -phase else (phase - bodyTranslationYTotalRange)
        } else {
            bodyTranslationY = 0f
        }
    }

    private fun updateArmState(totalTime: Long) {
        if (totalTime - armAnimationDelay > 0) {
            val phase = (totalTime - armAnimationDelay) % armAnimationDuration / armAnimationDuration * armTranslationYTotalRange
            armTranslationY = if (phase < armTranslationYTotalRange / 2) -phase else phase - armTranslationYTotalRange
            // The sign is flipped and the amplitude is 8 degrees, so the arm swings against the
            // car's tilt over the same cycle length.
            armRotationDegrees = -(sin((totalTime - armAnimationDelay) % armAnimationDuration / armAnimationDuration.toDouble() * 2 * Math.PI) * armRotationMaxDegrees).toFloat()
        } else {
            armTranslationY = 0f
            armRotationDegrees = 0f
        }
    }

    private fun updateBallState(totalTime: Long) {
        if (totalTime - ballAnimationDelay > 0) {
            // The ball uses the same triangle wave with its larger span, so it lifts by up to half
            // its height plus the gap.
            val phase = (totalTime - ballAnimationDelay) % ballAnimationDuration / ballAnimationDuration * ballTranslationYTotalRange
            ballTranslationY = if (phase < ballTranslationYTotalRange / 2) -phase else phase - ballTranslationYTotalRange
        } else {
            ballTranslationY = 0f
        }
    }

    fun reset() {
        // Stopping first means no timer callback overwrites the zeroed offsets below before the
        // redraw.
        if (isStarted) stopAnimation()
        bitmapMatrix.reset()
        backgroundTranslationX = 0f
        carTranslationX = 0f
        carTranslationY = 0f
        carRotationDegrees = 0f
        bodyTranslationY = 0f
        armRotationDegrees = 0f
        armTranslationY = 0f
        ballTranslationY = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // isStarted is left as it is, so a view that was running before detach starts again in
        // onAttachedToWindow. TimeAnimator time starts again from zero, so the staggered delays
        // apply again.
        animator.end()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isStarted) {
            animator.start()
        }
        // The lookup runs on every attach, but it returns at once when the automatic color is off.
        findBackgroundColor()
    }

    private fun findBackgroundColor() {
        if (!autoShadowColorEnabled) return
        // The walk goes up through ViewGroup ancestors, and the first background with a readable
        // color wins. It stops when a parent is not a ViewGroup.
        var parentView: ViewGroup? = if (parent is ViewGroup) parent as ViewGroup else null
        while (parentView != null) {
            val color = getDrawableColor(parentView.background)
            if (color != null) {
                setShadowColor(color)
                return
            }
            val parent: ViewParent? = parentView.parent
            parentView = if (parent is ViewGroup) parent else null
        }
        // No ancestor gave a color, so white is used as the fallback.
        setShadowColor(Color.WHITE)
    }

    /**
     * Returns null for any drawable type not listed here, and for a GradientDrawable with no solid
     * color, so the search moves on to the next ancestor.
     */
    private fun getDrawableColor(drawable: Drawable?): Int? {
        return when (drawable) {
            is ColorDrawable -> {
                drawable.color
            }
            is ShapeDrawable -> {
                drawable.paint.color
            }
            is StateListDrawable -> {
                // Only the drawable for the current state is read, so the result depends on the
                // view's state at the moment of the call.
                getDrawableColor(drawable.current)
            }
            is GradientDrawable -> {
                // GradientDrawable.color is a ColorStateList, and its default color stands in for
                // all states.
                drawable.color?.defaultColor
            }
            else -> {
                null
            }
        }
    }
}
