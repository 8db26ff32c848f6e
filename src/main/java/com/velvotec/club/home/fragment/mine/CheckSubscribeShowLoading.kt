/*
 * Start callback for the subscription check that shows the fragment's loading dialog.
 */
package com.velvotec.club.home.fragment.mine


class CheckSubscribeShowLoading(private val fragment: CyMinePageFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.showLoadingDialog()
    }
}
