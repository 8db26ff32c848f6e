/*
 * Supplies a fixed two-page pager in which every page is inflated from the same list layout.
 * Binding a page records its root view by position. Callers can then fetch that page's
 * RecyclerView and SwipeRefreshLayout, and get null until the page has been bound.
 */
package com.velvotec.club.message.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.velvotec.club.R

class MessagePagerAdapter : RecyclerView.Adapter<MessagePagerAdapter.PageViewHolder>() {

    companion object {
        const val PAGE_USER_NOTICE = 0
        const val PAGE_ACTIVITY_NOTICE = 1
        const val PAGE_COUNT = 2
    }

    /**
     * Slots are indexed by page position 0 or 1, and each holds the last view bound at that
     * position.
     */
    private val pageViews = arrayOfNulls<View>(PAGE_COUNT)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_message_list, parent, false)
        return PageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        pageViews[position] = holder.itemView
    }

    override fun getItemCount(): Int = PAGE_COUNT

    /**
     * Any position outside 0 until PAGE_COUNT throws an index error instead of returning null.
     */
    fun getRecyclerView(position: Int): RecyclerView? {
        return pageViews[position]?.findViewById(R.id.rv_message_list)
    }

    fun getRefreshLayout(position: Int): SwipeRefreshLayout? {
        return pageViews[position]?.findViewById(R.id.refresh_layout)
    }

    class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
