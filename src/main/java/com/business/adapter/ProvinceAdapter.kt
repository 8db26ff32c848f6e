/*
 * Shows a single-selection list of provinces: the chosen row has a white background and the rest
 * are transparent. The choice is stored as an index. Both a tap and setSelectedPosition move it
 * and rebind the old and new rows, and a tap also passes the province to onItemClick.
 */
package com.business.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.business.model.Province
import com.velvotec.club.R

class ProvinceAdapter(
    private val onItemClick: (Province) -> Unit
) : ListAdapter<Province, ProvinceAdapter.ViewHolder>(ProvinceDiffCallback()) {

    /**
     * Starts at 0, so the first row is highlighted before any choice is made. Because it holds a
     * position rather than a province, it stays on the same index after a new list is submitted.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        val previousPosition = selectedPosition
        selectedPosition = position
        // Rebinding both rows leaves only one highlight. For example, moving from 0 to 3 clears
        // row 0 and highlights row 3, and passing the current index rebinds that row twice.
        notifyItemChanged(previousPosition)
        notifyItemChanged(selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_province, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position == selectedPosition)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.textView)

        fun bind(province: Province, isSelected: Boolean) {
            textView.text = province.name
            textView.setBackgroundColor(
                if (isSelected) ContextCompat.getColor(itemView.context, android.R.color.white) else ContextCompat.getColor(itemView.context, android.R.color.transparent)
            )
            itemView.setOnClickListener {
                val previousPosition = selectedPosition
                selectedPosition = adapterPosition
                notifyItemChanged(previousPosition)
                notifyItemChanged(selectedPosition)
                onItemClick(province)
            }
        }
    }

    class ProvinceDiffCallback : DiffUtil.ItemCallback<Province>() {
        /**
         * Provinces are matched by name alone, so entries with equal names count as the same item.
         */
        override fun areItemsTheSame(oldItem: Province, newItem: Province): Boolean {
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: Province, newItem: Province): Boolean {
            return oldItem == newItem
        }
    }
}
