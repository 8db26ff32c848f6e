/*
 * Shows product groups as header rows that expand in place into a nested list of SKU rows. Tapping
 * a header flips isExpanded on the MJProductItem itself, so the expanded state stays with the data
 * when views are recycled. On expand, the holder builds a ProductChildAdapter for its group the
 * first time and feeds it the group's list. The listener given here is passed down, so add and
 * video taps from SKU rows reach this same callback.
 */
package com.business.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.business.model.MJProductItem
import com.business.model.MJSkuItem
import com.velvotec.club.R

class ProductAdapter(
    private val listener: OnItemClickListener,
) : ListAdapter<MJProductItem, ProductAdapter.HeaderViewHolder>(
    ProductDiffCallback()
) {

    interface OnItemClickListener {
        /**
         * Besides the SKU and its position, this also receives the child holder and the owning
         * group, so the receiver can update that exact row.
         */
        fun onAddClick(position: Int,item: MJSkuItem,childViewHolder: ProductChildAdapter.ChildViewHolder,productItem:MJProductItem)
        fun onPlayVideo(video:String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mj_operate, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTv: TextView = itemView.findViewById(R.id.titleTv)
        private val groupCellLayout: RelativeLayout = itemView.findViewById(R.id.group_cell_layout)
        private val arrowIv: ImageView = itemView.findViewById(R.id.arrowIv)
        private val childRecyclerView: RecyclerView =
            itemView.findViewById(R.id.childRecyclerView)
        /**
         * Stays null until the bound group is first expanded, and is cleared when the holder is
         * rebound to a different group.
         */
        private var childAdapter: ProductChildAdapter? = null

        private lateinit var item: MJProductItem

        fun bind(item: MJProductItem) {
            // A recycled holder that receives another MJProductItem instance drops its child
            // adapter, so the next expand builds one tied to the new group. The test is by
            // identity, so even an equal new instance forces a rebuild. The isInitialized guard
            // covers the first bind, before item is set.
            if (this::item.isInitialized && this.item !== item) childAdapter = null
            this.item=item
            titleTv.text = item.title
            // The toggle only redraws this holder and does not notify the adapter, so no diff or
            // rebind runs.
            groupCellLayout.setOnClickListener {
                item.isExpanded = !item.isExpanded
                updateViews()
            }

            updateViews()
        }

        /**
         * Both the arrow and the child list follow item.isExpanded. For example, with isExpanded
         * false the row shows icon_arrow_up and a GONE list. This needs bind to have set item
         * first, since item is lateinit.
         */
        fun updateViews() {
            arrowIv.setImageResource(
                if (item.isExpanded) R.drawable.icon_arrow_down else R.drawable.icon_arrow_up
            )
            if (item.isExpanded) {
                childRecyclerView.visibility = View.VISIBLE
                // The child adapter and layout manager are created on the first expand of each bound
                // product. Later expands just resubmit the list.
                if (childAdapter == null) {
                    childAdapter = ProductChildAdapter(listener,item)
                    childRecyclerView.layoutManager = LinearLayoutManager(itemView.context)
                    childRecyclerView.adapter = childAdapter
                    childAdapter?.submitList(item.list)
                } else {
                    childAdapter?.submitList(item.list)
                }
            } else {
                childRecyclerView.visibility = View.GONE
            }
        }
    }

    /**
     * Items match by id; contents compare by equality, so an item whose title or sublist changes
     * under the same id is rebound by a submitted list.
     */
    class ProductDiffCallback : DiffUtil.ItemCallback<MJProductItem>() {
        override fun areItemsTheSame(oldItem: MJProductItem, newItem: MJProductItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: MJProductItem, newItem: MJProductItem): Boolean {
            return oldItem == newItem
        }
    }
}
