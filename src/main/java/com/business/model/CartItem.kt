/*
 * Describes one cart line pairing a product SKU with a car, parcelable for Android bundles.
 */
package com.business.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only quantity is mutable, and it defaults to one.
 */
@Parcelize
data class CartItem(
    val skuId: Long,
    val productId: Long,
    val productName: String,
    val carId: Long,
    val carName: String,
    val title: String,
    val image: Int,
    val price: Double,
    val carType: String,
    val color: String,
    var quantity: Int = 1
) : Parcelable
