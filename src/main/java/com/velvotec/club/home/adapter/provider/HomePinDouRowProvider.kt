/*
 * Shows publications two per row. Each holder owns a horizontal row holding two
 * PinDouPublicationCardView children of equal width. Binding always fills the left card from
 * model.left, then fills or hides the right card depending on whether model.right is null. Each
 * visible card reports its own publication to the click callback.
 */
package com.velvotec.club.home.adapter.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.business.core.libs.libraries.clui.multitype.ItemViewProvider
import com.velvotec.club.home.model.CyHomePinDouRowData
import com.velvotec.club.pindou.PinDouUiUtils
import com.velvotec.club.pindou.api.PinDouPublication
import com.velvotec.club.pindou.view.PinDouPublicationCardView

class HomePinDouRowProvider(private val onItemClick: (PinDouPublication) -> Unit) :
    ItemViewProvider<CyHomePinDouRowData, HomePinDouRowProvider.Holder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.HORIZONTAL
            setPadding(PinDouUiUtils.dp(context, 12), 0, PinDouUiUtils.dp(context, 12), 0)
        }
        val left = PinDouPublicationCardView(context)
        val right = PinDouPublicationCardView(context)
        // Zero width with weight 1 gives each card half the free width. The 5dp margins on the
        // facing sides make a 10dp gutter, and the 10dp bottom margins space consecutive rows
        // apart.
        row.addView(
            left,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                rightMargin = PinDouUiUtils.dp(context, 5)
                bottomMargin = PinDouUiUtils.dp(context, 10)
            }
        )
        row.addView(
            right,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                leftMargin = PinDouUiUtils.dp(context, 5)
                bottomMargin = PinDouUiUtils.dp(context, 10)
            }
        )
        return Holder(row, left, right)
    }

    override fun onBindViewHolder(holder: Holder, model: CyHomePinDouRowData) {
        holder.left.bind(model.left)
        holder.left.setOnClickListener { onItemClick.invoke(model.left) }
        // VISIBLE is set again because a recycled holder may have been hidden by an earlier bind.
        // When model.right is null, the card becomes INVISIBLE rather than GONE so it still takes
        // its half of the width and the left card keeps the same size. Its listener is also
        // cleared, so the empty slot cannot report a publication from an earlier bind.
        model.right?.let { publication ->
            holder.right.visibility = View.VISIBLE
            holder.right.bind(publication)
            holder.right.setOnClickListener { onItemClick.invoke(publication) }
        } ?: run {
            holder.right.visibility = View.INVISIBLE
            holder.right.setOnClickListener(null)
        }
    }

    class Holder(
        itemView: View,
        val left: PinDouPublicationCardView,
        val right: PinDouPublicationCardView
    ) : RecyclerView.ViewHolder(itemView)
}
