/*
 * Error callback for a collect or uncollect request: it hides the loading dialog and shows the
 * message as a short toast.
 */
package com.velvotec.club.home.fragment.mine

import android.widget.Toast


class CollectError(private val fragment: CyMinePageFragment) : Function1<String, Unit> {
    override fun invoke(it: String) {
        fragment.hideLoadingDialog()
        Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show()
    }
}
