package com.velvotec.club.pindou.api

/**
 * Generic wrapper holding items of type T, which defaults to an empty list.
 */
data class PinDouListData<T>(
    val items: List<T> = emptyList(),
)
