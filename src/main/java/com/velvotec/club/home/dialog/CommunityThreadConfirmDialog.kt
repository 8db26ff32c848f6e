/*
 * Confirmation dialog for deleting or saging a thread. newDelete and newSage put the message and
 * button text into the arguments, and onViewCreated copies them into the layout. onStart makes the
 * window transparent and full width. Callers set onConfirm and then show the dialog under the
 * fixed TAG. OK runs onConfirm and then dismisses, while cancel only dismisses.
 */
package com.velvotec.club.home.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velvotec.club.R

class CommunityThreadConfirmDialog : DialogFragment() {

    /**
     * Held only in memory and not in the arguments. After the system recreates the fragment it is
     * null, and OK then just closes the dialog.
     */
    var onConfirm: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_community_thread_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the dialog was built without the factory methods, and a
        // missing key yields an empty string.
        val message = requireArguments().getString(ARG_MESSAGE).orEmpty()
        val confirmText = requireArguments().getString(ARG_CONFIRM_TEXT).orEmpty()

        view.findViewById<TextView>(R.id.tv_thread_confirm_message).text = message
        view.findViewById<TextView>(R.id.btn_thread_confirm_ok).text = confirmText

        view.findViewById<View>(R.id.btn_thread_confirm_cancel).setOnClickListener {
            // dismissAllowingStateLoss also closes the dialog after the host state is saved,
            // without throwing.
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.btn_thread_confirm_ok).setOnClickListener {
            // onConfirm runs before dismissal, while the dialog is still attached.
            onConfirm?.invoke()
            dismissAllowingStateLoss()
        }
    }

    /**
     * The window exists by onStart, so it is sized here. The transparent drawable replaces the
     * default window background, leaving only the layout visible.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Always shows under TAG, so the fragment manager can look the dialog up by that tag.
     */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_CONFIRM_TEXT = "confirm_text"
        const val TAG = "community_thread_confirm"

        fun newDelete(): CommunityThreadConfirmDialog = newInstance(
            message = "确定删除该串吗",
            confirmText = "删除"
        )

        fun newSage(): CommunityThreadConfirmDialog = newInstance(
            message = "确定SAGE该串吗",
            confirmText = "SAGE"
        )

        /**
         * Private, so callers get only the delete and sage variants.
         */
        private fun newInstance(message: String, confirmText: String): CommunityThreadConfirmDialog {
            return CommunityThreadConfirmDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_MESSAGE, message)
                    putString(ARG_CONFIRM_TEXT, confirmText)
                }
            }
        }
    }
}
