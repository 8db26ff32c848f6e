/*
 * Wraps a CommonNavigator that fills this FrameLayout and drives it from pager events. The
 * constructor reads two colors from the style attributes and writes them into the navigator
 * through this class's color properties. It then makes the navigator the only child. Each bind
 * overload first registers a listener that forwards scroll, select and state callbacks to the
 * navigator. It then requires the pager's adapter to be a CLPagerAdapter and passes that adapter
 * to the navigator. notifyDataSetChanged is a plain pass-through.
 */
package com.business.core.libs.libraries.clui.indicator

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import com.common.assistant.R

/**
 * 基于 MagicIndicator 的分页指示器，
 * 通过 [bind] 方法，绑定 ViewPager 或 ViewPager2，自动处理页面切换
 */
class CLPagerIndicator : FrameLayout {
    /**
     * This property initializer runs before the secondary constructor body, so the color setters
     * called there already have a navigator to write to.
     */
    val navigator: CommonNavigator = CommonNavigator(context)

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.obtainStyledAttributes(attrs, R.styleable.CLPagerIndicator).apply {
            // These assignments go through the property setters and land on the navigator. The
            // selected color falls back to white.
            selectedIndicatorColor = getColor(R.styleable.CLPagerIndicator_ciSelectedIndicatorColor, Color.WHITE)
            indicatorColor =
                getColor(
                    R.styleable.CLPagerIndicator_ciIndicatorColor,
                    ContextCompat.getColor(context, com.velvotec.club.R.color.clSeparatorColor)
                )
        }.recycle()
        // The navigator is wrapped in its detach and attach callbacks while it becomes the sole
        // child, sized to match this layout.
        navigator.onDetachFromMagicIndicator()
        removeAllViews()
        addView(navigator, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        navigator.onAttachToMagicIndicator()
    }

    var selectedIndicatorColor: Int
        @ColorInt get() = navigator.selectedIndicatorColor
        set(@ColorInt color) {
            navigator.selectedIndicatorColor = color
        }
    var indicatorColor: Int
        @ColorInt get() = navigator.indicatorColor
        set(@ColorInt color) {
            navigator.setIndicatorColor(color)
        }

    fun bind(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                navigator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                navigator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                navigator.onPageScrollStateChanged(state)
            }
        })
        // The adapter check runs after the listener is added, so if this throws, the listener
        // stays registered on the pager.
        val adapter = viewPager.adapter ?: throw IllegalStateException("ViewPager does not have adapter instance.")
        if (adapter !is CLPagerAdapter) throw IllegalStateException("ViewPager's adapter does not extend CLPagerAdapter.")
        navigator.setAdapter(adapter)
    }

    fun bind(viewPager: ViewPager2) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                navigator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                navigator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                navigator.onPageScrollStateChanged(state)
            }
        })
        val adapter: RecyclerView.Adapter<*>? = viewPager.adapter
        // A null adapter also fails this `is` check, so a missing adapter and a wrong adapter type
        // raise the same exception.
        if (adapter !is CLPagerAdapter) throw IllegalStateException("ViewPager's adapter does not extend CLPagerAdapter.")
        navigator.setAdapter(adapter)
    }

    /**
     * 通知数据变化
     **/
    fun notifyDataSetChanged() {
        navigator.notifyDataSetChanged()
    }
}
