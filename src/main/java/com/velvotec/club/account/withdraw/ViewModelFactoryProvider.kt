/*
 * Supplier that returns the activity's default ViewModel factory, reading it from the activity at
 * each call rather than caching it.
 */
package com.velvotec.club.account.withdraw

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
