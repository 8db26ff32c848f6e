package com.common.bis.widget

import android.view.View

/**
 * Bottom list dialogs (BottomDialog, BottomDialogCompat); holds their click contract.
 */
interface BottomDialogView {

    /**
     * Item taps report the item's position; cancel/close taps report the view. tag is the
     * dialog's class name.
     */
    interface BottomDialogViewClickListener {
        fun OnBottomDialogItemClick(view: View, position: Int, tag: String)

        fun OnBottomDialogCancelClick(v: View, tag: String)
    }
}
