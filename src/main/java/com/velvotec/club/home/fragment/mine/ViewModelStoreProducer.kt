/*
 * Gets a ViewModelStore lazily: each call invokes the owner producer and returns that owner's
 * viewModelStore, so the owner is resolved at call time rather than at construction.
 */
package com.velvotec.club.home.fragment.mine

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.functions.Function0

class ViewModelStoreProducer(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
