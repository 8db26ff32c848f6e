/*
 * Builds view animations. Each preset adds one or more tween animations to a caller-supplied
 * AnimationSet through the shared translate, alpha, scale and rotate helpers and returns that same
 * set, so presets can be combined and the caller starts the set. The flip methods inflate animator
 * resources into an out/in Pair aimed at two views. The ValueAnimator helpers drive a number from
 * a start to an end value through TextViewEvaluator and write it to a TextView or hand it to a
 * listener. The shorter overloads fill in default duration, fill and repeat settings.
 */
package com.common.utils;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.velvotec.club.R;

import java.util.Random;

public class AnimationTools {

    /**
     * 弹出动画
     *
     * @return
     */
    public static AnimationSet popAnimation(AnimationSet animationSet) {
        //平移:依次为横向起点类型和值、横向终点类型和值、纵向起点类型和值、纵向终点类型和值
        translateAnimation(animationSet, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, -1f);
        //透明
        //param1表示透明度开始值,param2表示透明度结束值
        alphaAnimation(animationSet, 1f, 0f);
        //param1表示x轴开始的值,param2表示x轴缩放结束值,param3表示y轴缩放开始的值,param4表示y轴缩放结束值,
        //后四个参数用于设置缩放的中心点坐标位置
        scaleAnimation(animationSet, 1f, 0.1f, 1f, 0.1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, 1500, true, Animation.INFINITE, -1);
        // All three parts run together in one set. The translate takes the short overload's
        // defaults of 1500 ms, fill after and one repeat, and the fade uses 800 ms. The shrink to
        // 0.1, pivoting on the parent's top-left corner, loops with Animation.INFINITE.
        return animationSet;
    }

    /**
     * 背景动画
     *
     * @param animationSet
     * @return
     */
    public static AnimationSet backgroundAnimation(AnimationSet animationSet) {
        //变暗
        alphaAnimation(animationSet, 0.5f, 0f);
        // Fades from half opacity to invisible over the 800 ms default and stays hidden
        // afterwards.
        return animationSet;
    }

    /**
     * 顶部
     *
     * @param animationSet
     * @return
     */
    public static AnimationSet topAnimation(AnimationSet animationSet) {
        //说明,1表示pivotXType和pivotYType的取值参考了Animation.RELATIVE_TO_SELF,一旦取值变为ABSOLUTE,pivotXValue和pivotYValue的取值将不再是百分比了
        scaleAnimation(animationSet, 0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, 1000, true, -1, -1);
        // Grows from nothing to full size, anchored at its own top-left corner, over 1000 ms,
        // while the fade-in runs alongside it over 800 ms.
        alphaAnimation(animationSet, 0f, 1f);
        return animationSet;
    }

    /**
     * 等待动画
     *
     * @param animationSet
     * @return
     */
    public static AnimationSet waitAnimation(AnimationSet animationSet) {
        // One full turn around the view's centre. rotateAnimation fixes the duration at 1000 ms,
        // and a repeat count of -1 equals Animation.INFINITE, so it spins until cleared; mode 1 is
        // RESTART.
        rotateAnimation(animationSet, 0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, false, -1, 1);
        return animationSet;
    }

    /**
     * 放大之后
     *
     * @param animationSet
     * @return
     */
    public static AnimationSet heartAnimation(AnimationSet animationSet) {
        // Pulses between 90% and 110% around the centre, 800 ms per pass, forever; mode 2 is
        // REVERSE, so the view grows and shrinks in turn.
        scaleAnimation(animationSet, 0.9f, 1.1f, 0.9f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, 800, false, -1, 2);
        return animationSet;
    }

    public static AnimationSet heartAnimation(AnimationSet animationSet, float from, float to, int durationMillis) {
        // Same endless pulse with the caller's range and duration; e.g. from 1 to 1.2 at 500 ms
        // goes 1 → 1.2 → 1 every second.
        scaleAnimation(animationSet, from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, durationMillis, false, -1, 2);
        return animationSet;
    }

    public static AnimationSet coinBubbleAnimation(AnimationSet animationSet) {
        // nextInt(500) gives 0..499, so the duration falls in 1000..1499 ms and separate calls get
        // different periods.
        int durationMillis = new Random().nextInt(500) + 1000;//Random.nextInt(b-a+1) + a;
        int scaleDuration = durationMillis;
        // Bobs from 5% of its own height above to 5% below, reversing forever. The scale uses the
        // same duration, so the bob and the pulse stay in phase.
        translateAnimation(animationSet, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.05f, Animation.RELATIVE_TO_SELF, 0.05f, durationMillis, true, -1, 2);
        scaleAnimation(animationSet, 0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, scaleDuration, false, -1, 2);
        return animationSet;
    }

    /**
     * 签到提示动作
     *
     * @param animationSet
     * @return
     */
    public static AnimationSet signTipAnimation(AnimationSet animationSet) {
        // The same endless 5% up-and-down bob as the coin bubble, but with a fixed 1500 ms and no
        // scale.
        return translateAnimation(animationSet, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.05f, Animation.RELATIVE_TO_SELF, 0.05f, 1500, true, -1, 2);
    }

    /**
     * 气泡消失动作
     *
     * @param animationSet
     * @return
     */
    public static AnimationSet bubbleHideAnimation(AnimationSet animationSet) {
        // Moves by 10% of the parent's width and height over 1000 ms, repeats once, and fill-after
        // leaves it at the end point.
        return translateAnimation(animationSet, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.1f, 1000, true, 1, -1);
    }

    /**
     * 发红包动作
     *
     * @param animationSet
     * @return
     */
    public static AnimationSet redPacketsAnimation(ContextThemeWrapper context, AnimationSet animationSet, View view) {
        return rotate3dAnimation(context, animationSet, view);
    }

    //设置平移动画效果
    public static AnimationSet translateAnimation(AnimationSet animationSet, int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue) {
        // Defaults: 1500 ms, kept at the end, repeat count 1, repeat mode -1.
        return translateAnimation(animationSet, fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue, 1500, true, 1, -1);
    }

    public static AnimationSet translateAnimation(AnimationSet animationSet, int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue, int duration, boolean fillAfter, int repeatCount, int repeatMode) {
        // With the relative types each value is a fraction; e.g. RELATIVE_TO_SELF 0.05 on a view
        // 200 px tall is 10 px.
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
        translateAnimation.setDuration(duration);
        translateAnimation.setFillAfter(fillAfter);
        translateAnimation.setRepeatCount(repeatCount);
        translateAnimation.setRepeatMode(repeatMode);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    public static AnimationSet alphaAnimation(AnimationSet animationSet, float fromAlpha, float toAlpha) {
        // Applies an 800 ms default; the longer overload always turns fill-after on.
        return alphaAnimation(animationSet, fromAlpha, toAlpha, 800);
    }

    //设置透明度动画效果
    public static AnimationSet alphaAnimation(AnimationSet animationSet, float fromAlpha, float toAlpha, long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        animationSet.addAnimation(alphaAnimation);
        alphaAnimation.setDuration(duration);
        //结束时保持动画结束时的状态
        alphaAnimation.setFillAfter(true);
        return animationSet;
    }

    //设置透明度动画效果
    public static AnimationSet alphaAnimation(AnimationSet animationSet, float fromAlpha, float toAlpha, long duration, boolean fillAfter, int repeatCount, int repeatMode) {
        // Unlike the four-argument overload, fill, repeat count and repeat mode all come from the
        // caller.
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        animationSet.addAnimation(alphaAnimation);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(fillAfter);
        alphaAnimation.setRepeatCount(repeatCount);
        alphaAnimation.setRepeatMode(repeatMode);
        return animationSet;
    }

    //设置缩放动画效果
    public static AnimationSet scaleAnimation(AnimationSet animationSet, float fromXScale, float toXScale, float fromYScale, float toYScale, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, int duration, boolean fillAfter, int repeatCount, int repeatMode) {
        // The pivots use the same type rules as translation; e.g. RELATIVE_TO_SELF 0.5, 0.5 is the
        // view's centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale, pivotXType, pivotXValue, pivotYType, pivotYValue);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(fillAfter);
        //重复次数,值为0表示不重复  -1表示无限循环
        scaleAnimation.setRepeatCount(repeatCount);
        //重复模式
        scaleAnimation.setRepeatMode(repeatMode);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    //旋转动画
    public static AnimationSet rotateAnimation(AnimationSet animationSet, float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, boolean fillAfter, int repeatCount, int repeatMode) {

        //1表示pivotXType和pivotYType的取值参考了Animation.RELATIVE_TO_SELF,一旦取值变为ABSOLUTE,pivotXValue和pivotYValue的取值将不再是百分比了,而且pivotYValue单位是像素,不再是相对于自身的百分比了
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        // The duration is fixed at 1000 ms whatever the caller wants; only fill and repeat come
        // from the parameters.
        rotateAnimation.setDuration(1000);
        //结束时保持动画结束时的状态
        rotateAnimation.setFillAfter(fillAfter);
        //重复次数,值为0表示不重复  -1表示无限循环
        rotateAnimation.setRepeatCount(repeatCount);
        //重复模式
        rotateAnimation.setRepeatMode(repeatMode);
        animationSet.addAnimation(rotateAnimation);

        return animationSet;
    }

    /**
     * The pivot is read from getWidth and getHeight at call time, so a view that has not been laid
     * out yet gives a pivot of 0, 0.
     */
    public static AnimationSet rotate3dAnimation(ContextThemeWrapper context, AnimationSet animationSet, View view) {

        //以view中心为旋转中心,从0度转到360度
        Rotate3dAnimation rotation = new Rotate3dAnimation(context, 0, 360, view.getWidth() / 2.0f, view.getHeight() / 2.0f, 1f, false);
        //设置动画执行的时间
        rotation.setDuration(1000);
        //设置是否在动画结束后保持在结束的位置上,false即回到原位置
        rotation.setFillAfter(false);
        //动画变化速率
        rotation.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(rotation);
        return animationSet;
    }

    /**
     * 获取两个view动画
     *
     * @param context
     * @return Pair :first:outAnimator,second:inAnimator
     */
    public static Pair<AnimatorSet, AnimatorSet> rotate3dAnimationTwoViews(Context context, View outView, View inView) {
        // Neither animator is started here; the caller starts both from the Pair. The casts throw
        // ClassCastException if a resource's root is not a set.
        AnimatorSet outAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_out);
        AnimatorSet inAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_in);
        Pair<AnimatorSet, AnimatorSet> response = new Pair<>(outAnimator, inAnimator);

        outAnimator.setTarget(outView);//将动画设置给指定view
        inAnimator.setTarget(inView);//将动画设置给指定view

        return response;
    }

    /**
     * 获取左侧到右侧的翻转动画
     *
     * @param context
     * @return
     */
    public static Pair<AnimatorSet, AnimatorSet> rotate3dAnimationLeft2Right(Context context, View outView, View inView) {
        // first, aimed at outView, is inflated from activity_flip_left_in, and second, aimed at
        // inView, from activity_flip_left_out.
        AnimatorSet outAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.activity_flip_left_in);
        AnimatorSet inAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.activity_flip_left_out);
        Pair<AnimatorSet, AnimatorSet> response = new Pair<>(outAnimator, inAnimator);

        outAnimator.setTarget(outView);//将动画设置给指定view
        inAnimator.setTarget(inView);//将动画设置给指定view

        return response;
    }

    /**
     * 获取右侧到左侧的翻转动画
     *
     * @param context
     * @return
     */
    public static Pair<AnimatorSet, AnimatorSet> rotate3dAnimationRight2Left(Context context, View outView, View inView) {
        // As in the left-to-right variant, first comes from activity_flip_right_in and second from
        // activity_flip_right_out.
        AnimatorSet outAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.activity_flip_right_in);
        AnimatorSet inAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.activity_flip_right_out);
        Pair<AnimatorSet, AnimatorSet> response = new Pair<>(outAnimator, inAnimator);

        outAnimator.setTarget(outView);//将动画设置给指定view
        inAnimator.setTarget(inView);//将动画设置给指定view

        return response;
    }


    /**
     * @param tv   目标View
     * @param from 从几
     * @param to   到几
     */
    public static void addTextViewAddAnim(final TextView tv, float from, float to) {
        // Shown values follow TextViewEvaluator, from + (to - from) × progress. For example, from 10
        // and to 50 ends at 50.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new TextViewEvaluator(), from, to);
        valueAnimator.addUpdateListener(animation -> {
            // The int cast truncates toward zero, so an animated 29.7 displays as "29".
            int value = (int) (float) (Float) animation.getAnimatedValue();
            if (tv != null) {
                tv.setText(value + "");
            }
        });
        // Runs for 600 ms with the default interpolator; start() needs a thread with a Looper.
        valueAnimator.setDuration(600).start();
    }

    /**
     * @param finalValue 结束值
     * @param duration   时长
     * @param listener   回调
     */
    public static ValueAnimator addValueChangeListener(float finalValue, long duration, OnValueChangeListener listener) {
        // Always starts from 0. The linear interpolator makes the value grow evenly; e.g.
        // finalValue 100 over 1000 ms reports about 50 at 500 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new TextViewEvaluator(), 0f, finalValue);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // A null listener just lets the animator run silently; the returned animator lets the
            // caller cancel it.
            if (listener != null) {
                listener.onChanged(value);
            }
        });
        valueAnimator.setDuration(duration).start();
        return valueAnimator;
    }

    /**
     * Receives each frame's value from addValueChangeListener.
     */
    public interface OnValueChangeListener {
        void onChanged(float value);
    }

    //类型估值器: 起始值加上(结束值减起始值)乘以进度
    static class TextViewEvaluator implements TypeEvaluator {
        /**
         * Both values must be Float, or the casts throw. For example, start 10, end 50 and
         * fraction 0.5 give 10 + 20 = 30.
         */
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            float start = (float) startValue;
            float end = (float) endValue;
            return start + (end - start) * fraction;
        }
    }


}
