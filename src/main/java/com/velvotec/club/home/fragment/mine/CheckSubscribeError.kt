/*
 * Error callback for the subscription check: it hides the fragment's loading dialog and ignores
 * the message.
 */
package com.velvotec.club.home.fragment.mine


class CheckSubscribeError(private val fragment: CyMinePageFragment) : Function1<String, Unit> {
    override fun invoke(message: String) {
        fragment.hideLoadingDialog()
    }
}
