/*
 * ViewPager subclass that changes only touch interception.
 */
package com.business.core.libs.photomaster.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 忽略拦截触摸事件时抛出的异常
 */
class CLPMHackyViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalStateException) {
            // Returning false leaves this event to the child views instead of starting a page
            // drag.
            false
        } catch (e: IllegalArgumentException) {
            false
        }
    }

}
