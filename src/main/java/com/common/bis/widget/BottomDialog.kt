/*
 * Wraps a BottomDialogCompat in a DialogFragment. Builder copies the host FragmentManager, the
 * entries and the title onto a new instance. show() adds it under TAG, and onCreateDialog then
 * builds the compat dialog from those fields. Taps in the compat dialog are passed on to the
 * listener set with setOnBDClickListener, with TAG as the tag, and an item tap also dismisses the
 * fragment.
 */
package com.common.bis.widget

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.business.adapter.BottomDialogEntity

/**
 * Fragment-managed version of BottomDialogCompat (title, list of entries, cancel), so it survives
 * with the activity's fragment state. Create it with Builder, then setOnBDClickListener and show.
 */
class BottomDialog : DialogFragment() {
    /**
     * Set only by Builder.build(). An instance the system recreates through the no-argument
     * constructor has it null, so show() on that instance does nothing.
     */
    private var hostFragmentManager: FragmentManager? = null
    private var entities: List<BottomDialogEntity>? = null
    private var title: String? = ""
    private var listener: BottomDialogView.BottomDialogViewClickListener? = null

    fun setOnBDClickListener(listener: BottomDialogView.BottomDialogViewClickListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The entries live only in memory; after a process restore there is nothing to show.
        if (entities == null) {
            dismissAllowingStateLoss()
        }
        val dialog = BottomDialogCompat(requireContext(), entities, title, object : BottomDialogView.BottomDialogViewClickListener {
            override fun OnBottomDialogItemClick(view: android.view.View, position: Int, tag: String) {
                // The tag from the compat dialog is replaced by TAG, so the listener gets the
                // fragment's class name on both paths.
                listener?.OnBottomDialogItemClick(view, position, TAG)
                // Only item taps dismiss the fragment here; a cancel tap is just forwarded.
                dismissAllowingStateLoss()
            }

            override fun OnBottomDialogCancelClick(v: android.view.View, tag: String) {
                listener?.OnBottomDialogCancelClick(v, TAG)
            }
        })
        return dialog
    }

    fun show() {
        val fm = hostFragmentManager ?: return
        // DialogFragment.show commits a transaction, and a commit after onSaveInstanceState throws
        // IllegalStateException. Once state is saved, the call is dropped instead.
        if (fm.isStateSaved) return
        show(fm, TAG)
    }

    class Builder(private val fragmentManager: FragmentManager, private val entities: List<BottomDialogEntity>) {
        private var title: String? = ""

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun build(): BottomDialog {
            val dialog = BottomDialog()
            dialog.hostFragmentManager = fragmentManager
            dialog.entities = entities
            dialog.title = title
            return dialog
        }
    }

    companion object {
        /**
         * The class's simple name, used both as the fragment tag in show() and as the tag handed
         * to the listener.
         */
        val TAG: String = BottomDialog::class.java.simpleName
    }
}
