/*
 * Draws a smoothed line chart of labelled values with a fading fill, dashed grid lines at 0, one
 * step and two steps, and a tip bubble over one selected point. setData picks a rounded step from
 * the largest value, which fixes the vertical scale, and then requests a redraw. Every draw method
 * maps points through getPointX and getPointY, so all layers share the same geometry from the
 * current width, height and maxValue. Touching or dragging selects the point nearest on the X
 * axis, and onDraw paints that point's dot and bubble last, on top of the curve.
 */
package com.velvotec.club.account.income.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.common.bis.utils.DipUtils

/**
 * 收入概览折线图：
 * - 平滑曲线 + 半透明填充
 * - 绿色配色
 * - 点击数据点显示气泡提示
 */
class IncomeLineChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * tipText may hold several lines separated by newlines; drawBubble draws each on its own row.
     */
    data class ChartDataPoint(
        val label: String,       // X轴标签
        val value: Float,        // 数据值（金额）
        val tipText: String? = null  // 气泡提示文本（可选，为null时默认使用 label + value）
    )

    // ========== 画笔 ==========
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DipUtils.dip2px(context, 2f).toFloat()
        color = Color.parseColor("#80A113")
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val gridLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DipUtils.dip2px(context, 0.5f).toFloat()
        color = Color.parseColor("#EBEBEB")
        pathEffect = DashPathEffect(floatArrayOf(6f, 4f), 0f)
    }
    private val axisLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = DipUtils.dip2px(context, 10f).toFloat()
        color = Color.parseColor("#999999")
        textAlign = Paint.Align.CENTER
    }
    private val yAxisLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = DipUtils.dip2px(context, 10f).toFloat()
        color = Color.parseColor("#999999")
        textAlign = Paint.Align.RIGHT
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#80A113")
    }
    private val dotBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DipUtils.dip2px(context, 1.5f).toFloat()
        color = Color.WHITE
    }
    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        setShadowLayer(DipUtils.dip2px(context, 4f).toFloat(), 0f, DipUtils.dip2px(context, 2f).toFloat(), Color.parseColor("#1A000000"))
    }
    private val bubbleTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = DipUtils.dip2px(context, 11f).toFloat()
        color = Color.parseColor("#222222")
        textAlign = Paint.Align.CENTER
    }


    // ========== 数据 ==========
    private var dataPoints: List<ChartDataPoint> = emptyList()
    /**
     * Top of the vertical scale; always twice yStep after a positive setData, so the highest grid
     * line sits at the top of the plot area.
     */
    private var maxValue = 100f
    private var yStep = 50f
    private val yTickCount = 3 // Y轴刻度个数（含0），共 3 条格线，最顶部为 2×step
    /**
     * -1 means nothing is selected; drawDots and drawBubble draw nothing for any index outside the
     * data.
     */
    private var selectedIndex = -1 // 当前选中的数据点

    // ========== 布局常量（dp） ==========
    private val paddingLeftDp = DipUtils.dip2px(context, 35f).toFloat()
    private val paddingRightDp = DipUtils.dip2px(context, 15f).toFloat()
    private val paddingTopDp = DipUtils.dip2px(context, 40f).toFloat()
    private val paddingBottomDp = DipUtils.dip2px(context, 30f).toFloat()
    private val dotRadius = DipUtils.dip2px(context, 4f).toFloat()
    private val bubbleRadius = DipUtils.dip2px(context, 6f).toFloat()
    private val bubblePadH = DipUtils.dip2px(context, 10f).toFloat()
    private val bubblePadV = DipUtils.dip2px(context, 5f).toFloat()
    private val bubbleArrowH = DipUtils.dip2px(context, 5f).toFloat()

    /**
     * 设置数据
     */
    fun setData(points: List<ChartDataPoint>) {
        dataPoints = points
        if (points.isNotEmpty()) {
            // Only the maximum sets the scale; the minimum is never used, and the Y axis always
            // starts at 0.
            val dataMax = points.maxOf { it.value }
            if (!(dataMax <= 0)) {
                // 取 max/2 的"好看阶梯值"，最顶部 = step × 2
                val half = dataMax / 2f
                val niceSteps = listOf(
                    1f, 2f, 5f, 10f, 25f, 50f, 100f, 250f, 500f,
                    1000f, 2500f, 5000f, 10000f
                )
                // The step is the first listed value at or above half the maximum, so the maximum
                // is at most two steps. For a maximum of 130, half is 65 and the step is 100,
                // giving a top of 200. Past the list it rounds half up to a multiple of 10000: a
                // maximum of 30000 gives step 20000 and top 40000.
                val stepVal = niceSteps.firstOrNull { it >= half }
                    ?: (kotlin.math.ceil(half / 10000f) * 10000f)
                yStep = stepVal.toFloat()
                maxValue = yStep * 2f   // 顶部 = 2 step（3条格线：0，1step，2step）
            } else {
                // When every value is zero or negative, the scale falls back to 0–100. An empty
                // list leaves the previous scale as it was.
                maxValue = 100f
                yStep = 50f
            }
        }
        invalidate()
    }

    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultHeight = DipUtils.dip2px(context, 200f)
        // The height defaults to 200dp but yields to an exact or at-most parent spec, and it is
        // then passed on as EXACTLY.
        val measuredHeight = resolveSize(defaultHeight, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY))
    }

    private fun getChartLeft() = paddingLeftDp
    private fun getChartRight() = width - paddingRightDp
    private fun getChartTop() = paddingTopDp
    private fun getChartBottom() = height - paddingBottomDp
    private fun getChartWidth() = getChartRight() - getChartLeft()
    private fun getChartHeight() = getChartBottom() - getChartTop()

    private fun getPointX(index: Int): Float {
        // A single point is centred horizontally, which also keeps the division below from using a
        // zero divisor.
        if (dataPoints.size <= 1) return getChartLeft() + getChartWidth() / 2
        // Points are spread evenly from the left edge to the right edge. With a 300px plot width
        // and 4 points, they fall at 0, 100, 200 and 300px from the left.
        return getChartLeft() + index * getChartWidth() / (dataPoints.size - 1)
    }

    private fun getPointY(value: Float): Float {
        val ratio = value / maxValue
        // Linear mapping where 0 lands on the chart bottom and maxValue on the chart top; screen Y
        // grows downward, hence the subtraction.
        return getChartBottom() - ratio * getChartHeight()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dataPoints.isEmpty()) return

        drawYAxis(canvas)
        drawGridLines(canvas)
        // The fill is painted before the line so the stroke stays visible on top of it, and the
        // bubble comes last so nothing covers it.
        drawFill(canvas)
        drawLine(canvas)
        drawDots(canvas)
        drawXLabels(canvas)
        drawBubble(canvas)
    }

    /** Y轴刻度：0 / step / 2*step */
    private fun drawYAxis(canvas: Canvas) {
        for (i in 0 until yTickCount) {
            val value = i * yStep
            val y = getPointY(value)
            // Labels are right-aligned 8dp left of the plot area. The 3dp baseline shift roughly
            // centres the text on its grid line, and toInt drops any fraction.
            canvas.drawText(
                value.toInt().toString(),
                paddingLeftDp - DipUtils.dip2px(context, 8f),
                y + DipUtils.dip2px(context, 3f),
                yAxisLabelPaint
            )
        }
    }

    /** 网格线：0 / step / 2*step */
    private fun drawGridLines(canvas: Canvas) {
        for (i in 0 until yTickCount) {
            val y = getPointY(i * yStep)
            canvas.drawLine(getChartLeft(), y, getChartRight(), y, gridLinePaint)
        }
    }

    /** 平滑曲线 */
    private fun drawLine(canvas: Canvas) {
        if (dataPoints.size < 2) return
        val path = Path()
        path.moveTo(getPointX(0), getPointY(dataPoints[0].value))
        for (i in 1 until dataPoints.size) {
            val prevX = getPointX(i - 1)
            val prevY = getPointY(dataPoints[i - 1].value)
            val currX = getPointX(i)
            val currY = getPointY(dataPoints[i].value)
            val controlX = (prevX + currX) / 2
            // Both control points share the midpoint X and take the Y of the start and end points.
            // This gives flat tangents at every data point, and the curve never overshoots beyond
            // the two neighbouring values.
            path.cubicTo(controlX, prevY, controlX, currY, currX, currY)
        }
        canvas.drawPath(path, linePaint)
    }

    /** 渐变填充 */
    private fun drawFill(canvas: Canvas) {
        if (dataPoints.size < 2) return
        val path = Path()
        // The fill path starts on the chart bottom under the first point and retraces the same
        // curve as drawLine, then drops to the bottom under the last point. Closing it shades only
        // the area under the curve.
        path.moveTo(getPointX(0), getChartBottom())
        path.lineTo(getPointX(0), getPointY(dataPoints[0].value))
        for (i in 1 until dataPoints.size) {
            val prevX = getPointX(i - 1)
            val prevY = getPointY(dataPoints[i - 1].value)
            val currX = getPointX(i)
            val currY = getPointY(dataPoints[i].value)
            val controlX = (prevX + currX) / 2
            path.cubicTo(controlX, prevY, controlX, currY, currX, currY)
        }
        path.lineTo(getPointX(dataPoints.size - 1), getChartBottom())
        path.close()

        // The vertical gradient runs from the partly transparent line colour at the plot top to
        // the fully transparent line colour at the bottom. It is rebuilt on every draw because the
        // chart bounds depend on the current size.
        val gradient = LinearGradient(
            0f, getChartTop(), 0f, getChartBottom(),
            Color.parseColor("#4D80A113"), Color.parseColor("#0080A113"),
            Shader.TileMode.CLAMP
        )
        fillPaint.shader = gradient
        canvas.drawPath(path, fillPaint)
    }

    /** 只在选中点绘制圆点 */
    private fun drawDots(canvas: Canvas) {
        for (i in dataPoints.indices) {
            val x = getPointX(i)
            val y = getPointY(dataPoints[i].value)
            if (i == selectedIndex) {
                // The white ring is a stroked circle 1dp larger than the filled dot, drawn first
                // so it frames the dot.
                canvas.drawCircle(x, y, dotRadius + DipUtils.dip2px(context, 1f), dotBorderPaint)
                canvas.drawCircle(x, y, dotRadius, dotPaint)
            }
        }
    }

    /** X轴标签 */
    private fun drawXLabels(canvas: Canvas) {
        for (i in dataPoints.indices) {
            val x = getPointX(i)
            // Labels are centred under each point, with their baseline 15dp below the plot area,
            // inside the bottom inset.
            val y = getChartBottom() + DipUtils.dip2px(context, 15f)
            canvas.drawText(dataPoints[i].label, x, y, axisLabelPaint)
        }
    }

    /** 点击气泡提示 */
    private fun drawBubble(canvas: Canvas) {
        if (selectedIndex < 0 || selectedIndex >= dataPoints.size) return

        val point = dataPoints[selectedIndex]
        // Without tipText the bubble shows the label on one line and the value, truncated to an
        // integer, on the next.
        val tipLines = (point.tipText ?: "${point.label}\n${point.value.toInt()}").split("\n")

        val x = getPointX(selectedIndex)
        val y = getPointY(point.value)

        val lineHeight = bubbleTextPaint.textSize * 1.3f
        val textMaxWidth = tipLines.maxOf { bubbleTextPaint.measureText(it) }
        // The bubble is as wide as its widest line and as tall as its line count, plus padding on
        // each side.
        val bubbleW = textMaxWidth + bubblePadH * 2
        val bubbleH = lineHeight * tipLines.size + bubblePadV * 2

        val bubbleX = x - bubbleW / 2
        // The bubble sits above the point, leaving room for the arrow plus a 4dp gap.
        val bubbleY = y - bubbleH - bubbleArrowH - DipUtils.dip2px(context, 4f)

        // 先限制左边界，再限制右边界
        var adjustedBubbleX = bubbleX
        if (adjustedBubbleX < getChartLeft()) adjustedBubbleX = getChartLeft()
        // The right clamp runs after the left one, so a bubble wider than the plot area ends up
        // aligned to the right edge and can cross the left edge.
        if (adjustedBubbleX + bubbleW > getChartRight()) adjustedBubbleX = getChartRight() - bubbleW

        val bubbleRect = RectF(adjustedBubbleX, bubbleY, adjustedBubbleX + bubbleW, bubbleY + bubbleH)
        canvas.drawRoundRect(bubbleRect, bubbleRadius, bubbleRadius, bubblePaint)

        // 小三角
        val arrowPath = Path()
        // The arrow stays at the point's own X even when the bubble has been shifted sideways by
        // clamping.
        arrowPath.moveTo(x - DipUtils.dip2px(context, 4f), bubbleY + bubbleH)
        arrowPath.lineTo(x, bubbleY + bubbleH + bubbleArrowH)
        arrowPath.lineTo(x + DipUtils.dip2px(context, 4f), bubbleY + bubbleH)
        arrowPath.close()
        canvas.drawPath(arrowPath, bubblePaint)

        // 气泡内多行文字
        val centerX = adjustedBubbleX + bubbleW / 2
        tipLines.forEachIndexed { index, line ->
            val textY = bubbleY + bubblePadV + lineHeight * (index + 0.8f)
            canvas.drawText(line, centerX, textY, bubbleTextPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only down and move events change the selection, so a drag moves the bubble smoothly.
        // After the finger lifts, the last selection remains in place.
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            val touchX = event.x
            // 找到最近的数据点
            if (dataPoints.isNotEmpty()) {
                var nearestIndex = 0
                var minDist = Float.MAX_VALUE
                for (i in dataPoints.indices) {
                    // Only the horizontal distance is compared, so a touch anywhere in a column
                    // selects that point. The strict comparison gives a tie to the lower index.
                    val dist = kotlin.math.abs(getPointX(i) - touchX)
                    if (dist < minDist) {
                        minDist = dist
                        nearestIndex = i
                    }
                }
                if (nearestIndex != selectedIndex) {
                    selectedIndex = nearestIndex
                    invalidate()
                }
            }
            // Returning true on down keeps this view receiving the move events that follow; other
            // actions go to the default View handling.
            return true
        }
        return super.onTouchEvent(event)
    }
}
