/*
 * Returns the activity's default ViewModel factory each time it is invoked, as a zero-argument
 * function.
 */
package com.velvotec.club.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// 提供 Activity 默认的 ViewModel Factory
internal class ViewModelFactoryLambda(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
