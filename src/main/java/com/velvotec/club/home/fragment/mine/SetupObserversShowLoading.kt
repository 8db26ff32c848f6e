/*
 * Start callback for loading the user profile that shows the fragment's loading dialog.
 */
package com.velvotec.club.home.fragment.mine

import kotlin.jvm.functions.Function0

class SetupObserversShowLoading(private val fragment: CyMinePageFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.showLoadingDialog()
    }
}
