/*
 * Draws a rewards card with a header row that opens invite records and, below it, a gift panel
 * with a claim button. onCreateViewHolder builds the whole view tree once and wires both click
 * callbacks there. onBindViewHolder only changes sizes, visibility and button styling from the
 * model. When model.expanded() is false, the row shrinks to the header and the gift panel is
 * hidden. While model.claiming is true, the claim button is disabled, dimmed and relabelled, and
 * the dot is hidden. Holder keeps the four views that binding must touch.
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
import com.velvotec.club.home.model.CyHomeRewardOverviewData
import com.velvotec.club.pindou.PinDouUiUtils

class HomeRewardOverviewProvider(
    private val onRecordClick: () -> Unit,
    private val onClaimClick: () -> Unit,
) : ItemViewProvider<CyHomeRewardOverviewData, HomeRewardOverviewProvider.Holder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val context = parent.context
        val root = FrameLayout(context).apply {
            // For the expanded height, 10 of top padding plus the 122-high card gives 132. When
            // collapsed, bind switches to 60 and 50, which keeps the same 10 gap.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 132))
            setPadding(PinDouUiUtils.dp(context, 12), PinDouUiUtils.dp(context, 10), PinDouUiUtils.dp(context, 12), 0)
        }
        val card = FrameLayout(context).apply {
            background = PinDouUiUtils.roundRect(Color.rgb(26, 27, 30), 20, Color.argb(20, 255, 255, 255), 1, context)
        }
        root.addView(card, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 122)))

        // With no gravity or top margin, the divider sits at the card's top edge, inset 20 on each
        // side.
        val divider = View(context).apply { setBackgroundColor(Color.argb(20, 255, 255, 255)) }
        card.addView(divider, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 1)).apply {
            leftMargin = PinDouUiUtils.dp(context, 20)
            rightMargin = PinDouUiUtils.dp(context, 20)
        })

        // The 50-high record area spans the whole header, so a tap anywhere in it calls
        // onRecordClick. 50 is also the collapsed card height, so collapsing leaves exactly this
        // area visible.
        val recordArea = FrameLayout(context).apply {
            isClickable = true
            setOnClickListener { onRecordClick() }
        }
        card.addView(recordArea, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 50)))
        recordArea.addView(TextView(context).apply {
            text = "我的奖励"
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Color.WHITE)
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PinDouUiUtils.dp(context, 22)).apply {
            leftMargin = PinDouUiUtils.dp(context, 16)
            topMargin = PinDouUiUtils.dp(context, 14)
        })
        recordArea.addView(TextView(context).apply {
            text = "邀请记录 ›"
            textSize = 13f
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            setTextColor(Color.rgb(163, 204, 0))
        }, FrameLayout.LayoutParams(PinDouUiUtils.dp(context, 100), PinDouUiUtils.dp(context, 22), Gravity.END or Gravity.TOP).apply {
            rightMargin = PinDouUiUtils.dp(context, 16)
            topMargin = PinDouUiUtils.dp(context, 14)
        })

        val gift = FrameLayout(context).apply {
            background = PinDouUiUtils.roundRect(Color.argb(20, 196, 255, 5), 14, Color.argb(56, 196, 255, 5), 1, context)
        }
        // A 48 top margin places the 60-high panel from 48 to 108 inside the 122-high card,
        // leaving 14 below it.
        card.addView(gift, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 60)).apply {
            leftMargin = PinDouUiUtils.dp(context, 14)
            rightMargin = PinDouUiUtils.dp(context, 14)
            topMargin = PinDouUiUtils.dp(context, 48)
        })
        val claimDot = View(context).apply { background = PinDouUiUtils.roundRect(Color.rgb(163, 204, 0), 4, context = context) }
        // The dot runs from 14 to 22 on the left, and the texts start at 29, which leaves a gap of
        // 7.
        gift.addView(claimDot, FrameLayout.LayoutParams(PinDouUiUtils.dp(context, 8), PinDouUiUtils.dp(context, 8)).apply {
            leftMargin = PinDouUiUtils.dp(context, 14)
            topMargin = PinDouUiUtils.dp(context, 17)
        })
        gift.addView(TextView(context).apply {
            text = "App 专属礼包"
            textSize = 14f
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Color.WHITE)
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 20)).apply {
            leftMargin = PinDouUiUtils.dp(context, 29)
            // The 116 right margin reserves room for the 80-wide button and its 12 right margin,
            // with 24 left as a gap before the text.
            rightMargin = PinDouUiUtils.dp(context, 116)
            topMargin = PinDouUiUtils.dp(context, 11)
        })
        gift.addView(TextView(context).apply {
            text = "有奖励待领取"
            textSize = 12f
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Color.rgb(134, 134, 139))
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 17)).apply {
            leftMargin = PinDouUiUtils.dp(context, 29)
            rightMargin = PinDouUiUtils.dp(context, 116)
            topMargin = PinDouUiUtils.dp(context, 32)
        })
        val claimButton = TextView(context).apply {
            textSize = 13f
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            background = PinDouUiUtils.roundRect(Color.rgb(196, 255, 5), 16, context = context)
            setTextColor(Color.BLACK)
            setOnClickListener { onClaimClick() }
        }
        // Centered vertically in the 60-high panel, the 32-high button sits 14 from the panel's
        // top. Its label and colors are set only in bind.
        gift.addView(claimButton, FrameLayout.LayoutParams(PinDouUiUtils.dp(context, 80), PinDouUiUtils.dp(context, 32), Gravity.END or Gravity.CENTER_VERTICAL).apply {
            rightMargin = PinDouUiUtils.dp(context, 12)
        })
        return Holder(root, card, gift, claimButton, claimDot)
    }

    override fun onBindViewHolder(holder: Holder, model: CyHomeRewardOverviewData) {
        val context = holder.itemView.context
        val expanded = model.expanded()
        // A new LayoutParams is assigned here so that the item view requests layout. The card's
        // height is changed in place on the next line and relies on that same pass.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            PinDouUiUtils.dp(context, if (expanded) 132 else 60))
        holder.card.layoutParams.height = PinDouUiUtils.dp(context, if (expanded) 122 else 50)
        holder.gift.visibility = if (expanded) View.VISIBLE else View.GONE
        // While claiming, the button is disabled so taps do not reach onClaimClick. The next lines
        // switch its label, background alpha (115 of 255) and text alpha (128). They are reset on
        // every bind so that a reused holder does not keep the previous item's look.
        holder.claimButton.isEnabled = !model.claiming
        holder.claimButton.text = if (model.claiming) "领取中…" else "立即领取"
        holder.claimButton.background = PinDouUiUtils.roundRect(
            if (model.claiming) Color.argb(115, 196, 255, 5) else Color.rgb(196, 255, 5),
            16,
            context = context,
        )
        holder.claimButton.setTextColor(if (model.claiming) Color.argb(128, 0, 0, 0) else Color.BLACK)
        // The dot shows only when the card is expanded and no claim is running. Either collapsing
        // or claiming hides it.
        holder.claimDot.visibility = if (expanded && !model.claiming) View.VISIBLE else View.GONE
    }

    class Holder(
        itemView: View,
        val card: View,
        val gift: View,
        val claimButton: TextView,
        val claimDot: View,
    ) : RecyclerView.ViewHolder(itemView)
}
