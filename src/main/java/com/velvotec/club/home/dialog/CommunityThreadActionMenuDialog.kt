/*
 * Bottom dialog of thread actions that shows the sage and delete rows when isSelf is true and the
 * report row otherwise. The counts passed in are only displayed as labels. Callers assign the
 * three callbacks, and each row dismisses the dialog before running its callback.
 */
package com.velvotec.club.home.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.velvotec.club.R
import com.velvotec.club.common.dialog.BaseInputBottomDialog

class CommunityThreadActionMenuDialog(
    context: Context,
    private val sageCount: Int,
    private val deletePowerCount: Int,
    private val isSelf: Boolean
) : BaseInputBottomDialog(context) {

    /**
     * If a callback is left null, clicking its row still dismisses the dialog but does nothing
     * else.
     */
    var onSageClick: (() -> Unit)? = null
    var onDeleteClick: (() -> Unit)? = null
    var onReportClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LayoutInflater.from(getContext())
            .inflate(R.layout.dialog_community_thread_action_menu, null)
        setContentView(root)
        setCanceledOnTouchOutside(true)

        // Visibility is set once in onCreate from isSelf, so the sage and delete rows never appear
        // together with the report row.
        root.findViewById<View>(R.id.row_thread_action_sage).visibility =
            if (isSelf) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.row_thread_action_delete).visibility =
            if (isSelf) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.row_thread_action_report).visibility =
            if (isSelf) View.GONE else View.VISIBLE

        // Count text is filled even when its row is hidden. The counts do not disable rows, so a
        // count of 0 still allows the click.
        root.findViewById<TextView>(R.id.tv_thread_action_sage_count).text = "$sageCount 次"
        root.findViewById<TextView>(R.id.tv_thread_action_delete_count).text = "$deletePowerCount 次"

        root.findViewById<View>(R.id.row_thread_action_sage).setOnClickListener {
            // The menu is dismissed before the callback runs, so it is already closing when the
            // action starts.
            dismiss()
            onSageClick?.invoke()
        }
        root.findViewById<View>(R.id.row_thread_action_delete).setOnClickListener {
            dismiss()
            onDeleteClick?.invoke()
        }
        root.findViewById<View>(R.id.row_thread_action_report).setOnClickListener {
            dismiss()
            onReportClick?.invoke()
        }
    }
}
