/*
 * Observer adapter that forwards only non-null LiveData values to the given lambda and silently
 * drops nulls.
 */
package com.business.core.libs.architecture.livedata

import androidx.lifecycle.Observer

class NonNullObserver<T>(private val onChange: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T?) {
        if (t != null) {
            onChange(t)
        }
    }
}
