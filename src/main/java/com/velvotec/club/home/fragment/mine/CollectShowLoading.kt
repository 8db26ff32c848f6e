/*
 * Start callback for a collect request that shows the fragment's loading dialog.
 */
package com.velvotec.club.home.fragment.mine


class CollectShowLoading(private val fragment: CyMinePageFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.showLoadingDialog()
    }
}
