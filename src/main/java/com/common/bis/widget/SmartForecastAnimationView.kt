/*
 * Plays a timed analysis animation inside a ConstraintLayout inflated from a fixed layout: a score
 * counts up, eight ring images spin, and a list of labels flies in one by one toward a point near
 * the center. The label list is read once in the constructor from an online config key, or comes
 * from eight built-in labels. startAnimation launches all three parts at once from shared timings:
 * 5000 ms for the main phase and 1000 ms for the closing score pop, so the rings stop when the pop
 * ends. The caller's listener is attached only to the score pop, whose end callback fires about
 * 6000 ms after start.
 */
package com.common.bis.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.business.core.libs.onlineconfig.CyOnlineParams
import com.velvotec.club.R
import com.common.bis.utils.ConvertUtils
import com.common.bis.utils.DensityUtil
import com.common.bis.utils.StringUtils
import java.util.Random

/**
 * 智能预测分析动画
 */
class SmartForecastAnimationView : ConstraintLayout {
    /**
     * The eight ring views and the score text are looked up lazily, after the constructor has
     * inflated the layout that holds them; circleRotationAnimation and scoreGradientAnimation read
     * them.
     */
    val imageView1: ImageView by lazy { findViewById(R.id.img_circle_1) }
    val imageView2: ImageView by lazy { findViewById(R.id.img_circle_2) }
    val imageView3: ImageView by lazy { findViewById(R.id.img_circle_3) }
    val imageView4: ImageView by lazy { findViewById(R.id.img_circle_4) }
    val imageView5: ImageView by lazy { findViewById(R.id.img_circle_5) }
    val imageView6: ImageView by lazy { findViewById(R.id.img_circle_6) }
    val imageView7: ImageView by lazy { findViewById(R.id.img_circle_7) }
    val imageView8: ImageView by lazy { findViewById(R.id.img_circle_8) }
    val scoreTv: TextView by lazy { findViewById(R.id.tv_score) }
    /**
     * Built-in label list of eight comma-separated entries, used when the online config value is
     * empty.
     */
    val defaultModels="顺序练习,全真模拟,随机练习,章节练习,专项练习,地方题库,考前冲刺,错题收藏"
    /**
     * Both constructor branches overwrite this before any animation can run, and each entry
     * becomes one flying TextView.
     */
    var practiceModelList: Array<String> = arrayOf("")

    /**
     * This is the only constructor, so the view is built from XML; it inflates the layout into
     * itself before loading the ring drawables into the eight ImageViews.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_forcast_animtor, this)
        try {
            Glide.with(context).load(R.drawable.icon_smart_forecast_circle_1).into(findViewById<ImageView>(R.id.img_circle_1))
            Glide.with(context).load(R.drawable.icon_smart_forecast_circle_2).into(findViewById<ImageView>(R.id.img_circle_2))
            Glide.with(context).load(R.drawable.icon_smart_forecast_circle_3).into(findViewById<ImageView>(R.id.img_circle_3))
            Glide.with(context).load(R.drawable.icon_smart_forecast_circle_4).into(findViewById<ImageView>(R.id.img_circle_4))
            Glide.with(context).load(R.drawable.icon_smart_forecast_circle_5).into(findViewById<ImageView>(R.id.img_circle_5))
            Glide.with(context).load(R.drawable.icon_smart_forecast_circle_6).into(findViewById<ImageView>(R.id.img_circle_6))
            Glide.with(context).load(R.drawable.icon_smart_forecast_circle_7).into(findViewById<ImageView>(R.id.img_circle_7))
            Glide.with(context).load(R.drawable.icon_smart_forecast_circle_8).into(findViewById<ImageView>(R.id.img_circle_8))

        }catch (e:Exception){}
        //智能预测模块文本列表
        val config732_smart_forcast_list =
            CyOnlineParams.getInstance().getConfigParam("732_smart_forcast_list")
        // Splitting on commas keeps empty entries, so a config value like "a,,b" yields three
        // labels, one of them blank.
        practiceModelList = if (StringUtils.isNotEmpty(config732_smart_forcast_list)) {
            config732_smart_forcast_list.split(",").toTypedArray()
        } else {
            //默认
            defaultModels.split(",").toTypedArray()
        }
    }




    /**
     * 开始动画
     */
    fun startAnimation(score: Int,listener: Animator.AnimatorListener){
        // duration is the length of the count-up and label phase; durationScale is the length of
        // the score pop, and the rings spin for their sum, 6000 ms.
        val duration=5000L
        val durationScale=1000L
        //分数渐变动画
        scoreGradientAnimation(score,duration,durationScale,listener)
        //圆环旋转动画
        circleRotationAnimation(duration,durationScale)
        //文本规划进入动画
        modelTextAnimation(duration,durationScale)
    }

    /**
     * 文本规划动画
     * 文本时钟 顺时针那个
     */
    fun modelTextAnimation(duration:Long,durationScale:Long) {
        // Posting defers the work until after layout, so measuredWidth and measuredHeight hold
        // real sizes.
        post {
            val myMeasuredWidth = measuredWidth
            val myMeasuredHeight = measuredHeight
            val centerX = myMeasuredWidth / 2
            val centerY = myMeasuredHeight / 2
            // The start radius is 0.875 of the screen width, e.g. 945 px on a 1080 px screen, so
            // labels begin far from the center before moving inward.
            val radio = resources.displayMetrics.widthPixels * 1.75f / 2
            val random = Random()
            var numberX = 0f
            var numberY = 0f
            val size = practiceModelList.size
            // nextInt(359) gives a random start angle from 0 to 358.
            var angleNumber = random.nextInt(359)
            //下一个元素开始时间
            var index=0
            var startAnimDelayNextItem=0L
            while (index<size) {
                val numberView = TextView(context)
                numberView.setTextColor(Color.parseColor("#FFFFFF"))
                numberView.textSize=30f
                numberView.text = practiceModelList[index]
                numberView.alpha = 0f
                val layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Added with no constraints set, so the label's position comes from the
                // translation values assigned below.
                addView(numberView, layoutParams)
                // Each quadrant interpolates linearly between four points, so start positions lie
                // on a diamond rather than a circle: 0 is top (centerX, centerY - radio), 90 is
                // right, 180 is bottom and 270 is left, clockwise on screen; e.g. angle 45 gives
                // (centerX + radio/2, centerY - radio/2).
                when (angleNumber) {
                    in 0..89 -> {
                        //第一象限
                        //起始位置计算
                        numberX = centerX * 1.0f + radio * 1 * (angleNumber * 1.0f) / 90
                        numberView.translationX = numberX
                        numberY = centerY * 1.0f - radio * 1 * (90 - angleNumber * 1.0f) / 90
                        numberView.translationY = numberY
                    }

                    in 90..179 -> {
                        //第二象限
                        //起始位置计算
                        numberX =
                            centerX * 1.0f + radio * 1 * (180 - angleNumber * 1.0f) / 90
                        numberView.translationX = numberX
                        numberY = centerY * 1.0f + radio * 1 * (angleNumber - 90f) / 90
                        numberView.translationY = numberY
                    }

                    in 180..269 -> {
                        //第三象限
                        //起始位置计算
                        numberX = centerX * 1f - radio * 1 * ((angleNumber - 180) * 1.0f) / 90
                        numberView.translationX = numberX
                        numberY = centerY * 1.0f + radio * 1 * (90 - (angleNumber - 180) * 1.0f) / 90
                        numberView.translationY = numberY
                    }

                    in 270..359 -> {
                        //第四象限
                        //起始位置计算
                        numberX =
                            centerX * 1f - radio * 1 * (90 - (angleNumber - 270) * 1f) / 90
                        numberView.translationX = numberX
                        numberY = centerY * 1f - radio * 1 * ((angleNumber - 270) * 1f) / 90
                        numberView.translationY = numberY
                    }

                }
                val animatorSet = AnimatorSet()
                // Alpha jumps from 0 to 1 when the set starts and stays opaque until the last
                // keyframe dims it to 0.4, while the scale keyframes shrink the label to nothing
                // over the second half.
                val animator3 = ObjectAnimator.ofFloat(
                    numberView, "alpha", 1f,
                    1f, 1f, 1f,
                    1f, 1f, 1f,
                    0.4f
                )
                val animator4 = ObjectAnimator.ofFloat(
                    numberView, "scaleX", 1f,
                    1f, 0.8f, 0.4f,
                    0f
                )
                val animator5 = ObjectAnimator.ofFloat(
                    numberView, "scaleY", 1f,
                    1f, 0.8f, 0.4f,
                    0f
                )
                //最终的位置
                val endNumberX = centerX - DensityUtil.dip2px(context, 50.0)
                // Every label converges on the same end point, 50 dp left of center and a 30 sp
                // height above it; only the X move overshoots, which gives a sideways bounce.
                val valueAnimatorX = ObjectAnimator.ofFloat(
                    numberView, "translationX",
                    numberView.translationX, endNumberX.toFloat()
                )
                valueAnimatorX.interpolator = OvershootInterpolator()
                val endNumberY = centerY - ConvertUtils.sp2px(context, 30f)
                val valueAnimatorY = ObjectAnimator.ofFloat(
                    numberView, "translationY",
                    numberView.translationY, endNumberY.toFloat()
                )
                //字体颜色变化
                val valueAnimatorColor = ValueAnimator.ofObject(
                    ColorTypeEvaluator(), "#FFFFFF",
                    "#60D3FF"
                )
                // ColorTypeEvaluator yields color strings, which are parsed each frame to move the
                // label from white to #60D3FF.
                valueAnimatorColor.addUpdateListener { animation ->
                    val colorText = animation.animatedValue as String
                    numberView.setTextColor(Color.parseColor(colorText))
                }
                // Set on the AnimatorSet, this 1000 ms applies to all six child animators.
                animatorSet.duration = 1000
                //每个元素的启动间隔
                val angleIncreaseStandardNumber = (duration-500) * 1f / size
                // Labels are spread evenly over the first 4500 ms: with 8 labels the step is
                // 562.5, truncated to 562. Because the delay is added before posting, the first
                // label starts at 562 ms and the last at 4496 ms, ending near 5496 ms.
                startAnimDelayNextItem+= angleIncreaseStandardNumber.toInt()
                // The set is assembled and started inside the delayed runnable, so each label
                // stays invisible at alpha 0 until its slot arrives.
                postDelayed({
                    animatorSet.play(animator3).with(animator4).with(animator5)
                        .with(valueAnimatorX).with(valueAnimatorY).with(valueAnimatorColor)
                    animatorSet.addListener(object : Animator.AnimatorListener{
                        override fun onAnimationStart(animation: Animator) {

                        }

                        // Labels are hidden on end or cancel but stay attached, so each call to
                        // modelTextAnimation adds size more children.
                        override fun onAnimationEnd(animation: Animator) {
                            numberView.visibility=View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            numberView.visibility=View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
                    animatorSet.start()
                },startAnimDelayNextItem)

                // Each label starts 60 degrees further clockwise, wrapping at 360; with 8 labels,
                // the seventh and eighth reuse the first two angles.
                angleNumber += 60
                if (angleNumber >= 360) {
                    angleNumber -= 360
                }
                index++
            }
        }
    }

    /**
     * 分数渐变动画
     */
    fun scoreGradientAnimation(score:Int,duration:Long,durationScale:Long,listener: Animator.AnimatorListener){
        // A score of 0 still counts to 5, so the timing and the end pop run, but its text and
        // gradient are left untouched.
        val intAnimator = ValueAnimator.ofInt(0, if (score==0) 5 else score)
        intAnimator.duration = duration
        val colorAnimator = ValueAnimator.ofObject(
            ColorTypeEvaluator(), "#60D3FF",
            "#FFFFFF"
        )
        // Runs alongside the count over the same duration and fades the score from #60D3FF to
        // white.
        colorAnimator.addUpdateListener { animation ->
            val colorText = animation.animatedValue as String
            if (score != 0) {
                scoreTv.setTextColor(Color.parseColor(colorText))
            }
        }
        colorAnimator.duration = duration
        colorAnimator.start()
        intAnimator.addUpdateListener { animation ->
            val number = animation.animatedValue as Int
            if (score != 0) {
                scoreTv.text=number.toString()
            }
            // The int evaluator truncates interpolated values, so the target first appears on the
            // final frame and the pop starts once, right as the 5000 ms count ends.
            if (number == (if (score == 0) 5 else score)) {
                // Forces white even for score 0, whose gradient updates were skipped.
                scoreTv.setTextColor(Color.WHITE)
                val animatorSet = AnimatorSet()
                val animator = ObjectAnimator.ofFloat(scoreTv, "scaleX", 1f, 1.5f, 2f, 1f)
                val animator1 = ObjectAnimator.ofFloat(scoreTv, "scaleY", 1f, 1.5f, 2f, 1f)
                animatorSet.duration = durationScale
                // The caller's listener goes on scaleY only; both scale animators share
                // durationScale, so its end marks the pop's finish.
                animator1.addListener(listener)
                animatorSet.play(animator).with(animator1)
                animatorSet.start()
            }
        }

        intAnimator.start()
    }

    /**
     * 圆环旋转动画
     */
     fun circleRotationAnimation(duration:Long,durationScale:Long){
        // Each ring spins for duration plus durationScale. 359, -718 and 1077 are one turn
        // clockwise, two counterclockwise and three clockwise, each ending 1 degree per turn short
        // of full revolutions. Rings therefore alternate direction, and rings 3 and 7 turn
        // fastest.
        val rotation1 = ObjectAnimator.ofFloat(imageView1, "rotation", 0f, 359f)
        rotation1.duration = (duration + durationScale)
        rotation1.start()
        val rotation2 = ObjectAnimator.ofFloat(imageView2, "rotation", 0f, -718f)
        rotation2.duration = (duration + durationScale)
        rotation2.start()
        val rotation3 = ObjectAnimator.ofFloat(imageView3, "rotation", 0f, 1077f)
        rotation3.duration = (duration + durationScale)
        rotation3.start()
        val rotation4 = ObjectAnimator.ofFloat(imageView4, "rotation", 0f, -718f)
        rotation4.duration = (duration + durationScale)
        rotation4.start()
        val rotation5 = ObjectAnimator.ofFloat(imageView5, "rotation", 0f, 359f)
        rotation5.duration = (duration + durationScale)
        rotation5.start()
        val rotation6 = ObjectAnimator.ofFloat(imageView6, "rotation", 0f, -718f)
        rotation6.duration = (duration + durationScale)
        rotation6.start()
        val rotation7 = ObjectAnimator.ofFloat(imageView7, "rotation", 0f, 1077f)
        rotation7.duration = (duration + durationScale)
        rotation7.start()
        val rotation8 = ObjectAnimator.ofFloat(imageView8, "rotation", 0f, -718f)
        rotation8.duration = (duration + durationScale)
        rotation8.start()
    }
}
