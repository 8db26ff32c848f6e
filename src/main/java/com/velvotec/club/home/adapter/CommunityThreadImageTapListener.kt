/*
 * Watches touches on a RecyclerView and calls onTap when a tap lands on empty space outside its
 * children. The down point is stored and compared with the up point, and movement within the
 * system touch slop on both axes counts as a tap.
 */
package com.velvotec.club.home.adapter

import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

/**
 * 拦截 RecyclerView 中未落在子项上的点击，并回调 onTap。
 */
class CommunityThreadImageTapListener(
    private val recyclerView: RecyclerView
) : RecyclerView.SimpleOnItemTouchListener() {

    private val touchSlop = ViewConfiguration.get(recyclerView.context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var onTap: (() -> Unit)? = null

    fun setOnTap(listener: (() -> Unit)?) {
        onTap = listener
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // With no listener set, nothing is tracked and every event passes through.
        val tapCallback = onTap ?: return false
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
            }
            MotionEvent.ACTION_UP -> {
                val deltaX = abs(e.x - downX)
                val deltaY = abs(e.y - downY)
                // With a slop of 16 px, moving 10 px right and 5 px down is still a tap; moving 20
                // px on either axis is not.
                if (deltaX <= touchSlop && deltaY <= touchSlop) {
                    val child = rv.findChildViewUnder(e.x, e.y)
                    if (child == null) {
                        tapCallback.invoke()
                        // Returning true tells RecyclerView this listener takes the event. Taps on
                        // a child fall through to that child's own click handling.
                        return true
                    }
                }
            }
        }
        return false
    }
}
