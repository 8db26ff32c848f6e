/*
 * Action that shows the activity's loading dialog each time it is invoked.
 */
package com.velvotec.club.account.withdraw

class ShowLoadingDialogAction(
    private val activity: WithdrawSettingsActivity,
) : () -> Unit {
    override fun invoke() = activity.showLoadingDialog()
}
