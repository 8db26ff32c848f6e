/*
 * Reports whether a fragment's view or an activity is at least STARTED, meaning started or
 * resumed.
 */
package com.common.utils.extension

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

fun Fragment.isActive(): Boolean {
    // The view is checked first because viewLifecycleOwner throws when the fragment has no view.
    return view != null && viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}

fun AppCompatActivity.isActive(): Boolean {
    return this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
