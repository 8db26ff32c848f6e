/*
 * Click callback that requests an invite code.
 */
package com.velvotec.club.home.fragment

internal class OnInviteFriendClick(
    private val fragment: CyHomeFragment
) : Function0<Unit> {
    override fun invoke() {
        // Delegates to the held fragment.
        fragment.requestInviteCode()
    }
}
