/*
 * Shows a non-cancelable confirmation dialog that names a server and passes the tapped button back
 * to caller-set listeners. newInstance stores the server name in the arguments. onCreateView
 * inflates the layout and routes both buttons to onClick. onActivityCreated fills the content
 * text, and onStart sizes the window. show swaps out any earlier instance under the same tag.
 */
package com.business.core.libs.privacy

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.velvotec.club.R

class CLPrivacyThirdPartAgreementDialog : DialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Bundle key shared by newInstance, which writes it, and onActivityCreated, which reads it
         * back.
         */
        private const val KEY_SERVER_NAME: String = "serverName"

        fun newInstance(serverName: String): CLPrivacyThirdPartAgreementDialog {
            return CLPrivacyThirdPartAgreementDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_SERVER_NAME, serverName)
                }
            }
        }
    }

    /**
     * These are plain fields, not arguments; a dialog recreated by the system has none and is
     * closed.
     */
    var positiveButtonOnClickListener: DialogInterface.OnClickListener? = null
    var negativeButtonOnClickListener: DialogInterface.OnClickListener? = null

    private lateinit var contentView: View
    private lateinit var contentTextView: TextView
    private lateinit var confirmTextView: TextView
    private lateinit var cancelTextView: TextView


    /**
     * Style and cancelability are set before the dialog is built, so they take effect on creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.clp_captcha_dialog
        )
        // Together with setCanceledOnTouchOutside(false) in onStart, this means only the two
        // buttons can close the dialog.
        isCancelable = false
        // A non-null savedInstanceState means the fragment was rebuilt from saved state rather
        // than freshly shown. Only the positive listener is checked here.
        if (savedInstanceState != null && positiveButtonOnClickListener == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reusing the stored view when onCreateView runs again on the same instance keeps the
        // buttons wired once, without a second inflate.
        if (!::contentView.isInitialized) {
            contentView = inflater.inflate(
                R.layout.tgp_third_part_grant_dialog,
                container, false
            ).apply {
                contentTextView = findViewById(R.id.textview_content)
                confirmTextView = findViewById(R.id.button_confirm)
                cancelTextView = findViewById(R.id.button_cancel)

                confirmTextView.setOnClickListener(this@CLPrivacyThirdPartAgreementDialog)
                cancelTextView.setOnClickListener(this@CLPrivacyThirdPartAgreementDialog)
            }
        }
        return contentView
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses the name stored by newInstance. The fallback string applies only when the arguments
        // lack the key.
        contentTextView.text = getString(
            R.string.clp_third_part_dialog_content,
            arguments?.getString(KEY_SERVER_NAME, "第三方")
        )
    }

    override fun onClick(v: View?) {
        // The dialog is dismissed first and the listener is told afterwards. The state-loss
        // variant avoids an exception if this runs after state was saved.
        dismissAllowingStateLoss()
        // A tap on any other view dismisses the dialog without calling either listener.
        if (v == confirmTextView) {
            positiveButtonOnClickListener?.onClick(
                dialog,
                DialogInterface.BUTTON_POSITIVE
            )
        } else if (v == cancelTextView) {
            negativeButtonOnClickListener?.onClick(
                dialog,
                DialogInterface.BUTTON_NEGATIVE
            )
        }


    }

    fun show(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction().apply {
            // Removing an earlier fragment with the same tag in the same transaction leaves at
            // most one dialog under that tag.
            val prev: Fragment? =
                fragmentManager.findFragmentByTag("CLPrivacyThirdPartAgreementDialog")
            if (prev != null) {
                remove(prev)
            }
            add(this@CLPrivacyThirdPartAgreementDialog, "CLPrivacyThirdPartAgreementDialog")
            commitAllowingStateLoss()
        }
    }


    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val displayMetrics = resources.displayMetrics
            val params = attributes
            // The width is the screen width minus 100dp. For example, 1080px at density 3 gives
            // 1080 − 300 = 780px.
            params.width = (displayMetrics.widthPixels - 100 * displayMetrics.density).toInt()
            params.gravity = Gravity.CENTER
            attributes = params
        }

        dialog?.setCanceledOnTouchOutside(false)
    }
}
