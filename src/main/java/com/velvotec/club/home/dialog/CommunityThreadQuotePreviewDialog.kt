/*
 * Shows a dialog previewing one quoted thread reply. `newInstance` packs a content ref and a
 * preview into the argument bundle, and `onViewCreated` rebuilds both from that bundle. It then
 * binds the serial, the content or empty state, and the cookie and time labels. The go button runs
 * `onViewOriginal` and then closes the dialog. `onStart` sizes the window, and
 * `resolveQuotePreview` is a standalone helper that picks the quote text for a ref.
 */
package com.velvotec.club.home.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velvotec.club.R
import com.velvotec.club.home.model.CommunityQuotePreview
import com.velvotec.club.home.model.CommunityThreadContentRef
import com.velvotec.club.home.util.BbsDisplayTime

class CommunityThreadQuotePreviewDialog : DialogFragment() {
    /**
     * Called by the go button just before the dialog dismisses; when it is null, the button only
     * dismisses.
     */
    var onViewOriginal: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_community_thread_quote_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `quotePreview` is read from `ARG_CONTENT`, the same key that feeds `preview.content`,
        // because `newInstance` never stores `ref.quotePreview` on its own.
        val ref = CommunityThreadContentRef(
            key = requireArguments().getString(ARG_KEY).orEmpty(),
            value = requireArguments().getString(ARG_VALUE),
            quotePreview = requireArguments().getString(ARG_CONTENT)
        )
        // A blank or missing key closes the dialog before any view is bound; allowing state loss
        // lets this run even after state has been saved.
        if (ref.key.isBlank()) {
            dismissAllowingStateLoss()
            return
        }
        val preview = CommunityQuotePreview(
            title = requireArguments().getString(ARG_TITLE),
            content = requireArguments().getString(ARG_CONTENT).orEmpty(),
            cookieCode = requireArguments().getString(ARG_COOKIE_CODE),
            createdAt = requireArguments().getString(ARG_CREATED_AT)
        )
        // For example, key ">12345" is shown as "> 0012345".
        view.findViewById<TextView>(R.id.tv_quote_preview_serial).text = toPreviewSerial(ref.key)
        bindPreviewContent(
            titleView = view.findViewById(R.id.tv_quote_preview_title),
            contentView = view.findViewById(R.id.tv_quote_preview_content),
            contentLayout = view.findViewById(R.id.layout_quote_preview_content),
            emptyLayout = view.findViewById(R.id.layout_quote_preview_empty),
            footerDivider = view.findViewById(R.id.divider_quote_preview_footer),
            footerLayout = view.findViewById(R.id.layout_quote_preview_footer),
            preview = preview
        )
        bindOptionalText(view.findViewById(R.id.tv_quote_preview_cookie), preview.cookieCode)
        bindOptionalText(view.findViewById(R.id.tv_quote_preview_time), toPreviewTime(preview.createdAt))
        // The callback runs before the dismiss, so the caller can navigate while the dialog is
        // still attached.
        view.findViewById<View>(R.id.btn_quote_preview_go).setOnClickListener {
            onViewOriginal?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The window is only set up here, after the dialog exists. The transparent background lets
        // the layout draw its own frame, and the width fills the screen while the height wraps the
        // content.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    companion object {
        const val TAG = "community_thread_quote_preview"
        private const val ARG_KEY = "key"
        private const val ARG_VALUE = "value"
        private const val ARG_TITLE = "title"
        private const val ARG_CONTENT = "content"
        private const val ARG_COOKIE_CODE = "cookie_code"
        private const val ARG_CREATED_AT = "created_at"

        /**
         * Only the key and value of the ref are stored, so any `quotePreview` on the ref is
         * dropped.
         */
        fun newInstance(
            ref: CommunityThreadContentRef,
            preview: CommunityQuotePreview
        ): CommunityThreadQuotePreviewDialog {
            return CommunityThreadQuotePreviewDialog().apply {
                arguments = bundleOf(
                    ARG_KEY to ref.key,
                    ARG_VALUE to ref.value,
                    ARG_TITLE to preview.title,
                    ARG_CONTENT to preview.content,
                    ARG_COOKIE_CODE to preview.cookieCode,
                    ARG_CREATED_AT to preview.createdAt
                )
            }
        }

        /**
         * A trimmed, non-empty `quotePreview` always wins. Otherwise the trimmed value is used:
         * text containing the deleted marker yields the deleted-reply label, and an all-digit
         * value such as "12345" or an empty value yields the no-quote placeholder. Any other
         * non-empty text is returned as it is.
         */
        fun resolveQuotePreview(ref: CommunityThreadContentRef): String {
            ref.quotePreview?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            val raw = ref.value?.trim().orEmpty()
            return when {
                raw.contains("已删除") -> "[原回复已删除]"
                raw.isNotEmpty() && raw.all { it.isDigit() } -> "暂无引用内容"
                raw.isNotEmpty() -> raw
                else -> "暂无引用内容"
            }
        }

        /**
         * For example, ">12345+x" loses its prefix, then everything from "+" on, keeps the digits
         * "12345" and pads them to "> 0012345". Longer numbers are not cut. With no digits at all,
         * the original value is returned unchanged.
         */
        private fun toPreviewSerial(value: String): String {
            val number = value.removePrefix(">")
                .substringBefore("+")
                .filter { ch -> ch.isDigit() }
            return if (number.isNotBlank()) "> ${number.padStart(7, '0')}" else value
        }

        /**
         * Strips the surrounding brackets from the formatted time. If that leaves nothing, it
         * falls back to the raw value, or to an empty string when the value is null.
         */
        private fun toPreviewTime(value: String?): String {
            val displayTime = BbsDisplayTime.formatBracket(value)
                .removePrefix("[")
                .removeSuffix("]")
            return displayTime.ifBlank { value.orEmpty() }
        }
    }

    private fun bindPreviewContent(
        titleView: TextView,
        contentView: TextView,
        contentLayout: View,
        emptyLayout: View,
        footerDivider: View,
        footerLayout: View,
        preview: CommunityQuotePreview
    ) {
        val title = preview.title.orEmpty().trim()
        val content = preview.content.trim()
        // The body, divider and footer are shown together whenever either the title or the content
        // has text, and the empty layout is shown only when both are blank.
        val hasContent = title.isNotBlank() || content.isNotBlank()

        contentLayout.isGone = !hasContent
        emptyLayout.isGone = hasContent
        footerDivider.isGone = !hasContent
        footerLayout.isGone = !hasContent

        titleView.isGone = title.isBlank()
        titleView.text = title
        contentView.text = content
    }

    /**
     * A null, empty or whitespace-only value hides the view; otherwise it shows the trimmed text.
     */
    private fun bindOptionalText(textView: TextView, value: String?) {
        val text = value.orEmpty().trim()
        textView.isGone = text.isBlank()
        textView.text = text
    }
}
