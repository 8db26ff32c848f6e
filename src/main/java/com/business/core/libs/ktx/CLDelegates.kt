/*
 * Builds read-only property delegates that find a view by ID inside an Activity, a View or a
 * Fragment and cache it after the first lookup.
 */
package com.business.core.libs.ktx

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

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

    /** Same lookups with the owner passed as an argument: `by CLDelegates.viewFinder(this, R.id.x)`. */
    @JvmName("viewFinderOf")
    fun <T : View> viewFinder(activity: Activity, @IdRes id: Int): ReadOnlyProperty<Any, T> = activity.viewFinder(id)

    /**
     * Without the JvmName this would compile to the same JVM signature as the extension
     * View.viewFinder above; the renamed overloads still differ by parameter type.
     */
    @JvmName("viewFinderOf")
    fun <T : View> viewFinder(view: View, @IdRes id: Int): ReadOnlyProperty<Any, T> = view.viewFinder(id)

    @JvmName("viewFinderOf")
    fun <T : View> viewFinder(fragment: Fragment, @IdRes id: Int): ReadOnlyProperty<Any, T> = fragment.viewFinder(id)
}
