/*
 * A FrameLayout that inflates horizontal_group_view into itself and shows DeviceActivitiesItem
 * entries in a horizontal RecyclerView. The constructor finds the recycler and gives it a
 * horizontal layout manager before any data arrives. setDatas creates the adapter on its first
 * call with the subject and view type it is given. Later calls keep that adapter and its original
 * subject and view type, and only replace its items.
 */
package com.common.bis.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvotec.club.R
import com.common.model.DeviceActivitiesItem
import com.common.model.Subject

class HorizontalGroupView : FrameLayout {
    val ctx: Context
    val attrs: AttributeSet?
    val defStyleAttr: Int
    private val recyclerView: RecyclerView
    var myAdapter: HorizontalGroupViewAdapter? = null

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        this.ctx = ctx
        this.attrs = attrs
        this.defStyleAttr = defStyleAttr
        LayoutInflater.from(context).inflate(R.layout.horizontal_group_view, this)
        recyclerView = findViewById<RecyclerView>(R.id.horizontal_recycler)
        initView()
    }

    private fun initView() {
        recyclerView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
    }

    fun setDatas(data: List<DeviceActivitiesItem>, mSubject: Subject, view_type: Int) {
        if (myAdapter == null) {
            myAdapter = HorizontalGroupViewAdapter(ArrayList(), mSubject, view_type)
            recyclerView.setAdapter(myAdapter)
        }
        // The adapter sizes each card to a quarter of the screen width, so with more than four
        // items some cards are off screen; the scrollbar is then kept visible with no fade.
        if (data.size > 4) {
            recyclerView.setScrollbarFadingEnabled(false)
            recyclerView.setScrollBarFadeDuration(0)
        }
        myAdapter?.setNewData(data)
    }

    companion object {

        /**
         * 点击条目时上报统计事件的视图类型
         */
        const val VIEW_TYPE_ROADE_MAIN = 0x001
    }
}
