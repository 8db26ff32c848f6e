/*
 * Arranges children in a grid with a fixed number of columns. onMeasure gives every child the same
 * exact width, an equal share of the padded width after the gaps, and lets each child choose its
 * own height. When the parent does not fix the height, the view's height is built from the last
 * measured child's height times the row count. onLayout then places child i at row i / numColumns
 * and column i % numColumns, using the measured sizes plus the spacing. Rows come out even only
 * when all children share one height.
 */
package com.business.core.libs.libraries.clui.grid

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.common.assistant.R

open class CLGridView : ViewGroup {
    var numColumns = 0
    var verticalSpace = 0
    var horizontalSpace = 0

    constructor (context: Context) : this(context, null, 0)
    constructor (context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        //read the styleable attributes
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CLGridView)
        numColumns = array.getInt(R.styleable.CLGridView_gv_numColumns, 4) // default 4
        verticalSpace = array.getDimensionPixelSize(R.styleable.CLGridView_gv_verticalSpace, 0) // default 0
        horizontalSpace = array.getDimensionPixelSize(R.styleable.CLGridView_gv_horizontalSpace, 0) //default 0
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        //current Paddding
        val padding = paddingLeft + paddingRight
        //mainWidth
        val mainWidth = View.MeasureSpec.getSize(widthMeasureSpec) - padding
        val count = childCount
        var itemWidth = 0
        var itemHeight = 0
        run {
            var i = 0
            while (i < count) {
                val item = getChildAt(i)
                //retrieve width & using MeasureSpec.EXACTLY
                itemWidth = (mainWidth - horizontalSpace * (numColumns - 1)) / numColumns
                val itemWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY)
                //height using MeasureSpec.UNSPECIFIED
                val itemHeightMeasureSpec = 0
                item.measure(itemWidthMeasureSpec, itemHeightMeasureSpec)
                //retrieve height
                itemHeight = item.measuredHeight
                i++
            }
        }
        //If Params is MeasureSpec.AT_MOST or MeasureSpec.UNSPECIFIED
        //use MeasureSpec.EXACTLY
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        if (heightMode == View.MeasureSpec.AT_MOST || heightMode == View.MeasureSpec.UNSPECIFIED) {
            //padding Top and Bottom
            val paddingTopAndBottom = paddingTop + paddingBottom
            // (count - 1) / numColumns is the number of rows after the first. For example, 9
            // children in 4 columns give 8 / 4 = 2, so the height is 3 * itemHeight + 2 *
            // verticalSpace + padding. With 0 or 1 child the else branch runs, and with 0 children
            // itemHeight is 0, which leaves only the padding.
            if (count - 1 > 0) {
                val mainHeight = itemHeight + paddingTopAndBottom + (itemHeight + verticalSpace) * ((count - 1) / numColumns)
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mainHeight, View.MeasureSpec.EXACTLY)
            } else {
                val mainHeight = itemHeight + paddingTopAndBottom
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mainHeight, View.MeasureSpec.EXACTLY)
            }
        }
        // An EXACTLY height passed from the parent is kept unchanged. Only AT_MOST and UNSPECIFIED
        // were replaced above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        var currentRow = 0
        var currentColumn = 0
        var itemWidth = 0
        var itemHeight = 0
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0
        for (i in 0 until count) {
            val child = getChildAt(i)
            itemWidth = child.measuredWidth
            itemHeight = child.measuredHeight
            currentRow = i / numColumns
            currentColumn = i % numColumns
            // The measured width here is the shared itemWidth set in onMeasure, so the columns
            // line up at fixed steps of itemWidth + horizontalSpace.
            left = currentColumn * (itemWidth + horizontalSpace) + paddingLeft
            top = currentRow * (itemHeight + verticalSpace) + paddingTop
            right = left + itemWidth
            bottom = top + itemHeight
            child.layout(left, top, right, bottom)
        }
    }
}
