/*
 * Error callback that hides the activity's loading dialog first, then shows the message as a short
 * toast.
 */
package com.velvotec.club.account.withdraw

import android.widget.Toast

class HideLoadingAndShowToast(
    private val activity: WithdrawSettingsActivity,
) : (String) -> Unit {
    override fun invoke(message: String) {
        activity.hideLoadingDialog()
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
