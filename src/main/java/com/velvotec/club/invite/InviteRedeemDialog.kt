/*
 * Builds and runs a full-window dialog where the user types or pastes an invite code, plus a
 * separate dialog confirming a successful redemption. The constructor resolves an optional prefill
 * code, and onCreate builds the whole view tree in code. A text watcher keeps the field in
 * InviteCodeParser's normalized form and clears any shown error. Submitting passes the normalized
 * code and the dialog itself to the caller's onSubmit, so the caller can drive setSubmitting,
 * showError and dismiss on it. A companion-held reference keeps at most one invite dialog
 * registered at a time, and the companion also builds the success dialog and can clear a clipboard
 * entry that parses to a redeemed code.
 */
package com.velvotec.club.invite

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.velvotec.club.pindou.PinDouUiUtils
import com.velvotec.club.pindou.api.PinDouInviteRedeemResponse

/**
 * Single-code entry dialog. onSubmit is only invoked with a non-blank normalized code and never
 * dismisses the dialog by itself.
 */
class InviteRedeemDialog(
    context: Context,
    prefillCode: String? = null,
    private val onSubmit: (String, InviteRedeemDialog) -> Unit
) : Dialog(context) {

    /**
     * Tries clipboard-style parsing first and falls back to plain normalization, so prefill always
     * ends up as a non-null String even when prefillCode is null.
     */
    private val prefill = InviteCodeParser.fromClipboard(prefillCode)
        ?: InviteCodeParser.normalize(prefillCode)

    private lateinit var input: EditText
    private lateinit var errorText: TextView
    private lateinit var submitButton: TextView
    /**
     * Re-entrancy guard for the text watcher, which rewrites the field and would otherwise be
     * called again by its own setText.
     */
    private var updatingText = false

    init {
        // Creating a new instance dismisses the previous one first; its dismiss override sees
        // currentDialog still pointing at itself and clears it before this dialog registers.
        currentDialog?.dismiss()
        currentDialog = this
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent window background lets only the rounded white card show over the dimmed
        // screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val root = FrameLayout(context).apply {
            setPadding(PinDouUiUtils.dp(context, 28), 0, PinDouUiUtils.dp(context, 28), 0)
        }

        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(
                PinDouUiUtils.dp(context, 24),
                PinDouUiUtils.dp(context, 26),
                PinDouUiUtils.dp(context, 24),
                PinDouUiUtils.dp(context, 22)
            )
            background = roundRect(Color.WHITE, 16)
        }
        root.addView(card, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))

        card.addView(TextView(context).apply {
            text = "填写邀请码"
            textSize = 22f
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            setTextColor(Color.rgb(31, 31, 31))
        }, LinearLayout.LayoutParams(-1, PinDouUiUtils.dp(context, 32)))

        card.addView(TextView(context).apply {
            text = "填写好友的邀请码，双方都能得奖励"
            textSize = 14f
            gravity = Gravity.CENTER
            setTextColor(Color.rgb(122, 122, 122))
        }, LinearLayout.LayoutParams(-1, PinDouUiUtils.dp(context, 28)))

        val inputContainer = FrameLayout(context).apply { background = inputBackground(false) }
        card.addView(inputContainer, LinearLayout.LayoutParams(-1, PinDouUiUtils.dp(context, 54)).apply {
            topMargin = PinDouUiUtils.dp(context, 18)
        })

        input = EditText(context).apply {
            background = null
            hint = "请输入邀请码"
            textSize = 22f
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            isSingleLine = true
            setTextColor(Color.rgb(31, 31, 31))
            setHintTextColor(Color.rgb(180, 180, 180))
            // The end padding of 68 is wider than the 62-wide paste button placed at the END of
            // the same container, so long codes never run under the button.
            setPadding(PinDouUiUtils.dp(context, 14), 0, PinDouUiUtils.dp(context, 68), 0)
            // The prefill is set before the watcher is attached, so it does not run through the
            // watcher; it was already parsed in the prefill initializer.
            setText(prefill)
            setSelection(text?.length ?: 0)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // Ignore the change triggered by rewriting the normalized code below
                    if (updatingText) return
                    // Every edit is normalized, including typed and pasted text, so the field only
                    // ever displays what submit would send.
                    val normalized = InviteCodeParser.normalize(s?.toString())
                    if (normalized != s?.toString()) {
                        updatingText = true
                        setText(normalized)
                        // Moves the cursor to the end because replacing the whole text would
                        // otherwise reset the caret.
                        setSelection(normalized.length)
                        updatingText = false
                    }
                    // Any edit clears a previous server or validation error and its red border.
                    showError(null)
                }
            })
        }
        inputContainer.addView(input, FrameLayout.LayoutParams(-1, -1))

        inputContainer.addView(TextView(context).apply {
            text = "粘贴"
            textSize = 14f
            gravity = Gravity.CENTER
            setTextColor(Color.rgb(26, 104, 64))
            setOnClickListener { pasteFromClipboard() }
        }, FrameLayout.LayoutParams(PinDouUiUtils.dp(context, 62), -1, Gravity.END))

        errorText = TextView(context).apply {
            textSize = 12f
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Color.rgb(226, 67, 67))
        }
        card.addView(errorText, LinearLayout.LayoutParams(-1, PinDouUiUtils.dp(context, 28)))

        submitButton = TextView(context).apply {
            text = "确认填写"
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            background = roundRect(Color.rgb(26, 104, 64), 24)
            setOnClickListener { submit() }
        }
        card.addView(submitButton, LinearLayout.LayoutParams(-1, PinDouUiUtils.dp(context, 48)))

        card.addView(TextView(context).apply {
            text = "关闭"
            textSize = 14f
            gravity = Gravity.CENTER
            setTextColor(Color.rgb(122, 122, 122))
            setOnClickListener { dismiss() }
        }, LinearLayout.LayoutParams(-1, PinDouUiUtils.dp(context, 42)).apply {
            topMargin = PinDouUiUtils.dp(context, 10)
        })

        setContentView(root)
        // Window size -1, -1 is MATCH_PARENT in both directions, so the root's side padding
        // decides the card width and the card is centered vertically.
        window?.setLayout(-1, -1)
        // Posted so focus and the soft keyboard are requested only after the content view has been
        // set and attached, not during onCreate.
        input.post {
            input.requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun dismiss() {
        // Clears the shared reference only if it still points at this dialog, so dismissing an
        // older dialog never unregisters a newer one.
        if (currentDialog === this) currentDialog = null
        super.dismiss()
    }

    /**
     * Meant for the caller while its request is in flight; disabling the button blocks repeat
     * submits and the 0.7 alpha shows the disabled state.
     */
    fun setSubmitting(submitting: Boolean) {
        submitButton.isEnabled = !submitting
        submitButton.text = if (submitting) "提交中..." else "确认填写"
        submitButton.alpha = if (submitting) 0.7f else 1f
    }

    /**
     * A null or blank message empties the error line and restores the plain border; any other
     * message also turns the input border red.
     */
    fun showError(message: String?) {
        errorText.text = message.orEmpty()
        // The check allows calls before onCreate has created the input view.
        if (::input.isInitialized) {
            (input.parent as? FrameLayout)?.background = inputBackground(!message.isNullOrBlank())
        }
    }

    private fun submit() {
        // Normalizes again rather than trusting the field, then rejects blank codes locally
        // without calling onSubmit.
        val code = InviteCodeParser.normalize(input.text?.toString())
        if (code.isBlank()) {
            showError("请输入邀请码")
            return
        }
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(input.windowToken, 0)
        onSubmit(code, this)
    }

    /**
     * Reads only the first clip item, coerced to text, and uses the same parse-then-normalize
     * fallback as the prefill; setText then goes through the watcher, which also clears the error.
     */
    private fun pasteFromClipboard() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val text = clipboard?.primaryClip?.getItemAt(0)?.coerceToText(context)?.toString()
        val code = InviteCodeParser.fromClipboard(text) ?: InviteCodeParser.normalize(text)
        input.setText(code)
        input.setSelection(code.length)
    }

    /**
     * In the non-error case the stroke colour is 0, which is non-null and fully transparent, so a
     * stroke of the same width is still set and the box keeps the same outline width in both
     * states.
     */
    private fun inputBackground(error: Boolean): GradientDrawable = roundRect(
        Color.rgb(247, 248, 247),
        12,
        if (error) Color.rgb(226, 67, 67) else 0,
        1
    )

    /**
     * Shared builder for the card, button and input backgrounds; radiusDp and strokeDp both go
     * through PinDouUiUtils.dp.
     */
    private fun roundRect(
        color: Int,
        radiusDp: Int,
        strokeColor: Int? = null,
        strokeDp: Int = 0
    ): GradientDrawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = PinDouUiUtils.dp(context, radiusDp).toFloat()
        // The stroke is skipped only when no colour is given or the width is zero or less, as with
        // the card and the submit button.
        if (strokeColor != null && strokeDp > 0) {
            setStroke(PinDouUiUtils.dp(context, strokeDp), strokeColor)
        }
    }

    companion object {
        /**
         * Holds the one registered invite dialog; it is set in init and cleared by dismiss.
         */
        private var currentDialog: InviteRedeemDialog? = null

        /**
         * True only while the registered dialog is actually on screen, not merely created.
         */
        fun isShowing(): Boolean = currentDialog?.isShowing == true

        /**
         * Returns the shown dialog so the caller can keep it for later state changes.
         */
        fun show(
            context: Context,
            prefillCode: String? = null,
            onSubmit: (String, InviteRedeemDialog) -> Unit
        ): InviteRedeemDialog {
            return InviteRedeemDialog(context, prefillCode, onSubmit).also { it.show() }
        }

        /**
         * Standalone dialog that is not tracked in currentDialog, so it neither replaces nor is
         * closed by the invite dialog.
         */
        fun showSuccess(context: Context, response: PinDouInviteRedeemResponse?) {
            val dialog = Dialog(context).apply {
                setCanceledOnTouchOutside(false)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            val card = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(
                    PinDouUiUtils.dp(context, 24),
                    PinDouUiUtils.dp(context, 26),
                    PinDouUiUtils.dp(context, 24),
                    PinDouUiUtils.dp(context, 20)
                )
                background = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = PinDouUiUtils.dp(context, 16).toFloat()
                }
            }
            card.addView(TextView(context).apply {
                text = "填写成功"
                textSize = 22f
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER
                setTextColor(Color.rgb(31, 31, 31))
            }, LinearLayout.LayoutParams(-1, PinDouUiUtils.dp(context, 34)))

            // A null response or missing fields become empty strings, so the message falls back to
            // generic text.
            val nickname = response?.inviterNickname.orEmpty()
            val rewardText = response?.rewardText.orEmpty()
            // Example: a blank nickname with a reward text R yields the generic line, then a
            // newline, then R; a blank reward adds no second line.
            val message = buildString {
                append(if (nickname.isBlank()) "邀请码填写成功" else "已成功填写 $nickname 的邀请码")
                if (rewardText.isNotBlank()) append("\n").append(rewardText)
            }
            card.addView(TextView(context).apply {
                text = message
                textSize = 15f
                gravity = Gravity.CENTER
                setTextColor(Color.rgb(80, 80, 80))
            }, LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = PinDouUiUtils.dp(context, 12)
            })
            card.addView(TextView(context).apply {
                text = "知道了"
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                background = GradientDrawable().apply {
                    setColor(Color.rgb(26, 104, 64))
                    cornerRadius = PinDouUiUtils.dp(context, 24).toFloat()
                }
                setOnClickListener { dialog.dismiss() }
            }, LinearLayout.LayoutParams(-1, PinDouUiUtils.dp(context, 48)).apply {
                topMargin = PinDouUiUtils.dp(context, 24)
            })

            val root = FrameLayout(context).apply {
                setPadding(PinDouUiUtils.dp(context, 32), 0, PinDouUiUtils.dp(context, 32), 0)
                addView(card, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))
            }
            dialog.setContentView(root)
            dialog.show()
            // Sizes the window to MATCH_PARENT so the 32-wide side padding on root sets the card
            // margins.
            dialog.window?.setLayout(-1, -1)
        }

        /**
         * Does nothing when no clipboard service is available.
         */
        fun clearClipboardIfMatches(context: Context, code: String) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
            val currentText = clipboard.primaryClip?.getItemAt(0)?.coerceToText(context)?.toString()
            // Overwrites the primary clip only when its first item parses to exactly the given
            // code, so unrelated clipboard content stays untouched.
            if (InviteCodeParser.fromClipboard(currentText) == code) {
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
            }
        }
    }
}
