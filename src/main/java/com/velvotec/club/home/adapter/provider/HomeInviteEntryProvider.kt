/*
 * Builds, entirely in code, a row of two equal-width dark cards side by side; the first card fires
 * onInviteClick and the second fires onRedeemClick. onCreateViewHolder builds the whole layout
 * once per holder through createCard, which stacks a divider, three text lines and a small badge
 * over a rounded background, with the primary flag switching only the accent colours. Binding
 * never reads the model and just reattaches the two listeners to the cards kept in Holder. Every
 * size goes through dp, so the numbers below are density-independent pixels.
 */
package com.velvotec.club.home.adapter.provider

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.business.core.libs.libraries.clui.multitype.ItemViewProvider
import com.velvotec.club.home.model.CyHomeInviteEntryData
import com.velvotec.club.pindou.PinDouUiUtils

class HomeInviteEntryProvider(
    private val onInviteClick: () -> Unit,
    private val onRedeemClick: () -> Unit
) : ItemViewProvider<CyHomeInviteEntryData, HomeInviteEntryProvider.Holder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val context = parent.context
        val root = LinearLayout(context).apply {
            // The row has a fixed 104dp height, made of 12dp top padding plus the 88dp cards plus
            // 4dp bottom padding, so the cards fill the row vertically.
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, dp(context, 104))
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            setPadding(dp(context, 12), dp(context, 12), dp(context, 12), dp(context, 4))
        }

        // Only the first card gets primary = true, which gives it the tinted colours; the escaped
        // literals are passed through unchanged as title and subtitle.
        val inviteCard = createCard(parent, "INVITE", "\u9080\u8bf7\u597d\u53cb", "\u5206\u4eab\u5f97\u5956\u52b1", true)
        val redeemCard = createCard(parent, "CODE", "\u586b\u5199\u9080\u8bf7\u7801", "\u5151\u597d\u53cb\u798f\u5229", false)
        // Width 0 with weight 1 on both cards splits the free width evenly, and the 5dp right
        // margin here plus the 5dp left margin below leave a 10dp gap between them.
        root.addView(inviteCard, LinearLayout.LayoutParams(0, dp(context, 88), 1f).apply { rightMargin = dp(context, 5) })
        root.addView(redeemCard, LinearLayout.LayoutParams(0, dp(context, 88), 1f).apply { leftMargin = dp(context, 5) })
        return Holder(root, inviteCard, redeemCard)
    }

    override fun onBindViewHolder(holder: Holder, model: CyHomeInviteEntryData) {
        holder.inviteCard.setOnClickListener { onInviteClick.invoke() }
        holder.redeemCard.setOnClickListener { onRedeemClick.invoke() }
    }

    private fun createCard(
        parent: ViewGroup,
        eyebrowText: String,
        titleText: String,
        subtitleText: String,
        primary: Boolean
    ): FrameLayout {
        val context = parent.context
        return FrameLayout(context).apply {
            // Only the third argument depends on primary, so both cards share the same fill and
            // radius and differ only in that colour.
            background = PinDouUiUtils.roundRect(
                Color.rgb(26, 27, 30),
                20,
                if (primary) Color.argb(56, 196, 255, 5) else Color.argb(20, 255, 255, 255),
                1,
                context
            )
            // Marked clickable up front, before any listener exists; the listener itself is
            // attached in onBindViewHolder.
            isClickable = true

            // The 1dp view has no top margin, so it sits on the card's top edge, inset 20dp on
            // each side.
            addView(
                View(context).apply { setBackgroundColor(Color.argb(20, 255, 255, 255)) },
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(context, 1)).apply {
                    leftMargin = dp(context, 20)
                    rightMargin = dp(context, 20)
                }
            )
            addView(TextView(context).apply {
                // The label is prefixed with the three characters "// ", so span index 3 is where
                // the label starts. For example, "INVITE" becomes "// INVITE" of length 9, grey
                // over 0..3, accent over 3..9 and bold throughout.
                val value = SpannableString("// $eyebrowText")
                value.setSpan(ForegroundColorSpan(Color.rgb(66, 66, 69)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                value.setSpan(ForegroundColorSpan(Color.rgb(196, 255, 5)), 3, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                value.setSpan(StyleSpan(Typeface.BOLD), 0, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = value
                textSize = 10f
                typeface = Typeface.MONOSPACE
                letterSpacing = 0.1f
                gravity = Gravity.CENTER_VERTICAL
            }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(context, 14)).apply {
                leftMargin = dp(context, 16)
                rightMargin = dp(context, 16)
                topMargin = dp(context, 15)
            })
            // The text lines stack only by top margins inside the frame: eyebrow at 15..29dp,
            // title at 36..58dp, subtitle at 59..75dp. The 58dp right margin keeps them clear of
            // the 26dp badge and its 12dp end margin, which together need 38dp.
            addView(TextView(context).apply {
                text = titleText
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(Color.WHITE)
            }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(context, 22)).apply {
                leftMargin = dp(context, 16)
                rightMargin = dp(context, 58)
                topMargin = dp(context, 36)
            })
            addView(TextView(context).apply {
                text = subtitleText
                textSize = 12f
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(Color.rgb(134, 134, 139))
            }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(context, 16)).apply {
                leftMargin = dp(context, 16)
                rightMargin = dp(context, 58)
                topMargin = dp(context, 59)
            })
            // Draws a 26dp square badge holding a single escaped character, pinned to the top-end
            // corner 12dp from the right and 39dp from the top. Its text and background colours
            // also follow primary.
            addView(TextView(context).apply {
                text = "\u203A"
                textSize = 15f
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER
                setTextColor(if (primary) Color.rgb(196, 255, 5) else Color.WHITE)
                background = PinDouUiUtils.roundRect(
                    if (primary) Color.argb(36, 196, 255, 5) else Color.argb(15, 255, 255, 255),
                    13,
                    if (primary) Color.argb(89, 196, 255, 5) else Color.argb(36, 255, 255, 255),
                    1,
                    context
                )
            }, FrameLayout.LayoutParams(dp(context, 26), dp(context, 26), Gravity.TOP or Gravity.END).apply {
                rightMargin = dp(context, 12)
                topMargin = dp(context, 39)
            })
        }
    }

    /**
     * Wrapper that routes every size in this class through PinDouUiUtils.dp with the given
     * context.
     */
    private fun dp(context: Context, value: Int): Int = PinDouUiUtils.dp(context, value)

    /**
     * Keeps direct references to both cards so binding can attach listeners without searching the
     * view tree.
     */
    class Holder(
        itemView: View,
        val inviteCard: View,
        val redeemCard: View
    ) : RecyclerView.ViewHolder(itemView)
}
