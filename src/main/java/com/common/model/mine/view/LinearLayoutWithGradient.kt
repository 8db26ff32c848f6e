/*
 * LinearLayout that paints a vertical gradient behind its children, running from the white color
 * at the top to the background_layout color from 60% of the height down.
 */
package com.common.model.mine.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.LinearLayout

import com.velvotec.club.R

class LinearLayoutWithGradient @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {
    val colorStart: Int = Color.parseColor("#FFFFFF")
    val colorEnd = Color.parseColor("#F5F5F5")
    val paint = Paint()

    init {
        // ViewGroups skip onDraw by default, so without this the gradient would never be painted.
        setWillNotDraw(false)
    }

    private var backGradient: LinearGradient ?= null
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width: Int = getWidth()
        val height: Int = getHeight()
        // The shader is built once, on the first draw, so it keeps the height measured at that
        // time.
        if (backGradient == null) {
            backGradient = LinearGradient(
                0f, 0f, 0f, height.toFloat(),
                intArrayOf(resources.getColor(R.color.white),
                    resources.getColor(R.color.background_layout),
                    resources.getColor(R.color.background_layout),
                    resources.getColor(R.color.background_layout),
                    resources.getColor(R.color.background_layout)), // 定义渐变色
                floatArrayOf(0f, 0.6f, 0.65f, 0.7f, 1f),
                Shader.TileMode.CLAMP // 渐变模式，这里不用重复
            )
        }
        // Painting happens in onDraw, before the children are drawn, so the rectangle sits under
        // the child views.
        paint.shader = backGradient
        // 在画布上绘制一个矩形，使用我们设置好的paint对象进行填充
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

    }
}
