/*
 * Finds a fragment's view by ID on the first read and caches it only while the fragment's view
 * exists.
 */
package com.business.core.libs.ktx

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class FragmentViewFinderProperty<V, out T : View>(
    private val fragment: Fragment,
    private val id: Int
) : ReadOnlyProperty<V, T> {

    private var owner: LifecycleOwner? = null
    private var view: T? = null

    init {
        // Tracks the fragment's view lifecycle owner; when it turns null on view destruction the
        // cached view is dropped, so a recreated view hierarchy is searched again.
        fragment.viewLifecycleOwnerLiveData.observeForever {
            owner = it
            if (it == null) view = null
        }
    }

    override fun getValue(thisRef: V, property: KProperty<*>): T {
        if (owner == null)
            throw IllegalStateException("value is only accessible between onCreateView and onDestroyView")
        return view ?: fragment.requireView().findViewById<T>(id).also { view = it }
    }

}
