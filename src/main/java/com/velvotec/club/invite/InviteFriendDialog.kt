/*
 * Builds and shows the invite dialog entirely in code: a rounded white card holding the invite
 * code, a copy button, a share button and a close link, placed inside a padded full-width root.
 * The invite text is built once per show and shared by the copy and share actions. Each action
 * dismisses the dialog after it runs.
 */
package com.velvotec.club.invite

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.velvotec.club.pindou.PinDouUiUtils

/**
 * 邀请好友弹窗：显示我的邀请码，可复制邀请文案，或用系统分享发给好友（带邀请链接时一并附上）。
 */
object InviteFriendDialog {

    fun show(context: Context, code: String, shareUrl: String?) {
        val dialog = Dialog(context)
        // A transparent window background lets only the card's rounded GradientDrawable show, not
        // the dialog's default frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inviteText = buildInviteText(code, shareUrl)

        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val pad = PinDouUiUtils.dp(context, 24)
            setPadding(pad, pad, pad, PinDouUiUtils.dp(context, 20))
            background = GradientDrawable().apply {
                cornerRadius = PinDouUiUtils.dp(context, 16).toFloat()
                setColor(Color.WHITE)
            }
        }
        card.addView(TextView(context).apply {
            text = "邀请好友"
            textSize = 17f
            setTextColor(Color.parseColor("#222222"))
            setTypeface(typeface, Typeface.BOLD)
        })
        card.addView(TextView(context).apply {
            text = "我的邀请码"
            textSize = 13f
            setTextColor(Color.parseColor("#999999"))
            setPadding(0, PinDouUiUtils.dp(context, 16), 0, 0)
        })
        card.addView(TextView(context).apply {
            text = code
            textSize = 26f
            letterSpacing = 0.1f
            setTextColor(Color.parseColor("#222222"))
            setTypeface(typeface, Typeface.BOLD)
            setPadding(0, PinDouUiUtils.dp(context, 6), 0, PinDouUiUtils.dp(context, 20))
        })
        card.addView(button(context, "复制邀请信息", "#F2F2F2", "#222222") {
            // The cast yields null when no ClipboardManager comes back; then nothing is copied,
            // yet the toast still shows and the dialog still closes.
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(ClipData.newPlainText("invite", inviteText))
            ToastUtils.showShort("已复制，快去发给好友吧")
            dialog.dismiss()
        })
        card.addView(button(context, "分享给好友", "#222222", "#FFFFFF") {
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, inviteText)
            }
            val chooser = Intent.createChooser(send, "分享给好友")
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, so the chooser gets the flag only in that case.
            if (context !is android.app.Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
            dialog.dismiss()
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 44)).apply {
            topMargin = PinDouUiUtils.dp(context, 10)
        })
        card.addView(TextView(context).apply {
            text = "关闭"
            textSize = 13f
            setTextColor(Color.parseColor("#999999"))
            setPadding(0, PinDouUiUtils.dp(context, 14), 0, 0)
            setOnClickListener { dialog.dismiss() }
        })

        // The window is stretched to full width below, so this 36 side padding is what keeps the
        // card off the screen edges.
        val root = LinearLayout(context).apply {
            val side = PinDouUiUtils.dp(context, 36)
            setPadding(side, 0, side, 0)
            addView(card, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        dialog.setContentView(root)
        // Full width lets the root's side padding decide how wide the card is; the height wraps
        // the card.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    /**
     * The text copied or shared: the code, plus the link when there is one.
     */
    private fun buildInviteText(code: String, shareUrl: String?): String {
        val base = "我的邀请码：$code"
        // For code AB12 with a null or blank link the text is just the code line; with a link, the
        // link follows on its own second line.
        return if (shareUrl.isNullOrBlank()) base else "$base\n$shareUrl"
    }

    private fun button(
        context: Context,
        label: String,
        bg: String,
        fg: String,
        onClick: () -> Unit
    ): TextView = TextView(context).apply {
        text = label
        textSize = 15f
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor(fg))
        background = GradientDrawable().apply {
            cornerRadius = PinDouUiUtils.dp(context, 22).toFloat()
            setColor(Color.parseColor(bg))
        }
        // These are the params used when the caller adds the button without its own, as the copy
        // button is.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 44))
        setOnClickListener { onClick() }
    }

}
