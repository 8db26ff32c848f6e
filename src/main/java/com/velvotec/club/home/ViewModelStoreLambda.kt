/*
 * Returns the activity's ViewModelStore each time it is invoked, so the store is read at call
 * time.
 */
package com.velvotec.club.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// 提供 Activity 的 ViewModelStore
internal class ViewModelStoreLambda(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
