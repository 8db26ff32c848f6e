/*
 * Supplier that returns the activity's ViewModelStore, reading it from the activity on each
 * invocation.
 */
package com.velvotec.club.account.withdraw

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
