/*
 * Asks the user to confirm deleting a cookie whose code comes from the arguments and is shown in
 * the title. Confirm runs `onConfirm` and then dismisses; cancel only dismisses. Both paths use
 * `dismissAllowingStateLoss`, so the dialog can be dismissed even after the host's state has been
 * saved. `onConfirm` is a plain property, set by the caller on the instance and not written to the
 * arguments.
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
import com.velvotec.club.R

class CommunityDeleteCookieDialog : DialogFragment() {

    var onConfirm: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_community_delete_cookie, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument yields an empty code, leaving a blank gap in the title.
        val cookieCode = arguments?.getString(ARG_COOKIE_CODE).orEmpty()
        view.findViewById<TextView>(R.id.tv_delete_cookie_title)?.text = "确定删除饼干 $cookieCode 吗"

        view.findViewById<View>(R.id.btn_delete_cookie_cancel)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.btn_delete_cookie_confirm)?.setOnClickListener {
            // The callback runs before dismissal. If no callback is set, the button just
            // dismisses.
            onConfirm?.invoke()
            dismissAllowingStateLoss()
        }
    }

    /**
     * The window is adjusted in `onStart`, once the dialog exists. A transparent background with
     * full width and content height lets the inflated layout's own shape define how the dialog
     * looks.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        const val TAG = "community_delete_cookie"
        private const val ARG_COOKIE_CODE = "cookie_code"

        fun newInstance(cookieCode: String): CommunityDeleteCookieDialog {
            return CommunityDeleteCookieDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_COOKIE_CODE, cookieCode)
                }
            }
        }
    }
}
