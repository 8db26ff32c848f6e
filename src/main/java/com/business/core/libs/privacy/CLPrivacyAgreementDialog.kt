/*
 * Shows a non-cancelable privacy agreement dialog whose title, body and detail text come from the
 * arguments bundle, and whose links open in WebViewActivity. The companion show methods remove any
 * dialog already added under the same tag, attach the listeners and add the new one. The body
 * comes from raw HTML text if present, otherwise from a formatted string resource, otherwise from
 * a fixed fallback message, and every variant passes through formatContent to restyle its links.
 * Tapping either button dismisses the dialog and then notifies the matching listener, if one was
 * set.
 */
package com.business.core.libs.privacy

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.business.activity.WebViewActivity
import com.velvotec.club.R

class CLPrivacyAgreementDialog : DialogFragment(), View.OnClickListener {
    /**
     * Set only through the setters below; a null listener means that button just dismisses the
     * dialog.
     */
    private var mPositiveButtonListener: DialogInterface.OnClickListener? = null
    private var mNegativeButtonListener: DialogInterface.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.clp_captcha_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val title = arguments?.getString(PROTOCOL_TITLE, null)
        // getInt returns 0 for a missing key, so contentId is null only when no arguments bundle
        // was set at all.
        val contentId = arguments?.getInt(PROTOCOL_CONTENT)
        val contentText = arguments?.getString(PROTOCOL_CONTENT_TEXT)
        val contentFormatArgs = arguments?.getStringArrayList(CONTENT_FORMAT_ARGS)
        val detail = arguments?.getString(PROTOCOL_DES)
        val v = inflater.inflate(R.layout.tgp_protocol_dialog, container, false)
        v.findViewById<View>(R.id.clp_button_confirm).setOnClickListener(this)
        v.findViewById<View>(R.id.clp_button_cancel).setOnClickListener(this)
        val titleView = v.findViewById<TextView>(R.id.cl_textview_title)
        if (title != null) {
            titleView.text = title
        } else {
            titleView.visibility = View.GONE
        }
        val contentView = v.findViewById<TextView>(R.id.cl_textview_content)
        // HTML text takes priority over the resource id; blank text counts as absent and falls
        // through to the resource path.
        if (!contentText.isNullOrBlank()) {
            parseContent(contentText, contentView)
        } else {
            parseContent(contentId, contentFormatArgs, contentView)
        }
        val detailView = v.findViewById<TextView>(R.id.cl_textview_detail)
        detailView.text = detail ?: ""
        return v
    }

    private fun parseContent(contentId: Int?, formatArgs: ArrayList<String>?, contentView: TextView) {
        // The resource path is used only when both an id and a format argument list are present;
        // the list is spread into getString as format arguments and the result is parsed as HTML.
        // Otherwise a fixed welcome sentence is built with the result of
        // PrivacyAgreement.getAgreement(activity) inserted in the middle.
        val editableContent: Spannable = if (contentId != null && formatArgs != null) {
            Html.fromHtml(resources.getString(contentId, *formatArgs.toTypedArray())) as Spannable
        } else {
            SpannableStringBuilder("欢迎您使用示例应用！为帮助您安全使用产品和服务，在您同意并授权的基础上，我们可能会对您的部分个人信息进行收集、使用和共享。请您在使用前务必仔细阅读 ").append(PrivacyAgreement.getAgreement(activity))
                    .append(" 并确定了解我们对您个人信息的处理规则。")
        }
        formatContent(editableContent)
        contentView.text = editableContent
        // LinkMovementMethod is what makes the link spans respond to taps; without it the text is
        // only colored.
        contentView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun parseContent(content: String, contentView: TextView) {
        val editableContent = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY) as Spannable
        formatContent(editableContent)
        contentView.text = editableContent
        contentView.movementMethod = LinkMovementMethod.getInstance()
    }

    // 将链接替换为带链接色、无下划线、点击后在WebView中打开的样式
    private fun formatContent(editableContent: Spannable) {
        // All URLSpans over the whole text are collected up front, so the loop walks a fixed array
        // while it adds and removes spans.
        val urlSpanArray = editableContent.getSpans(0, editableContent.length, URLSpan::class.java)
        // The color is resolved once, before the loop, and captured by every replacement span.
        val urlClickColor = ContextCompat.getColor(requireContext(), R.color.clTextColorLink)
        for (urlSpan in urlSpanArray) {
            val url = urlSpan.url
            // The replacement is attached at the original span's start, end and flags before the
            // original is removed, because a span that has been removed no longer reports its
            // position.
            editableContent.setSpan(
                object : URLSpan(url) {
                    override fun updateDrawState(ds: TextPaint) {
                        // super is not called, so only these two paint settings are applied to the
                        // link text.
                        ds.color = urlClickColor
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        WebViewActivity.enter(widget.context, url)
                    }
                }, editableContent.getSpanStart(urlSpan),
                editableContent.getSpanEnd(urlSpan), editableContent.getSpanFlags(urlSpan)
            )
            editableContent.removeSpan(urlSpan)
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val dm = resources.displayMetrics
                val margin = 100 // dp
                val lp = window.attributes
                // The width is the screen width minus 100dp in pixels; for a 1080px wide screen at
                // density 3 that gives 1080 − 300 = 780px.
                lp.width = (dm.widthPixels - margin * dm.density).toInt()
                lp.gravity = Gravity.CENTER
                window.attributes = lp
            }
        }
        // Together with isCancelable set to false in show, this keeps the dialog open until one of
        // the buttons is pressed.
        this.dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onClick(v: View) {
        // Dismissal is requested before the matching listener is called.
        dismissAllowingStateLoss()
        when (v.id) {
            R.id.clp_button_confirm -> {
                mPositiveButtonListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            }
            R.id.clp_button_cancel -> {
                mNegativeButtonListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
            }
        }
    }

    fun setPositiveButtonListener(listener: DialogInterface.OnClickListener) {
        mPositiveButtonListener = listener
    }

    fun setNegativeButtonListener(listener: DialogInterface.OnClickListener) {
        mNegativeButtonListener = listener
    }

    companion object {
        const val PROTOCOL_TITLE = "protocol_title"
        const val PROTOCOL_CONTENT = "protocol_content"
        const val PROTOCOL_CONTENT_TEXT = "protocol_content_text"
        const val CONTENT_FORMAT_ARGS = "content_format_args"
        const val PROTOCOL_DES = "protocol_des"

        private fun newInstance(): CLPrivacyAgreementDialog {
            return CLPrivacyAgreementDialog()
        }

        /**
         * Removes an existing dialog with the same tag synchronously through commitNow, then adds
         * the new one in a separate commit; only the positive listener is set here.
         */
        fun show(baseActivity: FragmentActivity, args: Bundle?, listener: DialogInterface.OnClickListener) {
            if (!baseActivity.isFinishing) {
                // 先清除旧的
                val fm = baseActivity.supportFragmentManager
                val old = fm.findFragmentByTag("CLPrivacyAgreementDialog")
                if (old != null) {
                    fm.beginTransaction().remove(old).commitNowAllowingStateLoss()
                }
                val dialog = newInstance()
                if (args != null) {
                    dialog.arguments = args
                }
                dialog.setPositiveButtonListener(listener)
                // Blocks back-press cancellation, so the dialog can only be left through a button.
                dialog.isCancelable = false
                fm.beginTransaction().add(dialog, "CLPrivacyAgreementDialog").commitAllowingStateLoss()
            }
        }

        /**
         * Same as the other show, but sets both listeners and performs the removal of the old
         * dialog and the addition of the new one in a single transaction.
         */
        fun show(
            baseActivity: FragmentActivity,
            args: Bundle?,
            mPositiveButtonListener: DialogInterface.OnClickListener,
            mNegativeButtonListener: DialogInterface.OnClickListener
        ) {
            if (!baseActivity.isFinishing) {
                val dialog = newInstance()
                if (args != null) {
                    dialog.arguments = args
                }
                dialog.setPositiveButtonListener(mPositiveButtonListener)
                dialog.setNegativeButtonListener(mNegativeButtonListener)
                dialog.isCancelable = false
                val fm = baseActivity.supportFragmentManager
                val transaction = baseActivity.supportFragmentManager.beginTransaction()
                // 先清除旧的
                val old = fm.findFragmentByTag("CLPrivacyAgreementDialog")
                if (old != null) {
                    transaction.remove(old)
                }
                transaction.add(dialog, "CLPrivacyAgreementDialog").commitAllowingStateLoss()
            }
        }
    }
}
