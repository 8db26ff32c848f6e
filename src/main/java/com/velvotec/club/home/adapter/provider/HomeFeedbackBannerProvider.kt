/*
 * Supplies the list row for a feedback banner. The row is inflated from a fixed layout, and
 * binding ignores the model's contents, routing taps anywhere on the row to the callback given at
 * construction.
 */
package com.velvotec.club.home.adapter.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.business.core.libs.libraries.clui.multitype.ItemViewProvider
import com.velvotec.club.R
import com.velvotec.club.home.model.CyFeedbackBannerData

class HomeFeedbackBannerProvider(private val onItemClick: () -> Unit) :
    ItemViewProvider<CyFeedbackBannerData, HomeFeedbackBannerProvider.Holder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val root = inflater.inflate(R.layout.item_home_feedback_banner, parent, false)
        return Holder(root)
    }

    override fun onBindViewHolder(holder: Holder, model: CyFeedbackBannerData) {
        // The listener is replaced on every bind, so a recycled holder always calls this
        // provider's callback and never a stale one.
        holder.itemView.setOnClickListener { onItemClick.invoke() }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
