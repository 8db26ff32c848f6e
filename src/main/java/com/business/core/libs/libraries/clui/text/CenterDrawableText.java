/*
 * Draws the text shifted by half of the drawable size plus padding, then draws the drawable in the
 * gap this opens, so both sit centered as one group on the side chosen by cdt_drawableGravity. The
 * drawable, its optional fixed size and the gravity come from XML attributes or the setters.
 * setDrawable() and drawableStateChanged() both set the drawable's bounds, and onDraw() takes its
 * positions from those bounds. onMeasure() only makes the view at least as big as the drawable's
 * intrinsic size.
 */
package com.business.core.libs.libraries.clui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.common.assistant.R;

/**
 * A {@link android.widget.TextView} which draws one {@link Drawable} beside its text, keeping the
 * drawable and the text centered together.
 */
public class CenterDrawableText extends AppCompatTextView {

    private Drawable drawable;
    private int drawableGravity;
    /**
     * -1 means unset; a custom size is used only when both width and height differ from -1.
     */
    private float drawableWidth = -1;
    private float drawableHeight = -1;

    public CenterDrawableText(Context context) {
        super(context);
        init(context, null);
    }

    public CenterDrawableText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CenterDrawableText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray typedArray =
                    theme.obtainStyledAttributes(attrs, R.styleable.CenterDrawableText, 0, 0);
            try {
                // Width and height are read before setDrawable(), so the XML sizes apply to
                // this drawable too.
                drawableWidth = typedArray.getDimension(R.styleable.CenterDrawableText_cdt_drawableWidth, -1);
                drawableHeight = typedArray.getDimension(R.styleable.CenterDrawableText_cdt_drawableHeight, -1);
                int resId = typedArray.getResourceId(R.styleable.CenterDrawableText_cdt_drawable, -1);
                if (resId != -1) {
                    setDrawable(AppCompatResources.getDrawable(context, resId));
                }
                // Defaults to 0, which is Gravity.LEFT.
                drawableGravity = typedArray.getInt(R.styleable.CenterDrawableText_cdt_drawableGravity, 0);
            } finally {
                typedArray.recycle();
            }
        }
        // onDraw() reuses this Rect for text bounds, so no Rect is allocated per draw.
        rect = new Rect();
    }

    /**
     * Only stored; the drawable's bounds change at the next setDrawable() or drawable state
     * change.
     */
    public void setDrawableHeight(float height) {
        this.drawableHeight = height;
    }

    public void setDrawableWidth(float width) {
        this.drawableWidth = width;
    }

    public void setDrawable(int resId) {
        // 0 clears the drawable, and onDraw() then draws like a plain TextView.
        if (resId == 0) {
            setDrawable(null);
        } else {
            setDrawable(getContext().getResources().getDrawable(resId));
        }
    }

    public void setDrawable(Drawable drawable) {
        final int[] state = getDrawableState();

        if (drawable != null) {
            // Set the state of the Drawable
            drawable.setState(state);
            if (drawableWidth != -1 && drawableHeight != -1) {
                drawable.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }

            drawable.setCallback(this);
        }

        this.drawable = drawable;
        invalidate();
        // A layout pass is requested because onMeasure() depends on the drawable's intrinsic size.
        requestLayout();
    }

    public Drawable getCenterDrawable() {
        return this.drawable;
    }

    private Rect rect;

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable != null) {
            // Positions use the drawable bounds, so custom sizes from setDrawable() apply.
            int drawableWidth = drawable.getBounds().width();
            int drawableHeight = drawable.getBounds().height();
            int drawablePadding = getCompoundDrawablePadding();
            // Falls back to the hint so the drawable sits beside the hint in an empty field; with
            // neither, textWidth is 0 and only the drawable plus its padding are centered.
            String text = "";
            if (TextUtils.isEmpty(getText())) {
                if (TextUtils.isEmpty(getHint())) {
                    text = "";
                } else {
                    text = getHint().toString();
                }
            } else {
                text = getText().toString();
            }
            float textWidth = getPaint().measureText(text);
            // textHeight comes from the glyph bounds of this string, not from font metrics, so it
            // varies with the characters shown.
            getPaint().getTextBounds(text, 0, text.length(), rect);
            float textHeight = rect.height();
            float translateX = 0f;
            float translateY = 0f;
            float offsetX = 0;
            float offsetY = 0;
            canvas.save();
            // LEFT example: width 200, textWidth 100, drawable width 20 and padding 10 give
            // translateX 15, so the text starts at 65 and the drawable at 65 - 10 - 20 = 35; the
            // group spans 35 to 165, centered on 100. These offsets take the text's left edge as
            // (getWidth() - textWidth) / 2, where horizontally centered text sits. drawableWidth +
            // drawablePadding is an int sum, so each half is rounded down before it becomes a
            // float.
            switch (this.drawableGravity) {
                case Gravity.LEFT:
                    translateX = (drawableWidth + drawablePadding) / 2;
                    offsetX = (getWidth() - textWidth) / 2 + translateX - drawablePadding - drawableWidth;
                    offsetY = (getHeight() - drawableHeight) / 2;
                    break;
                // TOP works like LEFT on the vertical axis: the text moves down by half of
                // drawable height plus padding, and the drawable goes above it, centered
                // horizontally.
                case Gravity.TOP:
                    translateY = (drawableHeight + drawablePadding) / 2;
                    offsetY = (getHeight() - textHeight) / 2 + translateY - drawablePadding - drawableHeight;
                    offsetX = (getWidth() - drawableWidth) / 2;
                    break;
                // RIGHT and BOTTOM mirror this: the text moves left or up, and the drawable starts
                // one padding past the text's far edge.
                case Gravity.RIGHT:
                    translateX = -(drawableWidth + drawablePadding) / 2;
                    offsetX = (getWidth() + textWidth) / 2 + translateX + drawablePadding;
                    offsetY = (getHeight() - drawableHeight) / 2;
                    break;
                case Gravity.BOTTOM:
                    translateY = -(drawableHeight + drawablePadding) / 2;
                    offsetY = (getHeight() + textHeight) / 2 + translateY + drawablePadding;
                    offsetX = (getWidth() - drawableWidth) / 2;
                    break;
            }
            // The text's translation is restored before the drawable gets its own, so the two
            // shifts don't add up. A gravity value outside 0 to 3 leaves all four values at 0, so
            // the text is unshifted and the drawable is drawn at the top-left corner.
            canvas.translate(translateX, translateY);
            super.onDraw(canvas);
            canvas.restore();
            canvas.save();
            canvas.translate(offsetX, offsetY);
            drawable.draw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the intrinsic size, not a custom width or height set on the bounds.
        if (drawable != null) {
            this.setMeasuredDimension(
                    Math.max(this.getMeasuredWidth(), drawable.getIntrinsicWidth()),
                    Math.max(this.getMeasuredHeight(), drawable.getIntrinsicHeight()));
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (drawable != null) {
            final int[] state = getDrawableState();
            drawable.setState(state);
            // Keeps any custom width and height, else resets the bounds to the intrinsic size.
            if (drawableWidth != -1 && drawableHeight != -1) {
                drawable.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }

        invalidate();
    }

    /**
     * The integer read from cdt_drawableGravity is compared with these values in onDraw().
     */
    private static class Gravity {
        static final int LEFT = 0;
        static final int TOP = 1;
        static final int RIGHT = 2;
        static final int BOTTOM = 3;
    }
}
