/*
 * Click callback that opens the invite redeem dialog.
 */
package com.velvotec.club.home.fragment

internal class OnInviteRedeemClick(
    private val fragment: CyHomeFragment
) : Function0<Unit> {
    override fun invoke() {
        // Delegates to the held fragment.
        fragment.showInviteRedeemDialog()
    }
}
