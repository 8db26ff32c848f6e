/*
 * Error callback for loading the user profile: it hides the loading dialog and shows the message
 * as a short toast, using the fragment's nullable context.
 */
package com.velvotec.club.home.fragment.mine

import android.widget.Toast

import kotlin.jvm.functions.Function1

class SetupObserversError(private val fragment: CyMinePageFragment) : Function1<String, Unit> {
    override fun invoke(message: String) {
        fragment.hideLoadingDialog()
        Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
    }
}
