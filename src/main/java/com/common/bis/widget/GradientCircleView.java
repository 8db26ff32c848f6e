/*
 * Draws a ring whose stroke is tinted by a vertical two-colour gradient read from the gradient
 * styleable attributes. onMeasure stores the chosen size in mWidth and mHeight. onDraw rebuilds
 * the paint, the bounds rectangle and the shader from them on every frame, then draws a full 360°
 * arc. Because the bounds span the whole view, a non-square view draws an oval rather than a
 * circle.
 */
package com.common.bis.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.business.core.libs.clutils.utils.DipUtils;
import com.common.assistant.R;

public class GradientCircleView extends View {
    private RectF rectBlackBg;
    /**
     * Stroke width in pixels, 3 dp unless the attribute sets it.
     */
    private float width;
    private Paint mPaint = new Paint();
    private int mWidth;
    private int mHeight;

    private int section_colors[];  // 实现渐变颜色


    public GradientCircleView(Context context) {
        this(context, null);
    }

    public GradientCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.gradient, defStyle, 0);
        section_colors = new int[2];
        // The top colour goes first and the bottom second. Both default to opaque black.
        section_colors[0] = a.getColor(R.styleable.gradient_gradient_top_color, 0xFF000000);
        section_colors[1] = a.getColor(R.styleable.gradient_gradient_bottom_color, 0xFF000000);
        // 获取线条的宽高
        width = a.getDimension(R.styleable.gradient_gradient_width,
                DipUtils.dip2px(3.0F));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaint();
        // useCenter is false, so with the STROKE style only the outline is drawn.
        canvas.drawArc(rectBlackBg, 0, 360, false, mPaint);
    }

    //初始化绘制圆圈的画笔样式
    private void initPaint() {
        mPaint.setAntiAlias(true);  // 抗锯齿
        mPaint.setStrokeWidth(width);  // 设置线条宽度
        mPaint.setStyle(Paint.Style.STROKE);  // 将style设置为空心
        mPaint.setStrokeCap(Paint.Cap.ROUND);  //设置线条的样式为圆角
        // The shader set below supplies the colour; this black only feeds the paint's alpha.
        mPaint.setColor(Color.BLACK);  // 设置线条颜色
        // 初始化里面的黑色圆形背景
        rectBlackBg = new RectF(width / 2, width / 2,
                mWidth - width / 2, mHeight - width / 2);  // 设置个新的长方形，扫描测量
        /**
         * 设置一个由上到下的 垂直 渐变着色器
         */
        LinearGradient mShader = new LinearGradient(0, 0, 0, mHeight, section_colors, null, Shader.TileMode.MIRROR);
        // The bounds above are inset by half the stroke so the stroke is not clipped: a 3 dp
        // stroke leaves a 1.5 dp margin on each side. The shader runs from y=0 to mHeight, so the
        // top colour sits at the top edge and the bottom colour at the bottom edge.
        mPaint.setShader(mShader);  // 添加着色器
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY and AT_MOST both take the offered width. UNSPECIFIED gives 0, so nothing is
        // visible.
        if (widthMode == MeasureSpec.EXACTLY
                || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }
        // Height is fixed at 15 dp unless the parent demands an exact size. For example,
        // wrap_content gives 15 dp, while a fixed 40 dp in the layout gives 40 dp.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = DipUtils.dip2px(15.0F);
        } else {
            mHeight = heightSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }


}
