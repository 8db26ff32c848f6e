/*
 * Shows an operation image that appears at the screen edge and then slides partly out of view; a
 * tap either slides it back or passes the click to an OperationProvider. Layout attributes supply
 * the width, an optional provider class name and the id, and bind() ties reloading and cleanup to
 * the host lifecycle. requestImg sizes the view from the image URL and loads it with Glide, and a
 * successful load calls showView, which posts the reveal and the first slide-out on a main-thread
 * handler. After that, outAnim and inAnim take turns: each one's end swaps the click listener, and
 * the end of the in animation schedules the next slide-out.
 */
package com.business.core.libs.cloperationview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.business.core.libs.clutils.utils.DipUtils
import retrofit2.Call

typealias ShowAction = () -> Unit

class SlideOperationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Cleared only when the first slide-out starts, so a load that finishes during the 2.5 s
     * reveal window still posts another reveal.
     */
    private var firstShow = true
    /**
     * Set on the first pause and never cleared here, so every later resume calls loadData.
     */
    private var isCutOut = false
    private val defaultWidth: Int
    private val providerPath: String?
    private var iconId: String?    //运营位 id ，用于拉取广告
    private var lifecycleOwner: LifecycleOwner? = null
    private var link: String? = null
    /**
     * setId reloads only while this is non-null, and ON_DESTROY cancels it.
     */
    private var call: Call<ClOperationAdModel>? = null
    /**
     * Holds every delayed step on the main looper, so ON_DESTROY can clear them all with one call.
     */
    private val delayHandler: Handler
    /**
     * Built on the first click, which can only happen after showView has made the view clickable.
     */
    private val provider: OperationProvider by lazy {
        initProvider()
    }
    /**
     * Both animators read layoutParams the first time they are used, so the slide distance is
     * fixed by the width and margin at that moment.
     */
    private val inAnim: Animator by lazy {
        initInAnim()
    }
    private val outAnim: Animator by lazy {
        initOutAnim()
    }
    private var onShowAction: ShowAction? = null

    init {
        // Stays hidden until an image loads and the reveal delay in showView passes.
        visibility = View.GONE
        val ta =
            context.obtainStyledAttributes(
                attrs,
                com.common.assistant.R.styleable.ClOperationView_AdView,
                defStyleAttr,
                0
            )
        // Despite the attribute name, this value becomes the view's width; it defaults to 50dp.
        defaultWidth =
            ta.getDimensionPixelSize(com.common.assistant.R.styleable.ClOperationView_AdView_op_height, DipUtils.dip2px(50f))
        providerPath = ta.getString(com.common.assistant.R.styleable.ClOperationView_AdView_op_provider_class)
        iconId = ta.getString(com.common.assistant.R.styleable.ClOperationView_AdView_op_icon_id)
        delayHandler = Handler(Looper.getMainLooper())
        ta.recycle()
    }

    fun setId(id: String) {
        iconId = id
        if (call != null) {
            loadData()
        }
    }

    fun bind(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        // Lifecycle events drive reloading and cleanup, so bind must be called for loadData to run
        // from ON_CREATE or ON_RESUME.
        this.lifecycleOwner?.lifecycle?.addObserver(
            GenericLifecycleObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        loadData()
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        if (isCutOut) {
                            loadData()
                        }
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        isCutOut = true
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        call?.cancel()
                        // Drops pending reveal and slide-out posts so they do not fire after the
                        // owner is destroyed.
                        delayHandler.removeCallbacksAndMessages(null)
                    }
                    else -> {
                    }
                }
            }
        )
    }

    fun onShow(block: ShowAction) {
        onShowAction = block
    }

    private fun loadData() {

    }

    private fun requestImg(url: String) {
        // 这里根据原图尺寸，计算图片展示的尺寸
        val size = Utils.getSizeFromUrl(url)
        // For example, with defaultWidth 150 and a 300x200 image the height is 150*200/300 = 100;
        // a result of 0 keeps the current layout height.
        val height = (defaultWidth.toFloat() * size.height / size.width).toInt()
        val params = layoutParams
        params.width = defaultWidth
        if (height != 0) {
            params.height = height
        }
        layoutParams = params

        // The application context keeps the request independent of any activity's lifecycle.
        Glide.with(context.applicationContext)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    visibility = View.GONE
                    // Returning false lets Glide carry on with its normal failure handling.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false in both cases lets Glide still put the drawable into this
                    // view.
                    if (!Utils.isAlive(context)) return false
                    showView()
                    return false
                }

            })
            .into(this)

    }

    private fun showView() {
        if (!firstShow) {
            return
        }
        // Timeline: visible 500 ms after the load, then the slide-out starts 2000 ms later.
        delayHandler.postDelayed({
            visibility = View.VISIBLE
            setOnClickListener {
                provider.handleClick(context, link = link, iconId = iconId)
            }
            onShowAction?.invoke()
            delayHandler.postDelayed({
                outAnim.start()
                firstShow = false
            }, 2000)
        }, 500)
    }

    private fun initProvider(): OperationProvider {
        if (providerPath.isNullOrBlank()) {
            return DefaultOperationProvider()
        }
        val result = runCatching {
            // The class needs a public no-argument constructor; any failure, such as a missing
            // class or a wrong type, falls back to DefaultOperationProvider.
            Class.forName(providerPath!!).getConstructor().newInstance() as OperationProvider
        }
        return result.getOrNull() ?: DefaultOperationProvider()
    }


    private fun initOutAnim(): Animator {
        // Shifts the view right by half its width plus its right margin, e.g. width 150 and margin
        // 20 give 95 px; the cast throws unless the params are MarginLayoutParams.
        val outAnim = ValueAnimator.ofFloat(
            0f,
            (layoutParams.width / 2f + (layoutParams as ViewGroup.MarginLayoutParams).rightMargin)
        )
        outAnim.addUpdateListener { animation ->
            translationX = animation.animatedValue as Float
        }
        outAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Blocks taps while the view moves; the setOnClickListener call at the end makes
                // it clickable again.
                isClickable = false
            }

            override fun onAnimationEnd(animation: Animator) {
                // While parked, a tap brings the view back instead of reaching the provider.
                setOnClickListener {
                    inAnim.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                outAnim.end()
            }
        })
        outAnim.interpolator = OvershootInterpolator()
        outAnim.duration = 1000
        return outAnim
    }

    private fun initInAnim(): Animator {
        val inAnim =
            ValueAnimator.ofFloat(
                (layoutParams.width / 2f + (layoutParams as ViewGroup.MarginLayoutParams).rightMargin),
                0f
            )
        inAnim.addUpdateListener { animation ->
            translationX = animation.animatedValue as Float
        }
        inAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                isClickable = false
            }

            override fun onAnimationEnd(animation: Animator) {
                // Once the view is fully back, taps reach the provider again, and 2 s later it
                // slides out.
                setOnClickListener {
                    provider.handleClick(context, link = link, iconId = iconId)
                }
                delayHandler.postDelayed({
                    outAnim.start()
                }, 2000)
            }

            override fun onAnimationCancel(animation: Animator) {
                inAnim.end()
            }
        })
        inAnim.interpolator = OvershootInterpolator()
        // Half the slide-out's duration, so the return is quicker than the exit.
        inAnim.duration = 500
        return inAnim
    }
}
