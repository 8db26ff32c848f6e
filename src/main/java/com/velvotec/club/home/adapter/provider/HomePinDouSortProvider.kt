/*
 * Renders a 44dp bar with two pill-style buttons for the sort orders POPULAR and LATEST.
 * onCreateViewHolder builds both buttons once with their titles. onBindViewHolder restyles them
 * from model.sort and reattaches listeners that pass the chosen Sort to the callback. The provider
 * keeps no selection of its own, so the highlight changes only when a new model is bound.
 */
package com.velvotec.club.home.adapter.provider

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.business.core.libs.libraries.clui.multitype.ItemViewProvider
import com.velvotec.club.home.model.CyHomePinDouPlazaData
import com.velvotec.club.home.model.CyHomePinDouSortData
import com.velvotec.club.pindou.PinDouUiUtils

class HomePinDouSortProvider(private val onSortClick: (CyHomePinDouPlazaData.Sort) -> Unit) :
    ItemViewProvider<CyHomePinDouSortData, HomePinDouSortProvider.Holder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val context = parent.context
        val root = LinearLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 44))
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(PinDouUiUtils.dp(context, 16), 0, PinDouUiUtils.dp(context, 16), 0)
        }
        // Labels are read from each Sort's title only here, since binding never changes the text.
        val popular = createSortButton(context, CyHomePinDouPlazaData.Sort.POPULAR.title)
        val latest = createSortButton(context, CyHomePinDouPlazaData.Sort.LATEST.title)
        root.addView(popular, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PinDouUiUtils.dp(context, 32)))
        root.addView(
            latest,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PinDouUiUtils.dp(context, 32)).apply {
                leftMargin = PinDouUiUtils.dp(context, 10)
            }
        )
        return Holder(root, popular, latest)
    }

    override fun onBindViewHolder(holder: Holder, model: CyHomePinDouSortData) {
        // At most one button is styled as selected, because model.sort can equal at most one of
        // the two values.
        bindSort(holder.popular, model.sort == CyHomePinDouPlazaData.Sort.POPULAR)
        bindSort(holder.latest, model.sort == CyHomePinDouPlazaData.Sort.LATEST)
        // Tapping the button that is already selected still calls onSortClick with the same value;
        // nothing here filters repeats.
        holder.popular.setOnClickListener { onSortClick.invoke(CyHomePinDouPlazaData.Sort.POPULAR) }
        holder.latest.setOnClickListener { onSortClick.invoke(CyHomePinDouPlazaData.Sort.LATEST) }
    }

    private fun createSortButton(context: Context, textValue: String): TextView {
        return TextView(context).apply {
            text = textValue
            textSize = 13f
            typeface = Typeface.DEFAULT_BOLD
            gravity = android.view.Gravity.CENTER
            setPadding(PinDouUiUtils.dp(context, 14), 0, PinDouUiUtils.dp(context, 14), 0)
        }
    }

    private fun bindSort(view: TextView, selected: Boolean) {
        view.setTextColor(if (selected) Color.rgb(213, 245, 33) else Color.rgb(102, 102, 102))
        // A selected button gets a black fill with yellow-green text, and an unselected one gets a
        // light grey fill with grey text. The background is rebuilt on every bind, so a recycled
        // holder always shows the current model.
        view.background = PinDouUiUtils.roundRect(if (selected) Color.BLACK else Color.rgb(242, 242, 242), 16, context = view.context)
    }

    class Holder(itemView: View, val popular: TextView, val latest: TextView) : RecyclerView.ViewHolder(itemView)
}
