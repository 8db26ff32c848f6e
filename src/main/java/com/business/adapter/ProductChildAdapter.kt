/*
 * Renders the SKU rows of one product group inside a header that ProductAdapter has expanded. Each
 * row shows an image, a name, a description, a price and an add button colored by isSelected. Taps
 * go to the listener shared with the parent adapter, along with this row's holder and the group
 * the adapter was built for. Because the diff callback compares every displayed field,
 * resubmitting the group's list rebinds only the rows whose data changed.
 */
package com.business.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.business.model.MJProductItem
import com.business.model.MJSkuItem
import com.velvotec.club.R

/**
 * productItem is fixed at construction, so each instance serves one group. ProductAdapter creates
 * a new one when its holder moves to a different group.
 */
open class ProductChildAdapter(
    private val listener: ProductAdapter.OnItemClickListener,
    private val productItem: MJProductItem,
) : ListAdapter<MJSkuItem, ProductChildAdapter.ChildViewHolder>(
    ProductDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mj_operate_child, parent, false)
        return ChildViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val productImageIv: ImageView = itemView.findViewById(R.id.productImageIv)
        private val productNameTv: TextView = itemView.findViewById(R.id.productNameTv)
        private val productDescTv: TextView = itemView.findViewById(R.id.productDescTv)
        private val priceTv: TextView = itemView.findViewById(R.id.priceTv)
        private val addBtn: ImageView = itemView.findViewById(R.id.addBtn)
        private val previewBtn: View = itemView.findViewById(R.id.previewBtn)
        private val installBtn: View = itemView.findViewById(R.id.installBtn)
        private val compareBtn: View = itemView.findViewById(R.id.compareBtn)

        private var item: MJSkuItem? = null

        fun bind(item: MJSkuItem) {
            this.item = item
            productImageIv.setImageResource(item.image)
            // The name line is the title immediately followed by the id, with no separator.
            productNameTv.text = item.title+item.id
            productDescTv.text = item.detail
            // The price is turned into text by concatenation, so its toString appears after the
            // yuan sign; for example, 12.5 becomes ¥12.5.
            priceTv.text = "¥"+item.price
            updateAddButton(item)

            // The listeners are replaced on every bind and capture that bind's SKU, so a recycled
            // holder reports its current row. adapterPosition is read when the tap happens, not
            // when the row is bound. The holder itself is passed so the receiver can repaint the
            // button.
            addBtn.setOnClickListener {
                listener.onAddClick(adapterPosition, item,this,productItem)
            }

            // All three secondary buttons request the same preview video through onPlayVideo.
            previewBtn.setOnClickListener {
                listener.onPlayVideo("https://video.example/preview.mp4")
            }

            installBtn.setOnClickListener {
                listener.onPlayVideo("https://video.example/preview.mp4")
            }

            compareBtn.setOnClickListener {
                listener.onPlayVideo("https://video.example/preview.mp4")
            }
        }

        /**
         * Red marks a selected SKU and green an unselected one. The color is set on every bind, so
         * a reused view never keeps the previous row's color.
         */
        private fun updateAddButton(item: MJSkuItem) {
            if (item.isSelected){
                addBtn.setBackgroundColor(Color.RED)
            }else{
                addBtn.setBackgroundColor(Color.GREEN)
            }
        }
    }

    /**
     * Rows are matched by id. Contents compare every field the row shows, so a change to
     * isSelected, price or title rebinds the row.
     */
    class ProductDiffCallback : DiffUtil.ItemCallback<MJSkuItem>() {
        override fun areItemsTheSame(oldItem: MJSkuItem, newItem: MJSkuItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: MJSkuItem, newItem: MJSkuItem): Boolean {
            return oldItem.id == newItem.id &&
                oldItem.isSelected == newItem.isSelected &&
                oldItem.price == newItem.price &&
                oldItem.title == newItem.title &&
                oldItem.detail == newItem.detail &&
                oldItem.image == newItem.image
        }
    }
}
