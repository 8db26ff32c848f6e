package com.business.core.libs.ktx

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * Lazy view lookups, used as `val x: TextView by viewFinder(R.id.x)`. Each delegate caches its
 * first result.
 */
object CLDelegates {

    fun <T : View> Activity.viewFinder(@IdRes id: Int): ReadOnlyProperty<Any, T> {
        return ActivityViewFinderProperty(this, id)
    }

    fun <T : View> View.viewFinder(@IdRes id: Int): ReadOnlyProperty<Any, T> {
        return ViewFinderProperty(this, id)
    }

    fun <T : View> Fragment.viewFinder(@IdRes id: Int): ReadOnlyProperty<Any, T> {
        return FragmentViewFinderProperty(this, id)
    }
}
