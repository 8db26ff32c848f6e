/*
 * Pops up a text bubble beside a view, with an arrow aimed at the view's center, placed above the
 * view when more screen lies above it and below otherwise. show inflates the bubble, measures it
 * within 80% of the screen width and clamps it inside edge margins. It then positions the arrow
 * from the bubble's final position, so these steps must stay in that order.
 */
package com.velvotec.club.common.views

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.velvotec.club.R
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * 锚点气泡提示：在点击的控件上方（或下方）弹出浮层，带尖角箭头指向锚点。
 * 上方空间比下方大时显示在上方，否则显示在下方。
 */
object CyAnchorTooltip {

    private const val GAP_DP = 6f

    fun show(anchor: View, text: String) {
        val context = anchor.context
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        val gap = (GAP_DP * context.resources.displayMetrics.density).toInt()
        val arrowSize = (16 * context.resources.displayMetrics.density).toInt()
        val edgeMargin = (8 * context.resources.displayMetrics.density).toInt()

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val anchorX = location[0]
        val anchorY = location[1]
        val anchorCenterX = anchorX + anchor.width / 2

        val tooltipView = LayoutInflater.from(context)
            .inflate(R.layout.cy_anchor_tooltip, null, false)
        val tvContent = tooltipView.findViewById<TextView>(R.id.tv_tooltip_content)
        val ivArrowUp = tooltipView.findViewById<View>(R.id.view_arrow_up)
        val ivArrowDown = tooltipView.findViewById<View>(R.id.view_arrow_down)
        tvContent.text = text

        // 上方空间比下方大时放在锚点上方，否则放在下方
        val showAbove = anchorY > screenHeight - anchorY - anchor.height
        if (showAbove) {
            ivArrowDown.visibility = View.VISIBLE
        } else {
            ivArrowUp.visibility = View.VISIBLE
        }

        tooltipView.measure(
            View.MeasureSpec.makeMeasureSpec((screenWidth * 0.8f).toInt(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val tooltipWidth = tooltipView.measuredWidth
        val tooltipHeight = tooltipView.measuredHeight

        // 水平：居中对齐锚点，限制在屏幕内
        val xOffset = (anchorX + (anchor.width - tooltipWidth) / 2)
            .coerceIn(edgeMargin, (screenWidth - tooltipWidth - edgeMargin).coerceAtLeast(edgeMargin))
            .let { clamped -> clamped - anchorX }

        val yOffset = if (showAbove) {
            -(tooltipHeight + anchor.height + gap)
        } else {
            gap
        }

        // 箭头位置：水平指向锚点中心
        val arrowView = if (showAbove) ivArrowDown else ivArrowUp
        // Continuing the example: center 1030 minus bubble left 656 minus half the 48 px arrow is
        // 350, which is clamped to 328.
        val arrowLeft = (anchorCenterX - (anchorX + xOffset) - arrowSize / 2)
            .coerceIn(edgeMargin, (tooltipWidth - arrowSize - edgeMargin).coerceAtLeast(edgeMargin))
        val params = arrowView.layoutParams as LinearLayout.LayoutParams
        params.leftMargin = arrowLeft
        // Reassigning the mutated params makes the arrow lay out again with the new margin.
        arrowView.layoutParams = arrowView.layoutParams

        val popupWindow = PopupWindow(
            tooltipView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        // With a background set and outside touches enabled, a focusable popup is dismissed by a
        // tap outside it.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(anchor, xOffset, yOffset, Gravity.NO_GRAVITY)
    }
}
