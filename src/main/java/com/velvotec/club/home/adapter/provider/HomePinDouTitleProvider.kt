/*
 * Builds the header row of a list section: a bold title on the left and a tappable label on the
 * right, placed in a FrameLayout by gravity and margins. The whole view is created in code in
 * onCreateViewHolder. Binding ignores the model's content and only attaches a click listener that
 * forwards to the onMoreClick callback given to the constructor.
 */
package com.velvotec.club.home.adapter.provider

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.business.core.libs.libraries.clui.multitype.ItemViewProvider
import com.velvotec.club.home.model.CyHomePinDouTitleData
import com.velvotec.club.pindou.PinDouUiUtils

class HomePinDouTitleProvider(
    private val onMoreClick: () -> Unit,
) : ItemViewProvider<CyHomePinDouTitleData, HomePinDouTitleProvider.Holder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val context = parent.context
        val root = FrameLayout(context).apply {
            // The row is 68 high with 16 top padding, which leaves 52. Both labels are 52 high and
            // bottom-aligned, so they fill the rest of the row.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 68))
            setPadding(0, PinDouUiUtils.dp(context, 16), 0, 0)
        }
        val title = TextView(context).apply {
            text = "拼豆广场"
            textSize = 22f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER_VERTICAL
        }
        root.addView(title, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PinDouUiUtils.dp(context, 52), Gravity.START or Gravity.BOTTOM).apply {
            leftMargin = PinDouUiUtils.dp(context, 16)
        })
        val more = TextView(context).apply {
            text = "进画廊 >"
            textSize = 13f
            setTextColor(Color.rgb(128, 128, 128))
            gravity = Gravity.CENTER
        }
        // The label gets a fixed 80-wide, 52-high tap area pinned to the end with a 16 margin, and
        // its text is centered inside it.
        root.addView(more, FrameLayout.LayoutParams(PinDouUiUtils.dp(context, 80), PinDouUiUtils.dp(context, 52), Gravity.END or Gravity.BOTTOM).apply {
            rightMargin = PinDouUiUtils.dp(context, 16)
        })
        return Holder(root, more)
    }

    override fun onBindViewHolder(holder: Holder, model: CyHomePinDouTitleData) {
        // The listener needs nothing from the model, so the same captured callback serves every
        // bound position.
        holder.more.setOnClickListener { onMoreClick() }
    }

    class Holder(itemView: View, val more: TextView) : RecyclerView.ViewHolder(itemView)
}
