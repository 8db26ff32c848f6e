/*
 * Implements a dismissible image banner whose image height grows and shrinks in step with a view
 * animation played on the banner itself. XML attributes supply an icon id, an optional provider
 * class created by reflection, and custom in and out animations. Once the image loads, the banner
 * shows itself or hands that choice to a BannerCallback, schedules an auto-dismiss after its
 * lifetime in seconds, and routes clicks to the provider. pause, resume and onDetachedFromWindow
 * cancel pending work, and resume loads again only after a pause.
 */
package com.business.core.libs.cloperationview

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.business.core.libs.clutils.utils.AndroidUtils
import com.business.core.libs.clutils.utils.DipUtils
import com.velvotec.club.R
import com.common.assistant.R as AssistantR

import retrofit2.Call

/**
 * JvmOverloads provides the constructors Android uses to inflate the view from XML.
 */
class OperationBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var mCtx : Context
    private lateinit var mView : View
    private lateinit var mIvClose : ImageView
    private lateinit var mIvBanner : ImageView
    private var mLifetime : Long = 0
    private var mId : String ?= null
    private var mVersion : String ?= null
    private var mIconId: String ?= null
    private var mLink : String ?= null
    private var mProvider: OperationProvider
    private var mAnimIn : Int = 0
    private var mAnimOut : Int = 0
    private var delayHandler : Handler
    private var mCall :Call<ClOperationAdModel> ?= null

    private var mHeight = 0

    /**
     * The full display width minus twice dip2px(25f); for example, 1080 - 75 * 2 = 930 when dip2px
     * returns 75.
     */
    val mDefaultWidth: Int
    /**
     * pause sets this flag and resume clears it after loading again.
     */
    private var mIsCutOut = false

    private var mCallback: BannerCallback?= null

    /**
     * When a callback is set, the close button, successful loads and auto-dismiss call it instead
     * of showView or dismissView.
     */
    interface BannerCallback {

        fun onShow()

        fun onDismiss()
    }

    init {
        mCtx = context
        visibility = View.GONE
        val obtainStyledAttributes =
                context.obtainStyledAttributes(attrs, AssistantR.styleable.ClOperationView_AdView, defStyleAttr, 0)
        mIconId = obtainStyledAttributes.getString(AssistantR.styleable.ClOperationView_AdView_op_icon_id)
        val providerClassName = obtainStyledAttributes.getString(AssistantR.styleable.ClOperationView_AdView_op_provider_class)
        // A blank class name, or any failure during reflection, falls back to
        // DefaultOperationProvider. Failures include an unknown class, a missing no-arg
        // constructor or a failed cast.
        mProvider = if (providerClassName.isNullOrBlank()) {
            DefaultOperationProvider()
        } else {
            try {
                Class.forName(providerClassName).getConstructor().newInstance() as OperationProvider
            } catch (thr: Throwable) {
                null
            } ?: DefaultOperationProvider()
        }
        // A value of 0 means unset; showView and dismissView then use the default animation
        // resources.
        mAnimIn = obtainStyledAttributes.getInt(AssistantR.styleable.ClOperationView_AdView_op_anim_in, 0)
        mAnimOut = obtainStyledAttributes.getInt(AssistantR.styleable.ClOperationView_AdView_op_anim_out, 0)
        delayHandler = Handler(Looper.getMainLooper())
        mDefaultWidth = AndroidUtils.getDisplayWidth(mCtx) - DipUtils.dip2px(25f) * 2
        initViews()
        // The request is posted only after initViews, so the banner views already exist when later
        // callbacks touch them.
        if (!TextUtils.isEmpty(mIconId)) {
            requestData(mIconId)
        }
        obtainStyledAttributes.recycle()
    }

    private fun initViews() {
        mView = LayoutInflater.from(context).inflate(R.layout.tgloperation_banner, this, true)
        mIvClose = mView.findViewById(R.id.ivClose)
        mIvBanner = mView.findViewById(R.id.ivBanner)
        // With a callback, the host decides how to dismiss; without one, the banner dismisses
        // itself.
        mIvClose.setOnClickListener {
            if (mCallback != null) {
                mCallback?.onDismiss()
            } else {
                dismissView()
            }
        }
    }

    fun dismissView() {
        // mId and mVersion are joined into one key and passed to PrefManager before the exit
        // animation starts.
        PrefManager.saveId(context, mId + mVersion)
        if (mAnimOut <= 0) {
            mAnimOut = R.anim.cloperation_anim_out
        }
        val animSet = AnimationUtils.loadAnimation(mCtx,mAnimOut)
        // The height shrinks from full to zero over the same duration as the view animation, so
        // both finish together.
        val va = ValueAnimator.ofFloat(1f, 0f)
        va.addUpdateListener {
            val value = it.animatedValue as Float
            handleImageSize(value)
        }
        va.duration = animSet.duration
        va.start()
        animSet.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The view becomes GONE only after the exit animation finishes.
                visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
                // The close button is hidden as soon as the collapse starts.
                mIvClose.visibility = View.GONE
            }

        })
        startAnimation(animSet)
    }

    fun showView() {
        if (mAnimIn <= 0) {
            mAnimIn = R.anim.cloperation_anim_in
        }
        val animSet = AnimationUtils.loadAnimation(mCtx,mAnimIn)
        val va = ValueAnimator.ofFloat(0f, 1f)
        va.addUpdateListener {
            val value = it.animatedValue as Float
            handleImageSize(value)
        }
        va.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The close button reappears only after the image has reached its full height.
                mIvClose.visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animator) {
                mIvClose.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

        })
        va.duration = animSet .duration
        va.start()
        startAnimation(animSet)
        visibility = View.VISIBLE
    }

    fun requestData(iconId : String ?) {
        mIconId = iconId
        // An empty id schedules nothing, but it still replaces mIconId, so a later resume also
        // does nothing.
        if (TextUtils.isEmpty(iconId)) {
            // no show
            return
        }
        // If the banner is already visible, no new request is scheduled.
        if (visibility == View.VISIBLE) {
            return
        }
        loadDatas()
    }

    private fun loadDatas() {
        // The 500 ms delayed task runs on the main looper. onDetachedFromWindow removes it if it
        // is still pending.
        delayHandler.postDelayed({request()}, 500)
    }

    private fun request() {
    }

    fun setProvider(provider: OperationProvider) {
        mProvider = provider
    }

    private fun handleImageSize(anim : Float) {
        val lp = mIvBanner.layoutParams
        // Scales the stored height by the animation fraction; for example, mHeight 400 at 0.25
        // gives 100 px.
        lp.height = (mHeight * anim).toInt()
        mIvBanner.layoutParams = lp
    }

    private fun requestImg(data: ClOperationAdModel.DataBean) {
        val size = Utils.getSizeFromUrl(data.url);
        // Keeps the URL's aspect ratio at the default width; for example, a 750x300 size at width
        // 930 gives 930 * 300 / 750 = 372.
        mHeight = (mDefaultWidth.toFloat() * size.height / size.width).toInt()

        val bannerLp = mIvBanner.layoutParams
        bannerLp.width = mDefaultWidth
        // A computed height of 0 keeps the layout's existing height.
        if (mHeight != 0) {
            bannerLp.height = mHeight
        }

        mIvBanner.layoutParams = bannerLp
        val rBuilder = Glide.with(mCtx.applicationContext).load(data.url)
        rBuilder.listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // If the context is no longer alive, the banner is not shown and no dismiss is
                // scheduled. Returning false still lets Glide set the image on the target.
                if (!Utils.isAlive(mCtx)) {
                    return false
                }
                if (mCallback != null) {
                    mCallback?.onShow()
                } else {
                    showView()
                }
                handleDelayDismiss(data.lifetime)
                // The click listener is attached only after a successful load. Clicks with a null
                // link are ignored; otherwise the link and icon id go to the provider.
                setOnClickListener {
                    if (mLink == null) {
                        return@setOnClickListener
                    }
                    mProvider.handleClick(mCtx, mLink, mIconId)
                }

                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // A failed load keeps the banner hidden.
                visibility = View.GONE
                return false
            }

        })
        rBuilder.into(mIvBanner)
    }

    private fun handleDelayDismiss(lifetime : Long) {
        // The lifetime is in seconds; for example, 5 schedules a dismiss after 5000 ms. Zero or a
        // negative value never auto-dismisses.
        if (lifetime > 0) {
            delayHandler.postDelayed({
                if (mCallback != null) {
                    mCallback?.onDismiss()
                } else {
                    dismissView()
                }
            }, (1000 * lifetime))
        }
    }

    private fun handleDelayDismiss(lifetime : String?) {
        // A non-numeric string becomes 0, so it is stored but never scheduled. A null string only
        // resets mLifetime to 0.
        lifetime?.let {
            var longLifetime : Long
            try {
                longLifetime = it.toLong()
            } catch (e: Exception) {
                longLifetime = 0
            }
            mLifetime = longLifetime
            handleDelayDismiss(longLifetime)
        } ?: kotlin.run {
            mLifetime = 0
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mCall?.cancel()
        // The handler belongs to this view, so clearing it removes only this banner's pending
        // requests and auto-dismiss tasks.
        delayHandler.removeCallbacksAndMessages(null)
    }

    fun resume() {
        // The banner loads again only when pause came first; requestData still skips the load if
        // the banner is visible.
        if (mIsCutOut) {
            requestData(mIconId)
            mIsCutOut = false
        }
    }

    fun pause() {
        mCall?.cancel()
        // Marks the banner so that the next resume requests its data again.
        mIsCutOut = true
    }

}
