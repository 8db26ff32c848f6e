/*
 * Exposes a ComponentActivity's ViewModelStore as a no-argument supplier function.
 */
package com.velvotec.club.post.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 功能：返回宿主 Activity 的 ViewModel 存储实例。
 */
class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * Returns the store the activity owns, so stored ViewModels follow the activity's lifetime.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
