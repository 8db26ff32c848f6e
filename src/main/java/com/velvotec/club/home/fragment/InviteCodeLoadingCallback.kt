/*
 * Shows the given fragment's loading dialog each time it is invoked.
 */
package com.velvotec.club.home.fragment

internal class InviteCodeLoadingCallback(
    private val fragment: CyHomeFragment
) : () -> Unit {

    override fun invoke() {
        fragment.showLoadingDialog()
    }
}
