/*
 * Finds a view in an activity by ID on the first read and caches it, so later reads return the
 * same view without searching again.
 */
package com.business.core.libs.ktx

import android.app.Activity
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ActivityViewFinderProperty<V, out T : View>(
    private val activity: Activity,
    private val id: Int
) : ReadOnlyProperty<V, T> {

    private var view: T? = null

    override fun getValue(thisRef: V, property: KProperty<*>): T {
        return view ?: activity.findViewById<T>(id).also { view = it }
    }

}
