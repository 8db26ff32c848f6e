/*
 * Wraps a fragment as a no-argument producer that returns that same fragment on every call.
 */
package com.velvotec.club.home.fragment

import androidx.fragment.app.Fragment

class FragmentViewModelsProducer(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
