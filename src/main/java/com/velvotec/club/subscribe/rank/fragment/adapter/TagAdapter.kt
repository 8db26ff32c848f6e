/*
 * Adapter for a horizontal list of text tags, one TagItemView per string. updateTags copies the
 * given strings into the adapter's own list and redraws everything, unless the new list equals the
 * current one.
 */
package com.velvotec.club.subscribe.rank.fragment.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.common.views.TagItemView

/**
 * 创作者标签（地址 + 个人标签）的横向滚动列表适配器，每项一个 [TagItemView]。
 */
class TagAdapter : RecyclerView.Adapter<TagAdapter.Holder>() {

    /**
     * This is the adapter's own copy, so later changes to the caller's list do not reach it
     * without another updateTags call.
     */
    private val tags = mutableListOf<String>()

    /**
     * An identical list is not rebound.
     */
    fun updateTags(newTags: List<String>) {
        // The comparison is by content, so an equal list passed as a new instance also skips the
        // redraw.
        if (tags == newTags) return
        tags.clear()
        tags.addAll(newTags)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The gap is display density truncated to whole pixels and never below 1. Density 2.75
        // gives 2px, and 0.75 gives 0, which is raised to 1.
        val view = TagItemView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The same 1dp gap the static tag row uses.
                marginStart = (parent.resources.displayMetrics.density).toInt().coerceAtLeast(1)
            }
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.tagView.text = tags[position]
    }

    class Holder(val tagView: TagItemView) : RecyclerView.ViewHolder(tagView)
}
