/*
 * A base frame layout that decides when a subclass's exposure() hook runs. Two XML attributes set
 * needExposure and exposureType. When exposure is needed, exposure() is called on every measure
 * pass. On attach or setExposure, the layout finds the nearest scrolling ancestor and installs
 * touch listeners so that move events on that container, or on this view, call exposure() again.
 * isShade gives subclasses the visibility test they check before logging, and subclasses manage
 * isExposed themselves.
 */
package com.common.assistant.activity.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ListView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.common.assistant.R

/**
 * 针对一个View 的曝光处理辅助类
 */
abstract class ExposureFrameLayout : FrameLayout {

    /**
     * 是否需要曝光
     */
    protected var needExposure = false

    /**
     * 是否已曝光过
     */
    protected var isExposed = false
        set(exposed) {
            field = exposed
        }

    /**
     * 曝光类型
     */
    protected var exposureType = com.common.assistant.activity.widget.ExposureFrameLayout.Companion.TYPE_MAIN_PAGE

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // The attributes are read inside try/finally so the TypedArray is recycled even if a read
        // throws.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ExposureFrameLayout)
        try {
            // 需要曝光的控件
            needExposure = a.getBoolean(R.styleable.ExposureFrameLayout_efl_needExposure, false)
            exposureType = a.getInt(R.styleable.ExposureFrameLayout_efl_exposureType, com.common.assistant.activity.widget.ExposureFrameLayout.Companion.TYPE_MAIN_PAGE)
        } finally {
            a.recycle()
        }
    }

    /**
     * 子类实现的曝光操作
     */
    protected abstract fun exposure()
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measuring happens many times, so exposure() must tolerate repeated calls, for example by
        // checking isExposed.
        if (needExposure) {
            exposure()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (needExposure) {
            // 绑定scrollView的滚动监听
            bindScrollListener()
        }
    }

    /**
     * 设置需要曝光
     */
    fun setExposure() {
        // Turns exposure on at runtime for views that did not enable it in XML, and checks
        // immediately instead of waiting for the next measure pass.
        needExposure = true
        exposure()
        // 绑定scrollView的滚动监听
        bindScrollListener()
    }


    /**
     * Holds the cached scroll ancestor and marks listeners as bound. If no scrolling ancestor is
     * found it stays null, so a later bind searches again and reinstalls this view's own listener.
     */
    var viewGroup: ViewGroup? = null
    /**
     * 曝光条件：可见，且在屏幕上展示的面积不低于View 的 15%
     * @return
     */
    protected val isShade: Boolean
        get() {
            if (visibility != View.VISIBLE) {
                return true
            }
            val global = Rect()
            if (!getGlobalVisibleRect(global)) {
                return true
            }
            val showArea = global.width() * global.height()
            // Example: a 200x100 measured view needs 20000*15/100 = 3000 pixels. A 60x50 visible
            // rect (3000) passes, while a 59x50 rect (2950) counts as shaded.
            val requirdArea = measuredHeight * measuredWidth * 15 / 100
            if (showArea < requirdArea) {
                return true
            }
            val local = Rect()
            // 被完全遮挡
            return !getLocalVisibleRect(local)
        }

    /**
     * 绑定scrollView的滚动监听
     */
    private fun bindScrollListener() {
        if (null == viewGroup) {
            val scroll: ViewGroup? = getScrollView(this)
            viewGroup = scroll
            if (null != scroll) {
                // Returning false lets the container keep handling its own scrolling.
                // setOnTouchListener replaces any listener already set on that container.
                scroll.setOnTouchListener(View.OnTouchListener { v, event ->
                    dispatchToCards(scroll, event)
                    false
                })
            }
            // 滑动时避免view覆盖scrollView子view导致无触摸事件，在view中重复监听
            this.setOnTouchListener(View.OnTouchListener { v, event ->
                doMotionEvent(event)
                false
            })
        }
    }

    /**
     * 滑动scrollView时更新位置
     */
    private fun doMotionEvent(event: MotionEvent?) {
        // Only ACTION_MOVE triggers a check; down, up and a null event do nothing.
        when (if (event != null) event.getAction() else null) {
            MotionEvent.ACTION_DOWN -> {

            }
            MotionEvent.ACTION_MOVE -> {
                exposure()
            }
            MotionEvent.ACTION_UP -> {
            }
        }
    }

    /**
     * 将容器的触摸事件分发给其中所有需要曝光的控件
     */
    private fun dispatchToCards(group: ViewGroup, event: MotionEvent?) {
        // Walks the whole subtree depth-first, so exposure cards nested at any depth receive each
        // move event once.
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ExposureFrameLayout && child.needExposure) {
                child.doMotionEvent(event)
            }
            if (child is ViewGroup) {
                dispatchToCards(child, event)
            }
        }
    }

    /**
     * Climbs the parent chain recursively and returns the first ancestor that is one of the five
     * listed scrolling types. A parent that is not a View, such as the view root, ends the search
     * with null.
     */
    private fun getScrollView(v: View?): ViewGroup? {
        return if (null != v && null != v.getParent()) {
            if (v.getParent() is NestedScrollView) {
                v.getParent() as NestedScrollView
            } else if (v.getParent() is ScrollView) {
                v.getParent() as ScrollView
            } else if (v.getParent() is ListView) {
                v.getParent() as ListView
            } else if (v.getParent() is GridView) {
                v.getParent() as GridView
            } else if (v.getParent() is RecyclerView) {
                v.getParent() as RecyclerView
            } else if (v.getParent() is View) {
                getScrollView(v.getParent() as View)
            } else {
                null
            }
        } else {
            null
        }
    }

    companion object {
        /** 首页曝光  */
        const val TYPE_MAIN_PAGE = 0

        /** 语音播报曝光  */
        const val TYPE_VOICE_PLAY = 1
    }
}
