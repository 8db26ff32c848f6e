/*
 * Region load error callback: shows the message as a short toast, then closes the city picker
 * dialog it was built with.
 */
package com.velvotec.club.account.withdraw

import android.widget.Toast
import com.velvotec.club.common.dialog.CyCityPickerDialog

class ShowRegionErrorAndDismiss(
    private val activity: WithdrawSettingsActivity,
    private val dialog: CyCityPickerDialog,
) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }
}
