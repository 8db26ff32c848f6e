package com.velvotec.club.common.widget

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * PagerAdapter for cover-flow pagers written like a RecyclerView adapter: subclasses create and
 * bind [ViewHolder]s; pages removed from the pager keep their holder for reuse, per view type.
 */
abstract class ACoverFlowAdapter<VH : ACoverFlowAdapter.ViewHolder> : PagerAdapter() {

    private val recycled = HashMap<Int, MutableList<VH>>()

    abstract override fun getCount(): Int

    abstract fun onCreateViewHolder(parent: ViewGroup, type: Int): VH

    abstract fun onBindViewHolder(vh: VH, position: Int)

    open fun getItemViewType(position: Int): Int = 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val type = getItemViewType(position)
        val holder = recycled[type]?.removeLastOrNull() ?: onCreateViewHolder(container, type)
        holder.viewType = type
        holder.position = position
        onBindViewHolder(holder, position)
        container.addView(holder.itemView)
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        val holder = item as VH
        container.removeView(holder.itemView)
        recycled.getOrPut(holder.viewType) { mutableListOf() }.add(holder)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return (item as? ViewHolder)?.itemView === view
    }

    /**
     * Pages are rebuilt on notifyDataSetChanged, since positions may have moved.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    open class ViewHolder(val itemView: View) {
        var position: Int = -1
            internal set
        internal var viewType: Int = 0
    }
}
