/*
 * Shows one tab title in a selected or unselected look, either by switching text size and color at
 * once or by running scale and color animations. setStyle has to be called first. It stores the
 * colors, pixel sizes and paddings, applies the unselected look, and builds both animator sets
 * only when animation is on. setChecked then switches the look. isChecked keeps the previous
 * state, so an animation starts only on a real change between checked and unchecked.
 */
package com.business.core.libs.libraries.clui.tab;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class ClTabsTextView extends AppCompatTextView {

    private AnimatorSet checkAnimator;
    private AnimatorSet uncheckAnimator;


    private int selectColor,defaultColor,textSelectSize,textDefaultSize,
            titlePaddingLeft,titlePaddingRight,titlePaddingTop,titlePaddingBottom;


    private boolean anim,isChecked=false;
    public ClTabsTextView(Context context) {
        this(context,null);
    }

    public ClTabsTextView(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public ClTabsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The scale ratio is the selected size over the default size. For example, 16px over 14px
     * gives about 1.143. If either size is zero, the ratio falls back to 1.1. Animated tabs never
     * change their text size; they grow by scaling, so their measured width stays at the default
     * size.
     */
    private void initAnim(){
        float ratio = 1.1f;
        if (textDefaultSize != 0 && textSelectSize != 0){
            ratio =  textSelectSize * 1.0f / textDefaultSize;
        }

        ObjectAnimator checkScaleAnim = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("scaleX", 1,ratio),PropertyValuesHolder.ofFloat("scaleY", 1,ratio)) ;
        ObjectAnimator uncheckScaleAnim = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("scaleX", ratio,1),PropertyValuesHolder.ofFloat("scaleY", ratio,1)) ;


        // ArgbEvaluator blends each color channel on its own. With a plain int evaluator, the
        // packed ARGB values would pass through unrelated colors.
        ObjectAnimator checkColorAnim = ObjectAnimator.ofInt(this, "textColor",defaultColor,selectColor);
        checkColorAnim.setEvaluator(new ArgbEvaluator());
        ObjectAnimator uncheckColorAnim = ObjectAnimator.ofInt(this, "textColor",selectColor,defaultColor);
        uncheckColorAnim.setEvaluator(new ArgbEvaluator());

        // The check and uncheck sets are exact opposites, so alternating between them always
        // returns the view to scale 1 and the default color.
        checkAnimator = new AnimatorSet();
        checkAnimator.playTogether(checkScaleAnim,checkColorAnim);
        checkAnimator.setDuration(1000);

        uncheckAnimator = new AnimatorSet();
        uncheckAnimator.playTogether(uncheckScaleAnim,uncheckColorAnim);
        uncheckAnimator.setDuration(1000);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * Sizes and paddings are in pixels.
     */
    public void setStyle (int selectColor,int defaultColor,int textDefaultSize,int textSelectSize,int paddingLeft,int paddingRight, int paddingTop, int paddingBottom,boolean anim){
        this.selectColor = selectColor;
        this.defaultColor = defaultColor;

        this.textDefaultSize =textDefaultSize;
        this.textSelectSize = textSelectSize;
        this.titlePaddingLeft = paddingLeft;
        this.titlePaddingRight = paddingRight;
        this.titlePaddingTop = paddingTop;
        this.titlePaddingBottom = paddingBottom;

        this.anim = anim;

        setTextSize(TypedValue.COMPLEX_UNIT_PX, textDefaultSize);
        setTextColor(defaultColor);
        setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
        if (anim)
            initAnim();
    }

    /**
     * Animates only on a real change of state; otherwise, unless the view is already scaled up,
     * it sets the pixel text size directly.
     */
    public void setChecked(boolean checked){
        if (checked){
            setTextColor(selectColor);
            // With animation on, a repeat check on an already checked tab does nothing further, so
            // the scale is not restarted. Without animators, the text size is set straight to the
            // selected pixel size.
            if (checkAnimator != null && ! isChecked){
                checkAnimator.start();
            }else if (checkAnimator == null){
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSelectSize);
            }
        }else {
            setTextColor(defaultColor);
            if (uncheckAnimator != null && isChecked){
                // This path also covers animated tabs that were already unchecked. Setting the
                // default size there leaves them unchanged, because their size never left the
                // default.
                uncheckAnimator.start();
            }else{
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textDefaultSize);
            }
        }

        // This is updated last so that the checks above compare against the previous state.
        isChecked = checked;
    }
}
