/*
 * Action that dismisses the bottom sheet dialog it was built with.
 */
package com.velvotec.club.account.withdraw

import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissExplainDialogAction(
    private val dialog: BottomSheetDialog,
) : () -> Unit {
    override fun invoke() = dialog.dismiss()
}
