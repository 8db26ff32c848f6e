/*
 * A RecyclerView adapter that draws each PayDeskChannel as a row with an icon, a name and a
 * checkbox, and reports row taps back as the tapped item. The adapter never changes the selection
 * itself. The owner's callback updates the isChecked flags in the shared list and asks for a
 * redraw, which bind then reflects. The list is kept by reference, so changes the owner makes show
 * after a notify.
 */
package com.common.cashdesk.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.common.cashdesk.data.PayDeskChannel
import com.common.cashdesk.data.getIcon
import com.common.cashdesk.data.getNameText

class CashDeskAdapter(
    private val items: List<PayDeskChannel>,
    private val onItemClick: ((PayDeskChannel) -> Unit)
) : RecyclerView.Adapter<CashDeskAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            inflater.inflate(
                R.layout.item_cash_desk,
                parent,
                false
            ), {
                // The holder passes only a position, and this turns it into the item from the same
                // list that bind reads.
                onItemClick.invoke(items[it])
            }
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(itemChannelView: View, val onItemClicked: ((Int) -> Unit)) :
        RecyclerView.ViewHolder(itemChannelView) {
        private val mImageIcon: ImageView = itemChannelView.findViewById(R.id.iv_pay_channel)
        private val mTvName: TextView = itemChannelView.findViewById(R.id.tv_pay_channel)
        private val mCheckBox: CheckBox = itemChannelView.findViewById(R.id.cb_pay_channel)

        init {
            itemView.setOnClickListener {
                // The position is read at click time rather than stored at bind, so it follows
                // rows that have moved since they were bound.
                onItemClicked(absoluteAdapterPosition)
            }
        }

        fun bind(item: PayDeskChannel) {
            mImageIcon.setImageResource(item.getIcon())
            mTvName.text = item.getNameText()
            // The checkbox only mirrors the flag. Checked state changes through the row click and
            // the owner's refresh, not through this view's own state.
            mCheckBox.isChecked = item.isChecked
        }
    }
}
