/*
 * Wraps a ComponentActivity as a no-argument function that returns its default ViewModel factory.
 */
package com.velvotec.club.post.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 功能：返回宿主 Activity 的默认 ViewModel 工厂。
 */
class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    /**
     * Reads the factory from the activity on every call and does not cache it.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
