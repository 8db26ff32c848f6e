/*
 * Finds a child of a parent View by ID on the first read and caches it; the cache is never
 * cleared, so it keeps the first view found.
 */
package com.business.core.libs.ktx

import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ViewFinderProperty<V, out T : View>(
    private val parent: View,
    private val id: Int
) : ReadOnlyProperty<V, T> {

    private var view: T? = null

    override fun getValue(thisRef: V, property: KProperty<*>): T {
        return view ?: parent.findViewById<T>(id).also { view = it }
    }

}
