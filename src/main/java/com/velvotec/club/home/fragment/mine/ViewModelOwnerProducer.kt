/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.velvotec.club.home.fragment.mine

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0

class ViewModelOwnerProducer(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }

}
