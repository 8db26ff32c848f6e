/*
 * Kotlin extension wrappers over Transformations.map and switchMap; changeMap chains both, so the
 * result follows whichever LiveData the latest source value selects, mapped through mapFunction.
 */
@file:JvmName("CLLiveDataKtKt")

package com.business.core.libs.ktx

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

/**
 * LiveData交互 变化
 */
fun <X, Y, Z> LiveData<X>.changeMap(switchMapFunction: (X) -> LiveData<Y>, mapFunction: (Y) -> Z):LiveData<Z>{
    return Transformations.map(Transformations.switchMap(this, switchMapFunction), mapFunction)
}

fun <X, Y> LiveData<X>.switchMap(switchMapFunction: (X) -> LiveData<Y>):LiveData<Y>{
    return Transformations.switchMap(this, switchMapFunction)
}

fun <X, Y> LiveData<X>.map(mapFunction: (X) -> Y):LiveData<Y>{
    return Transformations.map(this, mapFunction)
}
