/*
 * ImageView that always measures as a square, choosing the side from the width and height that
 * normal measurement produced. The rule comes from the square_type attribute, defaulting to MIN,
 * or from setType. onMeasure lets the superclass measure first and then overrides both dimensions
 * with the chosen side.
 */
package com.business.core.libs.libraries.clui.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.common.assistant.R;

/**
 * <pre>
 *     desc   : 宽高相等的ImageView，赖取最宽或最小的那个
 * </pre>
 */
public class SquareImageView extends AppCompatImageView {

    /**
     * Values of square_type: MIN uses the smaller side, MAX the larger one, and HEIGHT and WIDTH
     * the named side.
     */
    public static class Type {
        public static final int MIN = 0; // 赖取最宽或最高中最小的那个
        public static final int HEIGHT = 1; // 赖取最宽或最高中高的那个（高固定）
        public static final int MAX = 2; // 赖取最宽或最高中最大的那个
        public static final int WIDTH = 3; // 以宽度为基准（宽固定）
    }

    private int type;

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyleParameters(context, attrs);
    }

    private void readStyleParameters(Context context, AttributeSet attributeSet) {
        // Only the square_type attribute is read; when it is absent the type is MIN.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.square_image);
        type = a.getInteger(
                R.styleable.square_image_square_type, Type.MIN);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass result supplies the width and height that the chosen rule compares.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int imageSize = 0;
        switch (type) {
            case Type.HEIGHT:
                imageSize = getMeasuredHeight();
                break;
            case Type.MAX:
                if (getMeasuredWidth() > getMeasuredHeight()) {
                    imageSize = getMeasuredWidth();
                } else {
                    imageSize = getMeasuredHeight();
                }
                break;
            case Type.MIN:
                // For a measured 300x200 view, MIN gives 200 and MAX gives 300, so the view
                // becomes 200x200 or 300x300.
                if (getMeasuredWidth() > getMeasuredHeight()) {
                    imageSize = getMeasuredHeight();
                } else {
                    imageSize = getMeasuredWidth();
                }
                break;
            case Type.WIDTH:
                imageSize = getMeasuredWidth();
                break;
            default:
                // Any unknown type value falls back to the width, like WIDTH.
                imageSize = getMeasuredWidth();
                break;
        }
        setMeasuredDimension(imageSize, imageSize);
    }

    public void setType(int type) {
        // Takes effect on the next measure pass; the current size is not changed here.
        this.type = type;
    }
}
